/*
 * Builds the home screen: it inflates a pull-to-refresh layout, settles the current city, then
 * fires separate HTTP requests for the ad banner, the paged category menu, a hot-goods list, a
 * four-slot deals block and a flash sale with a live countdown. The city comes either from stored
 * preferences or from a device location fix that the server maps to a city id; every request reads
 * Constant.CITY_ID. Each response callback rebuilds only its own section and hides it when nothing
 * comes back. A pull-down reruns loadAllData, and a pull-up appends the next page of the hot list.
 * Two java.util.Timer objects drive the banner auto-scroll and the countdown, and each is
 * cancelled before it is replaced.
 */
package com.sytaro.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.uthink.ehome.R;
import com.sytaro.adapter.ViewPagerAdapter;
import com.sytaro.address.AddressActivity;
import com.sytaro.bean.ActivityGoodsType;
import com.sytaro.bean.Address;
import com.sytaro.bean.Advertising;
import com.sytaro.bean.HomePage;
import com.sytaro.bean.MenuType;
import com.sytaro.bean.Unitary;
import com.sytaro.city.CityCouponsActivity;
import com.sytaro.common.Constant;
import com.sytaro.image.ImageLoaderConfig;
import com.sytaro.integralmall.IntegralMallActivity;
import com.sytaro.login.LoginActivity;
import com.sytaro.privilege.PrivilegeActivity;
import com.sytaro.recharge.RechargeGiftActivity;
import com.sytaro.search.SearchActivity;
import com.sytaro.supermarket.GoodsDetailActivity;
import com.sytaro.supermarket.SuperMarketActivity;
import com.sytaro.takeaway.TakeawayShopActivity;
import com.sytaro.type.EducationActivity;
import com.sytaro.type.FlowerCakeActivity;
import com.sytaro.type.HtmlActivity;
import com.sytaro.type.LifemakingActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.DensityUtil;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.LocationChangeListener;
import com.sytaro.utils.LocationManager;
import com.sytaro.utils.SpUtils;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.HintLoginDialog;
import com.sytaro.views.HorizontialListView;
import com.sytaro.views.ListViewForScrollView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 主页 页面
 */
public class OneFragment extends Fragment implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2 {
	private Activity mActivity;
    private Context mContext;

    private RelativeLayout mRootLayout;

    private PullToRefreshScrollView scrollView;
    
    TextView text_address,text_renqi,text_chaozhi,tv_search;
    EditText et_title;
	ViewPager viewPager_one;
	RelativeLayout rl_viewPager_one;
	LinearLayout viewPager_one_ll;
	ViewPager viewPager_two;
	LinearLayout viewPager_option_ll;
	LinearLayout ll_privilege;
	LinearLayout ll_recharge_gift;
	LinearLayout ll_town_privilege;
	LinearLayout ll_integral_mall;
	HorizontialListView listView_h;
	ImageView iv_pic_one,iv_pic_two,iv_pic_three,iv_pic_four;
	TextView text_start_end;
	private TextView text_status,tv_hour,tv_minute,tv_second;
	private LinearLayout ll_count_down;
	LinearLayout ll_xianshi,ll_xianshi_text,ll_chaozhi;
	private View view;
	ListViewForScrollView listView;
	/**
	 * Banner page that the auto-scroll timer shows on its next tick; it is kept across reloads.
	 */
	int index=0;

	ViewPagerAdapter pagerAdapter;
	private List<View> views_one_list = new ArrayList<View>();// 一个viewpager里滚动的内容

	private LocationManager locationManager;
	private double longitude;
	private double latitude;
	
	/**
	 * Fallback city shown and kept until a stored city is read or the user picks one in
	 * AddressActivity.
	 */
	String cityId="1";
	String cityName="全国";
	
    /**
     * Number of menu pages, eight categories per page; the menu page listener uses it as the
     * modulus.
     */
    int pageNum;
    
    /**
     * Next hot-list page to ask for on pull-up; a full refresh resets it to 2 because the refresh
     * itself loads page 1.
     */
    int page=1;
    
    /** 随页面滑动而改变的小红点集合 */
    private ImageView[] points_one_img;
    /** 当前页的标记 */
    private int currentPoint;
    /**
     * Id of the menu indicator dot currently drawn as focused; dots are given ids equal to their
     * page index.
     */
    private int preSelImgIndex = 0;
    
    /**
     * Rows of the hot list; a refresh replaces it with the server list and a pull-up appends to
     * it.
     */
    List<ActivityGoodsType> list=new ArrayList<>();
    /**
     * Goods behind the four deal images, in slot order; the image click handlers index into it.
     */
    List<ActivityGoodsType> activityGoodsTypes=new ArrayList<>();
    
    private String address;
    
    /**
     * Callback that tells the host the city has been resolved from a location fix.
     */
    public interface LocationFinish {
        public void isFinish(boolean isFinish);
    }

    LocationFinish locationFinish;

	
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity=activity;
    }

	 /**
	  * Set by the host before the view is created if it wants to hear when location-based city
	  * lookup finishes.
	  */
	 public void setLocationFinish(LocationFinish locationFinish) {
	        this.locationFinish = locationFinish;
	    }
	 
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// Order matters: views must exist before getCityInfo writes the address label, and
    	// loadAllData runs right away with whatever Constant.CITY_ID holds at that moment.
    	mContext=getActivity();
		findByIdAndOnclick(inflater, container);
    	scrollView.setMode(PullToRefreshBase.Mode.BOTH);
		scrollView.setOnRefreshListener(this);
        initView();
        getCityInfo();
        loadAllData();
    	return view;
    }

    /** 获取城市信息 */
	private void getCityInfo() {
		// A stored city id skips location entirely; an empty one starts a location fix, and the
		// city is then set asynchronously in getCityId.
		String city_id=SpUtils.getCityId();
		//若sp里面没有存城市ID则定位
		if(TextUtils.isEmpty(city_id)){
			text_address.setText("定位中");
			location();
		} else {
			String city_name=SpUtils.getCityName();
			Constant.CITY_ID = city_id;
			Constant.CITY_NAME = city_name;
            cityId=city_id;
            cityName=city_name;
            text_address.setText(cityName);
            // Puts the scroll view into its refreshing state so onPullDownToRefresh reloads every
            // section for the stored city.
            scrollView.setRefreshing();
		}
	}

	private void findByIdAndOnclick(LayoutInflater inflater, ViewGroup container) {
		// attachToRoot is false because the fragment returns this view and the framework adds it
		// to the container.
		view = inflater.inflate(R.layout.fragment_home_page_one, container, false);
    	scrollView=(PullToRefreshScrollView)view.findViewById(R.id.scrollView);
    	mRootLayout = (RelativeLayout) view.findViewById(R.id.root_layout);
    	text_address=(TextView)view.findViewById(R.id.text_address);
    	tv_search=(TextView)view.findViewById(R.id.tv_search);
    	et_title=(EditText)view.findViewById(R.id.et_title);
    	text_renqi=(TextView)view.findViewById(R.id.text_renqi);
    	text_chaozhi=(TextView)view.findViewById(R.id.text_chaozhi);
    	viewPager_one = (ViewPager) view.findViewById(R.id.viewPager_one);
		rl_viewPager_one = (RelativeLayout) view.findViewById(R.id.rl_viewPager_one);
		viewPager_one_ll = (LinearLayout) view.findViewById(R.id.viewPager_one_ll);
    	viewPager_two=(ViewPager) view.findViewById(R.id.viewPager_option);
    	viewPager_option_ll=(LinearLayout) view.findViewById(R.id.viewPager_option_ll);
    	ll_privilege=(LinearLayout) view.findViewById(R.id.ll_privilege);
		ll_recharge_gift=(LinearLayout) view.findViewById(R.id.ll_recharge_gift);
		ll_integral_mall=(LinearLayout) view.findViewById(R.id.ll_integral_mall);
		ll_town_privilege=(LinearLayout) view.findViewById(R.id.ll_town_privilege);
		ll_xianshi_text=(LinearLayout) view.findViewById(R.id.ll_xianshi_text);
		ll_xianshi=(LinearLayout) view.findViewById(R.id.ll_xianshi);
		ll_chaozhi=(LinearLayout) view.findViewById(R.id.ll_chaozhi);
		ll_count_down=(LinearLayout) view.findViewById(R.id.ll_count_down);
		listView=(ListViewForScrollView) view.findViewById(R.id.listView);
		listView_h = (HorizontialListView) view.findViewById(R.id.listView_h);
		iv_pic_one=(ImageView)view.findViewById(R.id.iv_pic_one);
		iv_pic_two=(ImageView)view.findViewById(R.id.iv_pic_two);
		iv_pic_three=(ImageView)view.findViewById(R.id.iv_pic_three);
		iv_pic_four=(ImageView)view.findViewById(R.id.iv_pic_four);
		tv_hour=(TextView)view.findViewById(R.id.tv_hour);
		tv_minute=(TextView)view.findViewById(R.id.tv_minute);
		tv_second=(TextView)view.findViewById(R.id.tv_second);
		text_status=(TextView)view.findViewById(R.id.text_status);
		text_start_end=(TextView)view.findViewById(R.id.text_start_end);
    	// All of these route to onClick below, which switches on the view id.
    	text_address.setOnClickListener(this);
    	tv_search.setOnClickListener(this);
    	et_title.setOnClickListener(this);
		ll_integral_mall.setOnClickListener(this);
		ll_privilege.setOnClickListener(this);
		ll_recharge_gift.setOnClickListener(this);
		ll_town_privilege.setOnClickListener(this);
		iv_pic_one.setOnClickListener(this);
		iv_pic_two.setOnClickListener(this);
		iv_pic_three.setOnClickListener(this);
		iv_pic_four.setOnClickListener(this);
		
	}

    //按屏幕宽度设置广告栏高度并让其获取焦点
	private void initView() {
		ViewGroup.LayoutParams params=viewPager_one.getLayoutParams();
    	// Banner height is 42.5% of screen width, e.g. 1080 px wide gives (int) 459.0 = 459 px.
    	params.height=(int) (Constant.SCREEN_WIDTH*0.425);
		viewPager_one.setLayoutParams(params);
		viewPager_one.setFocusable(true);
		viewPager_one.setFocusableInTouchMode(true);
		viewPager_one.requestFocus();
		viewPager_one.requestFocusFromTouch();
		
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_address://地址
            	// Stops a pending location fix so it cannot overwrite the city the user is about
            	// to choose.
            	if(locationManager!=null){
            		locationManager.stopLocationClient();
            	}
            	// Request code 1 is the one onActivityResult handles to apply the chosen city.
            	startActivityForResult(new Intent(getActivity(), AddressActivity.class),1);
                break;
    			
    		case R.id.ll_privilege://附近优惠
    			startActivity(new Intent(getActivity(), PrivilegeActivity.class));
    			break;
    			
    		case R.id.ll_town_privilege: // 同城优惠
    			CityCouponsActivity.launch(mContext);
                break;
                
    		case R.id.ll_recharge_gift://充值有礼
    			// Both a user id and a token must be present; otherwise a login hint dialog is
    			// shown, and its login action opens LoginActivity.
    			if(!ADIWebUtils.isNvl(Constant.USER_ID)&&!ADIWebUtils.isNvl(Constant.TOKEN)){
    				startActivity(new Intent(getActivity(), RechargeGiftActivity.class));
    			}else{
    				HintLoginDialog dialog =new HintLoginDialog(getActivity());
    				dialog.show();
    				dialog.setClickListener(new HintLoginDialog.ClickListener() {
    					
    					@Override
    					public void doLogin() {
    						startActivity(new Intent(getActivity(), LoginActivity.class));
    					}
    				});
    			}
    			break;
    			
    		case R.id.ll_integral_mall://积分商城
    			startActivity(new Intent(getActivity(), IntegralMallActivity.class));
    			break;
    			
    		case R.id.iv_pic_one://有活动
    			// Each deal image opens the goods detail only if the last deals response had at
    			// least that many items, so an empty slot does nothing.
    			if(activityGoodsTypes.size()>=1){
    			Intent intent=new Intent(getActivity(), GoodsDetailActivity.class);
    				intent.putExtra("goodsId", activityGoodsTypes.get(0).getGoods_id());
    				intent.putExtra("product_id", activityGoodsTypes.get(0).getProduct_id());
    				startActivity(intent);
    			}
    			break;
    		case R.id.iv_pic_two://有活动
    			if(activityGoodsTypes.size()>=2){
    			Intent intent=new Intent(getActivity(), GoodsDetailActivity.class);
    				intent.putExtra("goodsId", activityGoodsTypes.get(1).getGoods_id());
    				intent.putExtra("product_id", activityGoodsTypes.get(1).getProduct_id());
    					startActivity(intent);
    			}
    				break;
    		case R.id.iv_pic_three://有活动
    			if(activityGoodsTypes.size()>=3){
    			Intent intent=new Intent(getActivity(), GoodsDetailActivity.class);
    				intent.putExtra("goodsId", activityGoodsTypes.get(2).getGoods_id());
    				intent.putExtra("product_id", activityGoodsTypes.get(2).getProduct_id());
    					startActivity(intent);
    			}
    				break;
    		case R.id.iv_pic_four://有活动
    			if(activityGoodsTypes.size()>=4){
    			Intent intent=new Intent(getActivity(), GoodsDetailActivity.class);
    				intent.putExtra("goodsId", activityGoodsTypes.get(3).getGoods_id());
    				intent.putExtra("product_id", activityGoodsTypes.get(3).getProduct_id());
    					startActivity(intent);
    			}
    				break;
    		case R.id.et_title://搜索
    			startActivity(new Intent(getActivity(), SearchActivity.class));
    			break;
    			
    		case R.id.tv_search://搜索
    			startActivity(new Intent(getActivity(), SearchActivity.class));
    			break;

            default:
                break;
        }
    }

    /** 广告页 */
    private void loadNews() {
        RequestParams params = new RequestParams();
        params.put("ctype", "app");
        params.put("city_id", Constant.CITY_ID);
        Log.e("====tag====", "http://203.0.113.10/UthinkB2B4Origin/api/news/findNewsAd?ctype=app&city_id="+Constant.CITY_ID);
        HttpUtil.sendRequest(mContext, "http://203.0.113.10/UthinkB2B4Origin/api/news/findNewsAd?", params, HttpUtil.ReturnType.ARRAY, Advertising.class, new HttpUtil.HttpResult() {
            @SuppressLint("InlinedApi")
			@Override
            public void onResult(Object object, boolean isNet) {
                if (object != null) {
                	LinearLayout.LayoutParams params;
                	List<Advertising> advertisings = (List<Advertising>) object;
                	params= new  LinearLayout.LayoutParams(
                			LinearLayout.LayoutParams.MATCH_PARENT,
                			LinearLayout.LayoutParams.MATCH_PARENT);//此行代码必须有，否则显示错误，不能填充整个父容器宽度
                	// Old pages and dots are dropped first so a reload does not stack a second set
                	// on top of the first.
                	viewPager_one_ll.removeAllViews();
        			views_one_list.clear();
        			// 每个小点之间的间距
        			int margin = DensityUtil.dip2px(getActivity(), 6.0f);
                	// With no ads the banner container is hidden and the pager gets a single
                	// placeholder image, with no dots and no timer.
                	if(advertisings==null||advertisings.size()==0){
                		rl_viewPager_one.setVisibility(View.GONE);
                		ImageView imageView=new ImageView(mContext);
        				imageView.setBackgroundResource(R.drawable.guanggao_loading);
        				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        				imageView.setLayoutParams(params);//此行代码必须有，否则显示错误，不能填充整个父容器宽度
        				views_one_list.add(imageView);
        				pagerAdapter = new ViewPagerAdapter(views_one_list);
        				viewPager_one.setAdapter(pagerAdapter);//此行必须有，否则不显示
                	}else{
                		rl_viewPager_one.setVisibility(View.VISIBLE);
                		//设置点的宽和高
        			    LinearLayout.LayoutParams points_params= new  LinearLayout.LayoutParams(
                			    DensityUtil.dip2px(getActivity(), 8.0f),
                			    DensityUtil.dip2px(getActivity(), 8.0f)
                			    );
        			    // Each dot is 8 dp square with 6 dp on both sides; the top and bottom
        			    // margins are raw pixels.
        			    points_params.rightMargin=margin;
        			    points_params.leftMargin=margin;
        			    points_params.topMargin=8;
        			    points_params.bottomMargin=10;
        			    
        				views_one_list.clear();
        			    viewPager_one_ll.removeAllViews();
        				// One full-size page and one dot are added per ad, so the dot row ends
        				// with exactly as many children as there are ads.
        				for (final Advertising ad: advertisings) {
        					ImageView imageView=new ImageView(mContext);
        					Log.w("image", "http://203.0.113.10/edian_resources"+ad.getPicname());
        					ImageLoader.getInstance().displayImage("http://203.0.113.10/edian_resources"+ad.getPicname(), imageView, ImageLoaderConfig.initDisplayOptions_1(true));
        					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        					imageView.setLayoutParams(params);//此行代码必须有，否则显示错误，不能填充整个父容器宽度
        					views_one_list.add(imageView);
        					//添加小点
        					ImageView points_imageView =new ImageView(mContext);
        					points_imageView.setLayoutParams(points_params);
        					points_imageView.setPadding(0, 0, 0, 0);
        					viewPager_one_ll.addView(points_imageView);
        					imageView.setOnClickListener(new View.OnClickListener() {
        						
        						@Override
        						public void onClick(View v) {
        							//有链接则打开网页，否则跳转商品详情
        							if(!ADIWebUtils.isNvl(ad.getOrigin())){
        								Intent intent =new Intent(getActivity(), HtmlActivity.class);
        								intent.putExtra("path", ad.getOrigin());
        								startActivity(intent);
        							}else {
        								// With neither a link nor a product id the click does
        								// nothing.
        								if(!ADIWebUtils.isNvl(ad.getProduct_id())){
        									Intent intent=new Intent(getActivity(), GoodsDetailActivity.class);
        									intent.putExtra("goodsId", ad.getGoods_id());
        									intent.putExtra("product_id", ad.getProduct_id());
        									startActivity(intent);
        								}
        							}
        							
        						}
        					});
        				}
        				
        				if(advertisings.size()!=0){
        					// Array sized to the ad count; it lines up one to one with the dot row
        					// built above, and the first dot starts focused.
        					points_one_img =new ImageView[advertisings.size()];
        				    for (int i = 0; i < viewPager_one_ll.getChildCount(); i++) {
    							points_one_img[i] =(ImageView) viewPager_one_ll.getChildAt(i);
    							points_one_img[i].setLayoutParams(points_params);
    							points_one_img[i].setBackgroundResource(R.drawable.unfocused);
    						}
        				    currentPoint =0;
    						points_one_img[currentPoint].setBackgroundResource(R.drawable.focused);// 把指定的小圆点选中
        				}
        				pagerAdapter = new ViewPagerAdapter(views_one_list);
        				viewPager_one.setAdapter(pagerAdapter);//此行必须有，否则不显示
        				// On every page change all dots are reset to unfocused and only the
        				// selected one is set to focused.
        				viewPager_one.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
    						
    						@Override
    						public void onPageSelected(int position) {
    							// Guards against a position with no matching dot, such as the
    							// placeholder page.
    							if(position>=0&&position<viewPager_one_ll.getChildCount()){
    								for (int i = 0; i < viewPager_one_ll.getChildCount(); i++) {
    									points_one_img[i] =(ImageView) viewPager_one_ll.getChildAt(i);
    									points_one_img[i].setBackgroundResource(R.drawable.unfocused);
    								}
    								points_one_img[position].setBackgroundResource(R.drawable.focused);// 把指定的小圆点选中
    							}
    							
    						}
    						
    						@Override
    						public void onPageScrolled(int arg0, float arg1, int arg2) {
    							
    						}
    						
    						@Override
    						public void onPageScrollStateChanged(int arg0) {
    							
    						}
    					});
    					// Started only when there are ads; setTimer cancels any earlier
    					// auto-scroll timer.
    					setTimer(advertisings);//滚动中
                	}
                }
            }
        });
    }

    /** 选项页 */
    private void loadData() {
        HttpUtil.sendRequest(mContext, "http://203.0.113.10/UthinkB2B4Origin/api/type/getIndex?", null, HttpUtil.ReturnType.OBJECT, HomePage.class, new HttpUtil.HttpResult() {

            @SuppressLint("InlinedApi")
			@Override
            public void onResult(Object object, boolean isNet) {
                if (object != null) {
                    HomePage homePage = (HomePage) object;
                    final List<MenuType> menutype = homePage.getMenutype();
                    viewPager_option_ll.removeAllViews();
                    if (menutype != null) {
                    	// Rounds up so a partial last page still gets a grid, e.g. 19 categories
                    	// give ceil(2.375) = 3 pages.
                    	pageNum = (int) Math.ceil(Double.parseDouble(menutype.size() + "") / 8);
            			final List<View> views = new ArrayList<View>();
            			final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            			
            			int width = DensityUtil.dip2px(getActivity(), 8);
            			for (int i = 0; i < pageNum; i++) {
							GridView gridView = new GridView(getActivity());
							gridView.setNumColumns(4);
							gridView.setLayoutParams(params);
							gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
							List<MenuType> list = new ArrayList<MenuType>();
							// Page i takes indexes i*8 to i*8+7; the bound check stops the last
							// page short, so with 19 items page 2 holds indexes 16 to 18.
							int listSize = (i) * 8;
							do {
								try {
									if (listSize < menutype.size()) {
										list.add(menutype.get(listSize));
									}
									listSize++;
								} catch (Exception e) {
									e.printStackTrace();
									break;
								}
								
							} while (listSize < (i + 1) * 8);
							// Each cell shows the category icon and name; the click target depends
							// on the category's view code.
							gridView.setAdapter(new CommonAdapter<MenuType>(getActivity(), list, R.layout.item_menu_type) {

								@Override
								public void conver(ViewHolder holder, final MenuType menuType, View convertView) {
									holder.setImageLoad(R.id.image_type, "http://203.0.113.10/edian_resources" + menuType.getCAlias());
									holder.setText(R.id.text_type, menuType.getCName());
									convertView.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
										  // Only the codes View1 to View5 open a screen; any other
										  // code makes the cell do nothing on click.
										  if("View1".equals(menuType.getView())){//超市
											  Intent intent=new Intent(getActivity(), SuperMarketActivity.class);
											  intent.putExtra("cCode", menuType.getCCode());
											  intent.putExtra("cName", menuType.getCName());
											  startActivity(intent);
										  }else if("View2".equals(menuType.getView())){//生活
											  Intent intent=new Intent(getActivity(), LifemakingActivity.class);
											  intent.putExtra("cCode", menuType.getCCode());
											  intent.putExtra("cName", menuType.getCName());
											  startActivity(intent);
										  }else if("View3".equals(menuType.getView())){//外卖
											  Intent intent=new Intent(getActivity(), TakeawayShopActivity.class);
											  intent.putExtra("cCode", menuType.getCCode());
											  intent.putExtra("cName", menuType.getCName());
											  startActivity(intent);
										  }else if("View4".equals(menuType.getView())){//鲜花蛋糕
											  // This screen receives only cCode, not cName.
											  Intent intent=new Intent(getActivity(), FlowerCakeActivity.class);
											  intent.putExtra("cCode", menuType.getCCode());
											  startActivity(intent);
										  }else if("View5".equals(menuType.getView())){//教育
											  Intent intent=new Intent(getActivity(), EducationActivity.class);
											  intent.putExtra("cCode", menuType.getCCode());
											  intent.putExtra("cName", menuType.getCName());
											  startActivity(intent);
										  }
										}
									});
								}
							});
							views.add(gridView);
							
							// A single page gets no dots, so the dot row stays empty.
							if(pageNum>1){
								int margin= DensityUtil.dip2px(getActivity(), 4.0f); //每个小点之间的间距
								LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,width);//每个小点的宽和高
								layoutParams.leftMargin=margin;
								layoutParams.bottomMargin=3;
								
								 ImageView localImageView = new ImageView(mContext);
			                        // The page index is used as the view id so onPageSelected can
			                        // find the dot again with findViewById.
			                        localImageView.setId(i);
			                        localImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			                        localImageView.setLayoutParams(layoutParams);
			                        if (i==0) {
				                    	localImageView.setImageResource(R.drawable.focused);
									} else {
										localImageView.setImageResource(R.drawable.unfocused);
									}
				                    viewPager_option_ll.addView(localImageView);
							}
						}
            			viewPager_two.setAdapter(new ViewPagerAdapter(views));
            			viewPager_two.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

							@Override
							public void onPageScrollStateChanged(	int state) {
								
							}

							@Override
							public void onPageScrolled(int position,float positionOffset,	int positionOffsetPixels) {
								
							}

							@Override
							public void onPageSelected(int selIndex) {
								// Unfocuses the dot remembered in preSelImgIndex, focuses the dot
								// for the new page, then remembers it, e.g. moving from page 0 to
								// 2 flips dot 0 off and dot 2 on.
								int i = selIndex % pageNum;
								// 设置上一个被选中的图片为不选中
								ImageView preSelImg = (ImageView) viewPager_option_ll.findViewById(preSelImgIndex);
								preSelImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.unfocused));
								// 当前所要选中的图片设为选中
								ImageView curSelImg = (ImageView) viewPager_option_ll.findViewById(i);
								curSelImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.focused));
								preSelImgIndex = i;
								
							}
						});
                     }
                }
            }
        });
    }

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the city picker result (request code 1) with RESULT_OK is applied: it updates the
		// label and preferences, triggers a full refresh and tells the city-change listener.
		if (data != null) {
			switch (requestCode) {
			case 1:
				 if (resultCode==Activity.RESULT_OK) {
					 cityId=data.getStringExtra("cityId");
					 cityName=data.getStringExtra("cityName");
					 text_address.setText(cityName);
					 SpUtils.saveCity(cityId, cityName);
					 scrollView.setRefreshing();
					 if(lChangeListener!=null){
						 lChangeListener.onChange(true);
					 }
				 }
				break;

			default:
				break;
			}
		}
	}
	

/**
 * Told that the city changed, both after a manual pick and after location-based lookup.
 */
LocationChangeListener lChangeListener;
	
    public void setlChangeListener(LocationChangeListener lChangeListener) {
		this.lChangeListener = lChangeListener;
	}
	/**
	 * Sends all five section requests at once; they are independent and their callbacks may arrive
	 * in any order.
	 */
	private void loadAllData() {
		loadData();
		loadNews();
		loadActivity();
		hitsFiery(false);
		loadTime();
	}

   /** 热门爆款 **/
	private void hitsFiery(final boolean isAdd) {
		RequestParams params=new RequestParams();
		params.put("act_type_id", "act_renqi");//#act_renqi人气爆款  act_chaozhi超值特惠   act_qianggou限时抢购
		params.put("cityid", Constant.CITY_ID);
		// A refresh always asks for page 1, while load-more asks for the page counter.
		if(!isAdd){
		  params.put("pageCount", 1);
		}else{
			params.put("pageCount", page);
		}
		Log.e("====tag====", "http://203.0.113.10/UthinkB2B4Origin/api/activity/findT_goods_activitysByActTypeId?act_type_id=act_renqi&cityid="+Constant.CITY_ID+"&pageCount=1");
		HttpUtil.sendRequest(mContext, "http://203.0.113.10/UthinkB2B4Origin/api/activity/findT_goods_activitysByActTypeId?", params, HttpUtil.ReturnType.OBJECT, Unitary.class, new HttpUtil.HttpResult() {
			@Override
			public void onResult(Object object, boolean isNet) {
				// The counter moves on every response, even a null one: after a refresh it is 2,
				// and each pull-up requests it and then increments, giving 2, 3, 4 and so on.
				if(isAdd){
					page++;
				}else{
					page = 2;
				}
				// This callback is the one that ends the pull-to-refresh spinner, for both
				// pull-down and pull-up.
				scrollView.onRefreshComplete();
				if (object != null) {
				  try {
					Unitary  unitary=(Unitary) object;
					if(isAdd){//加载更多
						// Appends into the list last handed to Goods_adapter and notifies the
						// adapter so the rows redraw.
						if(unitary.getT_goods_activitys()!=null){
							 for (int i = 0; i < unitary.getT_goods_activitys().size(); i++) {
								   list.add(unitary.getT_goods_activitys().get(i));
							   }
							 adapter.notifyDataSetChanged();
						}
					}else{
						// The title and list are shown only when the server returned a goods list.
						list=unitary.getT_goods_activitys();
						if(list!=null){
							text_renqi.setVisibility(View.VISIBLE);
							listView.setVisibility(View.VISIBLE);
						}else{
							text_renqi.setVisibility(View.GONE);
							listView.setVisibility(View.GONE);
						}
						Goods_adapter(list);
					}
						
			} catch (Exception e) {
						e.printStackTrace();
					}
				}else {
					text_renqi.setVisibility(View.GONE);
					listView.setVisibility(View.GONE);
					// The network-error toast is shown only when isNet is true.
					if(isNet){
						ADIWebUtils.showToast(mContext,mContext.getResources().getString(R.string.network_anomaly));//网络异常
					}
				}
			}
		});
			
	}

	CommonAdapter<ActivityGoodsType>adapter;
	/**
	 * Builds a fresh adapter over the given list; each row shows the activity image and opens the
	 * goods detail with its goods and product ids.
	 */
	private void Goods_adapter(List<ActivityGoodsType> list) {
		adapter = new CommonAdapter<ActivityGoodsType>(getActivity(), list, R.layout.item_fiery) {
			   @Override
			   public void conver(ViewHolder holder, final ActivityGoodsType hitsFiery, View convertView) {
				   Log.w("renqibaokuan", "http://203.0.113.10/edian_resources"+hitsFiery.getAct_img());
				   holder.setImageLoad(R.id.image, "http://203.0.113.10/edian_resources"+hitsFiery.getAct_img());
				
				   convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent =new Intent(getActivity(), GoodsDetailActivity.class);
						intent.putExtra("goodsId", hitsFiery.getGoods_id());
						intent.putExtra("product_id", hitsFiery.getProduct_id());
						startActivity(intent);
					}
				});
			}
		};
		listView.setAdapter(adapter);
		
	}

	/** 超值特惠 */
	private void loadActivity() {
		RequestParams params = new RequestParams();
        params.put("act_type_id", "act_chaozhi");//#act_renqi人气爆款  act_chaozhi超值特惠   act_qianggou限时抢购
        params.put("cityid", Constant.CITY_ID);
        params.put("pageCount", "1");
        Log.e("====tag====", "http://203.0.113.10/UthinkB2B4Origin/api/activity/findT_goods_activitysByActTypeId?act_type_id=act_chaozhi&cityid="+Constant.CITY_ID+"&pageCount=1");
        HttpUtil.sendRequest(getActivity(), "http://203.0.113.10/UthinkB2B4Origin/api/activity/findT_goods_activitysByActTypeId?", params, HttpUtil.ReturnType.OBJECT, Unitary.class, new HttpUtil.HttpResult() {
			
			@Override
			public void onResult(Object object, boolean isNet) {
				if(object!=null){
				try {
					final Unitary unitary=(Unitary)object;
					if(unitary.getT_goods_activitys()!=null){
						text_chaozhi.setVisibility(View.VISIBLE);
					    ll_chaozhi.setVisibility(View.VISIBLE);
					}else{
						text_chaozhi.setVisibility(View.GONE);
						ll_chaozhi.setVisibility(View.GONE);
					}
					// Replaced on every response so the slot click handlers index into the latest
					// data.
					activityGoodsTypes = unitary.getT_goods_activitys();
						if(activityGoodsTypes!=null){
							// One to four items fill that many slots in order; zero or more than
							// four items load no images.
							switch (activityGoodsTypes.size()) {
							case 1://1个活动
								ImageLoader.getInstance().displayImage("http://203.0.113.10/edian_resources"+activityGoodsTypes.get(0).getAct_img(), iv_pic_one, ImageLoaderConfig.initDisplayOptions_1(true));
								break;
							case 2://2个活动
								ImageLoader.getInstance().displayImage("http://203.0.113.10/edian_resources"+activityGoodsTypes.get(0).getAct_img(), iv_pic_one, ImageLoaderConfig.initDisplayOptions_1(true));
								ImageLoader.getInstance().displayImage("http://203.0.113.10/edian_resources"+activityGoodsTypes.get(1).getAct_img(), iv_pic_two, ImageLoaderConfig.initDisplayOptions_1(true));
								break;
							case 3://3个活动
								ImageLoader.getInstance().displayImage("http://203.0.113.10/edian_resources"+activityGoodsTypes.get(0).getAct_img(), iv_pic_one, ImageLoaderConfig.initDisplayOptions_1(true));
								ImageLoader.getInstance().displayImage("http://203.0.113.10/edian_resources"+activityGoodsTypes.get(1).getAct_img(), iv_pic_two, ImageLoaderConfig.initDisplayOptions_1(true));
								ImageLoader.getInstance().displayImage("http://203.0.113.10/edian_resources"+activityGoodsTypes.get(2).getAct_img(), iv_pic_three, ImageLoaderConfig.initDisplayOptions_1(true));
								break;
							case 4://4个活动
								ImageLoader.getInstance().displayImage("http://203.0.113.10/edian_resources"+activityGoodsTypes.get(0).getAct_img(), iv_pic_one, ImageLoaderConfig.initDisplayOptions_1(true));
								ImageLoader.getInstance().displayImage("http://203.0.113.10/edian_resources"+activityGoodsTypes.get(1).getAct_img(), iv_pic_two, ImageLoaderConfig.initDisplayOptions_1(true));
								ImageLoader.getInstance().displayImage("http://203.0.113.10/edian_resources"+activityGoodsTypes.get(2).getAct_img(), iv_pic_three, ImageLoaderConfig.initDisplayOptions_1(true));
								ImageLoader.getInstance().displayImage("http://203.0.113.10/edian_resources"+activityGoodsTypes.get(3).getAct_img(), iv_pic_four, ImageLoaderConfig.initDisplayOptions_1(true));
								break;
							default:
								break;
							}
						}
				} catch (Exception e) {
					e.printStackTrace();
				}
           }else{
        	   text_chaozhi.setVisibility(View.GONE);
 			   ll_chaozhi.setVisibility(View.GONE);
           }
		 }
	  });
			
	}
	String district;

	/** 限时抢购 */
	private void loadTime() {
		RequestParams params=new RequestParams();
		params.put("act_type_id", "act_qianggou");//#act_renqi人气爆款  act_chaozhi超值特惠   act_qianggou限时抢购
		params.put("cityid", Constant.CITY_ID);
		params.put("pageCount","1");
		Log.e("====tag====", "http://203.0.113.10/UthinkB2B4Origin/api/activity/findT_goods_activitysByActTypeId?act_type_id=act_renqi&cityid="+Constant.CITY_ID+"&pageCount=1");
		HttpUtil.sendRequest(getActivity(), "http://203.0.113.10/UthinkB2B4Origin/api/activity/findT_goods_activitysByActTypeId?", params, HttpUtil.ReturnType.OBJECT, Unitary.class, new HttpUtil.HttpResult() {
			@Override
			public void onResult(Object object, boolean isNet) {
				if(object!=null){
				try {
					final Unitary unitary=(Unitary)object;
					if(unitary!=null){
						if(unitary.getT_goods_activitys()!=null){
							ll_xianshi_text.setVisibility(View.VISIBLE);
							ll_xianshi.setVisibility(View.VISIBLE);
						}else{
							ll_xianshi_text.setVisibility(View.GONE);
							ll_xianshi.setVisibility(View.GONE);
						}
					}else{
						ll_xianshi_text.setVisibility(View.GONE);
						ll_xianshi.setVisibility(View.GONE);
					}
					

					// Start and end are parsed with the yyyy-MM-dd HH:mm:ss pattern and compared
					// with now, so stareTime is millis until start and endTime is millis until
					// end.
					long l1=ADIWebUtils.Date2Long(unitary.getDate(), "yyyy-MM-dd HH:mm:ss");
					long l2=System.currentTimeMillis();
					long l3=ADIWebUtils.Date2Long(unitary.getEnddate(), "yyyy-MM-dd HH:mm:ss");
					long l4=System.currentTimeMillis();
					long stareTime=l1-l2;
					long endTime=l3-l4;
					
					// Sale not yet started: count down to the start time, cancelling any countdown
					// already running.
					if(stareTime>0){
						ll_count_down.setVisibility(View.VISIBLE);
						text_start_end.setText("距离开始");
						if(daoJitimer!=null){
							daoJitimer.cancel();
						}
						countDown(unitary.getDate());
					}
					// Sale over: hide the countdown and the whole section.
					if(endTime<0){
						ll_count_down.setVisibility(View.GONE);
						text_status.setText("活动已经结束了！");
						ll_xianshi_text.setVisibility(View.GONE);
						ll_xianshi.setVisibility(View.GONE);
					}
					// Sale running, e.g. start 10:00, end 12:00, now 11:00 gives stareTime -1 h
					// and endTime +1 h: count down to the end time; a value of exactly 0 matches
					// none of these branches.
					if(stareTime<0&&endTime>0){
						ll_count_down.setVisibility(View.VISIBLE);
						text_start_end.setText("距离结束");
						if(daoJitimer!=null){
							daoJitimer.cancel();
						}
						countDown(unitary.getEnddate());
					}
					
					// The goods list is filled whichever branch ran above.
					List<ActivityGoodsType> list=unitary.getT_goods_activitys();
					listView_h.setAdapter(new CommonAdapter<ActivityGoodsType>(getActivity(), list, R.layout.item_goods_time) {
						
						@Override
						public void conver(ViewHolder holder,final ActivityGoodsType goods, View convertView) {
							holder.setImageLoad(R.id.iv_time_pic, "http://203.0.113.10/edian_resources"+goods.getAct_img());
							convertView.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									// Times are checked again at click time, so a goods item opens
									// the detail only while the sale is running.
									try {
										long l1=ADIWebUtils.Date2Long(unitary.getDate(), "yyyy-MM-dd HH:mm:ss");
										long l2=System.currentTimeMillis();
										long l3=ADIWebUtils.Date2Long(unitary.getEnddate(), "yyyy-MM-dd HH:mm:ss");
										long l4=System.currentTimeMillis();
										long stareTime=l1-l2;
										long endTime=l3-l4;
										if(stareTime<0&&endTime>0){
											Intent intent =new Intent(getActivity(), GoodsDetailActivity.class);
											intent.putExtra("goodsId", goods.getGoods_id());
											intent.putExtra("product_id", goods.getProduct_id());
											startActivity(intent);
										}
									} catch (ParseException e) {
										e.printStackTrace();
									}
								}
							});
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			  }else{
				  ll_xianshi_text.setVisibility(View.GONE);
					ll_xianshi.setVisibility(View.GONE);
			  }
		  }
		});
	}

	/**
	 * Countdown state; it is written only by the timer task in countDown.
	 */
	long remainingMillis;//剩下的时间
    Timer daoJitimer;
    long totalSeconds;// 秒
	long totalMinutes;// 分
	long totalHours;// 时
	long totalDays;// 天
	long seconds;
	long minutes;
	long hours;
	/**
	 * Ticks once a second, starting immediately, and redraws hours, minutes and seconds until
	 * timeData is reached.
	 */
	private void countDown(final String timeData) {
		daoJitimer = new Timer();
	    daoJitimer.schedule(new TimerTask() {
			@Override
			public void run() {
				Activity activity = getActivity();
				// 页面已脱离时不再更新
				if (activity == null) {
					return;
				}
				// The timer runs on its own thread, so view updates are posted to the UI thread.
				activity.runOnUiThread(new Runnable() {// 用于更新UI
					@Override
					public void run() {
						try {
							long l1=ADIWebUtils.Date2Long(timeData, "yyyy-MM-dd HH:mm:ss");
							long l2=System.currentTimeMillis();
							 remainingMillis=l1-l2;
							
                               if(remainingMillis>0){
                            	   // Example: 93,784,000 ms left gives 93,784 s, 1,563 min, 26 h
                            	   // and 1 day, so seconds = 4, minutes = 3 and hours = 2.
                            	   totalSeconds=remainingMillis / 1000;// 秒
                            	   totalMinutes=totalSeconds / 60;// 分
                            	   totalHours=totalMinutes / 60;// 时
                            	   totalDays=totalHours / 24;// 天
                            	   seconds= totalSeconds - (totalDays * 24 * 60 * 60 + (totalHours - totalDays * 24) * 60 * 60
                        				  + (totalMinutes - totalDays * 24 * 60 - (totalHours - totalDays * 24) * 60) * 60);
                            	   minutes=totalMinutes- (totalDays * 24 * 60 + (totalHours - totalDays * 24) * 60);
                            	   hours=totalHours- (totalDays * 24);
								    // The hour field shows totalHours, not hours, so the example
								    // shows 26:03:04; single digits get a leading zero.
								    if((totalHours+"").length()==1){
								    	tv_hour.setText("0"+totalHours);
								    }else{
								    	tv_hour.setText(totalHours+"");
								    }
								    if((minutes+"").length()==1){
								    	tv_minute.setText("0"+minutes);
								    }else{
								    	tv_minute.setText(minutes+"");
								    }
								    if((seconds+"").length()==1){
								    	tv_second.setText("0"+seconds);
								    }else{
								    	tv_second.setText(seconds+"");
								    }
                               }else{
                            	   // Once the target time passes, the sale is fetched again;
                            	   // loadTime cancels this timer before starting any new
                            	   // countdown.
                            	   loadTime();//刷新显示闪购
                               }
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}
				});
				}
			}, 0, 1000);
    }
	/**
	 * Starts a location fix whose callback hands the address and coordinates to getCityId and then
	 * stops the client.
	 */
	private void location() {
		locationManager = new LocationManager(getActivity(), new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
					longitude = location.getLongitude();
					latitude = location.getLatitude();
					address = location.getAddrStr();
					// Coordinates are sent as strings built from the double values.
					getCityId(address, latitude + "", longitude + "");
					locationManager.stopLocationClient();
			}
		});
		locationManager.getLocation();
	}

    /**
     * Asks the server to map the address and coordinates to a city, then stores it in Constant and
     * preferences, updates the label and notifies both listeners.
     */
    private void getCityId(String address, String latitude, String longitude) {
		RequestParams params = new RequestParams();
		params.put("address", address);
		params.put("latitude", latitude);
		params.put("longitude", longitude);
		Log.e("====tag====", "http://203.0.113.10/UthinkB2B4Origin/api/member/locationCity?address="+address+"&latitude="+latitude+"&longitude="+longitude);
		HttpUtil.sendRequest(getActivity(), "http://203.0.113.10/UthinkB2B4Origin/api/member/locationCity?", params, HttpUtil.ReturnType.OBJECT, Address.class, new HttpUtil.HttpResult() {
			@Override
			public void onResult(Object object, boolean isNet) {
				if (object != null) {
					Address address = (Address) object;
					Constant.CITY_ID = address.getId();
					Constant.CITY_NAME = address.getName();
					text_address.setText(address.getName());
					SpUtils.saveCity(Constant.CITY_ID, Constant.CITY_NAME);
					if(locationFinish!=null){
						locationFinish.isFinish(true);
					}
					// Refresh is started again once the city is known, so the sections reload for
					// the located city instead of the earlier one.
					scrollView.setRefreshing(false);
					scrollView.setRefreshing();
					if(lChangeListener!=null){
						lChangeListener.onChange(true);
					}
				}
			}
		});
	}

    private Timer timer;

	/**
	 * Auto-scrolls the banner every 4000 ms, first tick immediately; only one such timer exists at
	 * a time.
	 */
	private void setTimer(final List<Advertising> ad) {
		if (timer != null) {
			timer.cancel();
		}
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
            	((Activity) mContext).runOnUiThread(new Runnable() {
                    public void run() {
                    	// Shows index and then advances it, wrapping at the ad count, e.g. with 3
                    	// ads the pages go 0, 1, 2, 0.
                    	viewPager_one.setCurrentItem(index);
                    	index++;
                        if (index >=ad.size()) {
                        	index=0;
                        }
                    }
                });
            }
        }, 0, 4000);

    }
    
	/**
	 * Stops the banner auto-scroll while the fragment is not visible; the countdown timer keeps
	 * running and relies on its getActivity() check.
	 */
	@Override
	public void onStop() {
		super.onStop();
		if (timer != null) {
			timer.cancel();
		}

	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// The banner stays still until loadNews receives ads and starts a new timer; with no ads
		// it stays still.
		if (timer != null) {
			timer.cancel();
		}
		loadAllData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Loads the next hot-list page; the spinner is ended in the hitsFiery callback.
		hitsFiery(true);
	}
}
