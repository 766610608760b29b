/*
 * Drives the account screens against the server in mServer: code login, registration, password
 * setting and change, phone binding, avatar upload and log-out. Verification codes are read back
 * from the server's smscodes data by code(), keyed by request name and phone. Logins go through
 * LoginTest.login, and results are checked in both the stored user from SharePreferenceUtils and
 * the server's data. Several tests clear the stored user and log in again to prove the server kept
 * a new password.
 */
package com.melvonia.onejobs.page.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import cn.jpush.android.api.JPushInterface;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.ServerTestBase;
import com.melvonia.onejobs.page.pcenter.LoginTest;
import com.melvonia.onejobs.page.pcenter.activities.PCenterHomeActivity;
import com.melvonia.onejobs.page.user.activities.BinderManagerActivity;
import com.melvonia.onejobs.page.user.activities.BinderPhoneActivity;
import com.melvonia.onejobs.page.user.activities.CodeLoginActivity;
import com.melvonia.onejobs.page.user.activities.LoginActivity;
import com.melvonia.onejobs.page.user.activities.ModifyPassActivity;
import com.melvonia.onejobs.page.user.activities.PUserCenterInfoActivity;
import com.melvonia.onejobs.page.user.activities.RegisterActivity;
import com.melvonia.onejobs.page.user.activities.RegisterInfoAcitivity;
import com.melvonia.onejobs.page.user.activities.SettingPassActivity;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.SharePreferenceUtils;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import fly.tech.tool.pickview.ui.PhotoWallActivity;

/** Code login, register, passwords, phone binding and the personal info page, against the server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTestBase {

	@Test
	public void codeLoginThenSetPassword() throws Exception {
		CodeLoginActivity login = Robolectric.buildActivity(CodeLoginActivity.class).setup().get();
		type(login, R.id.phone_et, "13800000001");
		login.findViewById(R.id.code_btn).performClick();
		// code() waits until the server has made a code for this phone under codeLogin, then
		// returns it for typing.
		type(login, R.id.code, code("codeLogin", "13800000001"));
		login.findViewById(R.id.login).performClick();
		waitFor(login::isFinishing);
		// A successful code login leaves user 1001 stored and finishes the screen.
		assertEquals("1001", SharePreferenceUtils.getInstance(mApp).getUser().getmId());

		// The finished login screen started the set-password screen, which is built from that
		// recorded intent.
		Intent next = shadowOf(login).getNextStartedActivity();
		SettingPassActivity pass = Robolectric.buildActivity(SettingPassActivity.class, next).setup().get();
		type(pass, R.id.password, "abc789");
		type(pass, R.id.password2, "abc789");
		pass.findViewById(R.id.confirm_update).performClick();
		waitFor(pass::isFinishing);
		// Logging in with the password just set gives the success toast.
		LoginTest.login("13800000001", "abc789");
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registerThenLogIn() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(register, R.id.phone, "13900000002");
		type(register, R.id.password, "abc123");
		register.findViewById(R.id.code_btn).performClick();
		String code = code("codeRegister", "13900000002");
		// The typed code always differs from the real one: "000000" unless the real code is
		// "000000", then "111111". For a real code of 482913, "000000" is typed and refused with
		// "验证码错误".
		type(register, R.id.code, code.equals("000000") ? "111111" : "000000");
		register.findViewById(R.id.register).performClick();
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// Only the code is retyped; phone and password keep their earlier text.
		type(register, R.id.code, code);
		register.findViewById(R.id.register).performClick();
		waitFor(register::isFinishing);

		Intent next = shadowOf(register).getNextStartedActivity();
		assertEquals(RegisterInfoAcitivity.class.getName(), next.getComponent().getClassName());
		String uid = SharePreferenceUtils.getInstance(mApp).getUser().getmId();
		// The alias is read from the JPushInterface stub, which keeps the last one set.
		assertEquals(uid, JPushInterface.getAlias()); // the new account gets its pushes
		RegisterInfoAcitivity wizard = Robolectric.buildActivity(RegisterInfoAcitivity.class, next).setup().get();
		assertTrue(wizard.findViewById(R.id.user_realName).isShown());
		// actionFinish closes the wizard on the spot, so isFinishing is true without waiting.
		wizard.actionFinish();
		assertTrue(wizard.isFinishing());
		// Clearing the stored user and logging in again shows the server kept the password given
		// at registration.
		SharePreferenceUtils.getInstance(mApp).clearUser();
		LoginTest.login("13900000002", "abc123");
		assertEquals(uid, SharePreferenceUtils.getInstance(mApp).getUser().getmId());
	}

	@Test
	public void recreatedWizardKeepsOneStepWithItsCallBack() {
		ActivityController<RegisterInfoAcitivity> c = Robolectric.buildActivity(RegisterInfoAcitivity.class).setup();
		// recreate() destroys the activity and builds a new one, as a configuration change would.
		c.recreate();
		RegisterInfoAcitivity wizard = c.get();
		// One child under content shows that the step was not added a second time after
		// recreation.
		assertEquals(1, ((ViewGroup) wizard.findViewById(android.R.id.content)).getChildCount());
		Fragment step1 = wizard.getSupportFragmentManager().findFragmentById(android.R.id.content);
		// The step's private mCallBack must point at the new activity, not the destroyed one.
		assertSame(wizard, ReflectionHelpers.getField(step1, "mCallBack"));
	}

	@Test
	public void changePasswordNeedsTheOldOne() throws Exception {
		LoginTest.login("13800000001", "123456");
		ModifyPassActivity modify = Robolectric.buildActivity(ModifyPassActivity.class).setup().get();
		type(modify, R.id.password_old, "999999");
		type(modify, R.id.password_new, "xyz456");
		type(modify, R.id.password_new2, "xyz456");
		modify.findViewById(R.id.next).performClick();
		// A wrong old password is refused with "原密码错误" while the new fields stay filled.
		waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// Only the old password is corrected before the second try.
		type(modify, R.id.password_old, "123456");
		modify.findViewById(R.id.next).performClick();
		waitFor(modify::isFinishing);

		SharePreferenceUtils.getInstance(mApp).clearUser();
		LoginTest.login("13800000001", "xyz456");
		assertEquals("1001", SharePreferenceUtils.getInstance(mApp).getUser().getmId());
	}

	@Test
	public void aClearedNewPasswordKeepsTheButtonOff() throws Exception {
		LoginTest.login("13800000001", "123456");
		ModifyPassActivity modify = Robolectric.buildActivity(ModifyPassActivity.class).setup().get();
		type(modify, R.id.password_new, "xyz456");
		type(modify, R.id.password_new2, "xyz456");
		// The new password is cleared after both new fields were filled, and the old one is typed
		// last. The button must stay off because the new password is empty, even though the last
		// change was to a filled field.
		type(modify, R.id.password_new, "");
		type(modify, R.id.password_old, "123456");
		assertFalse(modify.findViewById(R.id.next).isEnabled());
	}

	@Test
	public void bindANewPhone() throws Exception {
		LoginTest.login("13800000001", "123456");
		BinderManagerActivity manager = Robolectric.buildActivity(BinderManagerActivity.class).setup().get();
		manager.findViewById(R.id.change_phone).performClick();
		// Changing the phone first asks for confirmation in a popup.
		shadowOf(mApp).getLatestPopupWindow().getContentView().findViewById(R.id.confirm).performClick();
		Intent next = shadowOf(manager).getNextStartedActivity();
		BinderPhoneActivity bind = Robolectric.buildActivity(BinderPhoneActivity.class, next).setup().get();
		type(bind, R.id.phone, "13700000003");
		bind.findViewById(R.id.get_code).performClick();
		// Codes for a phone change are kept under codemobileChange.
		type(bind, R.id.code, code("codemobileChange", "13700000003"));
		bind.findViewById(R.id.change_phone).performClick();
		waitFor(bind::isFinishing);

		// Both the server's mobile and the stored user name now hold the new phone.
		assertEquals("13700000003", mServer.getData().user("1001").get("mobile").getAsString());
		assertEquals("13700000003", SharePreferenceUtils.getInstance(mApp).getUser().getmUserName());
	}

	@Test
	public void avatarUploadReachesTheServer() throws Exception {
		LoginTest.login("13800000001", "123456");
		PUserCenterInfoActivity info = Robolectric.buildActivity(PUserCenterInfoActivity.class).setup().get();
		info.findViewById(R.id.header_icon).performClick();
		Intent pick = shadowOf(info).getNextStartedActivity();
		assertEquals(PhotoWallActivity.class.getName(), pick.getComponent().getClassName());

		File photo = File.createTempFile("photo", ".png");
		photo.deleteOnExit();
		// createTempFile has already made the file, so the copy needs REPLACE_EXISTING. The source
		// path is relative to the working directory.
		Files.copy(new File("stubs/server/files/logo.png").toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(photo.getPath());
		// The result carries the chosen paths under "paths" with Constant.PHOTO_RESULT, as the
		// photo picker returns them.
		shadowOf(info).receiveResult(pick, Constant.PHOTO_RESULT, new Intent().putStringArrayListExtra("paths", paths));
		// The user's photo is then served at the address UserParser gives every user.
		URL url = new URL("http://file.jobsite.example/?r=File/Index/site/user/module/photo/file/1001");
		// The upload is asynchronous, so the photo's address is polled until it serves a non-empty
		// body.
		waitFor(() -> photoSize(url) > 0);
	}

	@Test
	public void logOutMakesThePersonCentreAskForLogin() throws Exception {
		LoginTest.login("13800000001", "123456");
		PUserCenterInfoActivity info = Robolectric.buildActivity(PUserCenterInfoActivity.class).setup().get();
		info.findViewById(R.id.exit).performClick();
		// Log-out asks for confirmation in a dialog; confirming finishes the page and clears the
		// stored user id.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		assertTrue(info.isFinishing());
		assertNull(SharePreferenceUtils.getInstance(mApp).getUser().getmId());

		PCenterHomeActivity home = Robolectric.buildActivity(PCenterHomeActivity.class).setup().get();
		home.findViewById(R.id.phone).performClick();
		// With no stored user, tapping the phone on the personal centre starts the login screen.
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	private static int photoSize(URL url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// A non-200 reply or an IOException counts as size 0, so the caller's wait keeps
			// polling until the upload is served.
			return conn.getResponseCode() == 200 ? conn.getInputStream().readAllBytes().length : 0;
		} catch (java.io.IOException e) {
			return 0;
		}
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** The code the server made for phone (as it logs it), once the screen has its reply. */
	private String code(String api, String phone) throws Exception {
		// A one-element array lets the lambda hand the code out, since it cannot assign a local.
		final String[] code = new String[1];
		waitFor(() -> {
			// The nested objects are read while holding the data object's lock.
			synchronized (mServer.getData()) {
				JsonObject codes = mServer.getData().root.getAsJsonObject("smscodes");
				JsonObject kept = codes == null ? null : codes.getAsJsonObject(api);
				// A missing smscodes section, request name or phone leaves null, which keeps the
				// wait going.
				code[0] = kept == null || !kept.has(phone) ? null : kept.get(phone).getAsString();
			}
			return code[0] != null;
		});
		// The code is returned only once the screen has also shown the sent toast.
		waitFor(() -> "验证码已发送到您的手机".equals(ShadowToast.getTextOfLatestToast()));
		return code[0];
	}
}
