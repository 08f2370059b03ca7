/*
 * Shows one product's detail screen. onCreate reads the goodsId and product_id extras and calls
 * loadData, whose response fills the name, price, sold count, origin, delivery text, image pager
 * and spec list, then starts the rating summary, the web picture detail and a recommended-products
 * request. The fields goodsDetail, goods_id, product_id and productIndex are written by these
 * network callbacks and by spec or recommendation taps, and later read by the cart, collect and
 * rating actions. Adding to cart writes a local SQLite row when no user id or token is set, or
 * posts to the server otherwise, and then refreshes the cart badge while a ball view is animated
 * from the product image toward the cart icon. Tapping a recommended item reloads the whole screen
 * through loadData with that item's product id.
 */
package com.sytaro.supermarket;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jauker.widget.BadgeView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.uthink.ehome.R;
import com.sytaro.adapter.ProductsAdapter;
import com.sytaro.adapter.ViewPagerAdapter;
import com.sytaro.bean.DianPingSum;
import com.sytaro.bean.GoodsDetail;
import com.sytaro.bean.GoodsDetailImages;
import com.sytaro.bean.GoodsNum;
import com.sytaro.bean.GoodsProducts;
import com.sytaro.bean.GoodsTuijian;
import com.sytaro.bean.SQLiteCartData;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.image.ImageLoaderConfig;
import com.sytaro.integralmall.CartActivity;
import com.sytaro.login.LoginActivity;
import com.sytaro.mine.Collect;
import com.sytaro.sqlite.SQLiteUtils;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.HintLoginDialog;
import com.sytaro.views.HorizontialListView;
import com.sytaro.views.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 */
@ContentView(R.layout.activity_goods_detail)
public class GoodsDetailActivity extends BaseActivity {
	@ViewInject(R.id.btn_minus)
	Button btn_minus;
	@ViewInject(R.id.btn_add)
	Button btn_add;
	@ViewInject(R.id.btn_goods_num)
	Button btn_goods_num;
	@ViewInject(R.id.btn_add_cart)
	Button btn_add_cart;
	@ViewInject(R.id.edit_count)
	TextView edit_count;
	@ViewInject(R.id.listView)
	HorizontialListView listView;
	@ViewInject(R.id.text_now_price)
	TextView text_now_price;
	@ViewInject(R.id.text_price)
	TextView text_price;
	@ViewInject(R.id.text_sell_num)
	TextView text_sell_num;
	@ViewInject(R.id.text_name)
	TextView text_name;
	@ViewInject(R.id.text_origin)
	TextView text_origin;
	@ViewInject(R.id.text_predict)
	TextView text_predict;
	@ViewInject(R.id.text_image_number)
	TextView text_image_number;
	
	@ViewInject(R.id.text_appraise_num)
	TextView text_appraise_num;
	@ViewInject(R.id.text_good)
	TextView text_good;
	@ViewInject(R.id.ll_pic)
	ViewPager ll_pic;
	@ViewInject(R.id.webView1)
	WebView webView1;
	@ViewInject(R.id.relative_pic)
	RelativeLayout relative_pic;
	@ViewInject(R.id.ll_products)
	HorizontialListView ll_products;
	@ViewInject(R.id.ll_appraise)
	LinearLayout ll_appraise;
	@ViewInject(R.id.ll_image_anim)
	LinearLayout ll_image_anim;
	@ViewInject(R.id.roundImage)
	RoundImageView roundImage;
	@ViewInject(R.id.ll_imgtext)
	LinearLayout ll_imgtext;
	@ViewInject(R.id.iv_Look_cart)
	ImageView iv_Look_cart;// 查看购物车
	@ViewInject(R.id.sv_goods_detail)
	ScrollView mScrollGoodsDetail;//详情
	@ViewInject(R.id.txt_goods_detail_msg)
	TextView mTxtGoodsDetailMsg;
	
	/**
	 * Attached to btn_goods_num in onCreate; its count comes from loadGoodsNum or, after a local
	 * add, from the SQLite cart total for the current city.
	 */
	BadgeView badgeView;// 个数显示
	private ViewPagerAdapter view_adapter;
	private Intent intent;
	private List<View> views = new ArrayList<View>();
	/**
	 * Passed to the evaluation screen; it keeps "0.0%" until goodsChao receives a non-empty good
	 * rate and replaces it with a whole-number percentage.
	 */
	private String rate = "0.0%";

	private ProductsAdapter adapter;
	/** 动画层 **/
	private ViewGroup anim_mask_layout;
	/**
	 * A new RoundImageView is created on every add-to-cart tap and becomes the flying ball in
	 * setAnim.
	 */
	private RoundImageView ball;
	private String dianping_score, price, mkt_price;
	private String goodsName;
	private String id;
	private String shop_id;
	/**
	 * Set by loadPic to the full URL of the first pager image and shown in the cart ball; it stays
	 * null if no product with images has been loaded yet.
	 */
	private String imagePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("商品详情");
		super.setRight(R.drawable.collect_white, "");
		// 图片
		ViewGroup.LayoutParams params = relative_pic.getLayoutParams();
		// Makes the picture area square, with its height equal to the screen width.
		params.height = (int) (Constant.SCREEN_WIDTH * 1);
		relative_pic.setLayoutParams(params);
		// 角标
		badgeView = new BadgeView(this);
		badgeView.setTargetView(btn_goods_num);
		// Must exist before loadGoodsNum runs, because a logged-out user's badge count is read
		// from this local database.
		sqlUtils = new SQLiteUtils(this);// 实例化本地数据库的方法
		// 获取传递过来的值
		Intent intent = getIntent();
		// This id can be replaced by the goods_id the server returns in loadData.
		goods_id = intent.getStringExtra("goodsId");
		product_id = intent.getStringExtra("product_id");
		// loadData is asynchronous, so loadGoodsNum runs before the product response arrives.
		loadData(product_id);
		// 角标
		loadGoodsNum();
	}

	@Override
	public void onRightTextTwo(View v) {
		super.onRightTextTwo(v);
		Intent intent = new Intent(this, ShopsDetailActivity.class);
		intent.putExtra("shop_id", shop_id);
		intent.putExtra("id", id);
		startActivity(intent);
	}
	//控制详情是否显示
    private void hasGoodsDetail(boolean b) {
        // Called by loadData with isShow equal to "1"; the scroll view and its message are always
        // shown or hidden together.
        if(b){
        	mScrollGoodsDetail.setVisibility(View.VISIBLE);
        	mTxtGoodsDetailMsg.setVisibility(View.VISIBLE);
        }else{
        	mScrollGoodsDetail.setVisibility(View.GONE);
        	mTxtGoodsDetailMsg.setVisibility(View.GONE);
        }
	}

	@Override
	public void onRightText(View v) {
		super.onRightText(v);
		// Collecting is skipped while goods_id is empty, for example when no extra was passed and
		// no response has set it yet.
		if (!ADIWebUtils.isNvl(goods_id))
			addCollect(goods_id);
	}

	@SuppressLint("InlinedApi")
	private void loadPic(final List<GoodsDetailImages> images) {
		ImageView imageView;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		// Clearing first makes a reload for another product replace the pager pages instead of
		// appending to the old ones.
		views.clear();
		for (int i = 0; i < images.size(); i++) {
			imageView = new ImageView(this);
			imageView.setLayoutParams(params);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// 图片
			ImageLoader.getInstance().displayImage("http://203.0.113.10/edian_resources" + images.get(i).getPath(), imageView, ImageLoaderConfig.initDisplayOptions2(true));
			views.add(imageView);
			// Only the first image is kept as imagePath, which supplies the picture for the
			// add-to-cart ball.
			if (i == 0)
				imagePath = "http://203.0.113.10/edian_resources" + images.get(i).getPath();
		}
		// 给ViewPager设置适配器
		view_adapter = new ViewPagerAdapter(views);
		ll_pic.setAdapter(view_adapter);
		ll_pic.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// The counter is 1-based: with five images, the third page shows "3/5".
				text_image_number.setText((ll_pic.getCurrentItem() + 1) + "/" + images.size());
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	private void productsItem() {
		ll_products.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
				// Keeps a single selection: every spec is cleared before the tapped one is marked.
				// productIndex then drives both the shown price and which product addCart sends.
				for (int i = 0; i < goodsDetail.getProducts().size(); i++) {
					goodsDetail.getProducts().get(i).setClick(false);
				}
				goodsDetail.getProducts().get(position).setClick(true);
				adapter.notifyDataSetChanged();
				productIndex = position;
				priceText(productIndex);
			}
		});
	}

	private int productIndex;

	/**
	 * Reads spec i of the loaded detail. price and mkt_price are stored even when empty, and
	 * addCart later saves those values, but the labels change only when both are non-empty. For
	 * example, name "Apple", spec "500g" and unit "bag" give the title "Apple 500g/bag".
	 */
	private void priceText(int i) {
		price = goodsDetail.getProducts().get(i).getPrice();
		mkt_price = goodsDetail.getProducts().get(i).getMkt_price();
		String pdt_spec = goodsDetail.getProducts().get(i).getPdt_spec();
		String unit = goodsDetail.getProducts().get(i).getUnit();
		if (!(ADIWebUtils.isNvl(price) || ADIWebUtils.isNvl(mkt_price))) {
			text_name.setText(goodsDetail.getDatas().getName() + " " + pdt_spec + "/" + unit);
			goodsName = goodsDetail.getDatas().getName();
			text_now_price.setText("￥" + price);
			text_price.setText(" 市场价 ￥" + mkt_price + " ");
			// Strikes through the market price so it reads as the old price next to the current
			// one.
			text_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 设置中划线并加清晰
		}
	}

	/**
	 * 加载超值购物清单
	 */
	private void loadGoodsDetailList(String type) {
		// Fetches recommendations for the current product's type and city; the returned
		// GoodsTuijian array fills the horizontal listView.
		RequestParams params = new RequestParams();
		params.put("type", type);
		params.put("cityid", Constant.CITY_ID);// 城市id
		HttpUtil.sendRequest(this, "http://203.0.113.10/UthinkB2B4Origin/api/goods/tuijianGoods?", params, HttpUtil.ReturnType.ARRAY, GoodsTuijian.class, new HttpUtil.HttpResult() {

			@Override
			public void onResult(Object object, boolean isNet) {
				// Closes the loading dialog that loadData opened, since this request is started
				// from loadData's callback.
				ADIWebUtils.closeDialog();
				if (object != null) {
					@SuppressWarnings({ "unchecked" })
					final List<GoodsTuijian> tuijians = (List<GoodsTuijian>) object;
					listView.setAdapter(new CommonAdapter<GoodsTuijian>(GoodsDetailActivity.this, tuijians, R.layout.item_super_recommend) {
						
						@Override
						public void conver(ViewHolder h, final GoodsTuijian t, View convertView) {
							h.setImageLoad(R.id.iv_pic, "http://203.0.113.10/edian_resources" + t.getImage());
							h.setText(R.id.tv_name, t.getName());
							h.setText(R.id.tv_price, "￥" + t.getPrice());

							convertView.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// The request starts first, and goods_id and product_id are
									// updated right after, before its response arrives; the
									// response then overwrites goods_id with the server's value if
									// that value is non-empty.
									loadData(t.getProduct_id());
									goods_id = t.getGoods_id();
									product_id = t.getProduct_id();
								}
							});
						}
					});
				}
			}
		});
	}

	@OnClick({ R.id.ll_appraise, R.id.btn_minus, R.id.btn_add, R.id.btn_add_cart, R.id.iv_Look_cart, R.id.ll_imgtext })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_appraise:// 评价
			if (goodsDetail != null) {
				Intent intent = new Intent(this, EvaluateGoodsActivity.class);
				intent.putExtra("goodsId", goods_id);
				intent.putExtra("rate", rate);
				intent.putExtra("goodsName", goodsName);
				intent.putExtra("dianping_score", dianping_score);
				startActivity(intent);
			}
			break;
		case R.id.btn_minus:// 减
			// The quantity stays within 1 to 20: minus does nothing at 1, and plus at 20 only
			// shows a toast. The label is parsed as an int on every tap.
			if (Integer.parseInt(edit_count.getText().toString().trim()) > 1)
				edit_count.setText("" + (Integer.parseInt(edit_count.getText().toString().trim()) - 1));
			break;
		case R.id.btn_add:// 加
			if (Integer.parseInt(edit_count.getText().toString().trim()) < 20)
				edit_count.setText("" + (Integer.parseInt(edit_count.getText().toString().trim()) + 1));
			else if (Integer.parseInt(edit_count.getText().toString().trim()) == 20)
				ADIWebUtils.showToast(this, "最多只能购买20件商品");
			break;
		case R.id.btn_add_cart:// 加入购物车
			// The ball starts at roundImage's window coordinates, so the flight begins over the
			// product image.
			int[] start_location = new int[2];
			roundImage.getLocationInWindow(start_location);
			ball = new RoundImageView(this);
			ball.defaultHeight = 90;
			ball.defaultWidth = 90;
			ImageLoader.getInstance().displayImage(imagePath, ball, ImageLoaderConfig.initDisplayOptions2(true));
			// The cart call needs loaded detail, a non-empty goods_id and a productIndex inside
			// the products list; the animation below runs whether or not the call was made.
			if (goodsDetail != null && !ADIWebUtils.isNvl(goods_id) && goodsDetail.getProducts() != null && productIndex < goodsDetail.getProducts().size())
				addCart(goods_id, goodsDetail.getProducts().get(productIndex).getProduct_id(), edit_count.getText().toString().trim());
			setAnim(ball, start_location);
			break;
		case R.id.iv_Look_cart:
			CartActivity.start(this);
			break;
		case R.id.ll_imgtext:// 图文详情
			// Reuses the intent field instead of a local variable, as the other cases do.
			intent = new Intent(this, ImageTextDetailActivity.class);
			intent.putExtra("goodsId", goods_id);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 加载评价统计（评价数、评分、好评率）
	 */
	private void goodsChao() {
		// Called from loadData only after goods_id has been set from the response.
		RequestParams params = new RequestParams();
		params.put("goods_id", goods_id);
		HttpUtil.sendRequest(this, "http://203.0.113.10/UthinkB2B4Origin/api/dianping/searchDianPingSumByGoodsid?", params, HttpUtil.ReturnType.OBJECT, DianPingSum.class, new HttpUtil.HttpResult() {

			@Override
			public void onResult(Object object, boolean isNet) {
				if (object != null) {
					DianPingSum dianPingSums = (DianPingSum) object;
					text_appraise_num.setText("用户评价(" + dianPingSums.getAllCount() + ")");
					dianping_score = dianPingSums.getScore();
					if (!ADIWebUtils.isNvl(dianPingSums.getGoodRate())) {
						// goodRate is a fraction: "0.956" becomes 95.6, the cast truncates it to
						// 95, and the label shows "95% ", while rate is stored as "95%" without
						// the space.
						text_good.setText((int) (Float.parseFloat(dianPingSums.getGoodRate()) * 100) + "% ");
						rate = (int) (Float.parseFloat(dianPingSums.getGoodRate()) * 100) + "%";
					}
				}
			}
		});
	}

	GoodsDetail goodsDetail;
	String goods_id;
	String product_id;

	/**
	 * The parameter shadows the product_id field. The loading dialog shown here is closed at the
	 * start of the callback.
	 */
	private void loadData(String product_id) {
		RequestParams params = new RequestParams();
		params.put("id", product_id);
		params.put("cityid", Constant.CITY_ID);// 城市id
		ADIWebUtils.showDialog(this, "加载中……");
		HttpUtil.sendRequest(this, "http://203.0.113.10/UthinkB2B4Origin/api/goods/getGoodsById?", params, HttpUtil.ReturnType.ALL, GoodsDetail.class, new HttpUtil.HttpResult() {

			@Override
			public void onResult(Object object, boolean isNet) {
				ADIWebUtils.closeDialog();
				// A null response or missing nested data throws inside this try, and the catch
				// then finishes the activity.
				try {
					goodsDetail = (GoodsDetail) object;
					// Only error code "0000" fills the screen; any other code shows the server's
					// information text as a toast.
					if ("0000".equals(goodsDetail.getError())) {
					    hasGoodsDetail(goodsDetail.getIsShow().equals("1"));
						text_sell_num.setText("已售：" + goodsDetail.getDatas().getSold());
						// The rating summary and web picture detail both need goods_id, so they
						// start only when the response carries one.
						if (!ADIWebUtils.isNvl(goodsDetail.getDatas().getGoods_id())) {
							goods_id = goodsDetail.getDatas().getGoods_id();
							goodsChao();// 评价统计
							picDetail();// 图片详情
						}
						adapter = new ProductsAdapter(GoodsDetailActivity.this, goodsDetail.getProducts());
						ll_products.setAdapter(adapter);
						productsItem();
						// 价格
						if (goodsDetail.getProducts() != null && goodsDetail.getProducts().size()>0) {
							goodsDetail.getProducts().get(0).setClick(true);
							productIndex = 0;
							priceText(0);
						}
						adapter.notifyDataSetChanged();
						
						text_origin.setText(goodsDetail.getDatas().getProducing_area()); // 产地
						text_predict.setText(Constant.CITY_NAME + " 现货20:00前完成的订单 预计" + goodsDetail.getDatas().getComing() + "分钟后送达");
						shop_id = goodsDetail.getDatas().getShop_id();
						if (!"1".equals(goodsDetail.getDatas().getIs_ziying()))
							GoodsDetailActivity.super.setRightTwo(R.drawable.shops, ""); // 店铺
						id = goodsDetail.getDatas().getId();
						loadGoodsDetailList(goodsDetail.getDatas().getType());// 加载超值购物清单
						// The counter starts at "1/n" when images exist, and is cleared and hidden
						// when the list is null or empty.
						if (goodsDetail.getImages() != null)
							if (goodsDetail.getImages().size() > 0) {
								text_image_number.setVisibility(View.VISIBLE);
								text_image_number.setText("1/" + goodsDetail.getImages().size());
								loadPic(goodsDetail.getImages());// 展示图片信息
							} else {
								text_image_number.setText("");
								text_image_number.setVisibility(View.GONE);
							}
						else {
							text_image_number.setText("");
							text_image_number.setVisibility(View.GONE);
						}
					} else {
						ADIWebUtils.showToast(GoodsDetailActivity.this, goodsDetail.getInformation());
					}
				} catch (Exception e) {
					e.printStackTrace();
					finish();
				}
			}
		});

	}

	SQLiteUtils sqlUtils;// sqlite工具类
	SQLiteCartData cartData;// sqlite数据对象（存入时）

	/**
	 * Branches on login state. Without a user id or token, it stores a local row built from the
	 * current detail and the last priceText values, then sets the badge to the local count for the
	 * city. Otherwise it posts to the server.
	 */
	private void addCart(String goods_id, String product_id, String count) {
		if (ADIWebUtils.isNvl(Constant.USER_ID) || ADIWebUtils.isNvl(Constant.TOKEN)) {
			cartData = new SQLiteCartData();
			cartData.setShop_id(goodsDetail.getDatas().getShop_id());
			cartData.setShop_name(goodsDetail.getDatas().getShop_name());
			cartData.setGoods_id(goods_id);
			cartData.setProduct_id(product_id);
			cartData.setGoods_name(goodsDetail.getDatas().getName());
			cartData.setGoods_image(goodsDetail.getDatas().getImage());
			cartData.setPrice(price);
			cartData.setMkt_price(mkt_price);
			cartData.setCity_id(Constant.CITY_ID);
			cartData.setCount(count);
			sqlUtils.insertData(cartData);
			badgeView.setBadgeCount(sqlUtils.findGoodsAllCount(Constant.CITY_ID));
		} else {
			RequestParams params = new RequestParams();
			params.put("goods_id", goods_id);
			params.put("u_id", Constant.USER_ID);
			params.put("token", Constant.TOKEN);
			params.put("product_id", product_id);
			params.put("count", count);
			// Disabled until the response arrives, so a second tap cannot send another add while
			// one is pending.
			btn_add_cart.setEnabled(false);
			HttpUtil.sendRequest(this, "http://203.0.113.10/UthinkB2B4Origin/api/car/addCar?", params, HttpUtil.ReturnType.BOOLEAN, null, new HttpUtil.HttpResult() {

				@Override
				public void onResult(Object object, boolean isNet) {
					ADIWebUtils.closeDialog();
					btn_add_cart.setEnabled(true);
					// The response is read as a boolean string: true reloads the badge count, and
					// false shows the network toast only when isNet is set.
					if (Boolean.parseBoolean(object.toString())) {
						loadGoodsNum();
					} else if (isNet)
						ADIWebUtils.showToast(GoodsDetailActivity.this, getResources().getString(R.string.network_anomaly));
				}
			});
		}
	}

	/**
	 * 收藏
	 */
	private void addCollect(String goodsId) {
		// The parameters are built before the login check. A logged-out user gets a dialog that
		// can open the login screen, and the method returns without a request.
		RequestParams params = new RequestParams();
		params.put("c_uid", product_id);// 商品id
		params.put("c_userid", Constant.USER_ID);// 用户标示
		params.put("c_type", 2);// 行为类型(收藏为2)
		params.put("token", Constant.TOKEN);
		params.put("c_act", "c_good");// （自营商品为c_good）
		if (ADIWebUtils.isNvl(Constant.USER_ID) || ADIWebUtils.isNvl(Constant.TOKEN)) {
			final HintLoginDialog dialog = new HintLoginDialog(this);
			dialog.show();
			dialog.setClickListener(new HintLoginDialog.ClickListener() {

				@Override
				public void doLogin() {
					startActivity(new Intent(GoodsDetailActivity.this, LoginActivity.class));
				}
			});
			return;
		}
		ADIWebUtils.showDialog(this, "收藏中...");
		HttpUtil.sendRequest(this, "http://203.0.113.10/UthinkB2B4Origin/api/log/insertT_log?", params, HttpUtil.ReturnType.ALL, Collect.class, new HttpUtil.HttpResult() {

			@Override
			public void onResult(Object object, boolean isNet) {
				ADIWebUtils.closeDialog();
				if (object != null) {
					Collect collect = (Collect) object;
					// Shows whatever information text the server returns, for success and failure
					// alike.
					ADIWebUtils.showToast(GoodsDetailActivity.this, collect.getInformation());
				} else if (isNet)
					ADIWebUtils.showToast(GoodsDetailActivity.this, getString(R.string.network_anomaly));
			}

		});
	}

	/**
	 * 实例化图片的详情
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void picDetail() {
		// Loads the server's picture-detail page for the current goods_id with JavaScript enabled.
		webView1.getSettings().setJavaScriptEnabled(true);
		webView1.loadUrl("http://203.0.113.10/UthinkB2B4Origin/mobile/goods/pic_detail?id=" + goods_id);
	}

	/**
	 * 创建动画层
	 */
	@SuppressLint("InlinedApi")
	private ViewGroup createAnimLayout() {
		// Adds a full-size transparent LinearLayout to the window's decor view so the ball can be
		// drawn above all screen content. Each call adds another such layer.
		ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(this);
		ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setId(Integer.MAX_VALUE);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	/**
	 * 设置view在动画层中的起始位置
	 */
	private View addViewToAnimLayout(final ViewGroup vg, final View view, int[] location) {
		// Places the view with margins equal to its window coordinates, so inside the full-window
		// layer it appears where the product image is.
		int x = location[0];
		int y = location[1];
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);
		return view;
	}

	private void setAnim(final View v, int[] start_location) {
		anim_mask_layout = null;
		anim_mask_layout = createAnimLayout();
		anim_mask_layout.addView(v);// 把动画小球添加到动画层
		final View view = addViewToAnimLayout(anim_mask_layout, v, start_location);
		int[] end_location = new int[2];// 存储动画结束位置的X、Y坐标
		iv_Look_cart.getLocationInWindow(end_location);
		// 计算位移
		int endX = 0 - start_location[0] + end_location[0];// 动画位移的X坐标
		int endY = end_location[1] - start_location[1];// 动画位移的y坐标

		// Y accelerates while X moves linearly, so the ball follows a curve rather than a straight
		// line.
		TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
		translateAnimationY.setInterpolator(new AccelerateInterpolator());
		translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
		TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(true);// 保持动画结束时的状态
		TranslateAnimation translateAnimation = new TranslateAnimation(start_location[0], end_location[0], start_location[1], end_location[1]);
		translateAnimation.setInterpolator(new LinearInterpolator());
		translateAnimation.setRepeatCount(0);// 动画重复执行的次数
		translateAnimation.setFillAfter(true);// 保持动画结束时的状态
		// 旋转：0到180度，以自身中心为轴心
		RotateAnimation rotateAnimation = new RotateAnimation(0, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setRepeatCount(0);
		rotateAnimation.setRepeatMode(Animation.REVERSE);
		// 缩放：从1.0缩小到0.2，以自身中心为轴心
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.2f, 1.0f, 0.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setRepeatCount(0);// 设置动画重复次数
		scaleAnimation.setRepeatMode(Animation.REVERSE);// 设置动画重复模式
		// 动画集，false表示各动画使用自己的interpolator
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimationY);
		set.addAnimation(translateAnimationX);
		set.setDuration(1000);// 动画的执行时间
		view.startAnimation(set);
		// 动画监听事件
		set.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				v.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				v.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 购物车上方数量显示
	 */
	public void loadGoodsNum() {
		// Logged-in users get the count from the server. Otherwise the local SQLite total for the
		// city is shown directly.
		if (!(ADIWebUtils.isNvl(Constant.USER_ID) || ADIWebUtils.isNvl(Constant.TOKEN))) {// 判断登陆后是网络数据还是本地数据
			RequestParams params = new RequestParams();
			params.put("u_id", Constant.USER_ID);
			params.put("token", Constant.TOKEN);
			params.put("city_id", Constant.CITY_ID);
			HttpUtil.sendRequest(this, "http://203.0.113.10/UthinkB2B4Origin/api/car/getMyCarCount?", params, HttpUtil.ReturnType.OBJECT, GoodsNum.class, new HttpUtil.HttpResult() {

				@Override
				public void onResult(Object object, boolean isNet) {
					if (object != null) {
						try {
							GoodsNum goodsNum = (GoodsNum) object;
							// Parsing runs inside try, so a non-numeric count leaves the badge
							// unchanged instead of crashing.
							badgeView.setBadgeCount(Integer.parseInt(goodsNum.getCounts()));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
			return;
		}
		badgeView.setBadgeCount(sqlUtils.findGoodsAllCount(Constant.CITY_ID));
	}
}
