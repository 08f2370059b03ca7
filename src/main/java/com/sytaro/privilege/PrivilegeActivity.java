/*
 * Hosts three tabs in one container: one-yuan shopping, coupons and share gifts. All three
 * fragments are added once and then shown or hidden, never replaced. The radio group maps each
 * button to a 1-based index into list, and changeFragment keeps only that fragment visible. A
 * banner image above the tabs is sized from the screen width.
 */
package com.sytaro.privilege;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.uthink.ehome.R;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.fragment.CouponFragment;
import com.sytaro.fragment.OneShoppingFragment;
import com.sytaro.fragment.ShareGiftFragment;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_privilege)
public class PrivilegeActivity extends BaseActivity {

    @ViewInject(R.id.scrollView)
    PullToRefreshScrollView mScrollView;

    @ViewInject(R.id.radioGroup)
    RadioGroup radioGroup;
    @ViewInject(R.id.image)
    ImageView image;

    /**
     * Holds the fragments in tab order; changeFragment treats position i as tab i + 1.
     */
    List<Fragment> list;
    OneShoppingFragment oneShoppingFragment;
    CouponFragment couponFragment;
    ShareGiftFragment shareGiftFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null); // 不恢复旧的fragment，addFragment()重新添加
        super.setTitle("新用户特权");
        initView();
        addFragment();
    }

    private void initView() {
        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        // Keeps the banner at 0.375 of the screen width, so a 1080-pixel-wide screen gives a
        // 405-pixel height.
        layoutParams.height = (int) (Constant.SCREEN_WIDTH * 0.375);
        image.setLayoutParams(layoutParams);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Radio ids not listed here leave the current tab unchanged.
                switch (checkedId) {
                    case R.id.radio_one:
                        changeFragment(1);
                        break;
                    case R.id.radio_preferential:
                        changeFragment(2);
                        break;
                    case R.id.radio_share:
                        changeFragment(3);
                        break;
                }
            }
        });
    }

    private void addFragment() {
        list = new ArrayList<>();
        oneShoppingFragment = new OneShoppingFragment();
        couponFragment = new CouponFragment();
        shareGiftFragment = new ShareGiftFragment();
        list.add(oneShoppingFragment);
        list.add(couponFragment);
        list.add(shareGiftFragment);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // All three share the R.id.context container, so visibility alone decides which one the
        // user sees.
        fragmentTransaction.add(R.id.context, oneShoppingFragment);
        fragmentTransaction.add(R.id.context, couponFragment);
        fragmentTransaction.add(R.id.context, shareGiftFragment);
        fragmentTransaction.commit();
        // Runs right after the add commit, so the first tab is the only visible one at start.
        changeFragment(1);
    }

    private void changeFragment(int id) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The id is 1-based; any id outside 1 to the list size hides every fragment.
        for (int i = 0; i < list.size(); i++) {
            if ((i + 1) != id) {
                fragmentTransaction.hide(list.get(i));
            } else {
                fragmentTransaction.show(list.get(i));
            }
        }
        fragmentTransaction.commit();
    }
}
