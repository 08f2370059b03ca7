/*
 * Shows the reviews of one shop. The summary counts, score and good rate arrive as Intent extras
 * and loadData renders them without a request, while the review list is paged from the server into
 * a pull-to-refresh list. The tabs choose a filter code (0, 3 or 4) kept in type for later pulls;
 * pulling down replaces the list with page 1, pulling up appends the page held in page. The right
 * title-bar action adds the shop to favorites, first checking that a user id and token are
 * present.
 */
package com.sytaro.supermarket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.uthink.ehome.R;
import com.sytaro.bean.GoodsPingJiaContent;
import com.sytaro.bean.OrderList;
import com.sytaro.bean.ShopPingjia;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.TempUtils;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.HintLoginDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺评价界面
 */
@ContentView(R.layout.activity_evaluate)
public class EvaluateShopActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    @ViewInject(R.id.listView)
    PullToRefreshListView listView;
    @ViewInject(R.id.check_context)
    CheckBox check_context;
    MyAdapter adapter;

    @ViewInject(R.id.text_goods_score)
    TextView text_goods_score;
    @ViewInject(R.id.text_service_score)
    TextView text_service_score;
    @ViewInject(R.id.text_good_probability)
    TextView text_good_probability;

    /**
     * Sent as shop_id when listing reviews and as c_uid when adding the shop to favorites.
     */
    String shop_id;
    /**
     * This and the four fields below are Intent extras shown as given; score and goodRate are also
     * parsed as floats.
     */
    String allCount;
    String badCount;
    String goodCount;
    String score;
    String goodRate;

    @ViewInject(R.id.image_goods_score)
    ImageView image_goods_score;

    @ViewInject(R.id.image_service_score)
    ImageView image_service_score;

    /**
     * Backing list shared with the adapter and changed in place.
     */
    private List<GoodsPingJiaContent> listData;


    @ViewInject(R.id.text_all)
    TextView text_all;
    @ViewInject(R.id.text_satisfy)
    TextView text_satisfy;
    @ViewInject(R.id.text_discontent)
    TextView text_discontent;


    /**
     * Next page for pull-up: 2 after a successful first-page load, then one more after each
     * successful append.
     */
    private int page = 1;

    /**
     * Filter code reused by pull refreshes; the tabs store 0, 3 or 4.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitle("评价");

        Intent intent = getIntent();
        shop_id = intent.getStringExtra("shop_id");
        allCount = intent.getStringExtra("allCount");
        badCount = intent.getStringExtra("badCount");
        goodCount = intent.getStringExtra("goodCount");
        score = intent.getStringExtra("score");
        goodRate = intent.getStringExtra("goodRate");
        // initView must run before loadDataList so the adapter exists when the list response
        // arrives; loadData reads the extras read just above.
        initView();
        loadData();
        loadDataList(0, false);

    }

    private void initView() {
        listData = new ArrayList<GoodsPingJiaContent>();
        adapter = new MyAdapter(EvaluateShopActivity.this, listData, R.layout.item_evaluate);
        listView.setAdapter(adapter);
        // BOTH enables pull-down and pull-up, which reach the two refresh handlers.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);

    }

    /**
     * Reached through BaseActivity's onRightText hook; here it adds the shop to favorites.
     */
    @Override
    public void onRightText(View view) {
        super.onRightText(view);
        addCollect();
    }

    /**
     * 全部，满意，不满意
     */
    @OnClick({R.id.text_all, R.id.text_satisfy, R.id.text_discontent})
    public void onClick(View v) {
        // This screen uses codes 3 and 4 for satisfied and dissatisfied. type is stored after the
        // request is issued, which only matters to later pull refreshes.
        switch (v.getId()) {
            case R.id.text_all:
                loadDataList(0, false);
                type = 0;
                break;
            case R.id.text_satisfy:
                loadDataList(3, false);
                type = 3;
                break;
            case R.id.text_discontent:
                loadDataList(4, false);
                type = 4;
                break;
        }
    }

    /**
     * 评价列表
     */
    private void loadDataList(int type, final boolean isAdd) {
        RequestParams params = new RequestParams();
        params.put("shop_id", shop_id);
        params.put("type", type);
        // A fresh load always asks for page 1; only an append uses page.
        if (isAdd == false) {
            params.put("pageCount", 1);
        } else {
            params.put("pageCount", page);
        }
        // No loading dialog is shown here, though the callback still calls closeDialog.
        HttpUtil.sendRequest(this, "http://203.0.113.10/UthinkB2B4Origin/api/dianping/searchShopDianPingByShopid?", params, HttpUtil.ReturnType.OBJECT, ShopPingjia.class, new HttpUtil.HttpResult() {
            @Override
            public void onResult(Object object, boolean isNet) {


                ADIWebUtils.closeDialog();

                // Stops the pull spinner whether or not the response is null.
                listView.onRefreshComplete();

                // On a null result the list and page stay unchanged.
                if (object != null) {
                    if (isAdd == false) {
                        page = 2;
                    } else {
                        page++;
                    }

                    ShopPingjia shopPingjia = (ShopPingjia) object;
                    List<GoodsPingJiaContent> list = shopPingjia.getDianPingList();

                    // Any empty page installs the "no reviews" empty view, including an empty
                    // append.
                    if (list.size() == 0) {

                        TempUtils.setEmptyView(EvaluateShopActivity.this, listView.getRefreshableView(), "暂无评价内容");
                    }

                    // A fresh load replaces the rows; an append adds after them.
                    if (isAdd == false) {
                        listData.clear();
                    }

                    listData.addAll(list);

                    adapter.notifyDataSetChanged();

                }
            }
        });

    }

    /**
     * 店铺评分
     */
    private void loadData() {
        // No request is made; the catch covers a null or non-numeric goodRate or score, and a
        // throw skips every line after it.
        try {
            text_all.setText("全部(" + allCount + ")");
            text_satisfy.setText("满意(" + goodCount + ")");
            text_discontent.setText("不满意(" + badCount + ")");
            // The rate is a fraction scaled to a percent, e.g. "0.5" gives "50.0%".
            text_good_probability.setText(Float.parseFloat(goodRate) * 100 + "%");

            text_goods_score.setText(score);

            // Truncated to pick the star image, e.g. "3.8" gives 3 and score_3; values outside 1
            // to 5 set no image.
            int sco = (int) Float.parseFloat(score);
            if (sco == 1) {
                image_goods_score.setImageResource(R.drawable.score_1);
            } else if (sco == 2) {
                image_goods_score.setImageResource(R.drawable.score_2);
            } else if (sco == 3) {
                image_goods_score.setImageResource(R.drawable.score_3);
            } else if (sco == 4) {
                image_goods_score.setImageResource(R.drawable.score_4);
            } else if (sco == 5) {
                image_goods_score.setImageResource(R.drawable.score_5);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameters are built first, but the request is sent only when ADIWebUtils.isNvl reports
     * neither USER_ID nor TOKEN; otherwise a login hint opens LoginActivity on request and the
     * method returns.
     */
    private void addCollect() {
        RequestParams params = new RequestParams();
        params.put("c_uid", shop_id);
        params.put("c_userid", Constant.USER_ID);
        // The same c_type and c_act values are sent by the goods detail screen's favorite action.
        params.put("c_type", 2);
        params.put("token", Constant.TOKEN);
        params.put("c_act", "c_good");

        if (ADIWebUtils.isNvl(Constant.USER_ID) || ADIWebUtils.isNvl(Constant.TOKEN)) {
            HintLoginDialog dialog = new HintLoginDialog(this);
            dialog.show();
            dialog.setClickListener(new HintLoginDialog.ClickListener() {
                @Override
                public void doLogin() {
                    startActivity(new Intent(EvaluateShopActivity.this, LoginActivity.class));
                }
            });
            return;
        }

        ADIWebUtils.showDialog(this, "收藏中...");

        HttpUtil.sendRequest(this, "http://203.0.113.10/UthinkB2B4Origin/api/log/insertT_log?", params, HttpUtil.ReturnType.BOOLEAN, null, new HttpUtil.HttpResult() {
            @Override
            public void onResult(Object object, boolean isNet) {
                ADIWebUtils.closeDialog();
                try {
                    // Boolean.parseBoolean is true only for "true" in any case; a null object
                    // throws in toString and is caught, and the failure toast appears only when
                    // isNet is true.
                    if (true == Boolean.parseBoolean(object.toString())) {
                        ADIWebUtils.showToast(EvaluateShopActivity.this, "收藏成功");
                    } else {
                        if (isNet) {
                            ADIWebUtils.showToast(EvaluateShopActivity.this, "网络连接失败");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Pulling down reloads page 1 with the stored filter.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        loadDataList(type, false);
    }

    /**
     * Pulling up appends the next page with the stored filter.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        loadDataList(type, true);
    }

    /**
     * Binds each GoodsPingJiaContent to one item_evaluate row.
     */
    class MyAdapter extends CommonAdapter<GoodsPingJiaContent> {

        public MyAdapter(Context context, List<GoodsPingJiaContent> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void conver(ViewHolder holder, GoodsPingJiaContent object, View convertView) {
            try {

                // Each product overwrites the title, so the last product's name is shown. An empty
                // list leaves the title unset, and a null list throws, skipping the rest of this
                // row's binding.
                List<OrderList> orders = object.getProductList();
                for (OrderList list : orders) {
                    holder.setText(R.id.text_title, list.getGoodName());
                }

                holder.setText(R.id.text_context, object.getC_text());
                holder.setText(R.id.text_time, object.getCreateDate());
                holder.setText(R.id.text_name, object.getU_name());
                holder.setImageLoad(R.id.image_user, "http://203.0.113.10/edian_resources" + object.getImage());
                // A null grade matches none of the literals; any value other than "1" to "5" sets
                // no star image.
                String raise = object.getGrade();
                if ("1".equals(raise)) {
                    holder.setImageResource(R.id.image_score, R.drawable.score_1);
                } else if ("2".equals(raise)) {
                    holder.setImageResource(R.id.image_score, R.drawable.score_2);
                } else if ("3".equals(raise)) {
                    holder.setImageResource(R.id.image_score, R.drawable.score_3);
                } else if ("4".equals(raise)) {
                    holder.setImageResource(R.id.image_score, R.drawable.score_4);
                } else if ("5".equals(raise)) {
                    holder.setImageResource(R.id.image_score, R.drawable.score_5);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
