package com.ralbevik.mobi.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a downloaded PDF in the viewer the system has for it.
 */
class PdfOpener {
    static void open(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
