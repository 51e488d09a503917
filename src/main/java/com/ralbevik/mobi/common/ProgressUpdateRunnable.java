/*
 * Updates the book progress bar and episode label on the UI thread for the current chunk of a book
 * download.
 */
package com.ralbevik.mobi.common;

import com.ralbevik.mobi.R;

class ProgressUpdateRunnable implements Runnable {
    final int total;
    final int index;
    final String sizeText;
    final DownloadWorker task;

    ProgressUpdateRunnable(DownloadWorker worker, int total, int index, String sizeText) {
        task = worker;
        this.total = total;
        this.index = index;
        this.sizeText = sizeText;
    }

    @Override
    public void run() {
        // Integer division by 1024 before the float conversion, so 5000 bytes gives 4. With a
        // total of 9 the label reads "<EpisodeText> 1/3 4.0KB / 9.8KB (44%)".
        float currentSize = task.owner.bytesRead / 1024;
        task.owner.bookProgressBar.setProgress((int) currentSize);
        int bookSizePercent = (int) currentSize * 100 / Math.max(total, 1); // files under 1 KB have total 0
        String tStr = String.format("%.1f", currentSize);
        task.owner.bookSizeText.setText(task.owner.context.getResources().getString(R.string.EpisodeText) + " " + (index + 1) + "/" + task.owner.fileList.size() + " "
                + tStr + "KB / " + sizeText + "KB (" + bookSizePercent + "%)");
    }
}
