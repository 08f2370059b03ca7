/*
 * Lists the logged-in user's coupons, or prompts for login when no session is stored. loadData
 * runs from onCreateView after view injection. When both USER_ID and TOKEN are present, it
 * requests the coupons and fills listView through a CommonAdapter. Otherwise it shows
 * HintLoginDialog, whose login action opens LoginActivity.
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
import com.sytaro.bean.UserJuan;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.TempUtils;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.HintLoginDialog;

import java.util.List;

public class UserCouponFragment extends Fragment {
	
	@ViewInject(R.id.listView)
	ListView listView;
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mine_coupon, null);
		ViewUtils.inject(this, view);
		
		loadData();
		
		return view;
	}
	
	private void loadData() {
		// Both the id and the token must pass isNvl as non-empty; if either is missing, no request
		// is sent and the login prompt appears instead.
		if(!ADIWebUtils.isNvl(Constant.USER_ID)&&!ADIWebUtils.isNvl(Constant.TOKEN)){
			RequestParams params = new RequestParams();
			params.put("uid", Constant.USER_ID);
			params.put("token", Constant.TOKEN);
			HttpUtil.sendRequest(getActivity(), "http://203.0.113.10/UthinkB2B4Origin/api/juan/selectByUid?", params, HttpUtil.ReturnType.ARRAY, UserJuan.class, new HttpUtil.HttpResult() {
				
				@SuppressWarnings("unchecked")
				@Override
				public void onResult(Object object, boolean isNet) {
					ADIWebUtils.closeDialog();
					// A null result leaves the list untouched, while an empty list shows the
					// message and still sets a zero-row adapter.
					if(object != null) {
						List<UserJuan> userJuans = (List<UserJuan>) object;
						if(userJuans.size() == 0){
							TempUtils.setEmptyView(getActivity(), listView, "暂无优惠卡券");
						}
						listView.setAdapter(new CommonAdapter<UserJuan>(getActivity(), userJuans, R.layout.item_one_shopping) {
							
							@Override
							public void conver(ViewHolder holder, UserJuan userJuan, View convertView) {
								// A coupon with no image path gets the bundled placeholder;
								// otherwise the path is appended to the resource host.
								if (ADIWebUtils.isNvl(userJuan.getC_pname())) {
									holder.setImageResource(R.id.iv_juan_pic, R.drawable.loadimage);
								} else {
									holder.setImageLoad(R.id.iv_juan_pic, "http://203.0.113.10/edian_resources"+userJuan.getC_pname());
								}
								holder.setText(R.id.tv_name, userJuan.getC_sname());
								// keep only the part between the first '-' and the time
								String stime = userJuan.getC_stime();
								// For a value shaped yyyy-MM-dd HH:mm:ss this yields MM-dd. The
								// value must contain both a '-' and a space, because both indexes
								// come straight from indexOf.
								String stime1 = stime.substring(stime.indexOf("-")+1,stime.indexOf(" "));
								String etime = userJuan.getC_etime();
								String etime1 = etime.substring(etime.indexOf("-")+1,etime.indexOf(" "));
								holder.setText(R.id.tv_date, "有效时间："+stime1+"至"+etime1);
								holder.setText(R.id.tv_address, userJuan.getC_address());
								holder.getView(R.id.tv_receive).setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
									}
								});
							}
						});
					}
				}
			});
		}else{
			HintLoginDialog dialog = new HintLoginDialog(getActivity());
			dialog.show();
			// The listener is attached after show(). The login action only starts LoginActivity
			// and does not call loadData again.
			dialog.setClickListener(new HintLoginDialog.ClickListener() {
				
				@Override
				public void doLogin() {
					startActivity(new Intent(getActivity(),LoginActivity.class));
				}
			});
		}
	}
}
