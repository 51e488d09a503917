/*
 * Shows episode progress on the UI. The app bar's range becomes owner.fileCount and its position
 * the episode number, and the label reads the downloading and episode strings followed by, for
 * example, "3/10". The book bar's maximum is set to total. Only appProgressBar is null-checked;
 * appSizeText and bookProgressBar are assumed present with it.
 */
package com.ralbevik.mobi.common;

import com.ralbevik.mobi.R;

class EpisodeProgressTask implements Runnable {
    final DownloadWorker task;
    final int episode;
    final int total;

    EpisodeProgressTask(DownloadWorker downloadWorker, int episode, int total) {
        task = downloadWorker;
        this.episode = episode;
        this.total = total;
    }

    @Override
    public void run() {

        if (task.owner.appProgressBar != null) {
            task.owner.appProgressBar.setMax(task.owner.fileCount);
            task.owner.appSizeText.setText(task.owner.context.getResources()
                    .getString(R.string.downloading)
                    + " "
                    + task.owner.context.getResources().getString(
                    R.string.EpisodeText)
                    + " "
                    + episode
                    + "/"
                    + task.owner.fileCount);
            task.owner.appProgressBar.setProgress(episode);

            task.owner.bookProgressBar.setMax(total);
        }

    }
}
