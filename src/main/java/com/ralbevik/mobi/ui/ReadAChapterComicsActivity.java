/*
 * onCreate loads the default preferences into AppConfig and applies the saved language before
 * inflating the layout, then hands the FULL_FILE_PATH extra to loadChapterImages. That method
 * decodes every file entry of the zip into a full-width ImageView stacked in a vertical layout.
 */
package com.ralbevik.mobi.ui;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.AppConfig;
import com.ralbevik.mobi.common.AppUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Shows the images of one comic chapter (the zip in FULL_FILE_PATH), one under the other in the
 * order of their names.
 */
public class ReadAChapterComicsActivity extends AppCompatActivity {

    LinearLayout imagesLayout;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        AppConfig.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        AppUtils.applySavedLanguage(getApplicationContext());
        setContentView(R.layout.activity_read_a_chapter_comics);
        imagesLayout = (LinearLayout) findViewById(R.id.layoutChapterImages);
        loadChapterImages(getIntent().getStringExtra("FULL_FILE_PATH"));
    }

    public void loadChapterImages(String chapterPath){
        // Clears earlier images first, so calling this again replaces the chapter rather than
        // appending to it.
        imagesLayout.removeAllViews();
        try {
            ZipFile zipFile = new ZipFile(chapterPath);
            List<String> names = new ArrayList<>();
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Directory entries carry no image data and are left out.
                if (!entry.isDirectory()) {
                    names.add(entry.getName());
                }
            }
            // Plain string order: "page10.jpg" comes before "page2.jpg" because characters are
            // compared one by one.
            Collections.sort(names);
            for (String name : names) {
                InputStream input = zipFile.getInputStream(zipFile.getEntry(name));
                ImageView imageView = new ImageView(this);
                // Lets the view keep the bitmap's aspect ratio while its width matches the parent.
                imageView.setAdjustViewBounds(true);
                // An entry that is not a decodable image yields a null bitmap and leaves an empty
                // view in the stack.
                imageView.setImageBitmap(BitmapFactory.decodeStream(input));
                input.close();
                imagesLayout.addView(imageView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            zipFile.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
