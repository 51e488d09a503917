/*
 * Lists the .epub files found anywhere under AppMarket/BOOK on external storage, by name without
 * the extension. onCreate scans the tree, builds the name list and wraps it in an ArrayAdapter.
 * reloadFileList rescans and refills that same list in place so the adapter shows the new
 * contents. The file list and name list are static, so they are shared by every instance of this
 * activity.
 */
package com.ralbevik.mobi.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbevik.mobi.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileChooser extends AppCompatActivity {
	
	File storageRoot = Environment.getExternalStorageDirectory();

	final Context context = this;
	/**
	 * files and fileNames stay index-aligned: element i of fileNames is the name of element i of
	 * files.
	 */
	static File storageDir;
	static List<File> files ;
	static List<String> fileNames ;
	ArrayAdapter<String> adapter;
	ProgressDialog progressDialog = null ;
	private TextView titleView;
	private RelativeLayout backLayout;
	private RelativeLayout reloadLayout;

	// Recursively collects all .epub files under the given directory
	private List<File> findEpubFiles(File root) {
		List<File> result = new ArrayList<File>();
		if (root.isDirectory()) {
			File[] files = root.listFiles();

			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					if (files[i].isDirectory()) {
						result.addAll(findEpubFiles(files[i]));
					} else {
						if (files[i].getName().toLowerCase().endsWith(".epub")) {
							result.add(files[i]);
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * String.replace removes every ".epub", case-sensitively. So "a.epub.epub" becomes "a", while
	 * "Novel.EPUB" keeps its extension.
	 */
	private List<String> getFileNames(List<File> files) {
		List<String> result = new ArrayList<String>();
		for (int i = 0; i < files.size(); i++) {
			result.add(files.get(i).getName().replace(".epub",""));
		}
		return result;
	}

	/**
	 * Requires onCreate to have run, since it uses adapter and fileNames. The list is cleared and
	 * refilled rather than replaced because the ArrayAdapter holds a reference to that exact list
	 * object.
	 */
	final void reloadFileList(){
		String rootPath = storageRoot + "/AppMarket/BOOK";
		File file = new File(rootPath);
		files = findEpubFiles(file);
		fileNames.clear();
		fileNames.addAll(getFileNames(files));
		adapter.notifyDataSetChanged();
	}

	@SuppressLint("InlinedApi")
	private void setupToolbar(Toolbar toolbar) {
		titleView = (TextView) toolbar.findViewById(R.id.tv_title_actionbar);
		backLayout = (RelativeLayout) toolbar.findViewById(R.id.rl_back);
		reloadLayout = (RelativeLayout) toolbar.findViewById(R.id.rl_reload);
		// The reload button and back button get listeners built with this activity.
		reloadLayout.setOnClickListener(new ChooserClickListener(this));
		backLayout.setOnClickListener(new CloseClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_chooser_layout);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
		setupToolbar(toolbar);

		String rootPath = storageRoot + "/AppMarket/BOOK";

		File file = new File(rootPath);

		files = findEpubFiles(file);

		ListView fileListView = (ListView) findViewById(R.id.fileListView);

		fileNames = getFileNames(files);

		adapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,fileNames);

		fileListView.setOnItemClickListener(new ChooserItemClickListener(this));

		fileListView.setAdapter(adapter);

	}

}
