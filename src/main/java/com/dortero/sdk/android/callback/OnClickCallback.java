/*
 * Click listener with two dialog actions; both receive the dialog, and one also receives an APK
 * file path.
 */
package com.dortero.sdk.android.callback;

import android.app.Dialog;

public interface OnClickCallback {

	public void onUpdateAndRemoveClick(String apkFilePath, Dialog dialog);

	public void onRemoveClick(Dialog dialog);
}
