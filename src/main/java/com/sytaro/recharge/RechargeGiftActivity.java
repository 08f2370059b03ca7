/*
 * Builds a gift-with-recharge page. onCreate starts three separate requests: one for the user's
 * balance and two for the goods offered with a 500 and a 1000 top-up. Their replies fill the
 * balance text and two list views. Each list reply is also kept in unitary500 or unitary1000.
 * Tapping an amount joins that list's product ids into a comma-separated string for
 * chargeWithGiftInit. That call posts the ids and amount; on a reply it hands the returned
 * settlement object and the ids to OrderActivity and closes this screen. When the user id or token
 * is empty, calls that need them show a login prompt instead.
 */
package com.sytaro.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.uthink.ehome.R;
import com.sytaro.bean.ActivityGoodsType;
import com.sytaro.bean.Clearing;
import com.sytaro.bean.Unitary;
import com.sytaro.bean.UserInfo;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.HintLoginDialog;
import com.sytaro.views.ListViewForScrollView;

import java.util.List;

//充值有礼
@ContentView(R.layout.activity_recharge_gift)
public class RechargeGiftActivity extends BaseActivity {
	
	@ViewInject(R.id.listView_5)
	ListViewForScrollView listView_5;
	@ViewInject(R.id.listView_8)
	ListViewForScrollView listView_8;
	
	@ViewInject(R.id.text_recharge_500)
	TextView text_recharge_500;
	@ViewInject(R.id.text_recharge_1000)
	TextView text_recharge_1000;
	@ViewInject(R.id.text_balance)
	TextView text_balance;
	
	@ViewInject(R.id.ll_recharge)
	LinearLayout ll_recharge;
	
	/**
	 * Null until the matching list request returns an object; a tap before then does nothing.
	 */
	Unitary unitary500,unitary1000;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("充值有礼");
		// The three requests finish in no fixed order, and each callback closes the shared
		// progress dialog, so the first reply dismisses the one loadData showed.
		loadData();
		loadDatasmall();
		loadDatabig();
	}
	
	@OnClick({R.id.text_recharge_500,R.id.text_recharge_1000})
	public void click(View view){
		switch (view.getId()) {
		case R.id.text_recharge_500://充值500
			String product_ids500="";
			// Requires at least one item so the trailing-comma strip below never sees an empty
			// string, where substring(0, -1) would throw.
			if (unitary500!=null&&unitary500.getT_goods_activitys()!=null&&unitary500.getT_goods_activitys().size()>0) {
				for (int i = 0; i < unitary500.getT_goods_activitys().size(); i++) {
					String product_id = unitary500.getT_goods_activitys().get(i).getProduct_id();
					product_ids500+=product_id+",";
				}
				// Drops the trailing comma: ids "12" and "34" build "12,34," and become "12,34".
				product_ids500=product_ids500.substring(0, product_ids500.length()-1);
				if (!ADIWebUtils.isNvl(product_ids500)) {
					chargeWithGiftInit(product_ids500, 500);
				}
			}
			break;
		case R.id.text_recharge_1000://充值1000
			String product_ids1000="";
			if (unitary1000!=null&&unitary1000.getT_goods_activitys()!=null&&unitary1000.getT_goods_activitys().size()>0) {
				for (int i = 0; i < unitary1000.getT_goods_activitys().size(); i++) {
					String product_id = unitary1000.getT_goods_activitys().get(i).getProduct_id();
					product_ids1000+=product_id+",";
				}
				// Same trailing-comma strip as the 500 case.
				product_ids1000=product_ids1000.substring(0, product_ids1000.length()-1);
				if (!ADIWebUtils.isNvl(product_ids1000)) {
					chargeWithGiftInit(product_ids1000, 1000);
				}
			}
			break;

		default:
			break;
		}
	}
	
	//充值1000
	private void loadDatabig() {
		RequestParams params = new RequestParams();
		// The act_type_id value selects which activity's goods come back; pageCount is fixed at 1.
		params.put("act_type_id", "act_chong1000");
		params.put("cityid", Constant.CITY_ID);
		params.put("pageCount", "1");
		HttpUtil.sendRequest(this, "http://203.0.113.10/B2B/api/activity/findT_goods_activitysByActTypeId?", params, HttpUtil.ReturnType.OBJECT, Unitary.class, new HttpUtil.HttpResult() {
			
			@Override
			public void onResult(Object object, boolean isNet) {
				ADIWebUtils.closeDialog();
				if (object != null) {
					// Kept before the adapter is set so the 1000 button later sends the same
					// product ids that listView_8 shows.
					unitary1000 = (Unitary) object;
					
					List<ActivityGoodsType> list = unitary1000.getT_goods_activitys();
					
					listView_8.setAdapter(new CommonAdapter<ActivityGoodsType>(RechargeGiftActivity.this,list,R.layout.item_goodstypes_activity) {
						
						@Override
						public void conver(ViewHolder holder, ActivityGoodsType activityGoodsType, View convertView) {
							// Image paths from the server are appended to the resources base
							// address, so they are treated as relative.
							holder.setImageLoad(R.id.iv_pic_activity, "http://203.0.113.10/resources"+activityGoodsType.getAct_img());
							holder.setText(R.id.tv_name_activity, activityGoodsType.getName());
							holder.setText(R.id.tv_size, activityGoodsType.getPdt_spec());
							holder.setText(R.id.tv_now_price, "￥"+activityGoodsType.getPrice());
							// The market price goes through setTextHtml, while the current price
							// uses plain setText.
							holder.setTextHtml(R.id.tv_market,"￥"+ activityGoodsType.getMkt_price());
						}
					});
				}
			}
		});
	}
	
	//充值500
	private void loadDatasmall() {
		RequestParams params = new RequestParams();
		params.put("act_type_id", "act_chong500");
		params.put("cityid", Constant.CITY_ID);
		params.put("pageCount", "1");
		HttpUtil.sendRequest(this, "http://203.0.113.10/B2B/api/activity/findT_goods_activitysByActTypeId?", params, HttpUtil.ReturnType.OBJECT, Unitary.class, new HttpUtil.HttpResult() {
			
			@Override
			public void onResult(Object object, boolean isNet) {
				ADIWebUtils.closeDialog();
				if (object != null) {
					unitary500 = (Unitary) object;
					
					List<ActivityGoodsType> list = unitary500.getT_goods_activitys();
					
					listView_5.setAdapter(new CommonAdapter<ActivityGoodsType>(RechargeGiftActivity.this,list,R.layout.item_goodstypes_activity) {
						
						@Override
						public void conver(ViewHolder holder, ActivityGoodsType activityGoodsType, View convertView) {
							holder.setImageLoad(R.id.iv_pic_activity, "http://203.0.113.10/resources"+activityGoodsType.getAct_img());
							holder.setText(R.id.tv_name_activity, activityGoodsType.getName());
							holder.setText(R.id.tv_size, activityGoodsType.getPdt_spec());
							// Unlike the 1000 list, the current price here gets a trailing space.
							holder.setText(R.id.tv_now_price, "￥"+activityGoodsType.getPrice()+" ");
							holder.setTextHtml(R.id.tv_market, "￥"+activityGoodsType.getMkt_price());
						}
					});
				}
			}
		});
	}
	
	//充值有礼初始化接口
	public void chargeWithGiftInit(String product_ids,int chargeMoney) {
		// Checked here as well as in loadData, since a tap can come after loadData found the user
		// logged out.
		if (!ADIWebUtils.isNvl(Constant.USER_ID)&&!ADIWebUtils.isNvl(Constant.TOKEN)) {
			RequestParams params = new RequestParams();
			params.put("u_id", Constant.USER_ID);
			params.put("token", Constant.TOKEN);
			params.put("product_ids", product_ids);
			params.put("chargeMoney", chargeMoney);
			
			ADIWebUtils.showDialog(this, "结算中...");
			HttpUtil.sendRequest(this, "http://203.0.113.10/B2B/api/order/chargeWithGiftInit?", params, HttpUtil.ReturnType.OBJECT, Clearing.class, new HttpUtil.HttpResult() {
				
				@Override
				public void onResult(Object object, boolean isNet) {
					ADIWebUtils.closeDialog();
					if (object != null) {
						Clearing clearing = (Clearing) object;
						Intent intent = new Intent(RechargeGiftActivity.this, OrderActivity.class);
						// Clearing goes in as an intent extra, so it must be Serializable or
						// Parcelable.
						intent.putExtra("clearing", clearing);
						intent.putExtra("c_ids", product_ids);
						startActivity(intent);
						// Finishing here means going back from OrderActivity skips this page.
						RechargeGiftActivity.this.finish();
					} else if (isNet) {
						// A null reply with isNet false shows nothing; only isNet true gives the
						// network toast.
						ADIWebUtils.showToast(RechargeGiftActivity.this, getResources().getString(R.string.network_anomaly));
					}
				}
			});
		}else {
			HintLoginDialog dialog = new HintLoginDialog(this);
			dialog.show();
			dialog.setClickListener(new HintLoginDialog.ClickListener() {
				
				@Override
				public void doLogin() {
					startActivity(new Intent(RechargeGiftActivity.this,LoginActivity.class));
				}
			});
		}
	}
	
	//获取用户信息
	private void loadData(){
		if (!ADIWebUtils.isNvl(Constant.USER_ID)&&!ADIWebUtils.isNvl(Constant.TOKEN)) {
			RequestParams params = new RequestParams();
			params.put("cUserId", Constant.USER_ID);
			params.put("token", Constant.TOKEN);
			
			ADIWebUtils.showDialog(this, "加载中...");
			HttpUtil.sendRequest(RechargeGiftActivity.this, "http://203.0.113.10/B2B/api/member/personalinfo?", params, HttpUtil.ReturnType.OBJECT, UserInfo.class, new HttpUtil.HttpResult() {
				
				@Override
				public void onResult(Object object, boolean isNet) {
					ADIWebUtils.closeDialog();
					if (object != null) {
						UserInfo userInfo = (UserInfo) object;
						// Cmoney is shown as returned, with a yuan suffix; no formatting or
						// rounding is done here.
						text_balance.setText(userInfo.getCmoney()+"元");
					} else if (isNet) {
						ADIWebUtils.showToast(RechargeGiftActivity.this, getResources().getString(R.string.network_anomaly));
					}
				}
			});
		} else {
			// No progress dialog was shown on this path, so none is closed before the prompt.
			HintLoginDialog dialog = new HintLoginDialog(this);
			dialog.show();
			dialog.setClickListener(new HintLoginDialog.ClickListener() {
				
				@Override
				public void doLogin() {
					startActivity(new Intent(RechargeGiftActivity.this,LoginActivity.class));
				}
			});
		}
	}
	
	
}
