/*
 * Shows a shop's detail screen: on creation it reads a shop id from the launching Intent and sends
 * three independent HTTP requests through HttpUtil, for the shop's basic data, its review counts
 * and the first page of reviews. Each callback fills its own views. The count response is kept in
 * detailPingjiaNums, and the review-area click handler needs it before it can open
 * EvaluateShopActivity with those counts. A collect button sends a favourite request for the shop
 * when a user id and token are present in Constant, and otherwise offers a login prompt.
 */
package com.sytaro.supermarket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.uthink.ehome.R;
import com.sytaro.bean.OrderList;
import com.sytaro.bean.ShopDetail;
import com.sytaro.bean.ShopDetailDianPingList;
import com.sytaro.bean.ShopDetailPingjia;
import com.sytaro.bean.ShopDetailPingjiaAll;
import com.sytaro.bean.ShopDetailPingjiaNum;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.mine.Collect;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.HintLoginDialog;
import com.sytaro.views.ListViewForScrollView;
import com.sytaro.views.RoundImageView;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_shops_detail)
public class ShopsDetailActivity extends BaseActivity {
    @ViewInject(R.id.iv_xinjibie)
    ImageView iv_xinjibie;
    @ViewInject(R.id.tv_logo)
    RoundImageView tv_logo;
    @ViewInject(R.id.tv_shopName)
    TextView tv_shopName;
    @ViewInject(R.id.tv_count)
    TextView tv_count;
    @ViewInject(R.id.tv_time)
    TextView tv_time;
    @ViewInject(R.id.tv_qsfMoney)
    TextView tv_qsfMoney;
    @ViewInject(R.id.tv_psfMoney)
    TextView tv_psfMoney;
    @ViewInject(R.id.tv_order)
    TextView tv_order;
    @ViewInject(R.id.tv_announcement)
    TextView tv_announcement;
    @ViewInject(R.id.tv_shopAddress)
    TextView tv_shopAddress;
    @ViewInject(R.id.tv_shopJieshao)
    TextView tv_shopJieshao;
    @ViewInject(R.id.tv_shopCollect)
    TextView   tv_shopCollect;
    @ViewInject(R.id.listView)
    ListViewForScrollView  listView;
    /**
     * Taken from the "shop_id" Intent extra in onCreate and sent by every request and by the
     * review-screen Intent; it is null if the launcher did not supply the extra.
     */
    String shop_id;
     int page= 1;

    List<ShopDetail>  shopDetailList;
    List<ShopDetailPingjia> shopDetailPingjiaList;
    /**
     * Null until the review-count response arrives and parses; it stays null if that response
     * fails, so the review-area click never navigates in that case.
     */
    ShopDetailPingjiaNum detailPingjiaNums;
    List<ShopDetailDianPingList> detailList;

    @ViewInject(R.id.tv_pingjia_num)
    TextView    tv_pingjia_num;

    @ViewInject(R.id.layout_pingjia)
    LinearLayout layout_pingjia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitle("商家详情");
        // The shop id must be read before initView and the loads, because the click handlers and
        // all three requests use it.
        shop_id = getIntent().getStringExtra("shop_id");
        initView();
        // The three requests are started back to back without waiting for each other, so their
        // callbacks can arrive in any order. Only this detail request shows the loading dialog,
        // but both the detail callback and the review-list callback call closeDialog.
        loadShopDetailData();
        loadShopPingjiaNum();
        loadShopPingjiaList(false);
    }

    private void initView(){
        shopDetailList= new ArrayList<>();
        shopDetailPingjiaList= new ArrayList<>();
        CollectShop();
        pingJiDetail();
    }

    private void pingJiDetail() {
        layout_pingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 评价数量尚未加载时不跳转
                if (detailPingjiaNums == null) {
                    return;
                }
                // Passes the already loaded totals, score and good rate on to the review screen,
                // together with the shop id.
                Intent intent = new Intent(ShopsDetailActivity.this, EvaluateShopActivity.class);
                intent.putExtra("shop_id",shop_id);
                intent.putExtra("allCount", detailPingjiaNums.getAllCount());
                intent.putExtra("badCount",detailPingjiaNums.getBadCount());
                intent.putExtra("goodCount",detailPingjiaNums.getGoodCount() );
                intent.putExtra("score",detailPingjiaNums.getScore());
                intent.putExtra("goodRate", detailPingjiaNums.getGoodRate());
                startActivity(intent);
            }
        });
    }

    //判断是否登录   在去收藏商家
    private void CollectShop() {
        tv_shopCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCollect();

            }
        });
    }
    // 商家  详情   基础数据    联网请求
    private void loadShopDetailData() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("sid",shop_id);
        ADIWebUtils.showDialog(this, "加载中……");
        // ReturnType.ARRAY with ShopDetail.class makes HttpUtil hand back a List of ShopDetail. A
        // null result, from failure or no data, leaves every view untouched and only closes the
        // dialog.
        HttpUtil.sendRequest(this, "http://203.0.113.1/B2B4Origin/api/shops/getShopsById?", requestParams, HttpUtil.ReturnType.ARRAY, ShopDetail.class, new HttpUtil.HttpResult() {
            @Override
            public void onResult(Object result, boolean isNet) {
                ADIWebUtils.closeDialog();
                if (result != null) {
                    List<ShopDetail> details = (List<ShopDetail>) result;
                    // Every element writes to the same views, so with several elements the last
                    // one is what stays on screen.
                    for(ShopDetail detail: details){
                        // The logo field holds a path that is appended to the resource base, and
                        // the image loader fetches it into the round image view.
                        ImageLoader.getInstance().displayImage("http://203.0.113.1/edian_resources" + detail.getcLogo(), tv_logo);
                        tv_shopName.setText(detail.getcSname());
                        tv_announcement.setText(detail.getcAd());
                        tv_shopAddress.setText(detail.getcAddress());
                        tv_count.setText("(" + detail.getCount() + ") ");
                        tv_order.setText(" 月售" + detail.getSumOrder() + "单");
                        tv_time.setText(detail.getAverage_shipping_time());
                        tv_qsfMoney.setText(detail.getStart_fee());
                        tv_psfMoney.setText(detail.getcPsf());
                        tv_shopJieshao.setText(detail.getcDes());
                        try {
                            // The score is parsed as a float and truncated, so "4.7" becomes 4 and
                            // shows score_4. A value below 1, for example "0.5" which becomes 0,
                            // matches no branch and leaves the star image as it was. A non-numeric
                            // score throws NumberFormatException, which is caught below.
                            int score= (int)Float.parseFloat(detail.getScore());
                            if (score == 1) {
                                iv_xinjibie.setImageDrawable(getResources().getDrawable(R.drawable.score_1));
                            } else if (score == 2) {
                                iv_xinjibie.setImageDrawable(getResources().getDrawable(R.drawable.score_2));
                            } else if (score == 3) {
                                iv_xinjibie.setImageDrawable(getResources().getDrawable(R.drawable.score_3));
                            } else if (score == 4) {
                                iv_xinjibie.setImageDrawable(getResources().getDrawable(R.drawable.score_4));
                            } else if (score == 5) {
                                iv_xinjibie.setImageDrawable(getResources().getDrawable(R.drawable.score_5));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

            }
        });
    }


    //    获取评论的数量
      private void loadShopPingjiaNum(){
          RequestParams params= new RequestParams();
          params.put("shop_id",shop_id);
          // ReturnType.OBJECT yields a single ShopDetailPingjiaNum. There is no null check here: a
          // null result is stored, and the getAllCount call then throws NullPointerException,
          // which the catch swallows, so the label keeps its layout text.
          HttpUtil.sendRequest(this, "http://203.0.113.1/B2B4Origin/api/dianping/searchShopDianPingSumByShopid?", params, HttpUtil.ReturnType.OBJECT, ShopDetailPingjiaNum.class, new HttpUtil.HttpResult() {
              @Override
              public void onResult(Object result, boolean isNet) {
                  try {
                      detailPingjiaNums= (ShopDetailPingjiaNum)result;
                      tv_pingjia_num.setText("用户评价 (" +detailPingjiaNums.getAllCount() +")");
                  }catch (Exception e){
                      e.printStackTrace();
                  }

              }
          });
      }

    // 获取所有评论的内容

    private void loadShopPingjiaList(boolean isAdd){
        RequestParams params= new RequestParams();
        params.put("shop_id",shop_id);
        // Fixed filters are sent every time: type "0" and pageCount 1, so only the first page is
        // requested.
        params.put("type","0");
        params.put("pageCount",1);
        HttpUtil.sendRequest(this, "http://203.0.113.1/B2B4Origin/api/dianping/searchShopDianPingByShopid?", params, HttpUtil.ReturnType.OBJECT, ShopDetailPingjiaAll.class, new HttpUtil.HttpResult() {
            @Override
            public void onResult(Object result, boolean isNet) {
                ADIWebUtils.closeDialog();
                if (result != null){
                    try {
                        ShopDetailPingjiaAll detailPingjiaAll= (ShopDetailPingjiaAll)result;
                        // If getDianPingList returns null, the size call throws, the outer catch
                        // swallows it, and no adapter is set.
                        List<ShopDetailDianPingList> detailPingjiaAlls= detailPingjiaAll.getDianPingList();
                        if (detailPingjiaAlls.size() == 0)  {
                        }

                        // A new adapter replaces any previous one each time this callback runs.
                        // CommonAdapter calls conver once per row to bind one review onto an
                        // item_evaluate view.
                        listView.setAdapter(new CommonAdapter<ShopDetailDianPingList>(ShopsDetailActivity.this, detailPingjiaAlls, R.layout.item_evaluate) {
                            @Override
                            public void conver(ViewHolder helper, ShopDetailDianPingList item, View itemView) {
                                List<OrderList> orders=item.getProductList();
                                // Each product in the review's order writes the same text_title
                                // view, so a review covering two goods shows only the second
                                // good's name.
                                for (OrderList list: orders){
                                    helper.setText(R.id.text_title, list.getGoodName());
                                }


                                 helper.setText(R.id.text_name, item.getU_name());
                                 // The reviewer's image path is appended to the same resource base
                                 // as the shop logo.
                                 helper.setImageLoad(R.id.image_user, "http://203.0.113.1/edian_resources" + item.getImage());
                                 helper.setText(R.id.text_context, item.getC_text());
                                 helper.setText(R.id.text_time, item.getCreateDate());
                                try {
                                    // Unlike the shop score, the grade goes through
                                    // Integer.parseInt, so "4.5" throws and this call sets no star
                                    // image. Integers outside 1 to 5 also set none.
                                    int grade= Integer.parseInt(item.getGrade());
                                    if (grade == 1) {
                                        helper.setImageResource(R.id.image_score, R.drawable.score_1);
                                    } else if (grade == 2) {
                                        helper.setImageResource(R.id.image_score, R.drawable.score_2);
                                    } else if (grade == 3) {
                                        helper.setImageResource(R.id.image_score, R.drawable.score_3);
                                    } else if (grade == 4) {
                                        helper.setImageResource(R.id.image_score, R.drawable.score_4);
                                    } else if (grade == 5) {
                                        helper.setImageResource(R.id.image_score, R.drawable.score_5);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });



                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }



    // 收藏 商家
    private void addCollect() {
        // The parameters are built before the login check but are sent only when the user id and
        // token are both present. c_uid carries the shop id being collected and c_userid carries
        // the current user.
        RequestParams params = new RequestParams();
        params.put("c_uid", shop_id);
        params.put("c_userid", Constant.USER_ID);
        params.put("c_type", 0);
        params.put("token", Constant.TOKEN);
        params.put("c_act", "c_g");

        // If ADIWebUtils.isNvl reports either the user id or the token, no request is sent.
        // Instead a dialog is shown, and its login action opens LoginActivity.
        if (ADIWebUtils.isNvl(Constant.USER_ID) || ADIWebUtils.isNvl(Constant.TOKEN)) {
            final HintLoginDialog dialog = new HintLoginDialog(this);
            dialog.show();
            dialog.setClickListener(new HintLoginDialog.ClickListener() {
                @Override
                public void doLogin() {
                    startActivity(new Intent(ShopsDetailActivity.this, LoginActivity.class));
                }
            });
        } else {
            ADIWebUtils.showDialog(this, "收藏中...");
            // ReturnType.ALL with Collect.class returns a Collect whose information text is shown
            // as a toast, whether the server accepted the favourite or not.
            HttpUtil.sendRequest(this, "http://203.0.113.1/B2B4Origin/api/log/insertT_log?", params, HttpUtil.ReturnType.ALL, Collect.class, new HttpUtil.HttpResult() {
                @Override
                public void onResult(Object result, boolean isNet) {
                    ADIWebUtils.closeDialog();
                    if (result != null) {
                        Collect collect = (Collect) result;
                        ADIWebUtils.showToast(ShopsDetailActivity.this, collect.getInformation());
                    } else {
                        // A null result produces the network-anomaly toast only when isNet is
                        // true; otherwise the dialog closes without a message.
                        if (isNet) {
                            ADIWebUtils.showToast(ShopsDetailActivity.this, getString(R.string.network_anomaly));
                        }
                    }
                }
            });
        }
    }


}
