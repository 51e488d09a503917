/*
 * Fetches the signed-in user's email and phone from a user-info endpoint and shows them in two
 * edit fields. initVariables loads the language and stored preference values, reads the endpoint
 * link from the fragment arguments, configures the shared network helper with the stored app keys
 * and prepares a localized progress dialog. initActions shows that dialog and sends the request.
 * The success and error listeners both dismiss the dialog. A second pair of update listeners
 * finishes the host activity when a response reports success. The edit fields are assigned in
 * onCreateView, so a response must arrive after the view exists.
 */
package com.dortero.sdk.android.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.dortero.sdk.android.commons.DatabaseHelper;
import com.dortero.sdk.android.commons.Util;
import com.dortero.sdk.android.core.KulNetworkHelper;
import com.dortero.sdk.android.core.PreferenceHelper;
import com.dortero.sdk.android.core.R;
import com.dortero.sdk.android.validator.Form;
import com.dortero.sdk.android.widget.KulButton;
import com.dortero.sdk.android.widget.KulEditText;
import com.dortero.sdk.android.widget.vpi.TabPageIndicator;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoFragment extends BaseFragment implements View.OnClickListener {
    private final String TAG = this.getClass().getSimpleName();

    KulEditText editEmail, editPhone;
    private EditText editPassword, editConfirmPass;
    private KulButton btnUpdate;
    private TabPageIndicator mTabPageIndicator;
    private PreferenceHelper preferenceHelper;
    private String lang, gaId;
    private DatabaseHelper db;
    private Form form;
    ProgressDialog dialog;
    private KulNetworkHelper networkHelper;
    private String mLinkUserInfo;

    public UserInfoFragment() {
    }

    @Override
    protected void initVariables() {
        preferenceHelper = PreferenceHelper.getInstance().init(mContext);
        lang = preferenceHelper.getLang();

        //create database
        db = new DatabaseHelper(mContext, lang);

        //get data
        gaId = preferenceHelper.getGaId();
        // getArguments() must be non-null here; if the key is absent, the link is null.
        mLinkUserInfo = getArguments().getString("com.dortero.sdk.android.link_userinfo");

        // The singleton helper is initialized with the four stored keys before any request is
        // made.
        networkHelper = KulNetworkHelper.getInstance().init(mContext, preferenceHelper.getAppKey(), preferenceHelper.getAppSecretKey(), preferenceHelper.getSandboxApiKey(), preferenceHelper.getChannelProviderKey());
        dialog = new ProgressDialog(mContext);
        // The loading text is looked up through the DatabaseHelper for the current language.
        dialog.setMessage(Util.getTextString(mContext, lang, R.string.com_dortero_loading, db));
    }

    @Override
    protected void initActions() {
        // The dialog is shown before the request; each of the two callbacks dismisses it.
        dialog.show();
        getUserInfo();
    }

    private void getUserInfo() {
        // The access token comes from preferences at the moment of the call, not from the
        // arguments.
        networkHelper.getUserInfo(mLinkUserInfo, preferenceHelper.getAccessToken(), getUserInfoSuccess(), getUserInfoError());
    }

    private Listener<JSONObject> getUserInfoSuccess() {
        return new Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Dismissing first means the dialog closes even if the JSON parsing below throws.
                dialog.dismiss();
                try {
                    boolean status = response.getBoolean("status");
                    int errorCode = response.getInt("error_code");
                         // Both conditions are needed. For example, status true with error_code 5
                         // leaves the fields unchanged. A missing status or error_code key throws
                         // JSONException, which the catch below handles.
                         if (status && errorCode == 0) {
                             JSONObject jsonData = response.getJSONObject("data");
                             // Each field is optional in the data object; when a key is absent,
                             // its field keeps its current text.
                             if (jsonData.has("email")) {
                                 editEmail.setText(jsonData.getString("email"));
                             }

                             if (jsonData.has("phone")) {
                                 editPhone.setText(jsonData.getString("phone"));
                             }
                         }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private ErrorListener getUserInfoError() {
        return new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only closes the dialog and prints the error; the fields stay
                // empty.
                dialog.dismiss();
                error.printStackTrace();
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    private Listener<JSONObject> updateSuccess() {
        return new Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dialog.dismiss();
                try {
                    boolean status = response.getBoolean("status");

                    // Only a true status closes the host activity; a false status leaves the
                    // screen open.
                    if (status) {
                        getActivity().finish();
                    }

                    // This is read after the status check, so a response without a message key
                    // throws JSONException even when status is true; the catch below handles it.
                    String message = response.getString("message");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private ErrorListener updateError() {
        return new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An update failure only closes the dialog.
                dialog.dismiss();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is passed with attachToRoot false, so its layout parameters apply but the
        // fragment framework attaches the view.
        mParent = inflater.inflate(R.layout.com_dortero_fragment_user_info, container, false);
        editEmail = (KulEditText) mParent.findViewById(R.id.com_dortero_edit_email);
        editPhone = (KulEditText) mParent.findViewById(R.id.com_dortero_edit_phone);
        return mParent;
    }

    @Override
    public void setTabPageIndicator(TabPageIndicator _indicator) {
        mTabPageIndicator = _indicator;
    }
}
