/*
 * Screen for adding a bank card; the class annotation names its layout, and onCreate runs the base
 * setup and then sets the title.
 */
package com.sytaro.bankcard;

import android.os.Bundle;

import com.lidroid.xutils.view.annotation.ContentView;
import com.uthink.ehome.R;
import com.sytaro.common.BaseActivity;

@ContentView(R.layout.activity_add_bankcard)
public class AddBankCardActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setTitle("添加银行卡");
	}

}
