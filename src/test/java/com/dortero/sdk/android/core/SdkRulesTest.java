package com.dortero.sdk.android.core;

import static com.dortero.sdk.android.core.TestSupportSdk.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.widget.EditText;

import com.dortero.sdk.android.commons.Util;
import com.dortero.sdk.android.validator.Form;
import com.dortero.sdk.android.validator.Validate;
import com.dortero.sdk.android.validator.validate.ConfirmValidate;
import com.dortero.sdk.android.validator.validator.CapCharValidator;
import com.dortero.sdk.android.validator.validator.EmailValidator;
import com.dortero.sdk.android.validator.validator.NotEmptyValidator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.SdkStandIn;

/** The rules the SDK's jobs rest on: signing, session expiry, the form validators, re-login. */
@RunWith(RobolectricTestRunner.class)
public class SdkRulesTest {

	@Test
	public void signsWithHmacSha256AndHashesWithMd5() {
		String text = "The quick brown fox jumps over the lazy dog";
		assertEquals("f7bc83f430538424b13298e6aa6fb143ef4d59a14946175997479dbc2d1a3cd8", Util.createSignHMAC_SHA256(text, "key"));
		assertEquals("9e107d9d372bb6826bd81d3542a419d6", Util.generateHashMD5(text));
		assertEquals("", Util.createSignHMAC_SHA256(text, null));
	}

	@Test
	public void sessionExpiresAtItsDateAndWithoutOne() {
		assertTrue(Util.checkExpired("2001-01-01 00:00:00"));
		assertFalse(Util.checkExpired("2999-01-01 00:00:00"));
		assertTrue(Util.checkExpired(""));
	}

	@Test
	public void formsCheckEveryField() {
		Context c = RuntimeEnvironment.getApplication();
		EditText name = new EditText(c), mail = new EditText(c), pass = new EditText(c), again = new EditText(c), code = new EditText(c);
		Validate v1 = new Validate(name), v2 = new Validate(mail), v3 = new Validate(code);
		v1.addValidator(new NotEmptyValidator(c, "en"));
		v2.addValidator(new EmailValidator(c, "en"));
		CapCharValidator captcha = new CapCharValidator(c, "en");
		v3.addValidator(captcha);
		Form form = new Form();
		form.addValidates(v1);
		form.addValidates(v2);
		form.addValidates(v3);
		form.addValidates(new ConfirmValidate(pass, again, "en"));
		mail.setText("someone@");
		pass.setText("a");
		code.setText("anything");
		assertFalse(form.validate());
		assertEquals("This field is required", name.getError().toString());
		assertEquals("The email address is not valid", mail.getError().toString());
		assertNull(code.getError());
		assertNotNull(again.getError());
		name.setText("player");
		mail.setText("someone@mail.example");
		again.setText("a");
		assertTrue(form.validate());
		captcha.setRightCapChar("AB12CD");
		assertFalse(form.validate());
		code.setText("ab12cd");
		assertTrue(form.validate());
		// a second language after the first keeps its texts in its own table of the same file
		assertEquals("This field is required", new NotEmptyValidator(c, "vi").getMessage());
	}

	@Test
	public void autoLoginLogsInAgainWithTheSavedUserWhenTheSessionIsGone() throws Exception {
		setUp();
		init(false);
		login("player1", "secret1");
		SdkStandIn.reset();
		SdkStandIn.addAccount("player1", "secret1", "player1@mail.example");
		restart();
		KulSDK.getInstance().setAutoLogin(false);
		init(false);
		List<String> heard = listen();
		sdk.autoLogin(true);
		waitFor(() -> heard.contains("login:player1"));
		assertTrue(SdkStandIn.hasSession(PreferenceHelper.getInstance().getAccessToken()));
	}
}
