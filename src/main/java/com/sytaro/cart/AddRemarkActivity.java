/*
 * Lets the user type a remark and hands it back to the calling activity as an activity result with
 * code 11 under the "remark" extra. A blank entry is replaced by a fixed placeholder string, so
 * the caller always receives a non-empty remark.
 */
package com.sytaro.cart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.uthink.ehome.R;
import com.sytaro.common.BaseActivity;
import com.sytaro.utils.ADIWebUtils;

/**
 * 添加备注
 */
@ContentView(R.layout.activity_addremark)
public class AddRemarkActivity extends BaseActivity {

	@ViewInject(R.id.ll_remark)
	LinearLayout ll_remark;
	@ViewInject(R.id.edit_remark)
	EditText edit_remark;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("备注");
	}

	@OnClick({ R.id.ll_remark })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_remark:
			// Trimming comes before the emptiness check, so input made only of whitespace counts
			// as empty and gets the placeholder.
			String remark = edit_remark.getText().toString().trim();
			if (ADIWebUtils.isNvl(remark)) {
				remark = "暂无备注";
			}
			Intent i = new Intent();
			i.putExtra("remark", remark);
			setResult(11, i);
			finish();
			break;
		}
	}

}
