package com.ralbevik.mobi;

import android.content.DialogInterface;

import java.util.List;

class PermissionRequestListener implements DialogInterface.OnClickListener {
	PermissionRequestListener(MainActivity activity, List list) {
		this.activity = activity;
		this.permissions = list;
	}

	public void onClick(DialogInterface d, int which) {
		String[] permissionsArr = new String[this.permissions.size()];

		for (int i = 0; i < permissionsArr.length; i++) {
			permissionsArr[i] = ((String) this.permissions.get(i));
		}

		activity.requestPermissions(permissionsArr, 124);
	}

	final MainActivity activity;
	final List permissions;
}
