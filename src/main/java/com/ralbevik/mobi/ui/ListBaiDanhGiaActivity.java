/*
 * Holds state for a paged list of app comments: a result list, an API client, an endpoint URL, and
 * paging counters that start at zero and false.
 */
package com.ralbevik.mobi.ui;

import android.support.v7.app.AppCompatActivity;

import com.ralbevik.mobi.common.ApiClient;
import com.ralbevik.mobi.object.AppComment;

import java.util.ArrayList;

public class ListBaiDanhGiaActivity extends AppCompatActivity {
	
	private ArrayList<AppComment> comments = new ArrayList<AppComment>();
	ApiClient commentService = new ApiClient();
	public String commentUrl =  "http://api-android.appmarket.example/api/comment/getAll";
	
	/**
	 * Page index, page size and total count start at 0. The loading and more-available flags start
	 * false.
	 */
	private int pageIndex = 0;
	private int pageSize = 0;
	private int totalCount = 0;
	private boolean loading = false;
	private boolean hasMore = false;

}
