package com.ralbevik.mobi.ui;

import android.support.v7.app.AppCompatActivity;

public class ReadAChapterComicsActivity extends AppCompatActivity {
}
