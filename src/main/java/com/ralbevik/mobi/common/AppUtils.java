/*
 * Static helpers for an Android app that manages other installed apps and downloads. A shared list
 * of download tasks is deduplicated by download id, or by id plus URL, through findEntry, addEntry
 * and removeEntry. Preference wrappers, together with the AppConfig.preferences handle, keep
 * session, language and saved search values. The locale helpers all map the key_language
 * preference 0 to Vietnamese and 1 to English. Package manager helpers launch, uninstall, check
 * and describe apps, and unzip extracts archives but rejects entries that resolve outside the
 * destination.
 */
package com.ralbevik.mobi.common;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.ralbevik.mobi.object.App;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.http.client.HttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

public class AppUtils {

    public static int requestCount = 0;
    private static HttpClient httpClient = null;
    /**
     * Registry shared by findEntry, addEntry and removeEntry in insertion order; a stopped task
     * that addEntry replaces is removed, and the new task is appended at the end.
     */
    public static ArrayList<DownloadTask> entries = new ArrayList<DownloadTask>();

    /**
     * Matches on download id alone, because a null URL makes findEntry skip the URL comparison
     * even for useFullUrl tasks.
     */
    public static DownloadTask findEntry(final String download_id) {
        return AppUtils.findEntry(download_id, null);
    }

    /**
     * Returns the first matching task or null. A useFullUrl task needs both id and fullUrl to
     * match when a URL is given, with no fallback to id alone; any other case matches on id.
     * Example: a useFullUrl task with id "7" and URL a is found by ("7", a) and ("7", null), but
     * not by ("7", b).
     */
    public static DownloadTask findEntry(final String download_id, final String fullUrl) {
        for (int index = 0; index < AppUtils.entries.size(); index++) {
            final DownloadTask downloadTask = AppUtils.entries.get(index);

            if (downloadTask.useFullUrl && fullUrl != null) {
                if (downloadTask.getDownloadId().equals(download_id) && fullUrl.equals(downloadTask.fullUrl)) {
                    return AppUtils.entries.get(index);
                }
            } else if (downloadTask.getDownloadId().equals(download_id)) {
                return AppUtils.entries.get(index);
            }
        }

        return null;
    }

    /**
     * Reads the session user id stored under KulSessionUserId, or null when absent;
     * AppConfig.preferences must already be set.
     */
    public static String getSessionUserId() {
        return AppConfig.preferences.getString("KulSessionUserId", null);
    }

    /**
     * Sizes one buffer from available(), fills it with a single read, decodes it as UTF-8, and
     * returns null on any IOException.
     */
    public static String readAsset(Context context, String filename) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(filename);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Builds a copy without the element at position, so an out-of-range position copies
     * everything; if reading an element throws, the original array is returned unchanged.
     */
    public static JSONArray removeAt(JSONArray jarray, int position) {
        JSONArray njarray = new JSONArray();

        for (int i = 0; i < jarray.length(); i++) {
            if (i == position) continue;
            try {
                njarray.put(jarray.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
                return jarray; //not removing
            }
        }
        return njarray;
    }

    /**
     * Appends four form fields keyed by index for packageName: label, package, version code and
     * version name. Example: index 2 gives keys such as Device[2][DeviceAppName]. An unknown
     * package gets single-space values for everything but the package name, and any other
     * exception is swallowed, possibly after some fields were already added.
     */
    public static void addAppInfo(
            final int index,
            PackageManager packageManager,
            String packageName,
            ArrayList<BasicNameValuePair> params) {
        try {
            ApplicationInfo ai;
            try {
                ai = packageManager.getApplicationInfo(packageName, 0);
            } catch (final PackageManager.NameNotFoundException e) {
                ai = null;
            }

            if (ai != null) {
                final String applicationName = (String) (ai != null ? packageManager.getApplicationLabel(ai) : "(unknown)");
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
                if (packageName.equalsIgnoreCase("com.facebook.orca")) {
                    System.out.println("sgsgsgs:vers:::" + String.valueOf(packageInfo.versionCode));
                }

                params.add(new BasicNameValuePair("Device[" + index + "][DeviceAppName]", applicationName));
                params.add(new BasicNameValuePair("Device[" + index + "][DeviceAppPackage]", packageName));
                params.add(new BasicNameValuePair("Device[" + index + "][DeviceAppVersionCode]", String.valueOf(packageInfo.versionCode)));
                params.add(new BasicNameValuePair("Device[" + index + "][DeviceAppVersionName]", packageInfo.versionName));
            } else {
                params.add(new BasicNameValuePair("Device[" + index + "][DeviceAppName]", " "));
                params.add(new BasicNameValuePair("Device[" + index + "][DeviceAppPackage]", packageName));
                params.add(new BasicNameValuePair("Device[" + index + "][DeviceAppVersionCode]", String.valueOf(" ")));
                params.add(new BasicNameValuePair("Device[" + index + "][DeviceAppVersionName]", " "));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Acts only when the ChangeLanguage flag is set. It applies the saved locale, clears the flag
     * so a later call does not restart again, then finishes the activity and starts it again with
     * its own intent and no animation, so the new locale takes effect.
     */
    public static void applyLanguageAndRestart(Activity activity) {
        Resources resources = activity.getResources();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        boolean isChangeLanguage = preferences.getBoolean("ChangeLanguage", false);

        if (isChangeLanguage) {
            int language = preferences.getInt("key_language", 0);
            Configuration config = resources.getConfiguration();
            // 0 selects Vietnamese and 1 English; any other value keeps the current locale, but
            // the configuration is still updated and the activity restarted.
            switch (language) {
                case 0:
                    config.locale = new Locale("vi");
                    break;
                case 1:
                    config.locale = new Locale("en");
                    break;
                default:
                    break;
            }
            resources.updateConfiguration(config, resources.getDisplayMetrics());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("ChangeLanguage", false);
            editor.commit();

            Intent intent = activity.getIntent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            activity.finish();
            activity.startActivity(intent);
        }
    }

    /**
     * Mo ung dung
     *
     * @param app
     * @param context
     */
    public static void launchApp(App app, Context context) {
        Intent app_intent = new Intent(Intent.ACTION_MAIN);
        // The package's launch intent is used; the method returns quietly when the package has
        // none, for example when it is not installed.
        app_intent = context.getPackageManager().getLaunchIntentForPackage(app.getAppPackage());
        if (app_intent == null)
            return;
        app_intent.addCategory(Intent.CATEGORY_LAUNCHER);
        context.startActivity(app_intent);
    }

    /**
     * Goi request uninstall
     *
     * @param app
     * @param context
     */
    public static void uninstallApp(App app, Context context, int requestCode) {
        // ACTION_DELETE with a package: URI asks the system to uninstall; context must be an
        // Activity, which receives the outcome with requestCode.
        Uri packageUri = Uri.parse("package:" + app.getAppPackage());
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
        ((Activity) context).startActivityForResult(uninstallIntent, requestCode);
    }

    /**
     * Does nothing when preferences is null; commit writes synchronously.
     */
    public static void putIntPref(String key, int value, SharedPreferences preferences) {
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(key, value);
            editor.commit();
        }
    }

    public static void openFolderChooser(String uri, final Activity app, final String defaultPath) {

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        Uri folder = Uri.parse(uri);
        // uri becomes the intent data and defaultPath is passed as the MIME type, shown in a
        // chooser titled Open folder.
        intent.setDataAndType(folder, defaultPath);
        app.startActivity(Intent.createChooser(intent, "Open folder"));
    }

    public static void ensureDirectory(String path, File app_path) {
        // Joins by plain string concatenation, so path needs its own leading separator: app_path
        // /data/x with path /cache gives /data/x/cache. mkdirs also creates missing parents, and
        // its result is ignored.
        File directory = new File(app_path + path);
        if (!directory.exists()) {
            directory.mkdirs();
        }
    }

    public static void putStringPref(String key, String value, SharedPreferences preferences) {
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, value);
            editor.commit();
        }
    }

    /**
     * Copies the remaining bytes of the current entry in 4096-byte chunks; -1 from read marks the
     * end of that entry, not of the archive.
     */
    private static void copyZipEntry(final ZipInputStream zipInputStream,
                                     final String destinationFile) throws IOException {
        BufferedOutputStream bufferedOutputStream =
                new BufferedOutputStream(new FileOutputStream(destinationFile));

        byte[] buffer = new byte[4096];
        for (int size = zipInputStream.read(buffer); size != -1; size = zipInputStream.read(buffer)) {
            bufferedOutputStream.write(buffer, 0, size);
        }

        bufferedOutputStream.close();
    }

    public static void saveSearchApps(JSONArray jsonArray) {
        // Stores the array as JSON text under KeySearchApp, where getSavedSearchApps reads it
        // back; AppConfig.preferences must be set.
        SharedPreferences.Editor editor = AppConfig.preferences.edit();
        editor.putString("KeySearchApp", jsonArray.toString());
        editor.commit();
    }


    /**
     * True as soon as any network known to the connectivity service is CONNECTED; false when the
     * service or its list is missing.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    public static boolean removeEntry(DownloadTask entry) {
        // Returns whether the task was in entries.
        return AppUtils.entries.remove(entry);
    }

    /**
     * Registers newEntry unless a matching task exists, and returns true when newEntry ends up in
     * entries. On an id match the existing task's dialog is shown when showBookLayout or addNew is
     * set. If the matching task was asked to stop, it is dropped and newEntry appended in its
     * place. Example: entries [A with id 1, stopped] and a new task with id 1 break at index 0,
     * remove A, append the new task and return true.
     */
    public static boolean addEntry(DownloadTask newEntry, boolean addNew) {
        boolean addNewEntry = true;
        int index = 0;
        for (; index < AppUtils.entries.size(); index++) {
            final DownloadTask existingEntry = AppUtils.entries.get(index);

            // With useFullUrl the match is by id and URL through findEntry, and the loop stops
            // at the index of the task it returns.
            if (newEntry.useFullUrl) {
                if (AppUtils.findEntry(newEntry.getDownloadId(), newEntry.fullUrl) == existingEntry) {
                    addNewEntry = false;
                    break;
                }
            } else if (existingEntry.getDownloadId().equals(newEntry.getDownloadId())) {
                if (newEntry.showBookLayout) {
                    // Copies only paths of newEntry that already appear among the first
                    // getCurrentFileIndex() entries of the existing file list, appending them again.
                    for (int i = 0; i < newEntry.getFileCount(); i++) {
                        String path = null;
                        for (int j = 0; j < existingEntry.getCurrentFileIndex(); j++) {
                            if (((String) newEntry.getFileList().get(i))
                                    .equals(existingEntry.getFileList().get(j))) {
                                path = (String) newEntry.getFileList().get(i);
                                break;
                            }
                        }

                        if (path != null)
                            existingEntry.getFileList().add(path);
                    }

                    existingEntry.showDialogIfHidden();
                } else if (addNew)
                    existingEntry.showDialogIfHidden();

                addNewEntry = false;
                break;
            }
        }

        // A stopped entry that matches is replaced by the new one
        if (addNewEntry)
            AppUtils.entries.add(newEntry);
        else if (AppUtils.entries.get(index).isStopRequested()) {
            AppUtils.entries.remove(index);
            AppUtils.entries.add(newEntry);
            addNewEntry = true;
        }

        return addNewEntry;
    }

    /** The length of the file at path (an installed app's APK), read through a stream that is closed again. */
    public static long apkSize(String path) throws IOException {
        FileInputStream in = new FileInputStream(path);
        try {
            return in.getChannel().size();
        } finally {
            in.close();
        }
    }

    /**
     * Any package the manager can describe counts as installed; only NameNotFoundException gives
     * false.
     */
    public static boolean isPackageInstalled(String packagename, Context context) {
        boolean installed = true;
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Returns 0 for Vietnamese and 1 for English by the start of the current locale's display
     * name. That name is written in the default locale's language, so English names are checked
     * when the default is en, and Vietnamese names otherwise. Example: default en and locale
     * English (United States) give 1; any unmatched locale gives 0.
     */
    public static int getLanguageIndex(Context context) {
        int index = 0;

        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        Locale _locale = Locale.getDefault();
        if (_locale.getLanguage().contentEquals("en")) {
            if (config.locale.getDisplayName().startsWith("Vietnam"))
                index = 0;
            else if (config.locale.getDisplayName().startsWith("English"))
                index = 1;
        } else {
            if (config.locale.getDisplayName().startsWith("Tiếng Việt"))
                index = 0;
            else if (config.locale.getDisplayName().startsWith("Tiếng Anh"))
                index = 1;
        }
        return index;
    }

    public static int getIntPref(String key, int defaultValue, SharedPreferences preferences) {
        // Falls back to defaultValue when preferences is null or the key is absent.
        return (preferences != null) ? preferences.getInt(key, defaultValue) : defaultValue;
    }

    public static String getStringPref(String key, String defaultValue, SharedPreferences preferences) {
        // Falls back to defaultValue when preferences is null or the key is absent.
        return (preferences != null) ? preferences.getString(key, defaultValue) : defaultValue;
    }


    /**
     * Collects the Keyword fields in reverse order: [{Keyword: a}, {Keyword: b}] gives [b, a]. A
     * parse error stops the loop and returns what was gathered so far, which may be empty.
     */
    public static ArrayList<String> parseKeywords(String jsonString) {
        ArrayList<String> items = new ArrayList<String>();
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = jsonArray.length() - 1; i >= 0; i--) {
                items.add(jsonArray.getJSONObject(i).getString("Keyword"));
            }
        } catch (Exception e) {
        }
        return items;
    }

    /**
     * Aims the store app's launch intent at its URL-handling activity with a details URI for
     * packageName; returns quietly when the store app is not installed.
     */
    public static void openInPlayStore(String packageName, Context context) {
        Intent launcherintent = context.getPackageManager()
                .getLaunchIntentForPackage("com.android.vending");
        if (launcherintent == null)
            return;
        launcherintent.setComponent(new ComponentName("com.android.vending",
                "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
        launcherintent.setData(Uri.parse("market://details?id=" + packageName));
        context.startActivity(launcherintent);
    }

    /**
     * Extracts every entry under unzipDirectory and creates only the top directory itself. Each
     * entry's canonical path must equal the base or start with the base plus a separator;
     * otherwise the stream is closed and an IOException is thrown, leaving files already written
     * in place. Files are written by copyZipEntry and directories created with mkdir.
     */
    public static void unzip(final String zipFile, final String unzipDirectory) throws IOException {
        File unzipDestinationDirectory = new File(unzipDirectory);
        if (!unzipDestinationDirectory.exists())
            unzipDestinationDirectory.mkdir();

        ZipInputStream zipInputStream =
                new ZipInputStream(new FileInputStream(zipFile));

        ZipEntry zipEntry = zipInputStream.getNextEntry();
        String canonicalBase = unzipDestinationDirectory.getCanonicalPath();
        // The trailing separator keeps a sibling such as /data/out2 from passing a prefix check
        // against /data/out.
        String basePrefix = canonicalBase.endsWith(File.separator)
                ? canonicalBase : canonicalBase + File.separator;

        while (zipEntry != null) {
            String _path = unzipDirectory + File.separator + zipEntry.getName();
            String canonicalTarget = new File(_path).getCanonicalPath();
            if (!canonicalTarget.equals(canonicalBase) && !canonicalTarget.startsWith(basePrefix)) {
                zipInputStream.close();
                throw new IOException("Zip entry outside target directory: " + zipEntry.getName());
            }

            if (!zipEntry.isDirectory()) {
                copyZipEntry(zipInputStream, _path);
            } else {
                File unzipFile = new File(_path);
                unzipFile.mkdir();
            }

            zipInputStream.closeEntry();
            zipEntry = zipInputStream.getNextEntry();
        }

        zipInputStream.close();
    }

    /**
     * False when preferences are unset or KulSessionLogin was never stored.
     */
    public static boolean isLoggedIn() {
        boolean isLoggedIn = false;
        if (AppConfig.preferences != null)
            isLoggedIn = AppConfig.preferences.getBoolean("KulSessionLogin", false);
        return isLoggedIn;
    }

    /**
     * Returns "" when preferences are unset but null when KeySearchApp was never saved, so callers
     * must handle both.
     */
    public static String getSavedSearchApps() {
        String savedApps = "";
        if (AppConfig.preferences == null)
            return savedApps;
        savedApps = AppConfig.preferences.getString("KeySearchApp", null);
        return savedApps;
    }

    /**
     * Maps key_language to a code: 1 gives en, while 0, any other value or a null context gives
     * vi.
     */
    public static String getLanguageCode(Context context) {
        String languageToLoad = "vi";

        if (context == null)
            return languageToLoad;

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int language = preferences.getInt("key_language", 0);
        switch (language) {
            case 0:
                languageToLoad = "vi";
                break;
            case 1:
                languageToLoad = "en";
                break;
            default:
                break;
        }

        return languageToLoad;
    }

    /**
     * Null or empty input yields ""; otherwise only the first character is upper-cased, for
     * example abc becomes Abc.
     */
    private static String capitalizeFirst(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Leaves the manufacturer out when the model already begins with it, checked case-sensitively;
     * manufacturer X and model X Phone give X Phone followed by the device code.
     */
    public static String getDeviceName() {
        String manufacturer = android.os.Build.MANUFACTURER;
        String model = android.os.Build.MODEL;
        String device = Build.DEVICE;

        if (model.startsWith(manufacturer)) {
            return capitalizeFirst(model) + " " + device;
        } else {
            return capitalizeFirst(manufacturer) + " " + model + " " + device;
        }
    }

    /**
     * Applies the saved locale every time, without checking a flag or restarting; values other
     * than 0 and 1 leave the locale as it is.
     */
    public static void applySavedLanguage(Context context) {
        Resources resources = context.getResources();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int language = preferences.getInt("key_language", 0);

        Configuration config = resources.getConfiguration();
        switch (language) {
            case 0:
                config.locale = new Locale("vi");
                break;
            case 1:
                config.locale = new Locale("en");
                break;
            default:
                break;
        }
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }


    public static String getMacAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo().getMacAddress();
    }


    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static String getSecureAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Maps exact densityDpi constants to bucket names; any other density, such as 420 or 640,
     * falls back to hdpi.
     */
    public static String getDensityBucket(Context c) {
        String dpi = "hdpi";

        int density = c.getResources().getDisplayMetrics().densityDpi;
        switch (density) {
            case DisplayMetrics.DENSITY_LOW:
                dpi = "ldpi";
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                dpi = "mdpi";
                break;
            case DisplayMetrics.DENSITY_HIGH:
                dpi = "hdpi";
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                dpi = "xhdpi";
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                dpi = "xxhdpi";
                break;
        }

        return dpi;
    }
}
