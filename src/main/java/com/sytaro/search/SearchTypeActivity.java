/*
 * Shows results for the keyword passed in the "text_content" extra by placing either a goods
 * fragment or a shop fragment in the R.id.context container. The goods fragment is shown first.
 * history_text follows every edit of the box and is handed to whichever fragment is shown. The
 * radio buttons swap fragments and set status. Enter recreates both fragments and reloads the one
 * status selects.
 */
package com.sytaro.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.uthink.ehome.R;
import com.sytaro.common.BaseActivity;
import com.sytaro.fragment.GoodsSearchFragment;
import com.sytaro.fragment.ShopSearchFragment;

/**
 * 商品搜索和店铺搜索综合
 *
 */
@ContentView(R.layout.activity_search_type)
public class SearchTypeActivity extends BaseActivity {

    @ViewInject(R.id.et_serach)
    EditText et_serach;
    @ViewInject(R.id.iv_title_back)
    ImageView iv_title_back;
    @ViewInject(R.id.radio_goods)
    RadioButton radio_goods;
    @ViewInject(R.id.radio_shop)
    RadioButton radio_shop;
    @ViewInject(R.id.view_lineLeft)
    View view_lineLeft;
    @ViewInject(R.id.view_line_right)
    View view_line_right;
    @ViewInject(R.id.context)
    FrameLayout context;

    /**
     * Current trimmed text of the box, updated after every edit, so fragments always get the
     * latest keyword.
     */
    private String history_text;

    //当前选中的搜索类型，-1:未选择（默认商品）；1:商品；2:店铺
    private int status = -1;

    private GoodsSearchFragment goods;
    private ShopSearchFragment shop;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iv_title_back.setVisibility(View.VISIBLE);

        et_serach.setHint("你想找什么？");

        initView();

        et_serach.setOnKeyListener(onKeyListener);
    }

    private void initView() {
        history_text = getIntent().getStringExtra("text_content");
        et_serach.setText(history_text);
        // Puts the cursor after the prefilled keyword.
        et_serach.setSelection(et_serach.getText().length());
        et_serach.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                history_text = et_serach.getText().toString().trim();
            }
        });

        goods = new GoodsSearchFragment();
        shop = new ShopSearchFragment();
        // fragmentManager is needed by onClick, which begins its transaction without creating the
        // manager itself.
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.context, goods);
        // replace() only records the operation, so the text set here, before commit(), is in place
        // when the fragment is attached.
        goods.setSearch_text(history_text);
        view_lineLeft.setVisibility(View.VISIBLE);
        fragmentTransaction.commit();
    }

    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // New instances are made on every key event, not only Enter, and later tab clicks
            // reuse these instances.
            goods = new GoodsSearchFragment();
            shop = new ShopSearchFragment();
            fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            if (keyCode == KeyEvent.KEYCODE_ENTER

                    && event.getAction() == KeyEvent.ACTION_DOWN) {

                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }

                // 未切换过标签时默认显示的是商品搜索
                if (status == 1 || status == -1) {
                    // status -1 means no tab was chosen yet, so goods is shown by default.
                    goods.setSearch_text(history_text);
                    fragmentTransaction.replace(R.id.context, goods);
                    view_lineLeft.setVisibility(View.VISIBLE);
                } else if (status == 2) {
                    shop.setShop_text(history_text);
                    fragmentTransaction.replace(R.id.context, shop);
                    view_line_right.setVisibility(View.VISIBLE);
                }
                fragmentTransaction.commit();
                return true;
            }
            // Non-Enter keys return false so normal typing still reaches the box.
            return false;
        }
    };

    @OnClick({R.id.radio_goods, R.id.radio_shop, R.id.iv_title_back})
    private void onClick(View v) {

        // For the back button this transaction has no operations. It is committed anyway, just
        // before the activity finishes.
        fragmentTransaction = fragmentManager.beginTransaction();
        switch (v.getId()) {
            case R.id.radio_goods:
                view_lineLeft.setVisibility(View.VISIBLE);
                view_line_right.setVisibility(View.GONE);
                // The two radio buttons are unchecked by hand here, so only the chosen one stays
                // checked.
                radio_shop.setChecked(false);
                goods.setSearch_text(history_text);
                fragmentTransaction.replace(R.id.context, goods);
                status = 1;
                break;
            case R.id.radio_shop:
                view_line_right.setVisibility(View.VISIBLE);
                view_lineLeft.setVisibility(View.GONE);
                radio_goods.setChecked(false);
                shop.setShop_text(history_text);
                fragmentTransaction.replace(R.id.context, shop);
                // Makes a later Enter reload the shop fragment instead of goods.
                status = 2;
                break;
            case R.id.iv_title_back:
                finish();
                break;
        }
        fragmentTransaction.commit();
    }
}
