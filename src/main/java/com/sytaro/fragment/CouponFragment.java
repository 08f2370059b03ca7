/*
 * Lists the coupons offered in the current city and lets the user claim one. loadData asks for
 * coupons by city id without needing a login, and when a reply arrives it builds a new
 * CommonAdapter whose rows show the picture, name, validity range and address. Each row's receive
 * button calls loadGiveJuan with that coupon's id. loadGiveJuan checks login, sends the user id,
 * token and coupon id, and shows a toast based on the boolean result.
 */
package com.sytaro.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.uthink.ehome.R;
import com.sytaro.bean.CityJuan;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.TempUtils;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.HintLoginDialog;

import java.util.List;

/**
 * 领取优惠券
 */
@SuppressLint("InflateParams")
public class CouponFragment extends Fragment
{
	@ViewInject(R.id.listView)
	ListView listView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_one_shopping,null);
		ViewUtils.inject(this, view);
		
		loadData();
		return view;
	}
	
	private void loadData(){
		RequestParams params = new RequestParams();
		params.put("cityid", Constant.CITY_ID);
		HttpUtil.sendRequest(getActivity(), "http://203.0.113.10/b2b/api/juan/selectByArea?", params, HttpUtil.ReturnType.ARRAY, CityJuan.class, new HttpUtil.HttpResult() {
			@Override
			public void onResult(Object result, boolean isNet) {
				ADIWebUtils.closeDialog();
				// A null result returns silently, leaving the list with no adapter and no
				// empty-view message.
				if(result == null)return;
				final List<CityJuan> cityJuans = (List<CityJuan>) result;
				if(cityJuans == null)return;
				if(cityJuans.size() == 0){
					TempUtils.setEmptyView(getActivity(), listView, "暂无优惠券");
				}
				// The adapter is created inside the callback, so the list has no adapter until the
				// first reply arrives, and each reply replaces it.
				listView.setAdapter(new CommonAdapter<CityJuan>(getActivity(),cityJuans, R.layout.item_city_juan) {
					@Override
					public void conver(ViewHolder holder, final CityJuan cityJuan, View convertView) {
						// The picture URL is the resources base followed by the path held in
						// c_pname.
						holder.setImageLoad(R.id.iv_juan_pic, "http://203.0.113.10/resources"+cityJuan.getC_pname());
						holder.setText(R.id.tv_name, cityJuan.getC_sname());
						String stime = cityJuan.getC_stime();
						// Keeps the text between the first '-' and the first space, so a value
						// shaped YYYY-MM-DD hh:mm:ss yields MM-DD; the string must contain both a
						// '-' and a space.
						String stime1 = stime.substring(stime.indexOf("-")+1, stime.indexOf(" "));
						String etime = cityJuan.getC_etime();
						String etime1 = etime.substring(etime.indexOf("-")+1, etime.indexOf(" "));
						holder.setText(R.id.tv_date, "有效时间:"+stime1+"至"+etime1);
						holder.setText(R.id.tv_address, cityJuan.getC_address());
						// The listener is set again on every bind and captures this row's final
						// cityJuan, so a recycled row claims the coupon it currently shows.
						holder.getView(R.id.tv_receive).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								loadGiveJuan(cityJuan.getC_id());
							}
						});
					}
				});
			}
		});
	}
	
	//领取优惠券
	private void loadGiveJuan(String juanid){
		// Login is only required at claim time; without a user id and token nothing is sent and
		// the dialog's login action opens LoginActivity.
		if (ADIWebUtils.isNvl(Constant.USER_ID) || ADIWebUtils.isNvl(Constant.TOKEN)) {
			HintLoginDialog dialog = new HintLoginDialog(getActivity());
			dialog.show();
			dialog.setClickListener(new HintLoginDialog.ClickListener()
			{
				@Override
				public void doLogin()
				{
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
			});
			return;
		}
		RequestParams params = new RequestParams();
		params.put("uid", Constant.USER_ID);
		params.put("token", Constant.TOKEN);
		params.put("juanid", juanid);
		ADIWebUtils.showDialog(getActivity(), "领取中……");
		HttpUtil.sendRequest(getActivity(), "http://203.0.113.10/b2b/api/juan/receiveJuan?", params, HttpUtil.ReturnType.BOOLEAN, null, new HttpUtil.HttpResult() {
			@Override
			public void onResult(Object result, boolean isNet) {
				ADIWebUtils.closeDialog();
				// Success is the boolean parsed from the result's text; a false result shows the
				// network-failure toast only when isNet is true and is otherwise silent.
				if(Boolean.parseBoolean(result.toString())){
					ADIWebUtils.showToast(getActivity(), "领取成功");
				}else{
					if (isNet){
						ADIWebUtils.showToast(getActivity(),"网路连接失败");
					}
				}
			}
		});
	}
	
}
