/*
 * Lets the user rate and review an order whose details arrive as intent extras, then posts the
 * review to the server. initView fills the read-only order fields from the extras, and the click
 * handler either toggles the like flag or calls submit. submit checks the text, then the stored
 * login, and only then sends the star rating, like flag and text together with the order's titles
 * value. On a true response it closes both this screen and the order detail screen.
 */
package com.sytaro.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.uthink.ehome.R;
import com.sytaro.bean.OrderDetail;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.HttpUtil.HttpResult;
import com.sytaro.utils.HttpUtil.ReturnType;
import com.sytaro.views.HintLoginDialog;

/**
 * 
 * TODO: 添加评价
 * 
 */
@ContentView(R.layout.activity_add_evaluated)
public class AddEvaluatedActivity extends BaseActivity {

	@ViewInject(R.id.text_order_number)
	TextView text_order_number;
	@ViewInject(R.id.text_goods_name)
	TextView text_goods_name;
	@ViewInject(R.id.text_time)
	TextView text_time;
	@ViewInject(R.id.text_collect_time)
	TextView text_collect_time;
	@ViewInject(R.id.text_address)
	TextView text_address;
	@ViewInject(R.id.text_dispatching_code)
	TextView text_dispatching_code;
	@ViewInject(R.id.text_praise)
	TextView text_praise;
	@ViewInject(R.id.text_context)
	EditText text_context;
	@ViewInject(R.id.app_ratingbar)
	RatingBar app_ratingbar;
	@ViewInject(R.id.ll_submit)
	LinearLayout ll_submit;
	/**
	 * Like flag sent as is_raise: 0 for not liked and 1 for liked, flipped by each tap on
	 * text_praise.
	 */
	int is_raise = 0;
	String address, takeGoodsTime, appDate, titles;
	OrderDetail orderDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("添加评价");
		initView();
	}

	/**
	 * 初始化
	 */
	private void initView() {
		// 获取订单信息
		Intent intent = getIntent();
		// titles is kept in a field because submit sends it to identify the order; the other
		// extras are only displayed.
		titles = intent.getStringExtra("titles");
		appDate = intent.getStringExtra("appDate");
		address = intent.getStringExtra("address");
		takeGoodsTime = intent.getStringExtra("takeGoodsTime");
		text_order_number.setText(titles);
		text_time.setText(appDate);
		text_collect_time.setText(takeGoodsTime);
		text_address.setText(address);

	}

	@OnClick({ R.id.text_praise, R.id.ll_submit })
	@SuppressLint("NewApi")
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.text_praise:// 点赞
			// Each tap flips between the two states and swaps the thumb drawable so the icon
			// matches the value that will be sent.
			if (is_raise == 0) {
				is_raise = 1;
				text_praise.setBackground(getResources().getDrawable(
						R.drawable.zan_orange));
			} else {
				is_raise = 0;
				text_praise.setBackground(getResources().getDrawable(
						R.drawable.zan_gray));
			}
			break;
		case R.id.ll_submit:// 提交
			submit();
			break;
		default:
			break;
		}

	}

	/**
	 * 
	 * TODO: 提交
	 * 
	 */
	private void submit() {
		// The rating is a float and is cast to int when sent, so a half star is dropped, e.g. 3.5
		// becomes "3".
		float c_dtype = app_ratingbar.getRating();
		String cintext = text_context.getText().toString().trim();
		if (ADIWebUtils.isNvl(cintext)) {
			ADIWebUtils.showToast(this, "评论内容不能为空");
		} else if (cintext.length() < 10) {
			ADIWebUtils.showToast(this, "评论内容不能少于10个字符");
		} else {
			// A missing user id or token shows the login prompt instead of sending, and this
			// screen is not finished.
			if (ADIWebUtils.isNvl(Constant.USER_ID)
					|| ADIWebUtils.isNvl(Constant.TOKEN)) {
				HintLoginDialog dialog = new HintLoginDialog(this);
				dialog.show();

				dialog.setClickListener(new HintLoginDialog.ClickListener() {

					@Override
					public void doLogin() {
						startActivity(new Intent(AddEvaluatedActivity.this,
								LoginActivity.class));
					}
				});
			} else {
				RequestParams params = new RequestParams();
				params.put("u_id", Constant.USER_ID);
				params.put("titles", titles);
				params.put("token", Constant.TOKEN);
				params.put("c_dtype", "" + (int) c_dtype);
				params.put("is_raise", is_raise);
				params.put("c_text", cintext);
				HttpUtil.sendRequest(
						this,
						"http://203.0.113.10/shop/api/dianping/addDianPingToOrder?",
						params, ReturnType.BOOLEAN, null, new HttpResult() {

							@Override
							public void onResult(Object result, boolean isNet) {
								ADIWebUtils.closeDialog();
								// The response is read as text; only a case-insensitive "true"
								// counts as success, and anything else takes the failure branch.
								boolean isTrue = Boolean.parseBoolean(result
										.toString());
								if (true == isTrue) {
									ADIWebUtils.showToast(
											AddEvaluatedActivity.this, "评价成功");
									// Success also finishes the order detail screen through its
									// static reference, so the user does not return to it.
									OrderDetailActivity.orderDetailActivity
											.finish();
									AddEvaluatedActivity.this.finish();
								} else {
									// A failure toast is shown only when isNet is set; otherwise
									// nothing is reported.
									if (isNet) {
										ADIWebUtils.showToast(
												AddEvaluatedActivity.this,
												"网络连接失败");
									}
								}

							}
						});
			}

		}
	}
}
