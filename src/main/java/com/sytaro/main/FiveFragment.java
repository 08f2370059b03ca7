/*
 * Builds the "mine" tab. After xUtils injects the views, it wires click handlers. When a user id
 * and token are both present in the shared Constant fields, it fetches the user's profile and
 * fills in the avatar, name, mobile, points and balance. Login state is only read here, except
 * Constant.IS_VALID, which a failed profile request clears so that later calls fall back to the
 * logged-out display. The fetched userInfo also acts as a cache: onResume refetches only while it
 * is null, and screens opened with request code 1 force a reload when they return.
 */
package com.sytaro.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.uthink.ehome.R;
import com.sytaro.address.ReceivingAddressActivity;
import com.sytaro.bean.UserInfo;
import com.sytaro.common.Constant;
import com.sytaro.image.ImageLoaderConfig;
import com.sytaro.login.LoginActivity;
import com.sytaro.mine.AccountActivity;
import com.sytaro.mine.CollectActivity;
import com.sytaro.mine.CouponActivity;
import com.sytaro.mine.HelpActivity;
import com.sytaro.mine.MessageActivity;
import com.sytaro.mine.MyOrderActivity;
import com.sytaro.recharge.RechargeGiftActivity;
import com.sytaro.mine.TuiHuoActivity;
import com.sytaro.mine.UserInfoActivity;
import com.sytaro.mine.WaitEvaluatedActivity;
import com.sytaro.setting.SettingActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.HttpUtil;
import com.sytaro.views.HintLoginDialog;
import com.sytaro.views.RoundImageView;
import com.sytaro.views.ServiceDialog;

public class FiveFragment extends Fragment{
	
	@ViewInject(R.id.image_user)
	 RoundImageView image_user;
	@ViewInject(R.id.text_user_name)
	TextView text_user_name;
	@ViewInject(R.id.text_user_mobile)
	TextView text_user_mobile;
	@ViewInject(R.id.text_integral)
	TextView text_integral;
	@ViewInject(R.id.text_excess)
	TextView text_excess;
	@ViewInject(R.id.llMobile)
	LinearLayout llMobile;
	@ViewInject(R.id.llEvaluate)
	LinearLayout llEvaluate;
	@ViewInject(R.id.llRefund)
	LinearLayout llRefund;
	@ViewInject(R.id.llCollect)
	LinearLayout llCollect;
	
	@ViewInject(R.id.text_order)
	TextView text_order;
	@ViewInject(R.id.text_coupon)
	TextView text_coupon;
	@ViewInject(R.id.text_recharge)
	TextView text_recharge;
	@ViewInject(R.id.text_account)
	TextView text_account;
	@ViewInject(R.id.ivSetting)
	ImageView ivSetting;
	@ViewInject(R.id.rlUserinfo)
	RelativeLayout rlUserinfo;
	@ViewInject(R.id.ll_my_address)
	LinearLayout ll_my_address;
	@ViewInject(R.id.ll_help)
	LinearLayout ll_help;
	@ViewInject(R.id.ll_service)
	LinearLayout ll_service;
	/**
	 * Last profile returned by the server. It is null until a load succeeds, and loadData resets
	 * it to null when the session is missing or invalid, which makes onResume try again.
	 */
	UserInfo userInfo;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_home_page_five, container,false);
		// Injection must run before any @ViewInject field is used or a listener is registered,
		// otherwise those fields are still null. It also binds the @OnClick method below.
		com.lidroid.xutils.ViewUtils.inject(this, view);
			// With no id or token the layout's default texts stay. If both are present but
			// IS_VALID is false, loadData shows the logged-out defaults instead of requesting.
			if(!ADIWebUtils.isNvl(Constant.USER_ID)&&!ADIWebUtils.isNvl(Constant.TOKEN))
			loadData();
		otherOnclick();
		return view;
	}

	private void otherOnclick() {
		//帮助中心
		ll_help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(),HelpActivity.class));
			}
		});
		//设置
		ivSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(),SettingActivity.class));
			}
		});
		//客服
		ll_service.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same number literal is shown in the dialog and dialled below, so the two
				// must be changed together.
				ServiceDialog dialog=new ServiceDialog(getActivity(),"400-000-0000");
				dialog.show();
				dialog.setClickListener(new ServiceDialog.ServiceClickListener() {
					@Override
					public void doService() {
						//拨打客服电话
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-000-0000"));
						startActivity(intent);
					}
				});				
			}
		});
		//进入用户个人详情
		rlUserinfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Unlike the other checks, this one also requires IS_VALID. A session rejected by
				// the last profile request therefore sends the user to login instead of the
				// profile screen.
				if(!ADIWebUtils.isNvl(Constant.USER_ID)&&!ADIWebUtils.isNvl(Constant.TOKEN)&&Constant.IS_VALID){
					// Request code 1 makes onActivityResult reload the profile when this screen
					// returns.
					startActivityForResult(new Intent(getActivity(),UserInfoActivity.class),1);
				}else{
					startActivity(new Intent(getActivity(),LoginActivity.class));
				}
			}
		});
	}
	/**
	 * 判断是否需要刷新用户信息数据
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Skips the request while a profile is held, so switching tabs does not refetch.
		// MainActivity.changeFragment also calls this method directly, not only the framework.
		if(userInfo==null){
			if(!ADIWebUtils.isNvl(Constant.USER_ID)&&!ADIWebUtils.isNvl(Constant.TOKEN)){
				loadData();
			}
		}
	}
	@OnClick({R.id.llOrder,R.id.llCollect,R.id.llRecharge,R.id.ivMsg,R.id.llRefund,R.id.llAccountCenter,R.id.llCoupon,R.id.ll_my_address,R.id.llEvaluate,R.id.mine_unused_1})
	private void onClick(View view) {
		// Every target below needs id and token. Without them a dialog offers to go to login
		// instead of opening anything.
		if(!ADIWebUtils.isNvl(Constant.USER_ID)&&!ADIWebUtils.isNvl(Constant.TOKEN)){
			Intent intent;
			switch (view.getId()) {
			case R.id.ivMsg:		//消息
				intent = new Intent(getActivity(),MessageActivity.class);
				startActivity(intent);
				break;
			case R.id.llOrder:		//我的订单
				intent = new Intent(getActivity(),MyOrderActivity.class);
				startActivity(intent);
				break;
			case R.id.llCollect:	//我的收藏
				intent = new Intent(getActivity(),CollectActivity.class);
				startActivity(intent);
				break;
			case R.id.llRecharge:	//账户充值
				intent = new Intent(getActivity(),RechargeGiftActivity.class);
				// Opened for result with code 1, so the balance shown here is reloaded on return.
				startActivityForResult(intent, 1);
				break;
			case R.id.llAccountCenter:	//账户中心
				intent = new Intent(getActivity(),AccountActivity.class);
				try {
					// The balance extra is added only once a profile has loaded; before that
					// AccountActivity gets no "excess" extra.
					if(userInfo!=null){
						intent.putExtra("excess", userInfo.getCmoney());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				startActivity(intent);
				break;
			case R.id.llEvaluate:	//待评价
				startActivity(new Intent(getActivity(),WaitEvaluatedActivity.class));
				break;
			case R.id.llRefund:		//我的退货
				intent = new Intent(getActivity(),TuiHuoActivity.class);
				startActivity(intent);
				break;
			case R.id.llCoupon:		//优惠卷
				if(TextUtils.isEmpty(Constant.USER_ID)){
					startActivity(new Intent(getActivity(),LoginActivity.class));
					break;
				}
				startActivity(new Intent(getActivity(),CouponActivity.class));
				break;
			case R.id.ll_my_address:	//收货地址
				startActivity(new Intent(getActivity(),ReceivingAddressActivity.class));
				break;
			default:
				break;
			}
		}else{
			HintLoginDialog dialog=new HintLoginDialog(getActivity());
			dialog.show();
			dialog.setClickListener(new HintLoginDialog.ClickListener() {
				@Override
				public void doLogin() {
					startActivity(new Intent(getActivity(),LoginActivity.class));
				}
			});
		}
	}
	
	
	
	/**
	 * Public because MainActivity calls it on every restart, so a login or logout done elsewhere
	 * shows up. The logged-out reset happens at once; the logged-in path updates the views later
	 * from the request callback.
	 */
	public void loadData(){
		// Any one of a missing id, a missing token or an invalidated session shows the defaults:
		// placeholder avatar, login prompt, hidden mobile row, 0 points and a zero balance.
		if(ADIWebUtils.isNvl(Constant.USER_ID)||ADIWebUtils.isNvl(Constant.TOKEN)||!Constant.IS_VALID){
			userInfo=null;
			image_user.setImageResource(R.drawable.touxiang_bj);
			text_user_name.setText("登录/注册");
			llMobile.setVisibility(View.GONE);
			text_integral.setText("0");
			text_excess.setText("￥0.00");
			return;
		}
		RequestParams params=new RequestParams();
		params.put("cUserId", Constant.USER_ID);
		params.put("token", Constant.TOKEN);
		HttpUtil.sendRequest(getActivity(), "http://203.0.113.10/UthinkB2B4Origin/api/member/personalinfo?", params, HttpUtil.ReturnType.OBJECT, UserInfo.class, new HttpUtil.HttpResult() {
			@Override
			public void onResult(Object object,boolean isNet) {
				if(object!=null){
					userInfo=(UserInfo)object;
					// The avatar URL is the resources base with getCpname appended directly, so
					// the returned path has to carry its own leading separator.
					ImageLoader.getInstance().displayImage("http://203.0.113.10/edian_resources"+userInfo.getCpname(), image_user,ImageLoaderConfig.initDisplayOptions3(true));
					if(ADIWebUtils.isNvl(userInfo.getCtname())){
						// With no display name, the last five characters of the mobile are shown.
						// For an 11-character mobile that is substring(6, 11), characters 7 to 11.
						text_user_name.setText(userInfo.getCmob().substring(userInfo.getCmob().length()-5,userInfo.getCmob().length()));
					}else{
						text_user_name.setText(userInfo.getCtname());
					}
					
					llMobile.setVisibility(View.VISIBLE);
					text_user_mobile.setText(userInfo.getCmob());
					// Points fall back to "0" when absent. The balance is shown as returned,
					// prefixed with the yuan sign and not reformatted.
					if(ADIWebUtils.isNvl(userInfo.getcJf())){
						text_integral.setText("0");
					}else{
						text_integral.setText(userInfo.getcJf());
					}
					
					text_excess.setText("￥"+userInfo.getCmoney());
					
				}else{
					// A null result marks the session invalid, so the next loadData and the header
					// click treat the user as logged out. The toast appears only when isNet is
					// true and the fragment is still attached to an activity.
					Constant.IS_VALID=false;
					if(isNet&&getActivity()!=null){
						ADIWebUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.network_anomaly));
					}
				}
				
			}
		});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 1 comes from the profile and recharge screens. The result code is not checked, so
		// even a cancelled return reloads.
		if(requestCode==1){
			loadData();
		}
	}
}
