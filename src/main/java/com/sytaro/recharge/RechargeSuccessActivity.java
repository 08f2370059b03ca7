/*
 * Shows the recharge success page with two tappable texts; the home text opens MainActivity and
 * closes this screen.
 */
package com.sytaro.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.uthink.ehome.R;
import com.sytaro.common.BaseActivity;
import com.sytaro.main.MainActivity;

//充值成功
@ContentView(R.layout.activity_recharge_success)
public class RechargeSuccessActivity extends BaseActivity {
	
	@ViewInject(R.id.text_account)
	TextView text_account;//查看账单
	@ViewInject(R.id.text_home)
	TextView text_home;//返回首页
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("充值成功");
		
	}
	
	@OnClick({R.id.text_account,R.id.text_home})
	private void onClick(View view){
		
		switch (view.getId()) {
		case R.id.text_account://查看帐户
			
			
			break;
		case R.id.text_home://返回首页
			// finish removes this page, so going back from the main screen does not return here.
			startActivity(new Intent(this,MainActivity.class));
			finish();
			break;

		default:
			break;
		}
	}
	
}
