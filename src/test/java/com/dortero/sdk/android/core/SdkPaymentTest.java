package com.dortero.sdk.android.core;

import static com.dortero.sdk.android.core.TestSupportSdk.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.SdkStandIn;

/** The payment screens reached from makePayment: form checked, request sent, the stand-in's unpaid answer shown. */
@RunWith(RobolectricTestRunner.class)
public class SdkPaymentTest {
	PaymentActivity pay;
	View screen;

	/** makePayment as the app calls it, then the method of that row of the list (SMS, card, bank, web). */
	@Before
	public void openPayments() throws Exception {
		setUp();
		init(false);
		login("player1", "secret1");
		sdk.makePayment();
		waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
		pay = next(host, PaymentActivity.class);
		screen = pay.findViewById(android.R.id.content);
		waitFor(() -> ((ListView) screen.findViewById(R.id.com_dortero_list_payment_method)).getCount() == 5);
	}

	private void choose(int row) {
		shadowOf((ListView) screen.findViewById(R.id.com_dortero_list_payment_method)).performItemClick(row);
		waitFor(() -> true);
	}

	private void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void cardFormIsCheckedAndTheRejectedCardShown() {
		choose(1);
		click(screen, R.id.com_dortero_btn_pay);
		assertNotNull(((TextView) screen.findViewById(R.id.com_dortero_edit_card_serial)).getError());
		assertNull(SdkStandIn.lastRequest("/sdk/card"));
		type(screen, R.id.com_dortero_edit_card_serial, "ser123", R.id.com_dortero_edit_card_code, "456789");
		click(screen, R.id.com_dortero_btn_pay);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> text(screen, R.id.com_dortero_text_payment_error).equals("The card was not accepted"));
		assertEquals("SER123", SdkStandIn.lastRequest("/sdk/card").get("DataSerial"));
		assertEquals("TELCO1", SdkStandIn.lastRequest("/sdk/card").get("Telco"));
	}

	@Test
	public void smsListsTheAmountsAndReportsTheUnpaidMessage() {
		shadowOf((TelephonyManager) pay.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("Telco One");
		shadowOf(pay.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		choose(0);
		waitFor(() -> text(screen, R.id.com_dortero_text_syntax).equals("PAY SMS-1"));
		ListView amounts = (ListView) screen.findViewById(R.id.com_dortero_list_sms_amount);
		assertEquals("10000 VND = 100 Gold", ((TextView) amounts.getAdapter().getView(0, null, amounts)).getText().toString());
		shadowOf(amounts).performItemClick(0);
		Intent sms = shadowOf(pay).getNextStartedActivity();
		assertEquals("8700", sms.getStringExtra("address"));
		waitForToast(pay.getString(R.string.com_dortero_payment_error));
		assertEquals("SMS-1", SdkStandIn.lastRequest("/transaction").get("inapp_id"));
	}

	@Test
	public void bankNeedsABankThenShowsTheLinkAndTheUnpaidMessage() {
		choose(2);
		ListView amounts = (ListView) screen.findViewById(R.id.com_dortero_list_bank_amount);
		shadowOf(amounts).performItemClick(1);
		assertEquals(pay.getString(R.string.com_dortero_please_select_bank), ShadowToast.getTextOfLatestToast());
		((Spinner) screen.findViewById(R.id.com_dortero_spn_bank)).setSelection(1);
		android.app.AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(amounts).performItemClick(0);   // the header row that holds the bank spinner
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());   // no payment-method chooser
		shadowOf(amounts).performItemClick(1);
		shadowOf(chooser()).clickOnItem(1);
		waitFor(() -> screen.findViewById(R.id.com_dortero_btn_confirm_bank) != null);
		assertEquals("https://id.payment-host.example/bank?gw=smartlink&tx=BANK-1", text(screen, R.id.com_dortero_short_url));
		assertEquals("20000", SdkStandIn.lastRequest("/bank").get("amount"));
		click(screen, R.id.com_dortero_btn_confirm_bank);
		waitForToast("The transaction has not been paid");
	}

	@Test
	public void webPaymentLoadsTheTopUpPageForTheSession() {
		choose(3);
		WebView web = (WebView) screen.findViewById(R.id.webViewPayment);
		String url = "https://id.payment-host.example/topup-game.html?" + PreferenceHelper.getInstance().getAccessToken();
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
		assertFalse(pay.isFinishing());
	}
}
