/*
 * Holds one static string shared process-wide, null by default.
 */
package com.ralbevik.mobi.ui;

import android.support.v7.app.AppCompatActivity;

public class ManagementMessengerActivity extends AppCompatActivity {

	public static String selectedMessage = null;

}
