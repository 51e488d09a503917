package com.ralbevik.mobi.ui;

import static com.ralbevik.mobi.common.TestSupportDownloads.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.AppDownloadTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;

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

    @Test
    public void comicReadAsAWebPageOpensFromItsDetailAndShowsUntilLoaded() throws Exception {
        StubServer.start();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DetailActivity.class).putExtra("AppID", 1031)).setup().get();
        waitFor(() -> detail.titleVisible && DetailActivity.isComic);
        detail.findViewById(R.id.btn_install_detail).performClick();   // read
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        ViewComicActivity a = Robolectric.buildActivity(ViewComicActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        WebView web = (WebView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(new String(new URL(url).openStream().readAllBytes(), "UTF-8").contains("<title>Paper Kites</title>"));
        assertTrue(a.progressDialog.isShowing());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertFalse(a.progressDialog.isShowing());
    }
}
