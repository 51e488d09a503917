/*
 * Lists the chapter zip files of a comic folder named by the PATH_COMIC extra. When one matches
 * the NAME_COMIC_ZIP extra, that chapter is highlighted and opened at once in
 * ReadAChapterComicsActivity. Each chapter row is a TextView whose id is its index into filePaths,
 * so the shared ComicChapterClickListener can map a tapped row back to its zip path.
 */
package com.ralbevik.mobi.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.AppConfig;
import com.ralbevik.mobi.common.AppUtils;

import java.io.File;
import java.util.ArrayList;

public class ShowACommic extends Activity {

    /**
     * Static, so both values outlive this instance and each creation overwrites them.
     */
    private static String comicPath;
    /**
     * Ends with a slash, which the prefix check in loadChapterFiles compares against.
     */
    String externalRoot = Environment.getExternalStorageDirectory() + "/";
    private static String comicZipName;
    ArrayList<String> filePaths = new ArrayList<>();


    LinearLayout chapterLayout;
    Context baseContext;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        AppConfig.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        AppUtils.applySavedLanguage(getApplicationContext());
        setContentView(R.layout.activity_a_comic);
        baseContext = getBaseContext();
        chapterLayout = (LinearLayout) findViewById(R.id.layoutChapter);

        comicPath = getIntent().getStringExtra("PATH_COMIC");
        comicZipName = getIntent().getStringExtra("NAME_COMIC_ZIP");
        loadChapterFiles();
    }

    TextView selectedView = null;
    public void loadChapterFiles(){

        File chapterFiles;
        // A path that already begins with the storage root is used as is; any other path is
        // treated as relative to the root.
        chapterFiles = comicPath.indexOf(externalRoot) == 0
                ? new File(comicPath)
                : new File(externalRoot +"/"+ comicPath +"/");
        // listFiles returns null when the path is not a readable directory and otherwise
        // guarantees no order, so rows appear in the order the file system returns.
        File[] chapters = chapterFiles.listFiles();
        chapterLayout.removeAllViews();
        if(chapters != null){
            for(int i=0; i<chapters.length; i++){
                File file =  chapters[i];
                // Only plain files ending in ".zip" become rows; folders and other files are
                // skipped.
                if(file.isFile() && file.getName().endsWith(".zip")){
                    filePaths.add(file.getAbsoluteFile().toString());
                    TextView txtView = new TextView(this, null, R.style.textBoder);
                    txtView.setTextColor(getResources().getColor(R.color.color_text_chapter_comic_default));
                    txtView.setText(file.getName());
                    // The id is the view's index in filePaths
                    txtView.setId(filePaths.size() - 1);
                    chapterLayout.addView(txtView);
                    txtView.setTextSize(20);
                    // The name comparison is exact, including case.
                    if(comicZipName.equals(file.getName())){
                        selectedView = txtView;
                        txtView.setTextColor(getResources().getColor(R.color.color_text_chapter_comic_selected));
                    }
                    txtView.setOnClickListener(itemClickListener);
                    // A TextView one pixel high with a background colour serves as the divider
                    // after each row.
                    TextView div = new TextView(baseContext);
                    div.setBackgroundColor(getResources().getColor(R.color.color_text_desc_setting));
                    div.setHeight(1);
                    chapterLayout.addView(div);
                }
            }
        }else {
            TextView txtView = new TextView(this, null, R.style.textBoder);
            txtView.setTextColor(getResources().getColor(R.color.color_text_chapter_comic_default));
            txtView.setText(getResources().getString(R.string.EmptyFiles));
            chapterLayout.addView(txtView);
        }
        if(selectedView != null){
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the base
            // context rather than from an Activity.
            Intent intent = new Intent(baseContext, ReadAChapterComicsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("FULL_FILE_PATH", filePaths.get(selectedView.getId()));
            baseContext.startActivity(intent);
        }
    }

    /**
     * Field initialisers run during construction, so the listener exists before onCreate calls
     * loadChapterFiles.
     */
    View.OnClickListener itemClickListener = new ComicChapterClickListener(this);
}
