/*
 * Lists the user's saved delivery addresses fetched from the server. The user can open the editor
 * for one, add a new one, or, when started with isCallback 1, pick one and return it to the
 * caller. loadData runs from initView and again in onRestart, so coming back from the editor
 * reloads the list.
 */
package com.sytaro.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.uthink.ehome.R;
import com.sytaro.bean.Address;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.TempUtils;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.HintLoginDialog;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_receiving_address)
public class ReceivingAddressActivity extends BaseActivity{
	@ViewInject(R.id.listView)
	ListView listView;
	List<Address> list;
	
	/**
	 * initView overwrites this with the extra, which defaults to 0, so picking works only when the
	 * caller passes 1.
	 */
	int isCallback = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("收货地址");
		// The right-hand item is an icon with no text; onRightText opens the editor in ADD mode.
		super.setRight(R.drawable.add_address, "");
		initView();
	} 
	@Override
	public void onRightText(View view) {
		super.onRightText(view);
		Intent intent = new Intent(ReceivingAddressActivity.this, EditAddressActivity.class);
		intent.putExtra("type", EditAddressActivity.ADD);
		startActivity(intent);
	}
	
	private void initView() {
		isCallback = getIntent().getIntExtra("isCallback", 0);
		
		list = new ArrayList<>();
		loadData();
	}
	
	private void loadData(){
		// Same login guard as the editor: without both a user id and a token, only the login
		// prompt is shown.
		if(!ADIWebUtils.isNvl(Constant.USER_ID) && !ADIWebUtils.isNvl(Constant.TOKEN)){
			RequestParams params = new RequestParams();
			params.put("u_id", Constant.USER_ID);
			params.put("token", Constant.TOKEN);
			
			ADIWebUtils.showDialog(this, "加载中...");
			// ARRAY with Address.class makes the callback receive a List of Address, or null when
			// the request fails.
			HttpUtil.sendRequest(this, "http://203.0.113.10/shopapp/api/address/getAddresslist?", params, HttpUtil.ReturnType.ARRAY, Address.class, new HttpUtil.HttpResult() {
				@SuppressWarnings("unchecked")
				@Override
				public void onResult(Object object, boolean isNet) {
					ADIWebUtils.closeDialog();
					if(object != null){
						list = (List<Address>) object;
						
						// The empty view is set only for an empty list, and the adapter is still
						// attached in that case.
						if(list.size() == 0){
							TempUtils.setEmptyView(ReceivingAddressActivity.this, listView, "还没有收货地址哦，快去添加吧");
						}
						
						// Each load attaches a new adapter, replacing the previous rows.
						listView.setAdapter(new CommonAdapter<Address>(ReceivingAddressActivity.this, list, R.layout.item_receiving_address) {

							@Override
							public void conver(ViewHolder holder, final Address address, View convertView) {
								holder.setText(R.id.text_name, address.getName());
								holder.setText(R.id.text_mobile, address.getPhone());
								holder.setText(R.id.text_address, address.getCity());
								// "1".equals also handles a null flag, which shows the non-default
								// icon.
								if("1".equals(address.getEnable())){
									holder.setImageResource(R.id.image, R.drawable.default1);
								}else{
									holder.setImageResource(R.id.image, R.drawable.set_default);
								}
								
								holder.getView(R.id.text_edit).setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(ReceivingAddressActivity.this, EditAddressActivity.class);
										intent.putExtra("type", EditAddressActivity.EDIT);
										// The editor's EDIT mode reads this Serializable address
										// to fill its form.
										intent.putExtra("address", address);
										startActivity(intent);
									}
								});
								
								convertView.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										// In pick mode a row tap returns the address with result
										// code 10 and closes the list; otherwise the tap does
										// nothing.
										if(isCallback == 1){
											Intent intent = new Intent();
											intent.putExtra("address", address);
											setResult(10, intent);
											finish();
										}
									}
								});
								
								
							}
						});
					}else if(isNet){
						ADIWebUtils.showToast(ReceivingAddressActivity.this, getResources().getString(R.string.network_anomaly));
					}
					
				}
			});
			
		}else{
			final HintLoginDialog dialog = new HintLoginDialog(this);
			dialog.show();
			dialog.setClickListener(new HintLoginDialog.ClickListener() {
				
				@Override
				public void doLogin() {
					startActivity(new Intent(ReceivingAddressActivity.this, LoginActivity.class));
				}
			});
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		loadData();
	}
	
}
