package com.ralbevik.mobi.ui;

import static com.dortero.sdk.android.core.TestSupportSdk.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.NoticeUpdatePreferences;
import com.ralbevik.mobi.common.PushNotificationPreferences;
import com.ralbevik.mobi.dto.SessionPushNotificationDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void togglesAreSavedAndSentLanguageIsAppliedAndCloseGoesHome() throws Exception {
        StubServer.start();
        List<String> sent = new CopyOnWriteArrayList<String>();
        StubServer.handle("/newapi/device/add", r -> {
            sent.add(r.param("DeviceRegID") + " " + r.param("DeviceIsNotification") + r.param("DeviceIsNoticeUpdate"));
            return "{\"status\":\"true\",\"message\":\"ok\"}";
        });
        SessionPushNotificationDto device = new SessionPushNotificationDto();
        device.setDeviceRegID("reg-7");
        device.setDeviceIsNotification(1);
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).get();
        new PushNotificationPreferences(a.getApplication()).savePushSettings(device);
        new NoticeUpdatePreferences(a.getApplication()).setDeviceIsNoticeUpdate(1);
        a = Robolectric.buildActivity(SettingActivity.class).setup().get();

        a.findViewById(R.id.ll_update_notification).performClick();
        waitFor(() -> sent.size() == 1);
        a.findViewById(R.id.ll_push_notification).performClick();
        waitFor(() -> sent.size() == 2);
        assertEquals("[reg-7 10, reg-7 00]", sent.toString());
        assertEquals(0, new NoticeUpdatePreferences(a).getDeviceIsNoticeUpdate());
        assertEquals(0, new PushNotificationPreferences(a).loadPushSettings().getDeviceIsNotification());
        assertFalse(a.updateCheckBox.isEnabled());

        // key_language 0 is Vietnamese (AppUtils): the row offers English, and choosing it stores 1.
        assertEquals(a.getString(R.string.Language_en), a.languageLabel.getText().toString());
        a.languageLabel.performClick();
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(a).getInt("key_language", 0));
        assertEquals("en", a.getResources().getConfiguration().locale.getLanguage());
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        again.findViewById(R.id.rl_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
