package com.sytaro.common;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.sytaro.utils.MyActivityManager;
import com.sytaro.utils.SpUtils;
import com.uthink.ehome.R;

/**
 * 所有页面的父类：标题栏（左箭头、左文字、标题、右边两个按钮）+ 内容区
 */
public class BaseActivity extends FragmentActivity {

	private LinearLayout base_title_bar;
	private ImageView base_left_arrow;
	private TextView base_left_text;
	private TextView base_title;
	private TextView base_right_text;
	private TextView base_right_text_two;
	private FrameLayout base_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SpUtils.init(getApplicationContext());
		MyActivityManager.getInstance().addActivity(this);
		// 读 @ContentView 并调用 setContentView，注入控件和点击
		ViewUtils.inject(this);
	}

	@Override
	protected void onDestroy() {
		MyActivityManager.getInstance().removeActivity(this);
		super.onDestroy();
	}

	/**
	 * 页面布局放到标题栏下面的内容区
	 */
	@Override
	public void setContentView(int layoutResID) {
		initBase();
		base_content.removeAllViews();
		LayoutInflater.from(this).inflate(layoutResID, base_content, true);
	}

	/**
	 * 第一次使用时装上 activity_base 布局
	 */
	private void initBase() {
		if (base_content != null) {
			return;
		}
		super.setContentView(R.layout.activity_base);
		base_title_bar = (LinearLayout) findViewById(R.id.base_title_bar);
		base_left_arrow = (ImageView) findViewById(R.id.base_left_arrow);
		base_left_text = (TextView) findViewById(R.id.base_left_text);
		base_title = (TextView) findViewById(R.id.base_title);
		base_right_text = (TextView) findViewById(R.id.base_right_text);
		base_right_text_two = (TextView) findViewById(R.id.base_right_text_two);
		base_content = (FrameLayout) findViewById(R.id.base_content);
		base_left_arrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onLeftArrow(v);
			}
		});
		base_left_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onLeftText(v);
			}
		});
		base_right_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRightText(v);
			}
		});
		base_right_text_two.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRightTextTwo(v);
			}
		});
	}

	/**
	 * 显示标题栏和标题
	 */
	public void setTitle(String title) {
		initBase();
		base_title_bar.setVisibility(View.VISIBLE);
		base_title.setText(title);
	}

	/**
	 * 右边按钮：图标（0 为没有）和文字，都没有时隐藏
	 */
	public void setRight(int drawableRes, String text) {
		initBase();
		setRightView(base_right_text, drawableRes, text);
	}

	/**
	 * 右边第二个按钮，同 setRight
	 */
	public void setRightTwo(int drawableRes, String text) {
		initBase();
		setRightView(base_right_text_two, drawableRes, text);
	}

	private void setRightView(TextView view, int drawableRes, String text) {
		base_title_bar.setVisibility(View.VISIBLE);
		Drawable icon = null;
		if (drawableRes != 0) {
			icon = getResources().getDrawable(drawableRes);
			icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
		}
		view.setCompoundDrawables(icon, null, null, null);
		view.setText(text == null ? "" : text);
		if (icon == null && (text == null || text.length() == 0)) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 左箭头，默认关闭页面
	 */
	public void onLeftArrow(View v) {
		finish();
	}

	/**
	 * 左文字，默认关闭页面
	 */
	public void onLeftText(View v) {
		finish();
	}

	/**
	 * 右边按钮，子类重写
	 */
	public void onRightText(View v) {
	}

	/**
	 * 右边第二个按钮，子类重写
	 */
	public void onRightTextTwo(View v) {
	}
}
