/*
 * Shows the user's collected goods, each with an image, a name, the current price, a
 * struck-through market price and an add-to-cart icon. getView reuses convertView through a tagged
 * ViewHolder and rebinds all values and the icon listener on each call. Clicking the icon passes
 * the item's id and default product id to addCart. addCart shows a login prompt when the stored
 * user id or token is empty. Otherwise it posts an add request while a progress dialog is shown
 * and closes the dialog in the callback.
 */
package com.sytaro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.uthink.ehome.R;
import com.sytaro.bean.GoodsCollect;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.HttpUtil;
import com.sytaro.views.HintLoginDialog;

import java.util.List;

/**
 * 收藏商品列表适配器
 */
@SuppressLint("InflateParams")
public class GoodsFragmentAdapter extends BaseAdapter {
    class ViewHolder {
        ImageView image_goods, image_add_cart;
        TextView text_name, text_spec, text_num, text_now_now, text_ago_price;
    }

    /**
     * May be null; getCount then reports an empty list.
     */
    private List<GoodsCollect> mcollect;
    private LayoutInflater mInflater;
    private Context mcontext;

    public GoodsFragmentAdapter(Context context, List<GoodsCollect> collect) {
        mcontext = context;
        mcollect = collect;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mcollect == null ? 0 : mcollect.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer, not the GoodsCollect at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the layout's own root layout parameters are not applied.
            convertView = mInflater.inflate(R.layout.item_goods_single, null);
            holder.image_goods = (ImageView) convertView
                    .findViewById(R.id.image_goods);
            holder.text_name = (TextView) convertView
                    .findViewById(R.id.text_name);
            holder.text_num = (TextView) convertView
                    .findViewById(R.id.text_num);
            holder.text_now_now = (TextView) convertView
                    .findViewById(R.id.text_now_now);
            holder.text_ago_price = (TextView) convertView
                    .findViewById(R.id.text_ago_price);
            holder.image_add_cart = (ImageView) convertView
                    .findViewById(R.id.image_add_cart);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The collected item's image path is added to a fixed resource prefix.
        ImageLoader.getInstance().displayImage(
                "http://203.0.113.10/edian_resources" + mcollect.get(position).getImage(),
                holder.image_goods);
        holder.text_name.setText(mcollect.get(position).getName());
        holder.text_now_now.setText("￥" + mcollect.get(position).getPrice()
                + " ");
        holder.text_ago_price.setText("￥ " + mcollect.get(position).getMkt_price()
                + " ");
        // setFlags replaces the paint's flags with strike-through and anti-alias. Setting them on
        // each bind keeps recycled views struck through.
        holder.text_ago_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                | Paint.ANTI_ALIAS_FLAG);
        // The listener is replaced on each bind, so a recycled view sends the ids of its current
        // position.
        holder.image_add_cart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addCart(mcollect.get(position).getId(), mcollect.get(position)
                        .getDefault_product_id());
            }
        });
        return convertView;
    }

    /**
     * Requires a logged-in user. Login is judged only by Constant.USER_ID and Constant.TOKEN
     * through ADIWebUtils.isNvl.
     */
    private void addCart(String goods_id, String product_id) {
        if (ADIWebUtils.isNvl(Constant.USER_ID)
                || ADIWebUtils.isNvl(Constant.TOKEN)) {
            HintLoginDialog dailog = new HintLoginDialog(mcontext);
            dailog.show();
            // When the user confirms the prompt, the dialog calls doLogin, which opens the login
            // screen.
            dailog.setClickListener(new HintLoginDialog.ClickListener() {
                @Override
                public void doLogin() {
                    mcontext.startActivity(new Intent(mcontext,
                            LoginActivity.class));
                }
            });
        } else {

            RequestParams params = new RequestParams();
            params.put("u_id", Constant.USER_ID);
            params.put("token", Constant.TOKEN);
            params.put("goods_id", goods_id);
            params.put("product_id", product_id);
            // addFlag is always 1 in this request.
            params.put("addFlag", 1);
            ADIWebUtils.showDialog(mcontext, "添加中...");
            HttpUtil.sendRequest(mcontext, "http://203.0.113.10/ShopB2B/api/car/add?", params,
                    HttpUtil.ReturnType.BOOLEAN, null, new HttpUtil.HttpResult() {
                        @Override
                        public void onResult(Object object, boolean is_network) {
                            // The dialog is closed before the result is checked, so it closes on
                            // success and on failure alike.
                            ADIWebUtils.closeDialog();
                            // Success means the result's string parses as true, ignoring case. A
                            // false result shows the failure toast only when is_network is true;
                            // otherwise nothing is shown.
                            if (true == Boolean.parseBoolean(object.toString())) {
                                ADIWebUtils.showToast(mcontext, "添加成功");
                            } else if (is_network) {
                                ADIWebUtils.showToast(mcontext, "网络连接失败");
                            }
                        }
                    });
        }

    }
}
