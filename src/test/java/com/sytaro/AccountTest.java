/*
 * Drives the account screens under Robolectric against the server that TestApp.call also reaches:
 * registering, logging in and out, resetting a password, binding a third-party login to a phone,
 * and editing the profile. Each test builds its own activities and follows the intent one screen
 * started into the next with next(). It fills fields with type() and reads labels with text().
 * Every outcome is checked on the device side through toasts, broadcasts, the save_Login
 * preferences and Constant's static USER_ID and TOKEN, and on the server side through direct
 * requests such as profile(). Verification codes come from the screen's private validateCode field
 * through smsCode, so the code button must be tapped before the code is typed.
 */
package com.sytaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sytaro.common.Constant;
import com.sytaro.login.ForgetActivity;
import com.sytaro.login.LoginActivity;
import com.sytaro.login.RegisterActivity;
import com.sytaro.login.RelationActivity;
import com.sytaro.main.MainActivity;
import com.sytaro.mine.EditUserActivity;
import com.sytaro.mine.UserInfoActivity;
import com.sytaro.setting.SettingActivity;
import com.uthink.ehome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {

	@Test
	public void registerFromTheLoginScreenCreatesTheMemberAndOpensTheTabs() {
		TestApp.launch();
		LoginActivity login = TestApp.start(LoginActivity.class);
		TestApp.click(login, R.id.text_register);
		// next() builds the screen from the intent the login screen has just started, so the
		// register tap must come before it.
		RegisterActivity register = (RegisterActivity) next(login);
		String phone = TestApp.newPhone();
		type(register, R.id.edit_mobile, phone);
		TestApp.click(register, R.id.tv_code);
		// smsCode reads the code the screen stored after the code tap above; typing it is what the
		// server checks against.
		type(register, R.id.edit_code, smsCode(register));
		type(register, R.id.edit_password, "abc123");
		type(register, R.id.edit_repeat_password, "abc123");
		TestApp.click(register, R.id.btn_register);
		TestApp.waitFor("registered", register::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
		// The server's profile returns the phone under the lower-case key cmob, while requests
		// send it as cMob.
		assertEquals(phone, profile().getString("cmob"));
		// Proves the member really exists on the server by logging in directly with the password
		// chosen on the form.
		assertEquals("0000", TestApp.call("member/login", "cMob=" + phone + "&cPass=abc123").getString("error"));
	}

	@Test
	public void registerChecksItsFormAndTheServerRefusesAKnownPhone() {
		TestApp.launch();
		RegisterActivity register = TestApp.start(RegisterActivity.class);
		// Each assertToast taps register and reads the latest toast. Each step therefore fixes one
		// field and expects the complaint about the next one, in the order the form checks them.
		assertToast(register, R.id.btn_register, "请输入手机号码");
		type(register, R.id.edit_mobile, "12345");
		assertToast(register, R.id.btn_register, "非法手机号");
		type(register, R.id.edit_mobile, TestApp.DEMO_PHONE);
		assertToast(register, R.id.btn_register, "请先获取验证码");
		TestApp.click(register, R.id.btn_code);
		String code = smsCode(register);
		assertToast(register, R.id.btn_register, "请输入验证码");
		// The typed code always differs from the real one: if the server sent 111111, then 222222
		// is typed, otherwise 111111.
		type(register, R.id.edit_code, code.equals("111111") ? "222222" : "111111");
		assertToast(register, R.id.btn_register, "验证码不正确");
		type(register, R.id.edit_code, code);
		// Five characters draw the format complaint, while the six-character password typed next
		// passes.
		type(register, R.id.edit_password, "12345");
		assertToast(register, R.id.btn_register, "密码格式有误");
		type(register, R.id.edit_password, "123456");
		type(register, R.id.edit_repeat_password, "1234567");
		assertToast(register, R.id.btn_register, "两次输入密码不一致");
		type(register, R.id.edit_repeat_password, "123456");
		TestApp.click(register, R.id.btn_register);
		// With every field valid, the refusal can only come from the server, because DEMO_PHONE is
		// already registered; the screen then stays open and starts nothing.
		TestApp.waitFor("refusal", () -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(register.isFinishing());
		assertNull(shadowOf(register).getNextStartedActivity());
	}

	@Test
	public void loginIsRefusedWithAWrongPasswordAndKeptForTheNextStart() {
		String phone = loggedOutMember();
		MainActivity main = TestApp.start(MainActivity.class);
		LoginActivity login = TestApp.start(LoginActivity.class);
		type(login, R.id.edit_mobile, phone);
		// 654321 differs from the member's password 123456, which the retry below uses.
		type(login, R.id.edit_password, "654321");
		TestApp.click(login, R.id.btn_login);
		TestApp.waitFor("refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		type(login, R.id.edit_password, "123456");
		TestApp.click(login, R.id.btn_login);
		TestApp.waitFor("login", login::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		// A successful login must also announce itself with a "login" broadcast.
		assertTrue(sentBroadcast("login"));
		// The id set by this login is kept so that it can be compared after the relaunch below.
		String id = Constant.USER_ID;
		assertEquals(id, prefs().getString("USER_ID", ""));
		main.finish();

		TestApp.launch();
		// After the relaunch, the session must come back on its own, matching the id that was
		// saved to save_Login before it.
		assertEquals(id, Constant.USER_ID);
		MainActivity again = TestApp.start(MainActivity.class);
		TestApp.click(again, R.id.radio_mine);
		TestApp.waitFor("profile", () -> phone.equals(text(again, R.id.text_user_mobile)));
		// The default name is the phone from index 6 on; for an 11-digit phone such as 13912345678
		// that is "45678".
		assertEquals(phone.substring(6), text(again, R.id.text_user_name));
	}

	@Test
	public void logoutFromTheSettingsLeavesTheMineTabLoggedOut() {
		loggedInMember();
		// A controller is used instead of start() so that the main screen can later be paused,
		// stopped and handed the intent that settings sends back.
		ActivityController<MainActivity> controller = TestApp.controller(MainActivity.class, null);
		MainActivity main = controller.get();
		TestApp.click(main, R.id.radio_mine);
		TestApp.waitFor("profile", () -> main.findViewById(R.id.llMobile).getVisibility() == View.VISIBLE);
		TestApp.click(main, R.id.ivSetting);
		SettingActivity setting = (SettingActivity) next(main);
		// The main screen is paused and stopped, as it would be behind the settings screen.
		controller.pause().stop();
		// The logged-in label; the expired-token test expects "登录" on the same button once logged
		// out.
		assertEquals("退出", text(setting, R.id.btn_exit));
		TestApp.click(setting, R.id.btn_exit);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		Intent back = shadowOf(setting).getNextStartedActivity();
		// Settings returns to the main screen with extra tag "1"; newIntent then delivers that
		// intent to the existing activity before restart and resume.
		assertEquals("1", back.getStringExtra("tag"));
		controller.newIntent(back).restart().resume();
		TestApp.waitFor("logout", () -> sentBroadcast("logout"));
		// Runs the main looper's posted work so that the logout handling is done before the
		// checks.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("", Constant.USER_ID);
		assertEquals("", prefs().getString("TOKEN", ""));
		assertEquals("登录/注册", text(main, R.id.text_user_name));
		assertEquals(View.GONE, main.findViewById(R.id.llMobile).getVisibility());
	}

	@Test
	public void forgottenPasswordIsReplacedByTheNewOne() {
		String phone = loggedOutMember();
		Constant.IS_VALID = false; // an earlier session expired, as the mine tab marks it
		LoginActivity login = TestApp.start(LoginActivity.class);
		TestApp.click(login, R.id.text_forget);
		ForgetActivity forget = (ForgetActivity) next(login);
		type(forget, R.id.edit_mobile, phone);
		TestApp.click(forget, R.id.btn_code);
		type(forget, R.id.edit_code, smsCode(forget));
		// "new-pass" is eight characters, letters and a hyphen, and the form accepts it.
		type(forget, R.id.edit_password, "new-pass");
		type(forget, R.id.edit_repeat_password, "new-pass");
		TestApp.click(forget, R.id.btn_register);
		TestApp.waitFor("reset", forget::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivity.class.getName(), shadowOf(forget).getNextStartedActivity().getComponent().getClassName());
		mineTabShows(phone);
		// After the reset, the old password 123456 is refused by the server and the new one is
		// accepted.
		assertEquals("密码错误", TestApp.call("member/login", "cMob=" + phone + "&cPass=123456").getString("information"));
		assertEquals("0000", TestApp.call("member/login", "cMob=" + phone + "&cPass=new-pass").getString("error"));
	}

	@Test
	public void thirdPartyUserBindsAPhoneOnceThenLogsStraightIn() {
		TestApp.launch();
		// A fresh third-party user name each run, so this user has no bound phone at the first
		// tap.
		System.setProperty("ehome.thirdUser", "user" + System.nanoTime());
		LoginActivity login = TestApp.start(LoginActivity.class);
		TestApp.click(login, R.id.image_qq);
		// An unbound user finishes the login screen and is sent on to RelationActivity.
		TestApp.waitFor("relation screen", login::isFinishing);
		Intent toRelation = shadowOf(login).getNextStartedActivity();
		assertEquals(RelationActivity.class.getName(), toRelation.getComponent().getClassName());
		RelationActivity relation = TestApp.controller(RelationActivity.class, toRelation).get();
		String phone = TestApp.newPhone();
		type(relation, R.id.edit_mobile, phone);
		TestApp.click(relation, R.id.btn_code);
		type(relation, R.id.edit_code, smsCode(relation));
		TestApp.click(relation, R.id.ll_submit);
		TestApp.waitFor("bound", relation::isFinishing);
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		String id = Constant.USER_ID;
		assertEquals(phone, profile().getString("cmob"));

		// The second launch keeps the same property, so the same user is now bound: the login
		// screen finishes without starting any screen, and the earlier id comes back.
		TestApp.launch();
		Constant.IS_VALID = false; // an earlier session expired, as the mine tab marks it
		LoginActivity again = TestApp.start(LoginActivity.class);
		TestApp.click(again, R.id.image_qq);
		TestApp.waitFor("login", again::isFinishing);
		assertNull(shadowOf(again).getNextStartedActivity());
		assertEquals(id, Constant.USER_ID);
		assertEquals(id, prefs().getString("USER_ID", ""));
		mineTabShows(phone);
	}

	@Test
	public void mineTabShowsTheMembersNamePhonePointsAndBalance() {
		TestApp.launch();
		TestApp.loginAs(TestApp.DEMO_PHONE, TestApp.DEMO_PASSWORD);
		// The expected values are read from the server before the tab loads, then compared field
		// by field.
		JSONObject me = profile();
		MainActivity main = TestApp.start(MainActivity.class);
		TestApp.click(main, R.id.radio_mine);
		TestApp.waitFor("profile", () -> TestApp.DEMO_PHONE.equals(text(main, R.id.text_user_mobile)));
		assertEquals(me.getString("ctname"), text(main, R.id.text_user_name));
		assertEquals(me.getString("cJf"), text(main, R.id.text_integral));
		// The balance label is the server's cmoney value prefixed with ￥.
		assertEquals("￥" + me.getString("cmoney"), text(main, R.id.text_excess));
	}

	@Test
	public void profileEditsAndAvatarAreSavedAndShownOnTheTab() throws Exception {
		loggedInMember();
		MainActivity main = TestApp.start(MainActivity.class);
		TestApp.click(main, R.id.radio_mine);
		TestApp.waitFor("profile", () -> main.findViewById(R.id.llMobile).getVisibility() == View.VISIBLE);
		TestApp.click(main, R.id.rlUserinfo);
		Intent toInfo = shadowOf(main).getNextStartedActivity();
		// The info screen is built from the intent main started and kept as a controller so that
		// it can be stopped and restarted to reload.
		ActivityController<UserInfoActivity> info = TestApp.controller(UserInfoActivity.class, toInfo);
		// The phone label reaching 11 characters marks the profile as loaded.
		TestApp.waitFor("info", () -> text(info.get(), R.id.text_mobile).length() == 11);

		TestApp.click(info.get(), R.id.rl_name);
		EditUserActivity edit = (EditUserActivity) next(info.get());
		type(edit, R.id.edit_context, "李四");
		TestApp.click(edit, R.id.base_right_text);
		TestApp.waitFor("saved", edit::isFinishing);
		TestApp.click(info.get(), R.id.rl_sex);
		EditUserActivity sex = (EditUserActivity) next(info.get());
		TestApp.click(sex, R.id.radio_woman);
		TestApp.click(sex, R.id.base_right_text);
		TestApp.waitFor("saved", sex::isFinishing);
		// The stop and restart makes the info screen show the saved name and sex.
		info.pause().stop().restart().resume();
		TestApp.waitFor("new name", () -> "李四".equals(text(info.get(), R.id.text_name)));
		assertEquals("女", text(info.get(), R.id.text_sex));

		// A temporary file that starts with the PNG signature bytes and ends with three filler
		// bytes.
		File picture = File.createTempFile("avatar", ".png");
		Files.write(picture.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
		TestApp.click(info.get(), R.id.rl_head);
		Intent pick = shadowOf(info.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Two results are delivered for the same pick request: first a media-store content Uri,
		// then the temporary file's Uri. The upload toast is awaited only after the second.
		shadowOf(info.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		shadowOf(info.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		TestApp.waitFor("upload", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		// The server now names the member's avatar with a .png file.
		assertTrue(profile().getString("cpname").endsWith(".png"));

		info.get().finish();
		// Returning a cancelled result to main after info finishes is what the tab must still
		// answer with the new name.
		shadowOf(main).receiveResult(toInfo, Activity.RESULT_CANCELED, null);
		TestApp.waitFor("tab", () -> "李四".equals(text(main, R.id.text_user_name)));
	}

	@Test
	public void aTokenTheServerNoLongerKnowsLogsTheAppOut() {
		String phone = loggedInMember();
		// A second login made directly on the server for the same phone leaves the app holding the
		// older token; starting main must then log the app out.
		TestApp.call("member/login", "cMob=" + phone + "&cPass=123456");
		TestApp.start(MainActivity.class);
		TestApp.waitFor("logout", () -> Constant.USER_ID.isEmpty());
		assertEquals("", Constant.TOKEN);
		assertEquals("", prefs().getString("USER_ID", ""));
		SettingActivity setting = TestApp.start(SettingActivity.class);
		// The settings button reads "登录" once nobody is logged in.
		assertEquals("登录", text(setting, R.id.btn_exit));
	}

	// ---- helpers

	/** The mine tab shows the member of the phone, not 登录/注册. */
	private static void mineTabShows(String phone) {
		MainActivity main = TestApp.start(MainActivity.class);
		TestApp.click(main, R.id.radio_mine);
		// Passes only when the mine tab shows this exact phone, not the guest label.
		TestApp.waitFor("mine tab", () -> phone.equals(text(main, R.id.text_user_mobile)));
	}

	/** A registered member, logged in and saved as LoginActivity saves it; returns its phone. */
	private static String loggedInMember() {
		TestApp.launch();
		String phone = TestApp.newMember();
		// commit writes synchronously, so USER_ID and TOKEN are in save_Login before any screen
		// reads them.
		prefs().edit().putString("USER_ID", Constant.USER_ID).putString("TOKEN", Constant.TOKEN).commit();
		return phone;
	}

	/** A registered member and the app started with nobody logged in; returns its phone. */
	private static String loggedOutMember() {
		TestApp.launch();
		String phone = TestApp.newMember();
		// The second launch drops the session newMember opened, while the member stays registered
		// on the server.
		TestApp.launch();
		return phone;
	}

	private static android.content.SharedPreferences prefs() {
		// The same preferences file the app saves its login to, read through the Robolectric
		// application.
		return RuntimeEnvironment.getApplication().getSharedPreferences("save_Login", Context.MODE_PRIVATE);
	}

	/** The logged-in member as the server holds it. */
	private static JSONObject profile() {
		// Uses the current Constant USER_ID and TOKEN, so it reflects whoever is logged in at the
		// moment of the call.
		return TestApp.call("member/personalinfo", "cUserId=" + Constant.USER_ID + "&token=" + Constant.TOKEN)
				.getJSONObject("datas");
	}

	/** The code the server sent to the phone, as the screen received it (what the SMS would bring). */
	private static String smsCode(Activity a) {
		// The code arrives asynchronously after the code request, so the field is null until then.
		TestApp.waitFor("code", () -> field(a, "validateCode") != null);
		return (String) field(a, "validateCode");
	}

	private static Object field(Object o, String name) {
		try {
			// getDeclaredField looks only at the activity's own class, not its superclasses; a
			// missing field is rethrown unchecked.
			java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	private static Activity next(Activity from) {
		// Takes the oldest started intent not yet read from the shadow, so each call moves one
		// screen forward.
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			@SuppressWarnings("unchecked")
			Class<Activity> cls = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
			// setup() runs the activity through create, start and resume, so its views and
			// listeners are ready for taps.
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void assertToast(Activity a, int id, String toast) {
		TestApp.click(a, id);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	private static boolean sentBroadcast(String action) {
		// Scans every broadcast the application has sent during the test, not just the latest one.
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (action.equals(i.getAction())) {
				return true;
			}
		}
		return false;
	}
}
