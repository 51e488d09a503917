package com.ralbevik.mobi.ui;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;

import com.ralbevik.mobi.dto.AppVersionDto;

/**
 * Starts downloads for the selected version, either one set for each of mainLink and patchLink, or
 * the primary link with optional data parts.
 */
class AppVersionDownloadListener implements View.OnClickListener {
	final DetailActivity activity;
	AppVersionDownloadListener(DetailActivity activity) {
		this.activity=activity;
	}
	@SuppressLint("LongLogTag")
	@Override
	public void onClick(View v) {
		
		Log.d("capt(25-5-15)=tempLinkFileObbPatch=>",
				"" + activity.patchLink);
		Log.d("capt(18-5-15)=tempLinkFileObb=>",
				"" + activity.mainLink);
		// A patchLink longer than two characters means the multi-file path (as for obbLink in
		// AppDetailLoadTask); mainLink is split here too and must not be null.
		if (activity.patchLink != null && activity.patchLink.length() > 2)// Multi tap
		{
			activity.versionDialog.dismiss();
			// mainLink pieces are passed with true and patchLink pieces with false; each piece is
			// trimmed, e.g. "a, b" gives "a" and "b".
			final String[] mainFiles = activity.mainLink.split(",");
			for (final String s : mainFiles) {
				activity.getFileVersionDownload(s.trim(),
						true);
			}
			Log.d("capt 21-5-15--dataVersion.get(0).getAppVersionDataP()--->",
					""
							+ ((AppVersionDto) activity.versionDtos.get(0))
							.getAppVersionDataP());
			final String[] patchFiles = activity.patchLink.split(",");
			for (final String s : patchFiles) {
				activity.getFileVersionDownload(s.trim(),
						false);
			}
			Log.d("capt 21-5-15--dataVersion.get(0).getAppVersionData()--->",
					""
							+ ((AppVersionDto) activity.versionDtos.get(0))
							.getAppVersionData());
		} else// Not multi tap
		{
			if (activity.primaryLink != null
					&& activity.mainLink != null && activity.mainLink.length() > 2) {
				activity.versionDialog.dismiss();
				// One download starts for each comma-separated data part, always paired with
				// primaryLink.
				final String[] files = ((AppVersionDto) activity.versionDtos.get(activity.selectedIndex))
						.getAppVersionData().split(",");
				for (final String s : files) {
					activity.getFileVersionDownload(activity.primaryLink,
							s.trim());
				}
			} else {
				// With no data parts, only the APK link is downloaded; if it is null too, the
				// dialog stays open.
				if (((AppVersionDto) activity.versionDtos.get(activity.selectedIndex)).getAppVersionFileLink()
						!= null) {
					activity.versionDialog.dismiss();
					activity.getFileVersionDownload(activity.primaryLink,
							null);
					Log.d("capt(26-5-15)-apk ung dung nhieu version-->",
							"" + activity.primaryLink);
				}

			}

		}
	}

}
