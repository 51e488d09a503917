/*
 * Lists the user's own launchable apps with name, icon, version and APK size. onCreateView starts
 * a plain thread that runs loadInstalledApps. That worker posts InstalledAppsLoadingRunnable to
 * hide the list and show the spinner, fills apps from the PackageManager, and then posts
 * InstalledAppsShowRunnable to bind the adapter. The apps list is written on the worker thread,
 * and the show runnable reads it only after the scan has ended.
 */
package com.ralbevik.mobi.fragment;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.adapter.AppInstallAdapter;
import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.dto.AppInstallDto;

import java.io.FileNotFoundException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InstalledAppsFragment extends Fragment {
	/**
	 * Cleared at the start of each scan, filled by loadInstalledApps and handed to the adapter by
	 * InstalledAppsShowRunnable.
	 */
	ArrayList<AppInstallDto> apps = new ArrayList<AppInstallDto>();
	ListView listView; 
	ProgressBar loadingBar;
	/**
	 * Static, so one adapter reference is shared by all instances; it is set by
	 * InstalledAppsShowRunnable.
	 */
	static AppInstallAdapter installAdapter;
	
	public static InstalledAppsFragment newInstance(){
		return new InstalledAppsFragment();
	}
	private AppInstallDto currentApp;
	/**
	 * Turns a byte count into a base-1024 string with at most one decimal: 500 gives "500 B", and
	 * 1536 gives a log ratio of about 1.06, so one group and "1.5 KB". Sizes of zero or less give
	 * "0".
	 */
	public static String formatSize(long size) {
		String hrSize = "0";
		if(size<=0){
			hrSize =hrSize;
		}else{
			String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
	        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
	        hrSize = new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
		}		
        return hrSize;
	}
	public void loadInstalledApps() {
		// The activity is taken once: the user may leave the screen while this worker runs.
		final Activity activity = getActivity();
		if (activity == null)
			return;
		// Posted, not run, because this method runs on the worker thread and views may only be
		// changed on the UI thread.
		activity.runOnUiThread(new InstalledAppsLoadingRunnable(this));
		apps.clear();
		final PackageManager pm = activity.getPackageManager();
		List<ApplicationInfo> packages = pm
				.getInstalledApplications(PackageManager.GET_META_DATA);

		for (ApplicationInfo packageInfo : packages) {
			// Apps without a launcher entry and apps flagged as system are both left out.
			boolean hasLauchApp = (pm.getLaunchIntentForPackage(packageInfo.packageName)) != null;
			boolean isSystemApp = ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)== true;
			if(hasLauchApp & !isSystemApp){
				currentApp = new AppInstallDto();	

				currentApp.setAppPackage(packageInfo.packageName.toString());
				currentApp.setAppName(packageInfo.loadLabel(pm).toString());
				currentApp.setIcon(packageInfo.loadIcon(pm));		

				PackageInfo pInfo;
				// If any lookup below throws, this app is skipped, because the add comes after
				// them.
				try {
					pInfo = pm.getPackageInfo(packageInfo.packageName,
							PackageManager.GET_PERMISSIONS);
					// The size is the length of the APK at sourceDir.
					long size = AppUtils.apkSize(packageInfo.sourceDir);

					if(pInfo.versionName != null)
					{
						currentApp.setVersion(pInfo.versionName.toString());
					}				
					if(formatSize(size) != null)
					{
						currentApp.setAppSize(formatSize(size).toString());
					}
					apps.add(currentApp);
					if(apps.size()>2){
						Collections.sort(apps, AppInstallDto.AppNameComparator);
					}					
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}						
		}
		// Posted after the loop so the adapter is built over the finished list.
		activity.runOnUiThread(new InstalledAppsShowRunnable(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.app_install_fragment, null);
		listView = (ListView)view.findViewById(R.id.lv_data_app_install);
		loadingBar= (ProgressBar)view.findViewById(R.id.prsb_loading_dataList);
		// The scan runs off the UI thread because it queries every installed package and reads the
		// size of each APK.
		new Thread(new InstalledAppsLoadRunnable(this)).start();		
		return view;
	}
}
