/*
 * Shows a points-mall screen with an auto-scrolling ad banner, a paged grid of goods that can be
 * bought with points and ticked for checkout, and the user's current points. initView starts three
 * HttpUtil requests. loadNews builds the banner pages and indicator dots, then starts the Timer
 * that moves the pager. hitsFiery fills the shared list behind MyAdapter. loadData shows the
 * user's points, but only when USER_ID and TOKEN are both set. Pull-down reloads page 1 and
 * pull-up appends the page held in the page field; tapping text_ok runs affirm, which sends the
 * ticked items' act ids to request a points order and opens OrderActivity with the result.
 */
package com.sytaro.integralmall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.uthink.ehome.R;
import com.sytaro.adapter.ViewPagerAdapter;
import com.sytaro.bean.ActivityGoodsType;
import com.sytaro.bean.Advertising;
import com.sytaro.bean.Clearing;
import com.sytaro.bean.Unitary;
import com.sytaro.bean.UserInfo;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.supermarket.GoodsDetailActivity;
import com.sytaro.type.HtmlActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.GridViewForScrollView;
import com.sytaro.views.HintLoginDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@ContentView(R.layout.activity_integral_mall)//积分商城
public class IntegralMallActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {
	
	@ViewInject(R.id.text_ok)
	TextView text_ok;
	@ViewInject(R.id.gridView)
	GridViewForScrollView gridView;
	@ViewInject(R.id.mScrollView)
	PullToRefreshScrollView mScrollView;
	@ViewInject(R.id.points)
	LinearLayout ll_points;
	@ViewInject(R.id.text_sumIntegral)
	TextView text_sumIntegral;//总积分
	@ViewInject(R.id.viewPager)
	ViewPager viewPager;
	@ViewInject(R.id.rl_viewPager)
	RelativeLayout rl_viewPager;
	
	/**
	 * Backing list shared by MyAdapter, hitsFiery (clear and append) and affirm (reads the checked
	 * flags); tick state is stored on the items themselves, so it survives row recycling in the
	 * grid.
	 */
	List<ActivityGoodsType> list;
	
	MyAdapter adapter;
	UserInfo userInfo;
	
	ViewPagerAdapter pagerAdapter;
	/**
	 * One indicator dot per ad, taken from the children of ll_points in loadNews and recoloured
	 * whenever the banner page changes.
	 */
	private ImageView[] points_one_img;
	private int currentPoint;
	private Timer timer;
	/**
	 * Next pager position the timer will show; it wraps back to 0 once it reaches the number of
	 * ads.
	 */
	int index = 0;
	private List<View> views_one_list = new ArrayList<View>();
	/**
	 * Page number to request on the next pull-up; a successful first-page load sets it to 2, and
	 * each successful append adds one.
	 */
	int page = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("积分商城");
		initView();
	}
	
	
	private void initView() {
		ViewGroup.LayoutParams params = viewPager.getLayoutParams();
		// The banner height is 0.375 of the screen width, an 8:3 ratio; for example, a 1080px-wide
		// screen gives a height of 405px.
		params.height =  (int) (Constant.SCREEN_WIDTH*0.375); 
		viewPager.setLayoutParams(params); //使设置好的布局参数应用到控件
		list = new ArrayList<ActivityGoodsType>();
		// The adapter wraps this same list instance, so later clear/addAll calls followed by
		// notifyDataSetChanged update the grid.
		adapter = new MyAdapter(this, list, R.layout.item_integral_mall);
		// BOTH enables pull-down and pull-up gestures, which are delivered to onPullDownToRefresh
		// and onPullUpToRefresh.
		mScrollView.setMode(PullToRefreshBase.Mode.BOTH);
    	mScrollView.setOnRefreshListener(this);
    	gridView.setAdapter(adapter);
    	
    	loadNews();
    	hitsFiery(false);
    	
    	// The banner container gets the same 0.375-of-width height as the pager inside it.
    	rl_viewPager.setLayoutParams(new LinearLayout.LayoutParams(Constant.SCREEN_WIDTH,(int)(Constant.SCREEN_WIDTH*0.375)));
    	
    	// Without both an id and a token, no profile request is sent and the label shows a
    	// not-logged-in message instead of points.
    	if(ADIWebUtils.isNvl(Constant.USER_ID) || ADIWebUtils.isNvl(Constant.TOKEN)){
    		text_sumIntegral.setText("当前尚未登录");
    	}else{
    		// 加载用户个人信息
    		loadData();
    	}
	}
	
	@OnClick({R.id.text_ok})
	public void onClick(View v) {
		affirm();
	}
	
	/**
	 * Fetches the banner ads for the current city as a list of Advertising, then rebuilds one
	 * pager page and one dot per ad.
	 */
	private void loadNews(){
		RequestParams params = new RequestParams();//键值对参数
		params.put("ctype", "app");
		params.put("city_id", Constant.CITY_ID);
		HttpUtil.sendRequest(this, "http://203.0.113.10/shop/api/news/findNewsAd?", params, HttpUtil.ReturnType.ARRAY,Advertising.class, new HttpUtil.HttpResult() {
			@SuppressLint("InlinedApi")
			@Override
			public void onResult(Object object, boolean isNet) {
				// A null result leaves the current banner and dots unchanged.
				if (object != null) {
					List<Advertising> ads = (List<Advertising>) object;
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
			             LinearLayout.LayoutParams.MATCH_PARENT);
					// Both collections are emptied before rebuilding, so a repeat load does not
					// duplicate pages or dots.
					ll_points.removeAllViews();
					views_one_list.clear();
					if(ads!=null && ads.size()!=0){
						rl_viewPager.setVisibility(View.VISIBLE);
						LinearLayout.LayoutParams points_params = new LinearLayout.LayoutParams(
				                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						points_params.rightMargin = 3;
						points_params.leftMargin = 3;
						points_params.bottomMargin = 5;
						views_one_list.clear();
						ll_points.removeAllViews();
						for (Advertising ad : ads) {
							ImageView imageView = new ImageView(IntegralMallActivity.this);
				        	ImageLoader.getInstance().displayImage("http://203.0.113.10/resources"+ad.getPicname(),imageView);
							imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
							imageView.setLayoutParams(params);
							views_one_list.add(imageView);

							ImageView points_imageView = new ImageView(IntegralMallActivity.this);
							points_imageView.setLayoutParams(points_params);
							points_imageView.setPadding(10, 0, 0, 0);
							
							ll_points.addView(points_imageView);
							// A tap opens HtmlActivity when the ad has an origin; otherwise it
							// opens the goods detail when the ad has a product id; if neither is
							// set, the tap does nothing.
							imageView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if(!ADIWebUtils.isNvl(ad.getOrigin())){
										Intent intent = new Intent(IntegralMallActivity.this, HtmlActivity.class);
										intent.putExtra("path",ad.getOrigin());
										startActivity(intent);
									}else if(!ADIWebUtils.isNvl(ad.getProduct_id())){
										Intent intent = new Intent(IntegralMallActivity.this, GoodsDetailActivity.class);
										intent.putExtra("goodsId", ad.getGoods_id());
										intent.putExtra("product_id", ad.getProduct_id());
										startActivity(intent);
									}
								}
							});
						}
						
						if (ads.size() != 0) {
			                // The array is sized to the ad count, and the loop above added exactly
			                // one dot per ad, so the indices line up.
			                points_one_img = new ImageView[ads.size()];
			                for (int i = 0; i < ll_points.getChildCount(); i++) {
			                    points_one_img[i] = (ImageView) ll_points.getChildAt(i);
			                    points_one_img[i]
			                            .setBackgroundResource(R.drawable.unfocused);
			                }
	
			                // The first dot starts focused, to match page 0 shown by the new
			                // adapter.
			                currentPoint = 0;
			                points_one_img[currentPoint]
			                        .setBackgroundResource(R.drawable.focused);
			            }
						pagerAdapter = new ViewPagerAdapter(views_one_list);
						viewPager.setAdapter(pagerAdapter);
						viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
							
							@Override
							public void onPageSelected(int arg0) {
								// The range check keeps a position outside the dot count from
								// indexing points_one_img.
								if (arg0 >= 0 && arg0 < ll_points.getChildCount()) {
				                    for (int i = 0; i < ll_points.getChildCount(); i++) {
				                        points_one_img[i] = (ImageView) ll_points
				                                .getChildAt(i);
				                        points_one_img[i]
				                                .setBackgroundResource(R.drawable.unfocused);
				                    }
				                    points_one_img[arg0]
				                            .setBackgroundResource(R.drawable.focused);
				                }
								
							}
							
							@Override
							public void onPageScrolled(int arg0, float arg1, int arg2) {
								
							}
							
							@Override
							public void onPageScrollStateChanged(int arg0) {
								
							}
						});
						
						// Auto-scroll starts only in this branch, where at least one ad exists.
						setTimer(ads);
					}
					else{
						// With an empty ad list the banner container is hidden, but the pager
						// still gets a single placeholder page using the loadimage drawable.
						rl_viewPager.setVisibility(View.GONE);
						ImageView imageView = new ImageView(IntegralMallActivity.this);
						imageView.setBackgroundResource(R.drawable.loadimage);
						imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
						imageView.setLayoutParams(params);
						views_one_list.add(imageView);
						pagerAdapter = new ViewPagerAdapter(views_one_list);
						viewPager.setAdapter(pagerAdapter);
					}
				}
			}
		});
		
	}

	/**
	 * Runs with no initial delay and then every 4000 ms; each tick is posted to the UI thread
	 * because the ViewPager must be changed there. The index advances after each move, so with 3
	 * ads the pages shown are 0, 1, 2, 0, and so on.
	 */
	private void setTimer(final List<Advertising> ads) {
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						viewPager.setCurrentItem(index);
						index++;
						if (index >= ads.size()) {
							index = 0;
						}
					}
				});
			}
		}, 0, 4000);
	}
	

	/**
	 * Loads the goods for the points-mall activity type. With isAdd false it requests page 1 and
	 * replaces the list; with isAdd true it requests the page field and appends.
	 */
	private void hitsFiery(final boolean isAdd){
		RequestParams params = new RequestParams();//键值对参数
		params.put("act_type_id", "act_points_mall");
		params.put("cityid", Constant.CITY_ID);
    	if(!isAdd){
    		params.put("pageCount", 1);
    	}else{
    		params.put("pageCount", page);
    	}
		ADIWebUtils.showDialog(this, "加载中...");//加载中...
		HttpUtil.sendRequest(this, "http://203.0.113.10/shop/api/activity/findT_goods_activitysByActTypeId?", params, HttpUtil.ReturnType.OBJECT,Unitary.class, new HttpUtil.HttpResult() {

			@Override
			public void onResult(Object object, boolean isNet) {
				// The refresh indicator and the loading dialog are closed on every result, success
				// or failure, so a failed pull does not leave a spinner running.
				mScrollView.onRefreshComplete();
				ADIWebUtils.closeDialog();//关闭加载中...
				if (object != null) {
					// The page counter moves only on a non-null response, so a failed pull-up asks
					// for the same page again next time.
					if(isAdd){
						page ++;
					}else{
						page = 2;
					}
					Unitary unitary = (Unitary) object;
					if(!isAdd){
						list.clear();
					}
					if(unitary.getT_goods_activitys() != null){
						list.addAll(unitary.getT_goods_activitys());
						adapter.notifyDataSetChanged();
					}
				}else{
					// The network-anomaly toast appears only when the callback reports isNet as
					// true.
					if(isNet){
						ADIWebUtils.showToast(IntegralMallActivity.this, getResources().getString(R.string.network_anomaly));
					}
				}
			}
		});
	}
	
	
	@Override
	public void onStop() {
		super.onStop();
		// Cancelling the timer stops the banner auto-scroll; a new Timer is only created in
		// loadNews, and onRestart does not call loadNews.
		if (timer != null){
			timer.cancel();
		}
	}
	
	/**
	 * Binds one goods row: image, name, price, required points and the tick box, and opens the
	 * goods detail when the row is tapped.
	 */
	class MyAdapter extends CommonAdapter<ActivityGoodsType>{
		public MyAdapter(Context context, List<ActivityGoodsType> datas, int layoutId) {
			super(context, datas, layoutId);
		}

		@Override
		public void conver(final ViewHolder holder, final ActivityGoodsType t, View convertView) {
			
			holder.setImageLoad(R.id.image, "http://203.0.113.10/resources"+t.getAct_img());
			holder.setText(R.id.text_name, t.getName());
			holder.setText(R.id.text_qian, "￥"+t.getPrice());
			holder.setText(R.id.text_jifen, "所需积分"+t.getPoints());
			holder.setCheckBoxChecked(R.id.check, t.isChecked());
			CheckBox check = (CheckBox) holder.getView(R.id.check);
			check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Writes the new tick state back to the list item at this row's position,
					// which is where affirm reads it.
					list.get(holder.getPosition()).setChecked(isChecked);
				}
			});
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(IntegralMallActivity.this,GoodsDetailActivity.class);
					 intent.putExtra("goodsId", t.getGoods_id());//商品ID
					 intent.putExtra("product_id", t.getProduct_id());//产品ID
					 startActivity(intent);
				}
			});
			
		}
	}


	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase refreshView) {
		hitsFiery(false);
	}


	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase refreshView) {
		hitsFiery(true);
	}
	
	
	/**
	 * Requests the personal info with the stored id and token; userInfo is kept so affirm can pass
	 * the points balance to the order screen.
	 */
	public void loadData(){
		RequestParams params = new RequestParams();//键值对参数
		params.put("cUserId", Constant.USER_ID); // 用户ID
		params.put("token", Constant.TOKEN); // 用户token
		HttpUtil.sendRequest(this, "http://203.0.113.10/shop/api/member/personalinfo?", params, HttpUtil.ReturnType.OBJECT,UserInfo.class, new HttpUtil.HttpResult() {
			@Override
			public void onResult(Object object, boolean isNet) {
				if (object != null) {
					userInfo = (UserInfo) object;
					text_sumIntegral.setText("当前积分："+userInfo.getcJf());
				}else{
					if(isNet){
						ADIWebUtils.showToast(IntegralMallActivity.this, getResources().getString(R.string.network_anomaly));
					}
				}
			}
		});
	}
	
	
	public void affirm(){
		// When not logged in, a dialog offers a route to LoginActivity and no order request is
		// sent.
		if(ADIWebUtils.isNvl(Constant.USER_ID) || ADIWebUtils.isNvl(Constant.TOKEN)){
			HintLoginDialog dialog = new HintLoginDialog(this);
			dialog.show();
			dialog.setClickListener(new HintLoginDialog.ClickListener() {
				@Override
				public void doLogin() {
					startActivity(new Intent(IntegralMallActivity.this,LoginActivity.class));
				}
			});
			return;
		}
		
		// Joins the act ids of ticked items with commas; for example, ticked items 5 and 9 give
		// "5,9,", and the trailing comma is removed below to give "5,9".
		String act_ids = "";
		for(int i = 0;i<list.size();i++){
			if(list.get(i).isChecked()){
				act_ids += list.get(i).getAct_id()+",";
			}
		}
		// With nothing ticked the string is empty, so the user is told that no goods are selected.
		if(act_ids.length()<2){
			ADIWebUtils.showToast(this, "您还没有选中商品");
		}else{
			act_ids = act_ids.substring(0, act_ids.length()-1);
			RequestParams params = new RequestParams();//键值对参数
			params.put("u_id", Constant.USER_ID);
			params.put("token", Constant.TOKEN); // 用户token
			params.put("act_ids", act_ids);
			// A separate local copy is captured by the callback, because act_ids is reassigned and
			// so cannot be referenced from the anonymous class.
			String act_id = act_ids;
			ADIWebUtils.showDialog(this, "结算中...");
			HttpUtil.sendRequest(this, "http://203.0.113.10/shop/api/order/initPointsOrder?", params, HttpUtil.ReturnType.OBJECT,Clearing.class, new HttpUtil.HttpResult() {
				@Override
				public void onResult(Object object, boolean isNet) {
					ADIWebUtils.closeDialog();
					if (object != null) {
						Clearing clearing = (Clearing) object;
						Intent intent = new Intent(IntegralMallActivity.this,OrderActivity.class);
						intent.putExtra("clearing", clearing);
						intent.putExtra("act_ids", act_id);
						intent.putExtra("myjf", userInfo == null ? "" : userInfo.getcJf()); // 个人信息未取到时积分留空
						startActivity(intent);
					}else{
						if(isNet){
							ADIWebUtils.showToast(IntegralMallActivity.this, getResources().getString(R.string.network_anomaly));
						}
					}
				}
			});
		}
		
	}


	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads the points when the screen comes back, for example after the user logs in from
		// the dialog.
		if(!ADIWebUtils.isNvl(Constant.USER_ID) && !ADIWebUtils.isNvl(Constant.TOKEN)){
			loadData();
		}
	}

	
}
