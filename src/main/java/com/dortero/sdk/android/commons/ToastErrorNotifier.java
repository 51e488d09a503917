package com.dortero.sdk.android.commons;

import android.content.Context;
import android.widget.Toast;

import com.dortero.sdk.android.core.R;

/**
 * Shows an error to the user as a toast.
 */
public class ToastErrorNotifier {

	public static void showToastError(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/** Shows the message for a server error code. */
	public static void showToastError(Context context, int errorCode) {
		int message = errorCode < 0 ? R.string.com_dortero_error_connection : R.string.com_dortero_payment_error;
		showToastError(context, context.getString(message) + " (" + errorCode + ")");
	}
}
