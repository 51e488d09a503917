package com.ralbevik.mobi.ui;

import static com.ralbevik.mobi.common.TestSupportDownloads.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.AppDownloadTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ComicChapterTest {
    @Test
    public void downloadChapterThenReadItsPagesInOrder() throws Exception {
        StubServer.start();
        final Activity list = Robolectric.setupActivity(FileChooser.class);
        AppDownloadTask task = new AppDownloadTask(list, null, "Sea Fox", "/AppMarket/BOOK", "1023", true);
        task.execute("");
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent chapters = shadowOf(list).getNextStartedActivity();
        assertEquals("Sea Fox_1023_1023-1.zip", chapters.getStringExtra("NAME_COMIC_ZIP"));

        Robolectric.buildActivity(ShowACommic.class, chapters).setup();
        Intent read = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(read.getStringExtra("FULL_FILE_PATH").endsWith("/AppMarket/BOOK/Sea Fox/Sea Fox_1023_1023-1.zip"));
        Activity reader = Robolectric.buildActivity(ReadAChapterComicsActivity.class, read).setup().get();
        LinearLayout pages = (LinearLayout) reader.findViewById(R.id.layoutChapterImages);
        assertEquals(3, pages.getChildCount());
        assertEquals(240, ((BitmapDrawable) ((ImageView) pages.getChildAt(2)).getDrawable()).getBitmap().getWidth());
    }
}
