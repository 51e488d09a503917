/*
 * Opens the private "API_TOTAL" preferences file and an editor for it when constructed, and offers
 * no methods to read or write them.
 */
package com.ralbevik.mobi.common;

import android.content.Context;
import android.content.SharedPreferences;

public class ApiTotalStore {
    private Context context;
    private SharedPreferences prefs;
    private int mode = Context.MODE_PRIVATE;
    private SharedPreferences.Editor editor;

    public ApiTotalStore(Context context) {

        this.context = context;
        prefs = this.context.getSharedPreferences(
                "API_TOTAL", mode);
        editor = prefs.edit();
    }

}
