package com.dortero.sdk.android.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The SDK's dialogs.
 */
public class AlertDialogManager {

	/** A message with one OK button. */
	public static void showPositiveDialog(Context context, String title, String message,
			DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)
				.setPositiveButton(android.R.string.ok, listener).show();
	}

	/** A question with OK (BUTTON_POSITIVE) and Cancel (BUTTON_NEGATIVE), both reported to listener. */
	public static void showButtonsDialog(Context context, String message, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton(android.R.string.ok, listener)
				.setNegativeButton(android.R.string.cancel, listener).show();
	}

	/** A list to pick one item from; listener gets the item's index. */
	public static void showDialogWithItems(Context context, String title, String[] items,
			DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(context).setTitle(title).setItems(items, listener).show();
	}
}
