package com.ralbevik.mobi.ui;

import static com.ralbevik.mobi.common.TestSupportDownloads.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ListView;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.AppDownloadTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class EbookTest {
    @Before
    public void setUp() {
        StubServer.start();
    }

    static String page(Activity reader) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((WebView) reader.findViewById(R.id.Viewport)).getLastLoadedUrl();
    }

    static void swipe(Activity reader, float fromX, float toX) {
        WebView view = (WebView) reader.findViewById(R.id.Viewport);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void downloadBookThenTurnPagesAndReopenAtSavedPage() throws Exception {
        final Activity list = Robolectric.setupActivity(FileChooser.class);
        // what a book row's "download" menu does
        AppDownloadTask task = new AppDownloadTask(list, null, "The River Town", "/AppMarket/BOOK", "1018", true);
        task.setName("The River Town");
        task.execute("");
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent open = shadowOf(list).getNextStartedActivity();
        String path = open.getStringExtra("pathbook");
        assertTrue(path, path.startsWith(Environment.getExternalStorageDirectory() + "/AppMarket/BOOK/The River Town/"));

        ActivityController<OpenEpubActivity> reader = Robolectric.buildActivity(OpenEpubActivity.class, open).setup();
        assertTrue(page(reader.get()).endsWith("OEBPS/page1.xhtml"));
        swipe(reader.get(), 300, 10);
        swipe(reader.get(), 300, 10);
        assertTrue(page(reader.get()).endsWith("OEBPS/page3.xhtml"));
        swipe(reader.get(), 10, 300);
        assertTrue(page(reader.get()).endsWith("OEBPS/page2.xhtml"));
        reader.pause().stop().destroy();

        Activity again = Robolectric.setupActivity(OpenEpubActivity.class);
        assertTrue(page(again).endsWith("OEBPS/page2.xhtml"));
        swipe(again, 300, 10);
        assertTrue(page(again).endsWith("OEBPS/page3.xhtml"));
    }

    @Test
    public void pickDownloadedBookInFileChooser() throws Exception {
        File book = new File(Environment.getExternalStorageDirectory(), "AppMarket/BOOK/Night Train/night.epub");
        book.getParentFile().mkdirs();
        InputStream in = new URL("http://api-android.store.example/files/epub/1019.epub").openStream();
        FileOutputStream out = new FileOutputStream(book);
        out.write(StubServer.readAll(in));
        out.close();

        Activity offline = Robolectric.buildActivity(OpenEpubActivity.class, new Intent().putExtra("pathbook", "")).setup().get();   // the no-internet button
        assertEquals(FileChooser.class.getName(), shadowOf(offline).getNextStartedActivityForResult().intent.getComponent().getClassName());
        Activity reader = Robolectric.setupActivity(OpenEpubActivity.class);
        Intent chooserIntent = shadowOf(reader).getNextStartedActivityForResult().intent;
        FileChooser chooser = Robolectric.buildActivity(FileChooser.class, chooserIntent).setup().get();
        ListView files = (ListView) chooser.findViewById(R.id.fileListView);
        assertEquals("night", files.getAdapter().getItem(0));
        shadowOf(files).performItemClick(0);
        assertTrue(chooser.isFinishing());
        shadowOf(reader).receiveResult(chooserIntent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        assertTrue(page(reader).endsWith("OEBPS/page1.xhtml"));
    }
}
