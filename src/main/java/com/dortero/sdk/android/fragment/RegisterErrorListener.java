/*
 * Handles a failed registration request reported by Volley. It closes the fragment's waiting
 * dialog and shows the same localized "register failed" text three ways: as a toast, in the
 * activity's error view and in the form's own error view.
 */
package com.dortero.sdk.android.fragment;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.dortero.sdk.android.commons.ToastErrorNotifier;
import com.dortero.sdk.android.commons.Util;
import com.dortero.sdk.android.core.R;

class RegisterErrorListener implements ErrorListener {
    /**
     * The fragment's dialog, views, language and database are read when the error arrives, so
     * initVariables and onCreateView must already have run.
     */
    final RegisterFragment fragment;
    RegisterErrorListener(RegisterFragment registerFragment) {
        fragment = registerFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        // The dialog is dismissed first so it closes even if the text lookups below fail.
        fragment.mDialogWaiting.dismiss();
        ToastErrorNotifier.showToastError(fragment.mContext, Util.getTextString(fragment.mContext,
                fragment.mLang, R.string.com_dortero_register_failed, fragment.db));
        fragment.tvError.setText(Util.getTextString(fragment.mContext, fragment.mLang, R.string.com_dortero_register_failed, fragment.db));
        fragment.tvError.setSelected(true);
        fragment.tvBottomRegisterError.setText(Util.getTextString(fragment.mContext, fragment.mLang, R.string.com_dortero_register_failed, fragment.db));
        fragment.tvBottomRegisterError.setSelected(true);
    }
}
