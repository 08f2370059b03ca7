/*
 * Shows nearby stores for a category passed in the intent, each store row carrying its own
 * horizontal strip of goods. initView reads type and titleName from the intent and sets the title.
 * loadData then posts type and the configured city id and fills the list from the ShopFind reply.
 * A tap goes one of three ways: a store row opens StoreDetailActivity, a goods cell opens
 * GoodsDetailActivity by product id, and the goods link replaces this screen with
 * GoodsFindActivityDetail for the same type and title.
 */
package com.sytaro.type;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.uthink.ehome.R;
import com.sytaro.bean.GoodsFindArr;
import com.sytaro.bean.ShopDatas;
import com.sytaro.bean.ShopFind;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.supermarket.GoodsDetailActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.TempUtils;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.HorizontialListView;

import java.util.List;

/**
 * 附近门店
 *
 */
@ContentView(R.layout.activity_store)
public class StoerActivity extends BaseActivity {
	@ViewInject(R.id.listView)
	ListView listView;
	@ViewInject(R.id.text_goods) TextView text_goods;
	List<Object> list;
	/**
	 * titleName and type are kept as fields so the goods-link handler can forward them after
	 * initView has read them from the intent.
	 */
	String titleName;
	private String type;
	/**
	 * Header summary line, filled from the store and goods counts in the reply.
	 */
	@ViewInject(R.id.tv_goods_shop_num)
	TextView tv_goods_shop_num;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		
	}
	/**
	 * Sends the same type and title so the goods view opens on the same category; finish() removes
	 * this screen, so Back from there does not return here.
	 */
	@OnClick({R.id.text_goods})
	private void onClick(View view){
		Intent intent = new Intent(this, GoodsFindActivityDetail.class);
        intent.putExtra("titleName", titleName);
        intent.putExtra("type",type);
        startActivity(intent);
        finish();
	}
	private void initView() {
		// type must be read before loadData runs, because loadData puts it in the request.
		type = getIntent().getStringExtra("type");
		titleName = getIntent().getStringExtra("titleName");
		super.setTitle(titleName);
		loadData();
		// TempUtils gives the list the message shown when the adapter has no rows, including when
		// no adapter is ever set.
		TempUtils.setEmptyView(this, listView, "暂无门店");

	}
	private void loadData() {
		RequestParams params = new RequestParams();
		params.put("type", type);
		params.put("cityId", Constant.CITY_ID);
		// The dialog opened here is closed first thing in onResult, whatever the reply holds.
		ADIWebUtils.showDialog(this, "加载中...");
		HttpUtil.sendRequest(
				this,
				"http://203.0.113.10/app/api/goods/searByShop?",
				params, HttpUtil.ReturnType.ALL, ShopFind.class,
				new HttpUtil.HttpResult() {

					@Override
					public void onResult(Object object, boolean isNet) {
						ADIWebUtils.closeDialog();
						// A null reply, or an error field other than the accepted code, leaves the
						// header and list untouched and shows no message.
						if (object != null) {
							ShopFind finds = (ShopFind) object;
							if ("0000".equals(finds.getError())) {
								final List<ShopDatas> datas =finds.getDatas(); 
								 if (finds != null) {
									 // For example, shopNum 3 and goodNum 12 display as
									 // 附近3个门店，共12件商品.
									 tv_goods_shop_num.setText("附近"+finds.getShopNum()+"个门店，共"+finds.getGoodNum()+"件商品");
		                           }
								// A new adapter over the reply's list is set on each successful
								// load, and every row is bound through conver.
								listView.setAdapter(new CommonAdapter<ShopDatas>(
										StoerActivity.this, datas, R.layout.item_stoer) {
									@Override
									public void conver(ViewHolder holder,final ShopDatas tDatas,
											View convertView) {
										holder.setText(R.id.tv_shop_name, tDatas.getName());
										holder.setText(R.id.tv_goods_num, tDatas.getCount()+"件");
										// The inner list is re-adapted each time a row is bound,
										// so a recycled row view shows the goods of the store now
										// bound to it.
										HorizontialListView horizontialListView=(HorizontialListView)holder.getView(R.id.listView);
										
										horizontialListView.setAdapter(
												new CommonAdapter<GoodsFindArr>(
														StoerActivity.this,
														tDatas.getGoods(), R.layout.item_stoer_goods) {
													@Override
													public void conver(ViewHolder holder, final GoodsFindArr goods,
															View convertView) {
														// Image paths in the reply are relative and are
														// appended to the resources base address.
														holder.setImageLoad(R.id.iv_image_goods, "http://203.0.113.10/resources" +goods.getImage());
														holder.setText(R.id.tv_goods_name, goods.getName());
														holder.setText(R.id.tv_goods_price,  "￥"+goods.getPrice());
														convertView.setOnClickListener(new View.OnClickListener() {
															
															@Override
															public void onClick(View v) {
																// A goods cell forwards only product_id.
																Intent intent=new Intent(StoerActivity.this,GoodsDetailActivity.class);
																intent.putExtra("product_id", goods.getProduct_id());
																StoerActivity.this.startActivity(intent);
															
																
															}
														});
													}
												});
										// The whole store row is the click target for opening the
										// store's detail screen.
										convertView.setOnClickListener(new View.OnClickListener() {
											
											@Override
											public void onClick(View v) {
												Intent intent = new Intent(
														StoerActivity.this,
														StoreDetailActivity.class);
												intent.putExtra("shopId", tDatas.getShopid());
												// shopId and name are the tapped row's; logo, juli and
												// address are forwarded from this screen's own intent.
												intent.putExtra("logo", getIntent().getStringExtra("logo"));
												intent.putExtra("name", tDatas.getName());
												intent.putExtra("juli", getIntent().getStringExtra("juli"));
												intent.putExtra("address", getIntent().getStringExtra("address"));
												startActivity(intent);
											}
										});
									}

								});

							}
						}
					}
				});

	}


}
