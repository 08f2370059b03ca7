/*
 * Shows one takeaway shop. onCreate reads the LifeShopList that launch stores in the intent, fills
 * the header text and logo, and loads a blurred copy of the logo as the header background. A
 * three-tab ViewPager holds the menu, review and shop fragments. MenuFragment reports each add or
 * remove of a goods item to refresh, which keeps a running count and total, redraws the bottom
 * cart bar and sends one of three cart requests. The activity must be started through launch, or
 * an intent with the same extra, because onCreate uses the shop list without a null check.
 */
package com.sytaro.takeaway;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.uthink.ehome.R;
import com.sytaro.bean.GoodsType;
import com.sytaro.bean.LifeShopList;
import com.sytaro.bean.SQLiteCartData;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.main.MainActivity;
import com.sytaro.utils.FastBlurUtil;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.ToastUtil;
import com.sytaro.views.RoundImageView;
import com.sytaro.views.SlidingTabLayout;

import java.text.DecimalFormat;

@ContentView(R.layout.activity_takeaway_new)
public class TakeawayGoodsActivityNew extends BaseActivity {

	/**
	 * Passed through getBlurFactor as the second argument of FastBlurUtil.doBlur when the header
	 * background is built.
	 */
	public static final int DEFAULT_BLUR_FACTOR = 50;

	/**
	 * Because this is 0, the go-to-cart check in refresh (total >= 0) passes for any non-negative
	 * total, so the "还差" text appears only at start or if the total goes below zero.
	 */
	public static final int MIN_SEND_COST = 0;
	/**
	 * Intent key shared by launch, which writes the shop list, and onCreate, which reads it.
	 */
	private static final String EXTRA_SHOP_LIST = "EXTRA_SHOP_LIST";

	SQLiteCartData cartData;

	@ViewInject(R.id.img_shop_header_bg)
	ImageView mBlurredImageHeader;

	@ViewInject(R.id.id_stickynavlayout_viewpager)
	ViewPager mViewPager;

	@ViewInject(R.id.img_shop_pic)
	RoundImageView mImgShopImg;

	@ViewInject(R.id.sliding_tab)
	SlidingTabLayout mSlidingTabLayout;

	private LifeShopList mLifeShopList;

	@ViewInject(R.id.txt_shop_nickname)
	TextView mTxtShopNickName;

	@ViewInject(R.id.txt_shop_des)
	TextView mTxtShopDes;

	@ViewInject(R.id.txt_goods_num)
	TextView mTxtGoodsNum;

	@ViewInject(R.id.txt_goods_total_price)
	TextView mTxtGoodsTotalPrice;

	@ViewInject(R.id.txt_goods_extra_price)
	TextView mTxtGoodsExtraPrice;

	@ViewInject(R.id.linearLay_cart_has_goods)
	LinearLayout mLinearLayCartHasGoods;

	@ViewInject(R.id.txt_shop_no_goods)
	TextView mTxtShopNoGoods;

	@ViewInject(R.id.chtxt_go_cart)
	CheckedTextView mChtxtGoCart;

	@ViewInject(R.id.chtxt_cart_bg)
	CheckedTextView mChtxtCartBg;

	private int mBlurFactor = DEFAULT_BLUR_FACTOR;
	/**
	 * One count across all goods items, not one per item; refresh uses it to pick which cart
	 * request to send.
	 */
	private int mSelectedGoodsNum = 0;
	/**
	 * Running sum of parsed prices, kept as a double and rounded only for display by
	 * mDecimalFormat.
	 */
	private double mSelectedGoodsTotalPrice;
	/**
	 * Always prints two decimals and at least one integer digit, e.g. 12.5 gives "12.50" and 0
	 * gives "0.00".
	 */
	private DecimalFormat mDecimalFormat = new DecimalFormat("######0.00");
	/**
	 * Created once per activity and handed out by the pager adapter by index; index 0 must stay a
	 * MenuFragment because initView casts it, and the order must match mTitles.
	 */
	private Fragment[] mFragment = { new MenuFragment(), new EvalFragment(),
			new ShopFragment() };

	private String[] mTitles = { "点菜", "评价", "商家" };

	@ViewInject(R.id.linearLay_buy_bottom)
	LinearLayout mLayoutBuyBottom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getSerializableExtra returns null when the extra is absent, and the next line would then
		// throw a NullPointerException.
		mLifeShopList = (LifeShopList) getIntent().getSerializableExtra(
				EXTRA_SHOP_LIST);
		super.setTitle(mLifeShopList.getcSname());
		initHeader();
		// Initial cart-button text, shown until the first refresh replaces it.
		mChtxtGoCart.setText("还差￥" + MIN_SEND_COST);
		initView();
	}

	private void initHeader() {
		String shopDes = "已售" + mLifeShopList.getSumSoldCount() + " | 人均￥"
				+ mLifeShopList.getcFee() + " | "
				+ mLifeShopList.getAverage_shipping_time() + "分钟";
		mTxtShopDes.setText(shopDes);
		mTxtShopNickName.setText(mLifeShopList.getcSname());
		ImageLoader.getInstance().displayImage(
				"http://203.0.113.10/resources"
						+ mLifeShopList.getcLogo(), mImgShopImg);
		// Requests a bitmap as wide as the screen and one fifth as tall, e.g. 1080 px wide gives
		// 1080×216.
		int width = getResources().getDisplayMetrics().widthPixels;
		ImageSize imageSize = new ImageSize(width, (int) (width * 0.2));
		ImageLoader
				.getInstance()
				.loadImage(
						"http://203.0.113.10/resources"
								+ mLifeShopList.getcLogo(), imageSize,
						new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String arg0, View arg1) {

							}

							@Override
							public void onLoadingFailed(String arg0,
									View arg1, FailReason arg2) {
							}

							@Override
							public void onLoadingComplete(String arg0,
									View arg1, Bitmap loadedImage) {
								// Runs only on a successful load; on failure or cancel the header
								// background stays as the layout set it.
								mBlurredImageHeader.setImageBitmap(getBlurBitmap(loadedImage));
							}

							@Override
							public void onLoadingCancelled(String arg0,
									View arg1) {

							}

						});
	}

	private Bitmap getBlurBitmap(Bitmap loadedBitmap) {
		// Blurs a new mutable copy made by Bitmap.copy, so the bitmap the image loader delivered
		// is not passed to doBlur itself.
		return FastBlurUtil.doBlur(
				loadedBitmap.copy(loadedBitmap.getConfig(), true),
				getBlurFactor(), true);
	}

	private int getBlurFactor() {
		return mBlurFactor;
	}

	private void initView() {
		// With three pages and a limit of 3, no page is destroyed while swiping, so each fragment
		// keeps its state.
		mViewPager.setOffscreenPageLimit(mFragment.length);
		mViewPager.setAdapter(new FragmentPagerAdapter(
				getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				return mFragment[position];
			}

			@Override
			public int getCount() {
				return mFragment.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return mTitles[position];
			}
		});
		mSlidingTabLayout.setDividerColors(Color.TRANSPARENT);
		mSlidingTabLayout.setSelectedIndicatorColors(getResources().getColor(
				R.color.orange));
		mSlidingTabLayout.setBottomBorderColor(getResources().getColor(
				R.color.orange));
		mSlidingTabLayout.setBottomBorderThickness(1);
		mSlidingTabLayout.setSelectedIndicatorThickness(2);
		// Called after the adapter is set, so the tab strip can read the three page titles.
		mSlidingTabLayout.setViewPager(mViewPager);
		mSlidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// The buy bar belongs to the menu tab only and is hidden on the review and shop
				// tabs.
				if (position == 0) {
					mLayoutBuyBottom.setVisibility(View.VISIBLE);
				} else {
					mLayoutBuyBottom.setVisibility(View.GONE);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		((MenuFragment) mFragment[0])
				.setOnGoodsOperationsListener(new MenuFragment.OnGoodsOperationsListener() {

					@Override
					public void operation(boolean isAdd, GoodsType goodsType) {
						refresh(isAdd, goodsType);
					}
				});
	}

	private void refresh(boolean isAdd, GoodsType goodsType) {
		// Throws NumberFormatException if the price string is not numeric, before any counter
		// changes.
		double price = Double.parseDouble(goodsType.getPrice());
		if (isAdd) {
			mSelectedGoodsNum++;
			mSelectedGoodsTotalPrice += price;
		} else {
			mSelectedGoodsNum--;
			mSelectedGoodsTotalPrice -= price;
		}
		String totalPrice = mDecimalFormat.format(mSelectedGoodsTotalPrice);
		// Switches the cart bar between the count-and-price view and the empty-shop text.
		if (mSelectedGoodsNum > 0) {
			mChtxtCartBg.setChecked(true);
			mTxtGoodsNum.setText("" + mSelectedGoodsNum);
			mTxtGoodsNum.setVisibility(View.VISIBLE);
			mLinearLayCartHasGoods.setVisibility(View.VISIBLE);
			mTxtShopNoGoods.setVisibility(View.GONE);
		} else {
			mChtxtCartBg.setChecked(false);
			mTxtGoodsNum.setVisibility(View.GONE);
			mLinearLayCartHasGoods.setVisibility(View.GONE);
			mTxtShopNoGoods.setVisibility(View.VISIBLE);
		}
		mTxtGoodsTotalPrice.setText("￥" + totalPrice);
		String extraStr = "另需配送费￥0";
		mTxtGoodsExtraPrice.setText(extraStr);
		// Checked state is what invoicingClick reads to decide whether to go on to the cart.
		mChtxtGoCart.setChecked(mSelectedGoodsTotalPrice >= MIN_SEND_COST);
		mChtxtGoCart.setText(mSelectedGoodsTotalPrice >= MIN_SEND_COST ? "选好了" : "还差￥"
				+ mDecimalFormat.format(MIN_SEND_COST - mSelectedGoodsTotalPrice));
		// Picks the request from the shared count after the change: adding the first item sends
		// addCart with count "1", later adds send updateCart with flag 1, removes that leave one
		// or more send updateCart with flag 0, and a remove reaching 0 sends deleteCartGoods.
		// Because the count spans all goods, adding a second, different item goes to updateCart,
		// not addCart.
		if (!isAdd && mSelectedGoodsNum == 0) {
			deleteCartGoods(goodsType);
		}
		if (isAdd && mSelectedGoodsNum == 1) {
			addCart(goodsType, mSelectedGoodsNum + "");
		}
		if (isAdd && mSelectedGoodsNum > 1
				|| !isAdd && mSelectedGoodsNum >= 1) {
			updateCart(goodsType, isAdd);
		}
	}

	/**
	 * Posts a new cart entry with the user id and token from Constant; the callback is empty, so
	 * the server result does not change the UI.
	 */
	private void addCart(GoodsType goodsType, String count) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("goods_id", goodsType.getId());
		requestParams.put("u_id", Constant.USER_ID);
		requestParams.put("token", Constant.TOKEN);
		requestParams.put("product_id", goodsType.getProduct_id());
		requestParams.put("count", count);
		HttpUtil.sendRequest(TakeawayGoodsActivityNew.this,
				"http://203.0.113.10/shop/api/car/addCar?",
				requestParams, HttpUtil.ReturnType.BOOLEAN, null, new HttpUtil.HttpResult() {

					@Override
					public void onResult(Object object, boolean isNet) {
					}
				});
	}

	/**
	 * addFlag is "1" for an add and "0" for a remove; the empty callback ignores the response.
	 */
	private void updateCart(GoodsType goodsType, boolean addFlag) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("u_id", Constant.USER_ID);
		requestParams.put("token", Constant.TOKEN);
		requestParams.put("goods_id", goodsType.getId());
		requestParams.put("product_id", goodsType.getProduct_id());
		requestParams.put("addFlag", addFlag ? "1" : "0");
		HttpUtil.sendRequest(TakeawayGoodsActivityNew.this,
				"http://203.0.113.10/shop/api/car/add?",
				requestParams, HttpUtil.ReturnType.BOOLEAN, null, new HttpUtil.HttpResult() {

					@Override
					public void onResult(Object object, boolean isNet) {
					}
				});
	}

	/**
	 * Sends the goods id as c_id; as with the other cart calls, the response is ignored.
	 */
	private void deleteCartGoods(GoodsType goodsType) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("u_id", Constant.USER_ID);
		requestParams.put("token", Constant.TOKEN);
		requestParams.put("c_id", goodsType.getId());
		HttpUtil.sendRequest(TakeawayGoodsActivityNew.this,
				"http://203.0.113.10/shop/api/car/delete?",
				requestParams, HttpUtil.ReturnType.BOOLEAN, null, new HttpUtil.HttpResult() {

					@Override
					public void onResult(Object object, boolean isNet) {
					}
				});
	}

	@OnClick(R.id.chtxt_go_cart)
	public void invoicingClick(View view) {
		// The checked state is set only by refresh, from the total against MIN_SEND_COST.
		CheckedTextView checkedTextView = (CheckedTextView) view;
		if (checkedTextView.isChecked()) {
			Intent intent = new Intent(this, MainActivity.class);
			// Opens MainActivity with the extra "tag" set to "3"; otherwise a toast reports that
			// the delivery minimum is not reached.
			intent.putExtra("tag", "3");
			startActivity(intent);
		} else {
			ToastUtil.showToast("未达到配送价格");
		}
	}

	/**
	 * Entry point that puts the shop list under EXTRA_SHOP_LIST, the key onCreate reads.
	 */
	public static void launch(Context context, LifeShopList shopList) {
		Intent intent = new Intent(context, TakeawayGoodsActivityNew.class);
		intent.putExtra(EXTRA_SHOP_LIST, shopList);
		context.startActivity(intent);
	}

	public String getShopId() {
		// Valid only after onCreate has read the shop list; before that mLifeShopList is null.
		return mLifeShopList.getcId();
	}
}
