/*
 * Shows one delivery address form that either edits an existing address or creates a new one,
 * chosen by the "type" extra. In edit mode initView fills the fields from the Address passed in
 * and keeps it, so the update and delete requests can use its id. In add mode the title bar's
 * right text sends the insert instead. The default flag and the coordinates live in fields that
 * the toggle listener and the map screen's result update, and each save sends them with the typed
 * text. Each request shows a progress dialog, closes it in the callback, and finishes the screen
 * when the server answers true.
 */
package com.sytaro.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.uthink.ehome.R;
import com.sytaro.bean.Address;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.HttpUtil;
import com.sytaro.views.HintLoginDialog;

@ContentView(R.layout.activity_edit_address)
public class EditAddressActivity extends BaseActivity{
	/**
	 * Values for the "type" extra; ReceivingAddressActivity passes EDIT for a row's edit button
	 * and ADD for its add button.
	 */
	public static final int EDIT = 0;
	public static final int ADD = 1;
	
	/**
	 * Defaults to EDIT, and initView also falls back to EDIT when the extra is missing, so a
	 * caller that omits "type" must still pass an "address".
	 */
	int type = EDIT; //编辑 ： 0 添加 ：1
	/**
	 * Mirrors the toggle, 1 when checked and 0 otherwise, and is sent unchanged as the "enable"
	 * request parameter.
	 */
	int enable = 0; //是否默认   1:是  0：否
	/**
	 * Both coordinates stay "0" until edit mode loads the stored values or the map screen returns
	 * a location; both save paths send whatever is held here.
	 */
	String latitude = "0";
	String longitude = "0";
	
	@ViewInject(R.id.edit_name)
	EditText edit_name;
	@ViewInject(R.id.edit_mobile)
	EditText edit_mobile;
	@ViewInject(R.id.edit_area)
	EditText edit_area;
	@ViewInject(R.id.edit_address)
	EditText edit_address;
	@ViewInject(R.id.ll_isEdit)
	LinearLayout ll_isEdit;
	@ViewInject(R.id.text_map)
	TextView text_map;
	@ViewInject(R.id.text_save)
	TextView text_save;
	@ViewInject(R.id.text_delete)
	TextView text_delete;
	@ViewInject(R.id.wuRao_btn)
	ToggleButton wuRao_btn;
	
	/**
	 * Set only in edit mode; editAddress and deleteAddress read its id.
	 */
	Address address;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		Intent intent = getIntent();
		type = intent.getIntExtra("type", EDIT);
		
		if(type == EDIT){
			super.setTitle("编辑收货地址");
			ll_isEdit.setVisibility(View.VISIBLE);
			
			address = (Address) intent.getSerializableExtra("address");
			edit_name.setText(address.getName());
			edit_mobile.setText(address.getPhone());
			edit_area.setText(address.getCity());
			edit_address.setText(address.getAddress());
			// Only the exact string "1" checks the toggle; any other value, "0" included, leaves
			// it off. equals is called on the value, so it must not be null here.
			if(address.getEnable().equals("1")){
				enable = 1;
				wuRao_btn.setChecked(true);
			}else{
				enable = 0;
				wuRao_btn.setChecked(false);
			}
			// Keeps the stored coordinates, so saving without opening the map resends the same
			// location.
			latitude = address.getLatitude();
			longitude = address.getLongitude();
		}else{
			super.setTitle("添加收货地址");
			
			// Only add mode gets the right-hand "confirm" text, which onRightText routes to
			// addAddress.
			super.setRight(0, "确认");
			ll_isEdit.setVisibility(View.GONE);
		}
		
		// Registered after setChecked above, so loading the stored flag does not run this
		// listener; enable was already set by hand for that case.
		wuRao_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					enable = 1;
				}else{
					enable = 0;
				}
				
			}
		});
	}
	
	@OnClick({R.id.text_delete,R.id.text_save,R.id.text_map})
	private void onClick(View view){
		switch (view.getId()) {
		case R.id.text_save:
			editAddress();
			break;
		case R.id.text_delete:
			deleteAddress();
			break;
		case R.id.text_map:
			// Request code 1 is the case that onActivityResult handles.
			startActivityForResult(new Intent(this, BaiduMapActivity.class), 1);
			break;
		}
	}
	
	@Override
	public void onRightText(View view) {
		super.onRightText(view);
		addAddress();
	}
	
	/**
	 * 回调定位地址
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or an empty result keeps the earlier coordinates and area text.
		if(data != null && resultCode == Activity.RESULT_OK) {
			switch (requestCode/* 判断回调来自哪里 */) {
			case 1:
				latitude = data.getStringExtra("latitude");
				longitude = data.getStringExtra("longitude");
				// The returned address text goes into the area field, which both save paths send
				// as "city".
				edit_area.setText(data.getStringExtra("address"));
				break;
			}
		}
		
	}

	//添加
	private void addAddress(){
		// Checks run in order and only the first failure is reported. For example, an empty name
		// with a bad phone number shows only the name message. The detail address field is not
		// checked and may be sent empty.
		String name = edit_name.getText().toString().trim();
		String mobile = edit_mobile.getText().toString().trim();
		String area = edit_area.getText().toString().trim();
		
		if(ADIWebUtils.isNvl(name)){
			ADIWebUtils.showToast(this,  "姓名不能为空");
		}else if(ADIWebUtils.isNvl(mobile)){
			ADIWebUtils.showToast(this,  "手机号码不能为空");
		}else if(!ADIWebUtils.isPhone(mobile)){
			ADIWebUtils.showToast(this,  "非法手机号");
		}else if(ADIWebUtils.isNvl(area)){
			ADIWebUtils.showToast(this,  "区域不能为空");
		}else{
			// A request is sent only when both the user id and the token are non-empty; otherwise
			// a login prompt is shown and nothing is sent.
			if(!ADIWebUtils.isNvl(Constant.USER_ID) && !ADIWebUtils.isNvl(Constant.TOKEN)){
				RequestParams params = new RequestParams();
				params.put("u_id", Constant.USER_ID);
				params.put("token", Constant.TOKEN);
				params.put("name", name);
				params.put("phone", mobile);
				params.put("city", area);
				params.put("address", edit_address.getText().toString().trim());
				params.put("enable", enable);
				params.put("latitude", latitude);
				params.put("longitude", longitude);
				
				ADIWebUtils.showDialog(this, "添加中...");
				// With ReturnType.BOOLEAN, the callback treats the result as success only when
				// object.toString() parses as true. Any other text counts as failure, and a toast
				// appears only when isNet is set.
				HttpUtil.sendRequest(this, "http://203.0.113.10/shopapp/api/address/insert_address?", params, HttpUtil.ReturnType.BOOLEAN, null, new HttpUtil.HttpResult() {
					@Override
					public void onResult(Object object, boolean isNet) {
						ADIWebUtils.closeDialog();
						if(true == Boolean.parseBoolean(object.toString())){
							ADIWebUtils.showToast(EditAddressActivity.this, "添加成功");
							finish();
						}else if(isNet){
							ADIWebUtils.showToast(EditAddressActivity.this, getResources().getString(R.string.network_anomaly));
						}
					}
				});
			}else{
				// Choosing login opens LoginActivity on top of this screen, so the form stays
				// filled for a retry afterwards.
				final HintLoginDialog dialog = new HintLoginDialog(this);
				dialog.show();
				dialog.setClickListener(new HintLoginDialog.ClickListener() {
					
					@Override
					public void doLogin() {
						startActivity(new Intent(EditAddressActivity.this, LoginActivity.class));
					}
				});
			}
		}
	}
	
	//删除
	private void deleteAddress(){
		
		// Reached only from the delete button and uses the id of the address loaded in edit mode.
		ADIWebUtils.showDialog(this, "删除中...");
		RequestParams params = new RequestParams();
		params.put("id", address.getId());
		params.put("u_id", Constant.USER_ID);
		params.put("token", Constant.TOKEN);
		HttpUtil.sendRequest(this, "http://203.0.113.10/shopapp/api/address/delteaddress?", params, HttpUtil.ReturnType.BOOLEAN, null, new HttpUtil.HttpResult() {
			
			@Override
			public void onResult(Object object, boolean isNet) {
				ADIWebUtils.closeDialog();
				if(true == Boolean.parseBoolean(object.toString())){
					ADIWebUtils.showToast(EditAddressActivity.this, "删除成功");
					finish();
				}else if(isNet){
					ADIWebUtils.showToast(EditAddressActivity.this, getResources().getString(R.string.network_anomaly));
				}
			}
		});
	}
	
	//编辑
	private void editAddress(){
		// Runs the same validation and login guard as addAddress.
		String name = edit_name.getText().toString().trim();
		String mobile = edit_mobile.getText().toString().trim();
		String area = edit_area.getText().toString().trim();
		
		if(ADIWebUtils.isNvl(name)){
			ADIWebUtils.showToast(this,  "姓名不能为空");
		}else if(ADIWebUtils.isNvl(mobile)){
			ADIWebUtils.showToast(this,  "手机号码不能为空");
		}else if(!ADIWebUtils.isPhone(mobile)){
			ADIWebUtils.showToast(this,  "非法手机号");
		}else if(ADIWebUtils.isNvl(area)){
			ADIWebUtils.showToast(this,  "区域不能为空");
		}else{
			if(!ADIWebUtils.isNvl(Constant.USER_ID) && !ADIWebUtils.isNvl(Constant.TOKEN)){
				RequestParams params = new RequestParams();
				params.put("u_id", Constant.USER_ID);
				params.put("token", Constant.TOKEN);
				// Unlike the insert, the update carries the id of the address being edited, so the
				// server changes that record.
				params.put("id", address.getId());
				params.put("name", name);
				params.put("phone", mobile);
				params.put("city", area);
				params.put("address", edit_address.getText().toString().trim());
				params.put("enable", enable);
				params.put("latitude", latitude);
				params.put("longitude", longitude);
				
				ADIWebUtils.showDialog(this, "修改中...");
				HttpUtil.sendRequest(this, "http://203.0.113.10/shopapp/api/address/update_address?", params, HttpUtil.ReturnType.BOOLEAN, null, new HttpUtil.HttpResult() {
					@Override
					public void onResult(Object object, boolean isNet) {
						ADIWebUtils.closeDialog();
						if(true == Boolean.parseBoolean(object.toString())){
							ADIWebUtils.showToast(EditAddressActivity.this, "修改成功");
							finish();
						}else if(isNet){
							ADIWebUtils.showToast(EditAddressActivity.this, getResources().getString(R.string.network_anomaly));
						}
					}
				});
			}else{
				final HintLoginDialog dialog = new HintLoginDialog(this);
				dialog.show();
				dialog.setClickListener(new HintLoginDialog.ClickListener() {
					
					@Override
					public void doLogin() {
						startActivity(new Intent(EditAddressActivity.this, LoginActivity.class));
					}
				});
			}
		}
	}
	

}
