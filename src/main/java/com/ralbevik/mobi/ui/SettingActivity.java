/*
 * Settings screen for push notifications, update notices and language. onCreate sets the default
 * Calligraphy font, applies the saved language and reads the device's push settings through
 * PushNotificationPreferences. When a network connection exists, it binds the views, copies the
 * stored state into them and only then attaches listeners; without a connection it opens
 * NoInternetActivity and closes. Back returns through HomeActivity when the "ChangeLanguage"
 * preference is set.
 */
package com.ralbevik.mobi.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.ApiClient;
import com.ralbevik.mobi.common.AppConfig;
import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.common.NoticeUpdatePreferences;
import com.ralbevik.mobi.common.PushNotificationPreferences;
import com.ralbevik.mobi.dto.SessionPushNotificationDto;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SettingActivity extends AppCompatActivity
{

    SharedPreferences prefs;
    Toolbar toolbar;

    /**
     * Trimmed device registration id from the push settings; it stays null when none is stored.
     */
    String regId = null;
    CheckBox pushCheckBox;
    CheckBox updateCheckBox;

    ApiClient apiClient = new ApiClient();

    public String registerUrl = "http://api-android.market.example/newapi/device/add";
    Spinner languageSpinner;
    TextView languageLabel;
    int languageIndex;

    private TextView titleView;
    private RelativeLayout backButton;

    PushNotificationPreferences deviceRegistry;
    NoticeUpdatePreferences notificationSettings;
    SessionPushNotificationDto deviceInfo;

    private boolean ready = true;
    int pushEnabled = 1, updateEnabled = 1;

    @SuppressLint("InlinedApi")
    private void setupToolbar(Toolbar toolbar){
            this.titleView = (TextView)toolbar.findViewById(R.id.tv_name_app);
            this.titleView.setText(getResources().getString(R.string.systemsetting));

            this.backButton = (RelativeLayout) toolbar.findViewById(R.id.rl_back);
            backButton.setOnClickListener(new SettingCloseListener(this));
        }

    /**
     * Must run before loadNotificationState and bindListeners, which use the views found here.
     * Tapping either row goes to its own listener class rather than straight to the check box.
     */
    private void bindViews(){
        pushCheckBox = (CheckBox) findViewById(R.id.cb_push_notification);
        RelativeLayout pushLayout = (RelativeLayout)findViewById(R.id.ll_push_notification);
        pushLayout.setOnClickListener(new SettingPerformClickListener(this));

        updateCheckBox = (CheckBox) findViewById(R.id.cb_update_notification1);
        RelativeLayout updateLayout = (RelativeLayout)findViewById(R.id.ll_update_notification);
        updateLayout.setOnClickListener(new SettingRowClickListener(this));

        languageSpinner = (Spinner)findViewById(R.id.sn_language);
        languageLabel = (TextView)findViewById(R.id.sn_language_list);
    }

    @Override
    public void onBackPressed(){
        finish();
        boolean languageChanged = prefs.getBoolean("ChangeLanguage", false);
        if(languageChanged){
            Intent intent = new Intent(this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Copies stored values into the check boxes: the push box follows the device notification
     * flag, and the update box follows the notice-update flag in both cases but is disabled when
     * push is off. Values other than 0 and 1 leave a box untouched, and a null deviceInfo skips
     * both boxes.
     */
    private void loadNotificationState(){
        if(deviceInfo != null){
            if(deviceInfo.getDeviceIsNotification() == 1){
                pushCheckBox.setChecked(true);
                if(notificationSettings.getDeviceIsNoticeUpdate()==1){
                    updateCheckBox.setChecked(true);
                }
                if(notificationSettings.getDeviceIsNoticeUpdate()==0){
                    updateCheckBox.setChecked(false);
                }

            }
            if(deviceInfo.getDeviceIsNotification() == 0){
                pushCheckBox.setChecked(false);
                updateCheckBox.setEnabled(false);
                if(notificationSettings.getDeviceIsNoticeUpdate()==1){
                    updateCheckBox.setChecked(true);
                }
                if(notificationSettings.getDeviceIsNoticeUpdate()==0){
                    updateCheckBox.setChecked(false);
                }
            }
        }

        // prefs is assigned here; loadLanguage and onBackPressed both read it.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        loadLanguage();
    }

    /**
     * Index 1 shows the Vietnamese label and 0 the English one; any other stored index leaves the
     * label text as it was inflated.
     */
    private void loadLanguage(){
        languageIndex = prefs.getInt("key_language", 0);
        languageSpinner.setSelection(languageIndex);
        if(languageIndex == 1){
            languageLabel.setText(getResources().getString(R.string.Language_vi));
        }
        else if(languageIndex == 0){
            languageLabel.setText(getResources().getString(R.string.Language_en));
        }
        languageSpinner.setOnTouchListener(new SettingTouchToggleListener(this));
    }

    /**
     * Attached after the stored state is loaded, so the setChecked calls in loadNotificationState
     * do not fire these listeners.
     */
    private void bindListeners(){
        languageLabel.setOnTouchListener(new SettingNoOpTouchListener(this));
        languageLabel.setOnClickListener(new SettingLanguageToggleListener(this));
        pushCheckBox.setOnCheckedChangeListener(new SettingNotificationListener(this));
        updateCheckBox.setOnCheckedChangeListener(new SettingOptionCheckListener(this));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The default font is set before setContentView, so the layout inflated below picks it up.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );
        AppConfig.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        AppUtils.applySavedLanguage(getApplicationContext());
        deviceRegistry = new PushNotificationPreferences(this);
        notificationSettings = new NoticeUpdatePreferences(this);
        deviceInfo = deviceRegistry.loadPushSettings();
        // The id is trimmed only when one is present.
        if (deviceInfo.getDeviceRegID() != null) {
            regId = deviceInfo.getDeviceRegID().trim();
        }
        Log.e("DeviceRegID=setting==>", "" + regId);
        setContentView(R.layout.activity_setting);
        toolbar = (Toolbar) findViewById(R.id.toolbar_setting);
        setupToolbar(toolbar);
        if (AppUtils.isNetworkConnected(getBaseContext())) {
            bindViews();
            loadNotificationState();
            bindListeners();
        }
        else {
            Intent internet = new Intent(getBaseContext(), NoInternetActivity.class);
            startActivity(internet);
            finish();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
}
