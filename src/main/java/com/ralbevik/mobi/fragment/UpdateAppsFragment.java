/*
 * Gathers the user's non-system apps and builds comma-joined lists of their package names and
 * version codes. onCreateView resets both strings and starts a thread. After
 * UpdateAppsLoadRunnable's one-second wait, that thread runs loadAppData off the UI thread. Once
 * the strings are built, loadAppData posts UpdateAppsShowRunnable, which starts AppUpdateTask and
 * hides the spinner.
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
import com.ralbevik.mobi.adapter.AppUpdateAdapter;
import com.ralbevik.mobi.common.ApiClient;
import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.dto.AppInstallDto;
import com.ralbevik.mobi.object.AppUpdate;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class UpdateAppsFragment extends Fragment {
	ArrayList<AppUpdate> updates = new ArrayList<AppUpdate>();
	ListView listView;
	static AppUpdateAdapter updateAdapter;
	ProgressBar loadingBar;
	ApiClient httpHelper = new ApiClient();
	/**
	 * One entry per non-system app from the latest scan, holding its name, version and size.
	 */
	private ArrayList<AppInstallDto> installedApps = new ArrayList<AppInstallDto>();

	private AppInstallDto currentApp;
	AppUpdate currentUpdate;

	/**
	 * Both are comma-joined in the same order, so the nth name belongs with the nth code, as
	 * "a.b,c.d" with "3,12".
	 */
	String packageNames = "";
	String versionCodes = "";

	public static UpdateAppsFragment newInstance() {
		return new UpdateAppsFragment();
	}

	/**
	 * Runs on the worker thread. Everything is reset first so a second scan does not append to the
	 * strings of the first one.
	 */
	final void loadAppData() {
		installedApps.clear();
		packageNames = "";
		versionCodes = "";
		// The activity is taken once: the user may leave the screen while this worker runs.
		final Activity activity = getActivity();
		if (activity == null)
			return;
		final PackageManager pm = activity.getPackageManager();
		List<ApplicationInfo> packages = pm
				.getInstalledApplications(PackageManager.GET_META_DATA);
		for (ApplicationInfo packageInfo : packages) {
			// Only FLAG_SYSTEM is checked here, so unlike InstalledAppsFragment this also keeps
			// apps with no launcher entry.
			if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				try {
					currentApp = new AppInstallDto();
					currentApp.setAppPackage(packageInfo.packageName.toString());
					currentApp.setAppName(packageInfo.loadLabel(pm).toString());
					PackageInfo pInfo = pm.getPackageInfo(
							packageInfo.packageName,
							PackageManager.GET_PERMISSIONS);
					// Both strings grow only after getPackageInfo has succeeded, so an unknown
					// package changes neither and the two lists stay aligned.
					packageNames = packageNames + packageInfo.packageName.toString()+",";
					versionCodes = versionCodes + pInfo.versionCode+",";
					
					// If apkSize throws, this app's name and code are already in the strings but
					// its entry is not added to installedApps.
					long size = AppUtils.apkSize(packageInfo.sourceDir);
					if (pInfo.versionName != null) {
						currentApp.setVersion(pInfo.versionName.toString());
					}
					if(formatSize(size) !=null)
					{
						currentApp.setAppSize(formatSize(size).toString());
					}										
					installedApps.add(currentApp);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Drops the trailing comma left by the loop: "a.b,c.d," becomes "a.b,c.d".
		if(packageNames.charAt(packageNames.length() - 1) == ','){   	
			packageNames = packageNames.substring(0, packageNames.length()-1);   		
		}
		
		if(versionCodes.charAt(versionCodes.length() - 1) == ','){
			versionCodes = versionCodes.substring(0, versionCodes.length()-1);
		}
		// Posted so that AppUpdateTask is started on the UI thread.
		activity.runOnUiThread(new UpdateAppsShowRunnable(this));
	}

	/**
	 * Uses the same base-1024 formatting as InstalledAppsFragment: 2,097,152 bytes give two groups
	 * and "2 MB", and sizes of zero or less give "0".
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
	
	/**
	 * Posts AdapterInitializer to the UI thread; the fragment must still be attached, because
	 * getActivity is used directly.
	 */
	final void showResults() {
		getActivity().runOnUiThread(new AdapterInitializer(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.app_install_fragment, null);
		listView = (ListView) view.findViewById(R.id.lv_data_app_install);
		loadingBar = (ProgressBar) view
				.findViewById(R.id.prsb_loading_dataList);
		packageNames = "";
		versionCodes = "";
		
			// The scan runs on its own thread because it queries every installed package and reads
			// the size of each one.
			new Thread(new UpdateAppsLoadRunnable(this)).start();
		return view;
	}
}
