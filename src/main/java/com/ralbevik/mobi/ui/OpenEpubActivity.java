/*
 * Hosts the book-reading screen. onCreate wires the toolbar, installs or uninstalls a launcher
 * shortcut and creates a BookViewManager. It then either opens the book named by the "pathbook"
 * extra or restores saved views from this activity's private preferences. fragmentCount tracks how
 * many SplitPanelFragments the add, attach, detach and remove helpers have put on screen; when it
 * is still zero after restoring, a FileChooser is started, and its result opens a book in
 * onActivityResult. onPause writes the manager's state back to the same preferences, and onResume
 * restores views again while no fragment is counted.
 */
package com.ralbevik.mobi.ui;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.BookViewManager;
import com.ralbevik.mobi.common.SplitPanelFragment;

public class OpenEpubActivity extends AppCompatActivity
{
    /**
     * Holds the "pathbook" extra; only a string longer than two characters is opened directly.
     */
    private String bookPath = null;
    protected String[] recentPaths;
    /**
     * Number of download slots; downloadIndex wraps back to zero when it reaches this value, so
     * slots run from 0 to 9.
     */
    private int maxDownloads = 10;

    public BookViewManager bookManager;


    final Context activityContext = this;
    ProgressDialog progressDialog = null;
    /**
     * Raised by addFragment and attachFragment and lowered by detachFragment and removeFragment;
     * zero means nothing is shown, which triggers the file chooser in onCreate or a view restore
     * in onResume.
     */
    protected int fragmentCount;

    /**
     * Static, so the slot position carries over between instances of this activity within the same
     * process.
     */
    protected static int downloadIndex = 0;
    /**
     * Static flag read in onCreate: while it is 1 the shortcut is installed and the flag is set to
     * 0, so later creations in the same process send the uninstall broadcast instead.
     */
    public static int shortcutPending = 1;

    private TextView titleView;
    private RelativeLayout backButton;
    private RelativeLayout reloadButton;
    @SuppressLint("InlinedApi")
    private void setupToolbar(Toolbar toolbar){
        this.titleView = (TextView)toolbar.findViewById(R.id.tv_title_actionbar);
        this.backButton = (RelativeLayout) toolbar.findViewById(R.id.rl_back);
        this.reloadButton = (RelativeLayout) toolbar.findViewById(R.id.rl_reload);

        reloadButton.setOnClickListener(new OpenEpubChooseFileListener(this));
        backButton.setOnClickListener(new OpenEpubCloseListener(this));
    }

    /**
     * Asks the launcher, through a broadcast, to add a shortcut named by R.string.shortcut_books
     * whose tap launches this activity; "duplicate" set to false asks the launcher not to add a
     * second copy.
     */
    public void installShortcut()
    {
        Intent shortcutintent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

        // Initiator or action and name for the shortcut
        shortcutintent.putExtra("duplicate", false);
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.shortcut_books));

        Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.mipmap.hipbook_icon);
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(getApplicationContext(), OpenEpubActivity.class));

        // Set shortcut path
        shortcutintent.putExtra("pathbook", "");

        shortcutintent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        sendBroadcast(shortcutintent);
    }

    /**
     * Only fills the editor; the caller (onPause) commits it.
     */
    protected void saveState(SharedPreferences.Editor editor)
    {
        bookManager.saveState(editor);
    }

    /**
     * Shows a toast when BookViewManager reports that the saved state could not be loaded; no
     * other action is taken on failure.
     */
    protected void restoreState(SharedPreferences settings)
    {
        if (! bookManager.restoreState(settings))
        {
            showToast(getString(R.string.error_cannotLoadState));
        }
    }

    /**
     * Adds the fragment to the MainLayout container under its own tag and counts it; commit only
     * schedules the transaction, so the fragment appears once the manager runs it.
     */
    public void addFragment( SplitPanelFragment fragment )
    {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add( R.id.MainLayout, fragment, fragment.getTag() );
        ft.commit();
        fragmentCount++;
    }

    public void showToast(String message)
    {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Counterpart of installShortcut that broadcasts the uninstall action for the shortcut with
     * the same name and target.
     */
    public void uninstallShortcut()
    {
        Intent shortcutintent = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");

        // Initiator or action and name for the shortcut
        shortcutintent.putExtra("duplicate", false);
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.shortcut_books));

        Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.mipmap.ic_action_book);
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(getApplicationContext(), OpenEpubActivity.class));

        // Set shortcut path
        shortcutintent.putExtra("pathbook", "");

        shortcutintent.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
        sendBroadcast(shortcutintent);
    }

    /**
     * Re-attaches a previously detached fragment and counts it as shown again.
     */
    public void attachFragment( SplitPanelFragment fragment )
    {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.attach( fragment );
        ft.commit();
        fragmentCount++;
    }

    /**
     * Detach keeps the fragment instance in the manager but tears down its view; the count drops
     * as if the fragment were gone.
     */
    public void detachFragment( SplitPanelFragment fragment )
    {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.detach( fragment );
        ft.commit();
        fragmentCount--;
    }

    public void removeFragment( SplitPanelFragment fragment )
    {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.remove( fragment );
        ft.commit();
        fragmentCount--;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Any other result, such as the user backing out of the chooser, leaves the screen as it
        // is.
        if (resultCode == RESULT_OK) {
            // The extra's key is itself a string resource, so it must match the key the chooser
            // used when returning the path.
            String result = data.getStringExtra(getString(R.string.bpath));
            Log.d("Activity.RESULT_OK>>>", result);
            // Opens into the current slot without advancing downloadIndex.
            bookManager.openBook(result, downloadIndex);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_openepub);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setupToolbar(toolbar);


        if( shortcutPending == 1 )
        {
            installShortcut();
            shortcutPending = 0;
        }
        else
        {
            uninstallShortcut();
        }

        // Create book view manager
        bookManager = new BookViewManager( maxDownloads, this );

        // Reset before views are restored, so the zero check below counts only what this creation
        // shows.
        fragmentCount = 0;
        recentPaths = new String[8];

        // Get param
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            bookPath = bundle.getString("pathbook");
            // A null, empty or too-short path falls to the else branch, which restores the
            // previous session instead.
            if( bookPath != null && bookPath.length() > 2 )
            {
                if( bookPath.length() > 2 )
                {
                    // Clear preferrences
                    SharedPreferences settings = getPreferences(MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.clear();
                    editor.commit();
                    // The dialog is shown before openBook and is dismissed at the end of onCreate
                    // if it is still showing.
                    progressDialog = new ProgressDialog(activityContext);
                    progressDialog.setMessage(getString(R.string.downloading));
                    progressDialog.setIndeterminate(false);
                    progressDialog.setCancelable(true);
                    if (progressDialog != null) {
                        progressDialog.show();
                    }
                    bookManager.openBook(bookPath, downloadIndex);
                    // Advances the slot; with maxDownloads at 10, opening at slot 9 makes the
                    // index 10, which resets it to 0.
                    downloadIndex++;
                    if (downloadIndex >= maxDownloads) {
                        downloadIndex = 0;
                    }

                }
            }
            else
            {
                // Restore view config
                SharedPreferences settings = getPreferences(MODE_PRIVATE);
                // Restores the manager's state first, then its views, both from the preference
                // file that onPause writes.
                restoreState(settings);
                bookManager.restoreViews(settings);
                if (fragmentCount == 0) {
                    // Start file chooser if we are still empty
                    downloadIndex = 0;
                    Intent i = new Intent(OpenEpubActivity.this, FileChooser.class);
                    // Request code 0; the chosen path comes back through onActivityResult.
                    startActivityForResult(i, 0);
                }
            }
        }
        else
        {
            // Restore view config
            SharedPreferences settings = getPreferences(MODE_PRIVATE);
            restoreState(settings);
            bookManager.restoreViews(settings);
            if (fragmentCount == 0) {
                // Start file chooser if we are still empty
                downloadIndex = 0;
                Intent i = new Intent(OpenEpubActivity.this, FileChooser.class);
                startActivityForResult(i, 0);
            }
        }
        // Closes the dialog opened in the path branch; in the restore branches the dialog is null
        // and this step is skipped.
        if( progressDialog != null && progressDialog.isShowing() )
        {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onPause()
    {
        // Saves on every pause so the state survives the activity being destroyed; commit writes
        // synchronously before returning.
        super.onPause();
        SharedPreferences settings = getPreferences(MODE_PRIVATE) ;
        SharedPreferences.Editor editor = settings.edit();
        saveState(editor);
        editor.commit();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Restores views only when none are counted, so a screen that already shows fragments is
        // left as it is.
        if( fragmentCount == 0 )
        {
            // Get app settings -- so we can restore views
            SharedPreferences settings = getPreferences(MODE_PRIVATE);
            bookManager.restoreViews(settings);
        }
    }
}
