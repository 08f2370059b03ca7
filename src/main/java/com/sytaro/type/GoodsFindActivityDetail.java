/*
 * Lists goods of one subtype in a pull-to-refresh grid, with sort buttons and a header that leads
 * to a shop screen. initView reads the subtype code and title from the intent and loads page 1.
 * The sort buttons change obj and reload page 1, pull-down reloads, and pull-up appends the page
 * held in page. Each accepted response updates datas in place for the adapter and sets the header
 * to the nearby shop and goods counts. Tapping the header passes the type, the title and the shop
 * extras received from the launching screen to StoerActivity and closes this screen.
 */
package com.sytaro.type;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.uthink.ehome.R;
import com.sytaro.bean.GoodsDatas;
import com.sytaro.bean.GoodsFind;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.supermarket.GoodsDetailActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.TempUtils;
import com.sytaro.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_goods_find)
public class GoodsFindActivityDetail extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    @ViewInject(R.id.gridView)
    PullToRefreshGridView gridView;
    @ViewInject(R.id.ll_shop)
    LinearLayout ll_shop;
    @ViewInject(R.id.tv_goods_shop_num)
    TextView tv_goods_shop_num;

    /**
     * Subtype code from the intent; it is sent as type and forwarded to the shop screen.
     */
    private String type;
    List<GoodsDatas> datas;
    MyAdapter adapter;
    // 1为默认，2为价格，3为销量
    private String obj = "1";
    String titleName;
    /**
     * Next page for appending; set to 2 after a non-null first-page reply and raised by one after
     * each non-null append.
     */
    int page = 1;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }


    private void initView() {

        titleName = getIntent().getStringExtra("titleName");
        type = getIntent().getStringExtra("type");
        super.setTitle(titleName);
        datas = new ArrayList<>();
        adapter = new MyAdapter(this, datas, R.layout.item_find_goods);
        // BOTH enables pull-down to reload and pull-up to append.
        gridView.setMode(PullToRefreshBase.Mode.BOTH);
        gridView.setOnRefreshListener(this);
        gridView.setAdapter(adapter);
        loadData(false);
        TempUtils.setEmptyGridView(this, gridView.getRefreshableView(), "暂无商品");
    }


    @OnClick({R.id.radio_default, R.id.radio_price, R.id.radio_sales, R.id.ll_shop})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_shop:
                // The shop extras are copied straight from this activity's own intent, and finish
                // removes this screen so Back does not return to it.
                Intent intent = new Intent(this, StoerActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("titleName", titleName);
                intent.putExtra("logo", getIntent().getStringExtra("logo"));
                intent.putExtra("name", getIntent().getStringExtra("name"));
                intent.putExtra("juli", getIntent().getStringExtra("juli"));
                intent.putExtra("address", getIntent().getStringExtra("address"));
                startActivity(intent);
                finish();
                break;

            case R.id.radio_default:
                // Each sort button sets obj and reloads page 1, so the grid is replaced in the new
                // order.
                obj = "1";
                loadData(false);
                break;

            case R.id.radio_price:
                obj = "2";
                loadData(false);
                break;

            case R.id.radio_sales:
                obj = "3";
                loadData(false);
                break;

            default:
                break;
        }
    }


    /**
     * 加载数据
     */
    private void loadData(final boolean isAdd) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("cityId", Constant.CITY_ID);
        params.put("obj", obj);
        // Page 1 when replacing, the stored page when appending.
        if (!isAdd) {
            params.put("pageCount", 1);
        } else {
            params.put("pageCount", page);
        }
        ADIWebUtils.showDialog(GoodsFindActivityDetail.this, "加载中...");
        Log.e("==============快捷服务================", "http://203.0.113.10/UthinkB2B4Origin/api/goods/searByGoods" + "?type=" + type + "&cityId=" + Constant.CITY_ID + "&obj=" + obj);
        HttpUtil.sendRequest(GoodsFindActivityDetail.this, "http://203.0.113.10/UthinkB2B4Origin/api/goods/searByGoods?", params,
                HttpUtil.ReturnType.ALL, GoodsFind.class, new HttpUtil.HttpResult() {
                    public void onResult(Object object, boolean isNet) {
                        // Refresh and dialog end before any check, so a failed request still
                        // releases the pull gesture.
                        gridView.onRefreshComplete();
                        ADIWebUtils.closeDialog();
                        // A null result does nothing more: there is no toast and page stays
                        // unchanged.
                        if (object != null) {
                            if (!isAdd) {
                                page = 2;
                            } else {
                                page++;
                            }
                            GoodsFind finds = (GoodsFind) object;
                            // Any error other than "0000" leaves the grid and header untouched,
                            // although page has already moved.
                            if ("0000".equals(finds.getError())) {
                                List<GoodsDatas> data = finds.getDatas();
                                if (!isAdd) {
                                    datas.clear();
                                }
                                datas.addAll(data);
                                adapter.notifyDataSetChanged();

                                if (finds != null) {
                                    // Counts show only if both are present, otherwise the header
                                    // reads zero; for example, shopNum 3 and goodNum 12 give
                                    // 附近3个门店，共12件商品.
                                    if (!ADIWebUtils.isNvl(finds.getGoodNum()) && !ADIWebUtils.isNvl(finds.getShopNum())) {
                                        tv_goods_shop_num.setText("附近" + finds.getShopNum() + "个门店，共" + finds.getGoodNum() + "件商品");
                                    } else {
                                        tv_goods_shop_num.setText("附近0个门店，共0件商品");
                                    }
                                }

                            }
                        }
                    }
                });
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Reloads page 1 with the current sort.
        loadData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Appends the stored page with the current sort.
        loadData(true);
    }


    /**
     * Binds each GoodsDatas into item_find_goods; the cell click passes only product_id to the
     * detail screen, unlike FlowerCakeActivity, which also sends goodsId.
     */
    class MyAdapter extends CommonAdapter<GoodsDatas> {

        public MyAdapter(Context context, List<GoodsDatas> datas, int layoutId) {
            super(context, datas, layoutId);

        }

        @Override
        public void conver(ViewHolder holder, final GoodsDatas tDatas, View convertView) {
            holder.setImageLoad(R.id.image_goods, "http://203.0.113.10/edian_resources" + tDatas.getImage());
            holder.setText(R.id.text_name, tDatas.getName());
            holder.setText(R.id.text_now_price, "￥" + tDatas.getPrice());
            holder.setText(R.id.tv_shop_name, tDatas.getShopname());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GoodsFindActivityDetail.this, GoodsDetailActivity.class);
                    intent.putExtra("product_id", tDatas.getProduct_id());
                    startActivity(intent);
                }
            });

        }
    }

}
