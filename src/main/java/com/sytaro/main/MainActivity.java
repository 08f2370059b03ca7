/*
 * Hosts the five bottom-tab fragments in one container and switches between them with hide and
 * show, so each keeps its views and state. It links them through callbacks: cart changes and
 * location results refresh the cart badge, a location change reloads the category tab, and
 * restarts reload the profile and cart. Login state lives in the static Constant fields. "login"
 * and "logout" broadcasts toggle the badge, and a "tag" extra picks the tab when an existing
 * instance receives a new intent. On creation, a logged-in user's unevaluated orders are fetched,
 * and if any exist a prompt activity is started.
 */
package com.sytaro.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.jauker.widget.BadgeView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.uthink.ehome.R;
import com.sytaro.bean.GoodsNum;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.jpush.DialogActivity;
import com.sytaro.sqlite.SQLiteUtils;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CartGoodsSumLitener;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.LocationChangeListener;
import com.sytaro.utils.MyActivityManager;
import com.sytaro.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity implements CartGoodsSumLitener,OneFragment.LocationFinish, SQLiteUtils.Finish,LocationChangeListener {
	
	@ViewInject(R.id.btn_cart_hint)
	private Button btn_cart_hint;
	@ViewInject(R.id.radioGroup)
	private RadioGroup mRadioGroup;
	/**
	 * Tabs in bottom-bar order; changeFragment's 1-based index n maps to element n-1.
	 */
	private ArrayList<Fragment> list;
	// 首页Fragment
	private OneFragment oneFragment;
	private TwoFragment twoFragment;
	private ThreeFragment threeFragment;
	private FourFragment fourFragment;
	private FiveFragment fiveFragment;
	/**
	 * Time of the last back press in milliseconds. Starting at 0 makes the first press always show
	 * the hint.
	 */
	private long tempTime = 0;
	BadgeView badgeView;
	SQLiteUtils sqlUtils;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			initView();
			// addFragment fills list, which changeFragment iterates, so it has to run before any
			// tab switch.
			addFragment();
			setListener();
			String registerId =  JPushInterface.getRegistrationID(this);
			Log.e("Registration Id", "接收Registration Id : " + registerId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(!TextUtils.isEmpty(Constant.TOKEN)&&!TextUtils.isEmpty(Constant.USER_ID)){
			RequestParams params=new RequestParams();
			params.put("u_id", Constant.USER_ID);
			params.put("token", Constant.TOKEN);
			HttpUtil.sendRequest(MainActivity.this, "http://203.0.113.10/UthinkB2B4Origin/api/getNoEvaluateOrders?", params, 
					HttpUtil.ReturnType.ARRAY, getClass(), new HttpUtil.HttpResult() {
						@Override
						public void onResult(Object object,boolean isNet) {
							// The result is kept in the shared Constant.ORDER_IDS before the
							// prompt starts. A null or empty result starts nothing.
							Constant.ORDER_IDS=(List)object;
							if(Constant.ORDER_IDS==null||Constant.ORDER_IDS.isEmpty()){
							}else{
							Intent intent = new Intent(MainActivity.this, DialogActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
							}
							
						}
					});
		}
		setupReceiver();
	}
	
	private BroadcastReceiver mBroadCast;
	/**
	 * Registered for the activity's lifetime and unregistered in onDestroy. "logout" calls
	 * SpUtils.logout and hides the badge; "login" shows it again.
	 */
	private void setupReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("logout");
        intentFilter.addAction("login");
        mBroadCast = new BroadcastReceiver(){
              @Override
              public void onReceive(Context context, Intent intent) {
            	  Log.d("BroadcastReceiver -> intent", intent.toString());
            	  if(intent.getAction().equals("logout")){
            		  SpUtils.logout(MainActivity.this);
            		  Log.d("BroadcastReceiver -> logout", "logout");
            		  if(badgeView!=null){
            			  badgeView.setVisibility(View.GONE);
            		  }
            	  }
            	  if(intent.getAction().equals("login")){
            		  Log.d("BroadcastReceiver -> login", "login");
            		  if(badgeView!=null){
            			  badgeView.setVisibility(View.VISIBLE);
            		  }
            	  }
            	  
              }
        };
        registerReceiver(mBroadCast, intentFilter );
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mBroadCast);
	}
	
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Tags map to tabs: "3" is the cart, "1" is home after broadcasting logout, and "5" is
		// mine. The radio child index is the tag minus one. Any other or missing tag leaves the
		// current tab.
		String tag=intent.getStringExtra("tag");
		if("3".equals(tag)){
			changeFragment(3);
			((RadioButton)mRadioGroup.getChildAt(2)).setChecked(true);
			// Checking the radio also fires the group listener if the check changes, which calls
			// changeFragment again for the same tab.
			threeFragment.ctonResume();
		}else if("1".equals(tag)){
			Intent logoutIntent = new Intent("logout");
			sendBroadcast(logoutIntent);
			changeFragment(1);
			((RadioButton)mRadioGroup.getChildAt(0)).setChecked(true);
		}else if("5".equals(tag)){
			changeFragment(5);
			((RadioButton)mRadioGroup.getChildAt(4)).setChecked(true);
		}
	}
	
	/**
	 * 登录，注销之后需要刷新不同数据
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		//购物车中的商品数目
		loadGoodsNum();
		// When logged in and the local database holds goods for the current city, allAddCart is
		// called with that city id.
		if(!ADIWebUtils.isNvl(Constant.USER_ID)&&!ADIWebUtils.isNvl(Constant.TOKEN)){
			if(sqlUtils.findGoodsAllCount(Constant.CITY_ID)!=0){
				sqlUtils.allAddCart(Constant.CITY_ID);
			}
		}
		// Profile and cart are reloaded on every restart, whether or not anything changed.
		fiveFragment.loadData();
		threeFragment.ctonResume();
	}
	/**
	 * 实例化组件
	 */
	private void initView() {
		badgeView=new BadgeView(this);
		badgeView.setTargetView(btn_cart_hint);
		// This activity becomes the SQLiteUtils.Finish callback, so isFinish below runs when it
		// reports.
		sqlUtils=new SQLiteUtils(this);
		sqlUtils.setFinish(this);
		MobclickAgent.updateOnlineConfig(this);
		String city_id=SpUtils.getCityId();
		// CITY_ID must be set before any cart count, because both the local and the server counts
		// are per city.
		Constant.CITY_ID=city_id;
	}
	/**
	 * 添加Fragment
	 */
	private void addFragment() {
		list = new ArrayList<Fragment>();
		oneFragment = new OneFragment();
		oneFragment.setLocationFinish(this);
		oneFragment.setlChangeListener(this);
		twoFragment = new TwoFragment();//分类的回调方法
		twoFragment.setLitener(this);
		threeFragment = new ThreeFragment();// 购物车的回调方法
		threeFragment.setLitener(this);
		fourFragment = new FourFragment();
		fiveFragment = new FiveFragment();
		list.add(oneFragment);
		list.add(twoFragment);
		list.add(threeFragment);
		list.add(fourFragment);
		list.add(fiveFragment);
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction beginTransaction = manager.beginTransaction();
		// All five fragments are added to one container under fixed tags. onSaveInstanceState
		// drops the saved fragment state, so a recreated activity adds fresh instances here rather
		// than finding restored ones.
		beginTransaction.add(R.id.main_layout, oneFragment, "oneFragment");
		beginTransaction.add(R.id.main_layout, twoFragment, "twoFragment");
		beginTransaction.add(R.id.main_layout, threeFragment, "threeFragment");
		beginTransaction.add(R.id.main_layout, fourFragment, "fourFragment");
		beginTransaction.add(R.id.main_layout, fiveFragment, "fiveFragment");
		beginTransaction.commit();
		changeFragment(1);
	}
	/**
	 * 设置radiogroup条目的监听
	 */
	private void setListener() {
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radio_home:
					changeFragment(1);
					break;
				case R.id.radio_classify:
					changeFragment(2);
					break;
				case R.id.radio_cart:
					changeFragment(3);
					break;
				case R.id.radio_find://发现
					changeFragment(4);
					break;
				case R.id.radio_mine:
					changeFragment(5);
					break;
				default:
					break;
				}
			}
		});
	}
	

	/**
	 * index is 1-based; for example, 3 shows threeFragment and hides the other four. Hide and show
	 * do not trigger lifecycle callbacks, so the shown tab's onResume is called by hand, or
	 * ctonResume for the cart once it is added. commitAllowingStateLoss lets the switch run even
	 * after state has been saved.
	 */
	protected void changeFragment(int index) {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = manager.beginTransaction();
		for (int i = 0; i < list.size(); i++) {
			if (i + 1 != index) {
				fragmentTransaction.hide(list.get(i));
			} else {
				fragmentTransaction.show(list.get(i));
				if(index==3&&list.get(i).isAdded()){
					ThreeFragment fragment=(ThreeFragment) list.get(i);
					fragment.ctonResume();
				}else{
					list.get(i).onResume();
				}
			}
		}
		fragmentTransaction.commitAllowingStateLoss();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 这段代码用于连续按两次退出程序
		boolean flag;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Two presses within 2000 ms exit through MyActivityManager. Presses at t and t+1500
			// exit; presses at t and t+2500 only show the hint again and restart the timer.
			if ((System.currentTimeMillis() - tempTime) > 2000) {
				Toast.makeText(this, "再按一次返回退出", Toast.LENGTH_SHORT).show();
				tempTime = System.currentTimeMillis();
			} else {
				MyActivityManager.getInstance().exit();
			}
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	/**
	 *	程序异常侵毁后异常处理 
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			String FRAGMENTS_TAG = "android:support:fragments"; 
			// This is the support library's key for saved fragments; removing it keeps the
			// framework from restoring fragments into the container.
			outState.remove(FRAGMENTS_TAG);
		}
	}

	@Override
	public void onCallback() {
		loadGoodsNum();
	}
	public void loadGoodsNum(){
		// Guests see the local database count for the current city; logged-in users get the server
		// count for their user and city.
		if(ADIWebUtils.isNvl(Constant.USER_ID)||ADIWebUtils.isNvl(Constant.TOKEN)){
			badgeView.setBadgeCount(sqlUtils.findGoodsAllCount(Constant.CITY_ID));
			return;
		}
		RequestParams params=new RequestParams();
		params.put("u_id", Constant.USER_ID);
		params.put("token", Constant.TOKEN);
		params.put("city_id", Constant.CITY_ID);
		Log.e("====tag====", "http://203.0.113.10/UthinkB2B4Origin/api/car/getMyCarCount?&u_id="+Constant.USER_ID+"&city_id="+Constant.CITY_ID);
		HttpUtil.sendRequest(this, "http://203.0.113.10/UthinkB2B4Origin/api/car/getMyCarCount?", params, HttpUtil.ReturnType.OBJECT, GoodsNum.class, new HttpUtil.HttpResult() {
			@Override
			public void onResult(Object object,boolean isNet) {
				if(object!=null){
					try {
						GoodsNum goodsNum=(GoodsNum)object;
						// A missing or non-numeric count is caught here and leaves the badge
						// unchanged.
						badgeView.setBadgeCount(Integer.parseInt(goodsNum.getCounts()));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
			}
		});
	}
	@Override
	public void isFinish(boolean isLocation) {
		loadGoodsNum();
		threeFragment.ctonResume();
		
	}

	@Override
	public void onChange(boolean isChange) {
		// The category reload runs 500 ms later on the looper of the calling thread; false does
		// nothing.
		if(isChange){
			Handler handler=new Handler();
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					twoFragment.freshenData();
					
				}
			}, 500);
		}
	}
}
