package com.ralbevik.mobi.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The system's download service as tests need it: Robolectric's DownloadManager keeps requests but
 * moves no bytes, so {@link #finish} fetches a request's URL (the stub server), writes the file, marks
 * it successful and sends DOWNLOAD_COMPLETE as the system would. Requests start with an unknown size
 * (-1) and a public folder of any name, as on a device for an app targeting SDK 23.
 */
public class TestSupportDownloads {

    @Implements(DownloadManager.Request.class)
    public static class Request extends ShadowDownloadManager.ShadowRequest {
        @RealObject DownloadManager.Request real;

        @Implementation
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            File dir = new File(Environment.getExternalStorageDirectory(), dirType);
            dir.mkdirs();
            setDestinationFromBase(dir, subPath);
            setTotalSize(-1);
            setStatus(DownloadManager.STATUS_PENDING);
            return real;
        }
    }

    /** The system's cursor gives every column through getInt too (Robolectric's gives only the status). */
    @Implements(DownloadManager.class)
    public static class Manager extends ShadowDownloadManager {
        @Implementation
        protected Cursor query(DownloadManager.Query query) {
            Cursor c = super.query(query);
            String[] columns = {DownloadManager.COLUMN_ID, DownloadManager.COLUMN_STATUS, DownloadManager.COLUMN_REASON,
                    DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR, DownloadManager.COLUMN_TOTAL_SIZE_BYTES};
            MatrixCursor rows = new MatrixCursor(columns);
            while (c.moveToNext()) {
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) row[i] = c.getLong(c.getColumnIndex(columns[i]));
                row[1] = c.getInt(c.getColumnIndex(columns[1]));
                rows.addRow(row);
            }
            c.close();
            return rows;
        }
    }

    /** Ids of the requests the download service holds. */
    public static List<Long> ids(Context context) {
        List<Long> ids = new ArrayList<Long>();
        Cursor c = manager(context).query(new DownloadManager.Query());
        while (c.moveToNext()) ids.add(c.getLong(0));
        c.close();
        return ids;
    }

    public static DownloadManager manager(Context context) {
        return (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /** Transfers request id and delivers its completion broadcast; returns the file written. */
    public static File finish(Context context, long id) throws Exception {
        DownloadManager.Request request = ((ShadowDownloadManager) Shadow.extract(manager(context))).getRequest(id);
        ShadowDownloadManager.ShadowRequest shadow = Shadow.extract(request);
        InputStream in = new URL(shadow.getUri().toString()).openStream();
        File file = new File(shadow.getDestination().getPath());
        FileOutputStream out = new FileOutputStream(file);
        byte[] buffer = new byte[8192];
        long total = 0;
        for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
            out.write(buffer, 0, n);
            total += n;
        }
        out.close();
        in.close();
        shadow.setBytesSoFar(total);
        shadow.setTotalSize(total);
        shadow.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .setPackage(context.getPackageName()).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        return file;
    }

    /** Runs main-looper tasks (posted by background threads too) until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            if (looper.isIdle()) Thread.sleep(5);
            else looper.runOneTask();
        }
    }
}
