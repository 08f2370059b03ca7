/*
 * Shows a swipeable introduction pager built from a fixed array of drawable ids. On creation it
 * also sets up app-wide state: it starts the image loader, records the screen size in Constant and
 * restores the saved user id and token from the "save_Login" preferences. For each image it adds a
 * full-size page to the pager list and a small indicator ImageView to the dot container, and the
 * dot's view id is its index. The page-change listener shows the "go" text only on the last page.
 * Tapping that text opens MainActivity and closes the guide.
 */
package com.sytaro.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.uthink.ehome.R;
import com.sytaro.adapter.ViewPagerAdapter;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.image.ImageLoaderConfig;
import com.sytaro.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
@ContentView(R.layout.activity_guide)
public class GuideActivity extends BaseActivity{
	
	/**
	 * Index of the last selected page, which is also the view id of its indicator dot.
	 */
	private int preSelImgIndex = 0;// 引导页开始为0

	@ViewInject(R.id.viewPager_ll)
	LinearLayout viewPager_ll;
	@ViewInject(R.id.viewPager)
	private ViewPager mViewPager;
	@ViewInject(R.id.text_go)
	private TextView text_go;//引入页跳转
    Context mContext;
	/**
	 * The page count comes from this array's length, and the last-page check below uses the same
	 * length.
	 */
	private int[] mImgIds = new int[] { R.drawable.guide01,R.drawable.guide02,R.drawable.guide04,R.drawable.guide04 };
	
	private List<View> list = new ArrayList<View>();
	ViewPagerAdapter pagerAdapter;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mContext = GuideActivity.this;
		// 启动应用：图片加载器、屏幕尺寸、恢复登录信息
		ImageLoaderConfig.initImageLoader(getApplicationContext());
		DisplayMetrics dm = getResources().getDisplayMetrics();
		Constant.SCREEN_WIDTH = dm.widthPixels;
		Constant.SCREEN_HEIGHT = dm.heightPixels;
		SharedPreferences preferences = getSharedPreferences("save_Login", MODE_PRIVATE);
		// The "" defaults mean a device with no saved login gets empty strings, not null;
		// LoginActivity writes these keys.
		Constant.USER_ID = preferences.getString("USER_ID", "");
		Constant.TOKEN = preferences.getString("TOKEN", "");
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams points_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		// Both start empty, so page i and dot i share the same index.
		list.clear();
		viewPager_ll.removeAllViews();
		for (int i = 0; i < mImgIds.length; i++) {
			ImageView image = new ImageView(mContext);
			image.setBackgroundResource(mImgIds[i]);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setLayoutParams(params);
			list.add(image);
			// 插入小点
			ImageView image2 = new ImageView(mContext);
			// Using the loop index as the view id lets findViewById(index) find the dot for a
			// page.
			image2.setId(i);
			image2.setPadding(10, 0, 0, 0);
			image2.setScaleType(ImageView.ScaleType.FIT_XY);
			image2.setLayoutParams(points_params);
			viewPager_ll.addView(image2);
		}
		
		pagerAdapter = new ViewPagerAdapter(list);
		mViewPager.setAdapter(pagerAdapter);
		
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int selIndex) {
				// With four images, index 3 is the last page and the only one that shows the go
				// text.
				if (selIndex == (mImgIds.length - 1)) {
					text_go.setVisibility(View.VISIBLE);
				}else{
					text_go.setVisibility(View.GONE);
				}
				
				// For an index already in range this changes nothing, for example 2 % 4 = 2.
				selIndex = selIndex % mImgIds.length;
				
				// 之前选中的小点
				ImageView imageView1 = (ImageView) viewPager_ll.findViewById(preSelImgIndex);
				
				// 当前选中的小点
				ImageView imageView2 = (ImageView) viewPager_ll.findViewById(selIndex);
				
				// 更新索引
				preSelImgIndex = selIndex;
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
	}
	
	@OnClick(R.id.text_go)
	private void onClick(View v){
		switch (v.getId()) {
		case R.id.text_go:
			startActivity(new Intent(GuideActivity.this,MainActivity.class));
			// Finishing after starting MainActivity takes the guide off the back stack.
			finish();
			break;
		}
	}

}
