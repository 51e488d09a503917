package com.ralbevik.mobi.ui;

import android.support.v7.app.AppCompatActivity;

/**
 * Empty activity with no layout or behaviour.
 */
public class DetailMessengerActivity extends AppCompatActivity {

}
