/*
 * Launches the installed application whose package name arrives in the "RunApp" extra, and
 * otherwise opens HomeActivity; either way this activity finishes.
 */
package com.ralbevik.mobi.ui;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

public class RunAppActivity extends AppCompatActivity
{
    private boolean shouldOpenHome = true;

    /**
     * Only apps that have a launch intent are considered, and the package name must match exactly,
     * case included. A match clears shouldOpenHome, so the fallback to HomeActivity below is
     * skipped.
     */
    private void launchPackage( String pkgname )
    {
        // Read all the packages installed in the device
        PackageManager pm = getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo packageInfo : packages)
        {
            if (pm.getLaunchIntentForPackage(packageInfo.packageName) == null ) continue;
            if(packageInfo.packageName.contentEquals(pkgname)){
                shouldOpenHome = false;
                Intent LaunchIntent = new Intent(Intent.ACTION_MAIN);
                LaunchIntent = getPackageManager().getLaunchIntentForPackage(pkgname);
                // Adds the launcher category to the intent returned by the package manager before
                // starting it.
                LaunchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                startActivity(LaunchIntent);
                this.finish();
            }
        }

        if(shouldOpenHome){
            Intent toHomeActivity = new Intent(this,HomeActivity.class);
            startActivity( toHomeActivity );
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle b = getIntent().getExtras();
        String s = b.getString("RunApp");

        launchPackage(s);

    }
}
