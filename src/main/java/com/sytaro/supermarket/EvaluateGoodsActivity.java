/*
 * Shows the reviews of one product: a paged review list fetched from the server into a
 * pull-to-refresh list, plus a header whose tab labels carry review counts from a second request.
 * initView reads the product id, rating text and score from the launching Intent, binds the
 * adapter to the shared list, then starts both requests. The tabs set commentType, which later
 * pull refreshes reuse. Pulling down reloads page 1 and replaces the list; pulling up requests the
 * page held in page and appends to it.
 */
package com.sytaro.supermarket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.sytaro.bean.GoodsPingContent;
import com.sytaro.bean.GoodsPingjia;
import com.sytaro.bean.GoodsPingjiaTop;
import com.sytaro.common.BaseActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.TempUtils;
import com.sytaro.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评价界面
 */
@ContentView(R.layout.activity_evaluate)
public class EvaluateGoodsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    /**
     * Read from the "goodsId" extra and sent as goods_id by both requests.
     */
    String goodsId;
    /**
     * Shown verbatim in text_good_probability once the summary request returns; it is not taken
     * from that response.
     */
    private String rate;
    /**
     * Parsed as a float and truncated to pick the star image, e.g. "4.7" becomes 4 and selects
     * score_4.
     */
    private String dianping_score;
    /**
     * Used as the title of every row, since the rows all belong to this product.
     */
    private String goodsName;

    /**
     * Next page to request on pull-up. It becomes 2 after a successful first-page load and grows
     * by one after each successful append, e.g. first load gives 2, a pull-up requests 2 and
     * leaves 3.
     */
    int page = 1;
    /**
     * Filter code sent as "type": 0 for all, 1 for satisfied, 2 for dissatisfied, matching the
     * three tabs.
     */
    int commentType = 0;
    /**
     * Backing list shared with the adapter and changed in place, so the adapter only needs
     * notifyDataSetChanged after each change.
     */
    List<GoodsPingContent> list;
    MyAdapter adapter;
    @ViewInject(R.id.listView)
    PullToRefreshListView listView;

    @ViewInject(R.id.check_context)
    CheckBox check_context;

    @ViewInject(R.id.image_goods_score)
    ImageView image_goods_score;
    @ViewInject(R.id.text_goods_score)
    TextView text_goods_score;
    @ViewInject(R.id.image_service_score)
    ImageView image_service_score;
    @ViewInject(R.id.text_service_score)
    TextView text_service_score;
    @ViewInject(R.id.text_good_probability)
    TextView text_good_probability;

    @ViewInject(R.id.text_all)
    TextView text_all;
    @ViewInject(R.id.text_satisfy)
    TextView text_satisfy;
    @ViewInject(R.id.text_discontent)
    TextView text_discontent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitle("评价");
        initView();

    }

    private void initView() {
        Intent intent = getIntent();
        goodsId = intent.getStringExtra("goodsId");
        rate = intent.getStringExtra("rate");
        dianping_score = intent.getStringExtra("dianping_score");
        goodsName = intent.getStringExtra("goodsName");

        // The list must exist before the adapter, which keeps this same reference.
        list = new ArrayList<GoodsPingContent>();

        adapter = new MyAdapter(this, list, R.layout.item_evaluate);

        // BOTH enables pull-down and pull-up, which reach onPullDownToRefresh and
        // onPullUpToRefresh through the listener set next.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        listView.setOnRefreshListener(this);
        listView.setAdapter(adapter);
        // The summary request starts right after this one and its callback also calls closeDialog,
        // so the loading dialog is dismissed by whichever response returns first.
        loadDataList(commentType, false);

        loadData();
    }

    /**
     * 全部，满意，不满意
     */
    @OnClick({R.id.text_all, R.id.text_satisfy, R.id.text_discontent})
    public void onClick(View v) {
        // commentType is stored before reloading so later pulls keep the chosen filter; each tab
        // reloads page 1 and replaces the list.
        switch (v.getId()) {
            case R.id.text_all:
                commentType = 0;
                loadDataList(commentType, false);
                break;
            case R.id.text_satisfy:
                commentType = 1;
                loadDataList(commentType, false);
                break;
            case R.id.text_discontent:
                commentType = 2;
                loadDataList(commentType, false);
                break;
        }
    }

    /**
     * 评价列表
     */
    private void loadDataList(final int type, final boolean isAdd) {
        RequestParams params = new RequestParams();
        params.put("goods_id", goodsId);
        params.put("type", type);
        // A fresh load always asks for page 1 whatever page holds; only an append uses page.
        if (isAdd == false) {
            params.put("pageCount", 1);
        } else {
            params.put("pageCount", page);
        }


        // Shown on every call, pull refreshes included.
        ADIWebUtils.showDialog(this, "加载中...");
        HttpUtil.sendRequest(this, "http://203.0.113.10/UthinkB2B4Origin/api/dianping/searchDianPingByGoodsid?", params, HttpUtil.ReturnType.OBJECT, GoodsPingjia.class, new HttpUtil.HttpResult() {
            @Override
            public void onResult(Object object, boolean isNet) {

                // Stops the pull spinner even when the response is null.
                listView.onRefreshComplete();
                ADIWebUtils.closeDialog();
                // On a null result the list and page stay as they were.
                if (object != null) {
                    if (isAdd == false) {
                        page = 2;
                    } else {
                        page++;
                    }

                    GoodsPingjia goodsPingjia = (GoodsPingjia) object;

                    List<GoodsPingContent> datas = goodsPingjia.getDianPingList();
                    // Any empty page installs the "no comments" empty view, including an empty
                    // append.
                    if (datas.size() == 0) {

                        TempUtils.setEmptyView(EvaluateGoodsActivity.this, listView.getRefreshableView(), "暂无评论内容");
                    }
                    // A fresh load replaces the rows; an append keeps them and adds the new page
                    // after them.
                    if (isAdd == false) {
                        list.clear();
                    }
                    list.addAll(datas);

                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * 初始化Top数据
     */
    private void loadData() {
        // Only goods_id is sent; the response supplies the all, satisfied and dissatisfied counts.
        RequestParams params = new RequestParams();
        params.put("goods_id", goodsId);
        HttpUtil.sendRequest(this, "http://203.0.113.10/UthinkB2B4Origin/api/dianping/searchDianPingSumByGoodsid?", params, HttpUtil.ReturnType.OBJECT, GoodsPingjiaTop.class, new HttpUtil.HttpResult() {
            @Override
            public void onResult(Object object, boolean isNet) {

                ADIWebUtils.closeDialog();
                try {
                    if (object != null) {
                        GoodsPingjiaTop goodsPingjiaTop = (GoodsPingjiaTop) object;
                        // Counts go inside the tab labels, e.g. an all count of 12 shows "全部(12)".
                        text_all.setText("全部(" + goodsPingjiaTop.getAllCount() + ")");
                        text_satisfy.setText("满意(" + goodsPingjiaTop.getGoodCount() + ")");
                        text_discontent.setText("不满意(" + goodsPingjiaTop.getBadCount() + ")");
                        text_good_probability.setText(rate);

                        // A null or non-numeric score throws here and the catch leaves the image
                        // unchanged, while the labels set above remain. Values truncating outside
                        // 1 to 5, e.g. "0.5", set no image.
                        int score = (int) Float.parseFloat(dianping_score);
                        Log.w("----------------------------------", "" + score);
                        if (score == 1) {
                            image_goods_score.setImageResource(R.drawable.score_1);
                        } else if (score == 2) {
                            image_goods_score.setImageResource(R.drawable.score_2);
                        } else if (score == 3) {
                            image_goods_score.setImageResource(R.drawable.score_3);
                        } else if (score == 4) {
                            image_goods_score.setImageResource(R.drawable.score_4);
                        } else if (score == 5) {
                            image_goods_score.setImageResource(R.drawable.score_5);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Pulling down reloads page 1 with the current filter.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        loadDataList(commentType, false);
    }

    /**
     * Pulling up appends the next page with the current filter.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        loadDataList(commentType, true);
    }

    /**
     * Binds each GoodsPingContent to one item_evaluate row.
     */
    class MyAdapter extends CommonAdapter<GoodsPingContent> {

        public MyAdapter(Context context, List<GoodsPingContent> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void conver(ViewHolder holder, GoodsPingContent object, View convertView) {
            try {

                holder.setText(R.id.text_context, object.getC_text());
                holder.setText(R.id.text_time, object.getCreateDate());
                holder.setText(R.id.text_name, object.getU_name());
                holder.setText(R.id.text_title, goodsName);
                // The review image path is appended to a fixed resource base address.
                holder.setImageLoad(R.id.image_user, "http://203.0.113.10/edian_resources" + object.getImage());
                // The grade is compared as text "1" to "5"; with the literal first, a null grade
                // matches nothing, and any other value sets no star image.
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
