/*
 * Shows a shopping cart as a list that mixes shop header rows and item rows; each row is a map,
 * and a "datatype" value of 0 marks a header. Each row's checked state is stored in two static
 * collections that other code can read: ct_isSelected maps a position to its checked flag, and
 * delContactsIdSet holds the "Id" strings of checked item rows. A new adapter resets both
 * collections. Item rows report user actions by calling parentHandler.handleMessage directly with
 * what codes 0 (decrease), 1 (increase), 3 (long press, arg1 is the Id) and 4 (select-all status).
 * For code 4, arg1 is 1 when some row is unchecked and 2 when none is.
 */
package com.sytaro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.uthink.ehome.R;
import com.sytaro.bean.Goods;
import com.sytaro.bean.Products;
import com.sytaro.supermarket.GoodsDetailActivity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class CT_ListViewAdapter extends BaseAdapter {
    private Context context;
    private List<Map<String, Object>> list;
    private Goods goods;
    public Handler parentHandler;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Checked state given to a position the first time it is drawn. It is static, so every
     * instance shares it.
     */
    public static boolean isAll = true;
    public static HashMap<Integer, Boolean> ct_isSelected;// 记录每个位置的选中状态
    /**
     * Holds String.valueOf of each checked item row's "Id" value. It is kept in step both when
     * rows are drawn and when checkboxes are clicked.
     */
    public static HashSet<String> delContactsIdSet = null;

    /**
     * Replaces both static collections, so a new adapter starts with no recorded selection and
     * discards state left by an earlier instance.
     */
    public CT_ListViewAdapter(Context context, List<Map<String, Object>> list) {
        this.context = context;
        this.list = list;
        delContactsIdSet = new HashSet<String>();
        ct_isSelected = new HashMap<Integer, Boolean>();
    }

    /**
     * Returns the shared map itself, so a caller that changes it also changes what the next
     * getView call draws.
     */
    public static HashMap<Integer, Boolean> getct_IsSelected() {
        return ct_isSelected;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Header rows (datatype 0) are disabled so the list does not treat them as clickable. Every
     * map must hold an Integer under "datatype"; a missing value fails on unboxing.
     */
    @Override
    public boolean isEnabled(int position) {
        if ((Integer) list.get(position).get("datatype") == 0) {
            return false;
        }
        return super.isEnabled(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Map<String, Object> map = list.get(position);
        boolean isIndex = false;
        if (!ct_isSelected.containsKey(position)) {// 重绘时保留已记录的选中状态
            // A position gets isAll only on its first draw. Later draws keep whatever the checkbox
            // or the caller stored.
            if (isAll) {
                ct_isSelected.put(position, true);
            } else {
                ct_isSelected.put(position, false);
            }
        }

        if ((Integer) map.get("datatype") == 0)
            isIndex = true;
        // A new holder and view are inflated on every call and convertView is ignored, so no
        // listener or checked state carries over from a recycled row.
        final ViewHolder viewHolder = new ViewHolder();
        View view;
        if (isIndex) {// 如果是分组数据
            view = LayoutInflater.from(context).inflate(R.layout.item_cart_group, parent, false);
            viewHolder.text_name = (TextView) view.findViewById(R.id.text_name);
        } else {// 非分组数据
            view = LayoutInflater.from(context).inflate(R.layout.item_cart,
                    parent, false);
            viewHolder.ll_item_cart = (LinearLayout) view.findViewById(R.id.ll_item_cart);
            viewHolder.image = (ImageView) view.findViewById(R.id.image);
            viewHolder.text_name = (TextView) view.findViewById(R.id.text_name);

            viewHolder.text_now_price = (TextView) view
                    .findViewById(R.id.text_now_price);
            viewHolder.text_ago_price = (TextView) view
                    .findViewById(R.id.text_ago_price);
            viewHolder.edit_count = (TextView) view.findViewById(R.id.edit_count);
            viewHolder.btn_minus = (Button) view.findViewById(R.id.btn_minus);
            viewHolder.btn_add = (Button) view.findViewById(R.id.btn_add);
            viewHolder.checkBox = (CheckBox) view.findViewById(R.id.ct_check);
        }

        if (isIndex) {// 如果是分组数据
            viewHolder.text_name.setText("" + map.get("Shop_name"));
            // Header positions are forced to true so they never make
            // ct_isSelected.containsValue(false) report an unchecked row.
            ct_isSelected.put(position, true);
        } else {// 非分组数据
            item_cart(position, map, viewHolder);

        }

        return view;
    }

    /**
     * Binds one item row. The map must hold a Goods under "Goods" and a Products under "Product".
     * The listeners capture position and map, so they act on the row that was drawn here.
     */
    private void item_cart(final int position, final Map<String, Object> map,
                           final ViewHolder viewHolder) {
        goods = (Goods) map.get("Goods");
        final Products products = (Products) map.get("Product");
        // The image path from Goods is added to a fixed resource prefix.
        imageLoader.displayImage("http://203.0.113.10/edian_resources" + goods.getImage(), viewHolder.image);
        viewHolder.text_name.setText(goods.getName());
        viewHolder.text_now_price.setText("￥" + products.getPrice());
        // 原价加删除线
        viewHolder.text_ago_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                | Paint.ANTI_ALIAS_FLAG);
        // The market price is left blank when it is null or empty; otherwise it shows as "￥" plus
        // the price plus a space, drawn with a strike-through.
        viewHolder.text_ago_price.setText((products.getMkt_price() == null || products.getMkt_price().isEmpty()) ? "" : "￥" + products.getMkt_price() + " ");
        viewHolder.edit_count.setText(map.get("Count") + "");
        viewHolder.ll_item_cart.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {
                Message message = new Message();
                message.what = 3;
                // Sends code 3 with arg1 parsed from the row's "Id". Returning false leaves the
                // long press unconsumed.
                message.arg1 = Integer.valueOf(list.get(position).get("Id").toString());
                parentHandler.handleMessage(message);
                return false;
            }
        });
        viewHolder.ll_item_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Opens the detail screen using ids from the Products object, not from the map
                // keys that the count buttons use.
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("goodsId", products.getGoods_id());
                intent.putExtra("product_id", products.getProduct_id());
                context.startActivity(intent);
            }
        });
        viewHolder.btn_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is read back from the displayed text. A row showing 1 sends nothing,
                // so the count cannot go below 1 from here.
                if (Integer.parseInt(viewHolder.edit_count.getText() + "") > 1) {
                    Message message = new Message();
                    message.what = 0;
                    Bundle intent = new Bundle();
                    // The ids are read from the map keys "Goods_id" and "product_id". The handler
                    // receives them in the message Bundle.
                    intent.putString("Goods_id", list.get(position).get("Goods_id").toString());
                    intent.putString("product_id", list.get(position).get("product_id").toString());
                    message.setData(intent);
                    parentHandler.handleMessage(message);
                }

            }
        });
        viewHolder.btn_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The increase request is always sent; no upper limit is checked here.
                Message message = new Message();
                message.what = 1;
                Bundle intent = new Bundle();
                intent.putString("Goods_id", list.get(position).get("Goods_id").toString());
                intent.putString("product_id", list.get(position).get("product_id").toString());
                message.setData(intent);
                parentHandler.handleMessage(message);

            }
        });
        checkBox(position, map, viewHolder);
    }

    /**
     * Wires the checkbox and then applies the stored state. Both the click listener and the render
     * pass end by reporting the select-all status with code 4.
     */
    private void checkBox(final int position, final Map<String, Object> map,
                          final ViewHolder viewHolder) {
        try {
            viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (viewHolder.checkBox.isChecked()) {
                        ct_isSelected.put(position, true);
                        delContactsIdSet.add("" + map.get("Id"));
                    } else {
                        ct_isSelected.put(position, false);
                        delContactsIdSet.remove("" + map.get("Id"));
                    }

                    // Example: positions 0 (header, true), 1 true and 2 false give
                    // containsValue(false), so arg1 is 1. Ticking row 2 leaves only true values,
                    // so arg1 becomes 2.
                    if (ct_isSelected.containsValue(false)) {
                        Message message = new Message();
                        message.what = 4;
                        message.arg1 = 1;
                        parentHandler.handleMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = 4;
                        message.arg1 = 2;
                        parentHandler.handleMessage(message);
                    }
                }
            });

            // getView has already stored a value for this position, so the unboxed Boolean is
            // present here.
            viewHolder.checkBox.setChecked(ct_isSelected.get(position));
            // Brings the Id set in line with the displayed state. Rows that have never been drawn
            // are not in the set, even when isAll is true.
            if (viewHolder.checkBox.isChecked()) {
                delContactsIdSet.add("" + map.get("Id"));
            } else {
                if (delContactsIdSet.contains("" + map.get("Id"))) {
                    delContactsIdSet.remove("" + map.get("Id"));
                }
            }
            // Every item-row render reports the status again, so scrolling sends one code-4
            // message per item row drawn.
            if (ct_isSelected.containsValue(false)) {
                Message message = new Message();
                message.what = 4;
                message.arg1 = 1;
                parentHandler.handleMessage(message);
            } else {
                Message message = new Message();
                message.what = 4;
                message.arg1 = 2;
                parentHandler.handleMessage(message);
            }
        } catch (Exception e) {
            System.err.println("ct============" + e);
        }
    }

    /**
     * Header rows fill only text_name; item rows fill every field.
     */
    private class ViewHolder {
        private TextView text_name;
        private TextView text_now_price;
        private TextView text_ago_price;
        private Button btn_minus;
        private Button btn_add;
        private TextView edit_count;
        private ImageView image;
        CheckBox checkBox;
        private LinearLayout ll_item_cart;
    }

}
