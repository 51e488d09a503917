package com.dortero.sdk.android.core;

import static com.dortero.sdk.android.core.TestSupportSdk.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.dortero.sdk.android.fragment.ForgetPasswordFragment;
import com.dortero.sdk.android.fragment.LoginFragment;
import com.dortero.sdk.android.fragment.RegisterFragment;
import com.dortero.sdk.android.fragment.UserInfoFragment;
import com.dortero.sdk.android.model.KULSession;
import com.dortero.sdk.android.model.KULWallet;
import com.dortero.sdk.android.widget.KulSDKButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.util.List;

import stubserver.SdkStandIn;

/** The SDK's account jobs, as the app starts them, against the stand-in (stubs/server SdkStandIn). */
@RunWith(RobolectricTestRunner.class)
public class SdkAccountTest {

	@Before
	public void before() throws Exception {
		setUp();
	}

	private UserActivity openLogin() {
		init(false);
		sdk.forceShowLogin();
		return next(host, UserActivity.class);
	}

	@Test
	public void initReadsRemoteConfigAndFallsBackToSavedConfig() {
		init(false);
		assertEquals("http://api.gameportal.example:8686/sdk/login", sdk.configuration.getLinkLogin());
		assertEquals(4, sdk.configuration.getPaymentMethods().size());
		assertTrue(exists("config.sdk"));

		SdkStandIn.failConfig(true);
		KulSDK again = init(false);
		assertEquals(0, again.configuration.getValueError());
		assertEquals("http://api.gameportal.example:8686/sdk/logout", again.configuration.getLinkLogout());
	}

	@Test
	public void registerSendsPhoneEmailAndDisplayNameToTheirFields() {
		List<String> heard = listen();
		UserActivity ua = openLogin();
		((ViewPager) ua.findViewById(R.id.com_dortero_pager)).setCurrentItem(1);
		View form = page(ua, RegisterFragment.class);
		type(form, R.id.com_dortero_edit_username, "newplayer", R.id.com_dortero_edit_password, "pw123456",
				R.id.com_dortero_edit_re_password, "pw123456", R.id.com_dortero_edit_email, "new@mail.example",
				R.id.com_dortero_edit_display_name, "New Player", R.id.com_dortero_edit_phone, "0911222333");
		click(form, R.id.com_dortero_btn_register);
		waitFor(() -> heard.contains("login:newplayer"));
		assertEquals("new@mail.example", SdkStandIn.account("newplayer", "email"));
		assertEquals("0911222333", SdkStandIn.account("newplayer", "phone"));
		assertEquals("New Player", SdkStandIn.account("newplayer", "displayName"));
		assertTrue(ua.isFinishing());
		// the saved sign-in stays among the app's own files, where no other app reads it
		assertTrue(new File(host.getFilesDir(), host.getPackageName() + ".data/info.user").exists());
	}

	@Test
	public void loginShowsServerErrorThenAsksCaptchaAfterFiveFailures() {
		List<String> heard = listen();
		UserActivity ua = openLogin();
		View form = page(ua, LoginFragment.class);
		type(form, R.id.com_dortero_edit_username, "player1", R.id.com_dortero_edit_password, "wrong");
		for (int i = 0; i < 5; i++) {
			click(form, R.id.com_dortero_btn_login);
			waitFor(() -> text(form, R.id.com_dortero_text_login_error).equals("Wrong user name or password"));
		}
		ViewGroup captcha = (ViewGroup) form.findViewById(R.id.com_dortero_layout_capchar);
		assertEquals(View.VISIBLE, captcha.getVisibility());
		type(form, R.id.com_dortero_edit_password, "secret1");
		click(form, R.id.com_dortero_btn_login);
		assertNotNull(((TextView) form.findViewById(R.id.com_dortero_edit_captchar)).getError());
		StringBuilder code = new StringBuilder();
		for (int i = 0; i < captcha.getChildCount(); i++) {
			code.append(((TextView) captcha.getChildAt(i)).getText());
		}
		type(form, R.id.com_dortero_edit_captchar, code.toString().toLowerCase());
		click(form, R.id.com_dortero_btn_login);
		waitFor(() -> heard.contains("login:player1"));
		assertTrue(ua.isFinishing());
		assertEquals("player1", PreferenceHelper.getInstance().getUserName());
	}

	@Test
	public void autoLoginUsesTheSavedUser() throws Exception {
		init(false);
		login("player1", "secret1");
		restart();
		KulSDK.getInstance().setAutoLogin(false);
		init(false);
		List<String> heard = listen();
		sdk.autoLogin(true);
		waitFor(() -> heard.contains("login:player1"));
	}

	@Test
	public void forgottenPasswordMailsTheAccountsAddress() {
		UserActivity ua = openLogin();
		click(page(ua, LoginFragment.class), R.id.com_dortero_btn_forgot);
		View form = page(ua, ForgetPasswordFragment.class);
		ViewGroup captcha = (ViewGroup) form.findViewById(R.id.com_dortero_layout_captchar);
		StringBuilder code = new StringBuilder();
		for (int i = 0; i < captcha.getChildCount(); i++) {
			code.append(((TextView) captcha.getChildAt(i)).getText());
		}
		type(form, R.id.com_dortero_edit_username, "player1", R.id.com_dortero_edit_captchar, code.toString());
		click(form, R.id.com_dortero_btn_forget);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("player1@mail.example"));
	}

	@Test
	public void logoutTellsTheServerAndTheReceivers() {
		init(false);
		login("player1", "secret1");
		String token = PreferenceHelper.getInstance().getAccessToken();
		List<String> heard = listen();
		sdk.logout(false);
		waitFor(() -> heard.contains("logout"));
		assertFalse(SdkStandIn.hasSession(token));
		assertFalse(exists("session.sdk") || exists("info.user"));
		assertEquals("", PreferenceHelper.getInstance().getAccessToken());
	}

	@Test
	public void userInfoAndWalletReachListenersAndReceivers() {
		init(false);
		login("player1", "secret1");
		final KULSession[] info = new KULSession[1];
		final KULWallet[] wallet = new KULWallet[1];
		sdk.setOnGetUserInfoListener(new OnGetUserInfoListener() {
			public void onInfoUserSuccess(KULSession s) { info[0] = s; }
			public void onInfoUserFailed(int code, String message) { }
		});
		sdk.setOnGetWalletListener(new OnGetWalletListener() {
			public void onGetWalletSucces(KULWallet w) { wallet[0] = w; }
			public void onGetWalletFailed(int code, String message) { }
		});
		List<String> heard = listen();
		sdk.getUserInfo(false);
		waitFor(() -> heard.contains("info:0900001000"));
		assertEquals("player1", info[0].mDisplayName);
		sdk.getUserWalletInfo();
		waitFor(() -> heard.contains("wallet:250"));
		assertEquals("40", wallet[0].KulPoint);
		assertTrue(exists("info.wallet"));
	}

	@Test
	public void accountScreenOpensAndSwitchesToAnotherAccountOfTheDevice() {
		init(false);
		login("player1", "secret1");
		login("player2", "secret2");
		sdk.setShowUserFunctionButtons(true);
		List<String> heard = listen();
		sdk.showUserInfo();
		UserInfoActivity ui = next(host, UserInfoActivity.class);
		View screen = ui.findViewById(android.R.id.content);
		assertEquals("player2", text(screen, R.id.com_dortero_text_username));
		View info = page(ui, UserInfoFragment.class);   // the first tab: the user's e-mail and phone on the server
		waitFor(() -> text(info, R.id.com_dortero_edit_phone).equals(SdkStandIn.account("player2", "phone")));
		assertEquals("player2@mail.example", text(info, R.id.com_dortero_edit_email));
		ViewPager pager = (ViewPager) ui.findViewById(R.id.com_dortero_pager);
		pager.setCurrentItem(1);
		assertEquals(2, pager.getAdapter().getCount());
		click(screen, R.id.com_dortero_btn_switch);
		AlertDialog chooser = chooser();
		assertEquals("player1", shadowOf(chooser).getItems()[0].toString());
		shadowOf(chooser).clickOnItem(0);
		waitFor(() -> heard.contains("switch:player1"));
		assertEquals("player1", PreferenceHelper.getInstance().getUserName());
		assertTrue(ui.isFinishing());
	}

	@Test
	public void accountScreenLogsOutAndOpensLogin() {
		init(false);
		login("player1", "secret1");
		sdk.setShowUserFunctionButtons(true);
		List<String> heard = listen();
		sdk.showUserInfo();
		UserInfoActivity ui = next(host, UserInfoActivity.class);
		click(ui.findViewById(android.R.id.content), R.id.com_dortero_btn_logout);
		waitFor(() -> heard.contains("logout"));
		assertFalse(exists("info.user"));
		Intent login = shadowOf(ui).getNextStartedActivity();
		assertEquals(sdk.configuration.getLinkForgetPass(), login.getStringExtra("com.dortero.sdk.android.link_forgetpass"));
		assertEquals(ShadowToast.getTextOfLatestToast(), ui.getString(R.string.com_dortero_logout_success));
	}

	@Test
	public void floatingButtonOpensLoginThenThePopupsSwitchAndPayment() {
		KulSDK.getInstance().setAutoLogin(false);
		init(true);
		View button = null;
		WindowManager wm = (WindowManager) host.getSystemService(Context.WINDOW_SERVICE);
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			button = v instanceof KulSDKButton ? v : button;
		}
		button.performClick();
		next(host, UserActivity.class);
		login("player1", "secret1");
		button.performClick();
		android.app.Dialog popup = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		List<String> heard = listen();
		popup.findViewById(R.id.com_dortero_btn_switch).performClick();
		shadowOf(chooser()).clickOnItem(0);
		waitFor(() -> heard.contains("switch:player1"));
		popup.findViewById(R.id.com_dortero_btn_payment).performClick();
		waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
		next(host, PaymentActivity.class);
	}

	@Test
	public void facebookLoginOpensFacebooksLoginScreen() {
		UserActivity ua = openLogin();
		View form = page(ua, LoginFragment.class);
		assertEquals(View.VISIBLE, form.findViewById(R.id.com_dortero_btn_facebook).getVisibility());
		click(form, R.id.com_dortero_btn_facebook);
		Intent facebook = shadowOf(ua).getNextStartedActivity();
		assertEquals("com.facebook.LoginActivity", facebook.getComponent().getClassName());
	}
}
