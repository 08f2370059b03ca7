/*
 * Covers delivery addresses, the settings screens, help, messages, customer service and the find
 * tab under Robolectric. Addresses are seeded straight on the server with addAddress and read back
 * with addresses(); both use Constant.USER_ID and TOKEN, so TestApp.newMember must run first.
 * Screens are built from the intent their predecessor started through controller() and next(), and
 * address forms are submitted with the title's right button. Results travel between screens by
 * passing one shadow's result code and intent to another's receiveResult, since no real activity
 * stack returns them.
 */
package com.sytaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.sytaro.address.BaiduMapActivity;
import com.sytaro.address.EditAddressActivity;
import com.sytaro.address.ReceivingAddressActivity;
import com.sytaro.bean.Address;
import com.sytaro.common.Constant;
import com.sytaro.find.DoyenRankingActivity;
import com.sytaro.find.PrizeActivity;
import com.sytaro.find.TheSunActivity;
import com.sytaro.main.MainActivity;
import com.sytaro.mine.HelpActivity;
import com.sytaro.mine.MessageActivity;
import com.sytaro.setting.AboutActivity;
import com.sytaro.setting.FeedbackActivity;
import com.sytaro.setting.SettingActivity;
import com.uthink.ehome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddressSettingsTest extends AppTest {

	@Test
	public void addressPickedOnTheMapIsAddedAndListedAsTheDefault() {
		TestApp.launch();
		TestApp.newMember();
		// Enable "0" leaves the seeded address non-default, so the one added below can become the
		// default.
		addAddress("王五", "0");
		MainActivity main = TestApp.start(MainActivity.class);
		TestApp.click(main, R.id.radio_mine);
		TestApp.click(main, R.id.ll_my_address);
		// A controller is kept so that the list can be restarted later to reload.
		ActivityController<ReceivingAddressActivity> list = controller(shadowOf(main).getNextStartedActivity());
		ListView rows = list.get().findViewById(R.id.listView);
		TestApp.waitFor("list", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);

		TestApp.click(list.get(), R.id.base_right_text);
		EditAddressActivity edit = (EditAddressActivity) next(list.get());
		type(edit, R.id.edit_name, "赵六");
		type(edit, R.id.edit_mobile, "13911112222");
		type(edit, R.id.edit_address, "3号楼201室");
		TestApp.click(edit, R.id.text_map);
		Intent toMap = shadowOf(edit).getNextStartedActivity();
		// This map screen is only created, never resumed, and confirming on it yields
		// RESULT_CANCELED instead of an address.
		BaiduMapActivity early = Robolectric.buildActivity(BaiduMapActivity.class, toMap).create().get();
		TestApp.click(early, R.id.base_right_text);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(early).getResultCode());
		// A fully set-up map screen, which does receive a location fix.
		BaiduMapActivity map = (BaiduMapActivity) controller(toMap).get();
		TextView shown = map.findViewById(R.id.text_address);
		// The address label carries the latitude of the fix, shown to four decimals.
		TestApp.waitFor("fix", () -> shown.getText().toString().contains("31.2304"));
		((MapView) map.findViewById(R.id.bmapView)).getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(31.25, 121.5)));
		// After the centre moves to 31.25, 121.5, the label follows with 31.2500.
		TestApp.waitFor("moved", () -> shown.getText().toString().contains("31.2500"));
		TestApp.click(map, R.id.base_right_text);
		assertTrue(map.isFinishing());
		// The map's result is handed to the edit screen by hand.
		shadowOf(edit).receiveResult(toMap, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
		// The area field takes exactly the text the map's label showed.
		assertEquals(shown.getText().toString(), text(edit, R.id.edit_area));
		((ToggleButton) edit.findViewById(R.id.wuRao_btn)).setChecked(true);
		TestApp.click(edit, R.id.base_right_text);
		TestApp.waitFor("added", edit::isFinishing);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

		// The new address, marked by the toggle above, comes first in the server's list.
		JSONObject held = addresses().getJSONObject(0);
		assertEquals("赵六", held.getString("name"));
		assertEquals("3号楼201室", held.getString("address"));
		// The stored coordinates are those of the moved centre, not those of the fix.
		assertEquals("31.25", held.getString("latitude"));
		assertEquals("121.5", held.getString("longitude"));
		// Restarting the list makes it show both addresses.
		list.pause().stop().restart().resume();
		TestApp.waitFor("new list", () -> rows.getAdapter().getCount() == 2);
		View first = rows.getAdapter().getView(0, null, rows);
		View second = rows.getAdapter().getView(1, null, rows);
		assertEquals("赵六", ((TextView) first.findViewById(R.id.text_name)).getText().toString());
		// The two rows are told apart by the drawable on their image: default1 on the first row,
		// set_default on the second.
		assertEquals(R.drawable.default1, shadowOf(((ImageView) first.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.set_default, shadowOf(((ImageView) second.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void addressFormRefusesMissingOrBadFields() {
		TestApp.launch();
		// Opened with the ADD type, so the form starts empty.
		EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class,
				new Intent().putExtra("type", EditAddressActivity.ADD)).setup().get();
		assertToast(edit, "姓名不能为空");
		type(edit, R.id.edit_name, "赵六");
		assertToast(edit, "手机号码不能为空");
		// Seven digits are refused; the 11-digit number typed next passes.
		type(edit, R.id.edit_mobile, "1391111");
		assertToast(edit, "非法手机号");
		type(edit, R.id.edit_mobile, "13911112222");
		// The area stays empty because the map was never used, so the form stops there.
		assertToast(edit, "区域不能为空");
		assertFalse(edit.isFinishing());
	}

	@Test
	public void addressIsEditedThenDeleted() {
		TestApp.launch();
		TestApp.newMember();
		// Enable "1" makes the seeded address the default, which the toggle on the edit screen
		// shows below.
		addAddress("王五", "1");
		ActivityController<ReceivingAddressActivity> list = TestApp.controller(ReceivingAddressActivity.class, null);
		ListView rows = list.get().findViewById(R.id.listView);
		TestApp.waitFor("list", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
		View row = rows.getAdapter().getView(0, null, rows);
		// A row tapped outside picking mode does not close the list.
		row.performClick();
		assertFalse(list.get().isFinishing());

		row.findViewById(R.id.text_edit).performClick();
		EditAddressActivity edit = (EditAddressActivity) next(list.get());
		assertEquals("王五", text(edit, R.id.edit_name));
		assertTrue(((ToggleButton) edit.findViewById(R.id.wuRao_btn)).isChecked());
		type(edit, R.id.edit_name, "王小五");
		TestApp.click(edit, R.id.text_save);
		TestApp.waitFor("saved", edit::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("王小五", addresses().getJSONObject(0).getString("name"));
		// Only the name changed; the street seeded by addAddress stays the same.
		assertEquals("路1号", addresses().getJSONObject(0).getString("address"));
		list.pause().stop().restart().resume();
		TestApp.waitFor("new name", () -> "王小五".equals(((Address) rows.getAdapter().getItem(0)).getName()));

		rows.getAdapter().getView(0, null, rows).findViewById(R.id.text_edit).performClick();
		EditAddressActivity delete = (EditAddressActivity) next(list.get());
		// Deleting happens on the same edit screen that the row's edit link opens.
		TestApp.click(delete, R.id.text_delete);
		TestApp.waitFor("deleted", delete::isFinishing);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, addresses().size());
	}

	@Test
	public void addressTappedWhenPickingForACheckoutIsReturned() {
		TestApp.launch();
		TestApp.newMember();
		addAddress("王五", "1");
		// isCallback 1 opens the list in picking mode.
		ReceivingAddressActivity pick = Robolectric.buildActivity(ReceivingAddressActivity.class,
				new Intent().putExtra("isCallback", 1)).setup().get();
		ListView rows = pick.findViewById(R.id.listView);
		TestApp.waitFor("list", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
		rows.getAdapter().getView(0, null, rows).performClick();
		assertTrue(pick.isFinishing());
		// In picking mode, a tapped row finishes with result code 10 and hands back the Address as
		// a serializable extra.
		assertEquals(10, shadowOf(pick).getResultCode());
		assertEquals("王五", ((Address) shadowOf(pick).getResultIntent().getSerializableExtra("address")).getName());
	}

	@Test
	public void settingsShowTheVersionSendFeedbackAndShowAbout() {
		TestApp.launch();
		TestApp.newMember();
		MainActivity main = TestApp.start(MainActivity.class);
		TestApp.click(main, R.id.radio_mine);
		TestApp.click(main, R.id.ivSetting);
		SettingActivity setting = (SettingActivity) next(main);
		// The settings screen shows the version label.
		assertEquals("版本1.0", text(setting, R.id.text_version));

		TestApp.click(setting, R.id.ll_feedback);
		FeedbackActivity feedback = (FeedbackActivity) next(setting);
		type(feedback, R.id.et_editor, "离线");
		ConnectivityManager manager = (ConnectivityManager) feedback.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = manager.getActiveNetworkInfo();
		ShadowConnectivityManager net = shadowOf(manager);
		// The network is removed only for this one tap and restored right after, so later requests
		// go through.
		net.setActiveNetworkInfo(null);
		TestApp.click(feedback, R.id.ll_submit);
		net.setActiveNetworkInfo(online);
		assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
		assertFalse(feedback.isFinishing());
		// Emptied content is refused by its own toast.
		type(feedback, R.id.et_editor, "");
		TestApp.click(feedback, R.id.ll_submit);
		TestApp.waitFor("refusal", () -> "请填写反馈内容".equals(ShadowToast.getTextOfLatestToast()));
		type(feedback, R.id.et_editor, "配送很快");
		TestApp.click(feedback, R.id.ll_submit);
		TestApp.waitFor("sent", feedback::isFinishing);
		assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());

		TestApp.click(setting, R.id.layout_about);
		AboutActivity about = (AboutActivity) next(setting);
		// The about text is the server's contents for ctype 6, and the screen must show it
		// unchanged.
		String contents = TestApp.call("news/ApiAboutus", "ctype=6").getJSONArray("datas").getJSONObject(0).getString("contents");
		TestApp.waitFor("about", () -> contents.equals(text(about, R.id.tv_about)));
	}

	@Test
	public void feedbackAsksAGuestToLogIn() {
		TestApp.launch();
		FeedbackActivity feedback = TestApp.start(FeedbackActivity.class);
		type(feedback, R.id.et_editor, "配送很快");
		TestApp.click(feedback, R.id.ll_submit);
		// A guest's submit opens a dialog whose ok button leads to the login screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		assertEquals("com.sytaro.login.LoginActivity", shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void helpCentreOpensWithoutLoginAndShowsATopicsText() {
		TestApp.launch();
		// The help topics are fetched directly so that their count and texts can be compared with
		// the screen.
		JSONArray topics = TestApp.call("news/help", "").getJSONArray("datas");
		MainActivity main = TestApp.start(MainActivity.class);
		TestApp.click(main, R.id.radio_mine);
		TestApp.click(main, R.id.ll_help);
		HelpActivity help = (HelpActivity) next(main);
		ListView rows = help.findViewById(R.id.listView);
		TestApp.waitFor("topics", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == topics.size());
		View row = rows.getAdapter().getView(1, null, rows);
		assertEquals(topics.getJSONObject(1).getString("titles"), ((TextView) row.findViewById(R.id.text_title)).getText().toString());
		// Tapping the second topic fills the content view with its text.
		rows.performItemClick(row, 1, 1);
		TestApp.waitFor("text", () -> topics.getJSONObject(1).getString("contents").equals(text(help, R.id.text_content)));
	}

	@Test
	public void messagesShowTheMembersSystemMessages() {
		TestApp.launch();
		TestApp.newMember();
		// The member's messages as the server holds them; the list must show the same count, with
		// the first title and content.
		JSONArray held = TestApp.call("message/getMessage", "u_id=" + Constant.USER_ID + "&token=" + Constant.TOKEN).getJSONArray("datas");
		MainActivity main = TestApp.start(MainActivity.class);
		TestApp.click(main, R.id.radio_mine);
		TestApp.click(main, R.id.ivMsg);
		MessageActivity messages = (MessageActivity) next(main);
		ListView rows = messages.findViewById(R.id.listView);
		TestApp.waitFor("messages", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == held.size());
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals(held.getJSONObject(0).getString("sys_title"), ((TextView) row.findViewById(R.id.text_title)).getText().toString());
		assertEquals(held.getJSONObject(0).getString("sys_content"), ((TextView) row.findViewById(R.id.text_content)).getText().toString());
	}

	@Test
	public void customerServiceDialogShowsTheNumberAndCallsIt() {
		TestApp.launch();
		MainActivity main = TestApp.start(MainActivity.class);
		TestApp.click(main, R.id.radio_mine);
		TestApp.click(main, R.id.ll_service);
		// The dialog shows the service number, and its ok button starts a call intent for it.
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("400-000-0000", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
		dialog.findViewById(R.id.dialog_ok).performClick();
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400-000-0000", call.getDataString());
	}

	@Test
	public void findTabLeadsToTheRankingItsPrizeAndTheShareScreen() {
		TestApp.launch();
		MainActivity main = TestApp.start(MainActivity.class);
		TestApp.click(main, R.id.radio_find);
		TestApp.click(main, R.id.radio_doyen);
		// After the ranking tap, the share radio button is the checked one.
		assertTrue(((RadioButton) main.findViewById(R.id.radio_thesun)).isChecked());
		DoyenRankingActivity ranking = (DoyenRankingActivity) next(main);
		assertEquals("达人排行", text(ranking, R.id.base_title));
		assertEquals("奖励规则", text(ranking, R.id.base_right_text));
		// The ranking list shows seven rows without waiting for the server.
		assertEquals(7, ((ListView) ranking.findViewById(R.id.listView)).getAdapter().getCount());
		TestApp.click(ranking, R.id.text_prize);
		assertEquals("领奖", text(next(ranking), R.id.base_title));

		TestApp.click(main, R.id.text_publish);
		TheSunActivity share = (TheSunActivity) next(main);
		assertEquals("晒单", text(share, R.id.base_title));
		TestApp.click(share, R.id.base_right_text);
		// The share screen's right button finishes it.
		assertTrue(share.isFinishing());
	}

	// ---- helpers

	/** Adds an address for the logged-in member through the server (enable "1" = default). */
	private static void addAddress(String name, String enable) {
		// Every seeded address shares the same phone, city, street "路1号" and coordinates; only the
		// name and enable flag vary.
		TestApp.call("address/insert_address", "u_id=" + Constant.USER_ID + "&token=" + Constant.TOKEN + "&name=" + name
				+ "&phone=13911110000&city=上海市黄浦区&address=路1号&enable=" + enable + "&latitude=31.23&longitude=121.47");
	}

	/** The logged-in member's addresses as the server holds them, the default first. */
	private static JSONArray addresses() {
		// Read after each change, so each call reflects the server at that moment.
		return TestApp.call("address/getAddresslist", "u_id=" + Constant.USER_ID + "&token=" + Constant.TOKEN).getJSONArray("datas");
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> ActivityController<T> controller(Intent intent) {
		try {
			// The class is resolved by the name in the intent and run through setup(); the
			// unchecked cast is bound by the caller's expected type.
			return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	private static Activity next(Activity from) {
		// Consumes the oldest started intent of that activity.
		return controller(shadowOf(from).getNextStartedActivity()).get();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps the form's "确认" and expects the toast. */
	private static void assertToast(Activity a, String toast) {
		// Each call taps the confirm button and compares the latest toast.
		TestApp.click(a, R.id.base_right_text);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}
}
