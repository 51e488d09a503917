/*
 * Handles the JSON reply to a registration request. An "e" of 0 means success: the "r" object is
 * parsed into a session, and the session is saved to preferences. It is also written to files
 * along with the entered username and password, passed to the SDK's login listener and sent as a
 * broadcast, and then the host activity is finished. Any other "e" shows the "r" string as the
 * error. A missing or mistyped key shows a localized parse error instead.
 */
package com.dortero.sdk.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.dortero.sdk.android.commons.JsonParser;
import com.dortero.sdk.android.commons.ToastErrorNotifier;
import com.dortero.sdk.android.commons.Util;
import com.dortero.sdk.android.core.KulSDK;
import com.dortero.sdk.android.core.PreferenceHelper;
import com.dortero.sdk.android.core.R;
import com.dortero.sdk.android.model.KULSession;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterSuccessListener implements Listener<JSONObject> {
    final RegisterFragment fragment;
    RegisterSuccessListener(RegisterFragment registerFragment) {
        fragment = registerFragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Dismissing before parsing closes the dialog on every path, including the catch block.
        fragment.mDialogWaiting.dismiss();
        try {
            // A missing or non-integer "e" throws JSONException and goes to the parse-error
            // branch.
            int c = response.getInt("e");
            if (c == 0) {
                if (!TextUtils.isEmpty(fragment.mGaId)) {
                    fragment.nwHelper.sendGaEvent(fragment.mGaId, "Register success");
                }

                // On success "r" is an object in the same shape as a login reply, so parseLogin
                // builds the session.
                KULSession user = JsonParser.parseLogin(response.getJSONObject("r"));
                PreferenceHelper.getInstance().init(fragment.mContext).saveSession(user);
                String strJsonData = JsonParser.createJsonStringFromUser(user);
                Util.writeToFile(strJsonData, fragment.mContext.getPackageName(), "session.sdk");
                // The username and password are read from the form's fields when the reply
                // arrives, not when the request was sent.
                strJsonData = JsonParser.createJsonInfoUser(fragment.mEditUsername.getText().toString(), fragment.mEditPassword.getText().toString());
                Util.writeToFile(strJsonData, fragment.mContext.getPackageName(), "info.user");

                // The SDK's login listener is optional, so a null check is needed before calling
                // it.
                if(KulSDK.getInstance().getOnLogoinListener() != null) {
                    KulSDK.getInstance().getOnLogoinListener().onLoginSuccess(user);
                }

                Intent intent = new Intent("com.dortero.login.success");
                Bundle bundle = new Bundle();
                bundle.putParcelable("com.dortero.sdk.android.user", user);
                intent.putExtras(bundle);
                // setPackage limits the broadcast to receivers in this app's own package.
                intent.setPackage(fragment.mContext.getPackageName());
                fragment.mContext.sendBroadcast(intent);

                // The success toast is shown after the activity is finished, using the fragment's
                // stored context.
                fragment.getActivity().finish();
                ToastErrorNotifier.showToastError(fragment.mContext, Util.getTextString(fragment.mContext,
                        fragment.mLang, R.string.com_dortero_register_success, fragment.db));
            } else {
                // On failure "r" is a message string, not an object. For example, "e" of 3 puts
                // that string in both error views and in a toast. A missing "r" throws and goes to
                // the catch block.
                String error = response.getString("r");
                fragment.tvError.setText(error);
                fragment.tvError.setSelected(true);
                fragment.tvBottomRegisterError.setText(error);
                fragment.tvBottomRegisterError.setSelected(true);
                ToastErrorNotifier.showToastError(fragment.mContext, error);
            }
        } catch (JSONException e) {
            ToastErrorNotifier.showToastError(fragment.mContext, Util.getTextString(fragment.mContext,
                    fragment.mLang, R.string.com_dortero_error_parser_data, fragment.db));
            fragment.tvError.setText(Util.getTextString(fragment.mContext, fragment.mLang, R.string.com_dortero_error_parser_data, fragment.db));
            fragment.tvError.setSelected(true);
            fragment.tvBottomRegisterError.setText(Util.getTextString(fragment.mContext, fragment.mLang, R.string.com_dortero_error_parser_data, fragment.db));
            fragment.tvBottomRegisterError.setSelected(true);
            e.printStackTrace();
        }
    }

}
