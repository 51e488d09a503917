/*
 * Signals the end of a download, with a result string on completion or a bare error.
 */
package com.dortero.sdk.android.callback;

public interface IDownloadUpdateCallback {

	public void onDownloadComplete(String result);

	public void onDownloadError();
}
