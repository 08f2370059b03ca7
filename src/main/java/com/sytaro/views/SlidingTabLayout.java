/*
 * A tab bar for a ViewPager. setViewPager installs an internal page listener and builds one
 * equally weighted TextView per page inside TabStrip. As pages scroll, the listener moves
 * TabStrip's selectedPosition and selectionOffset, so TabStrip.onDraw can slide the indicator
 * between tabs. A selection recolors the tab texts, and every page callback is passed on to the
 * listener given to setOnPageChangeListener.
 */
package com.sytaro.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的标签栏：每页一个标签（页标题），点标签切换页面，选中的标签下画指示线
 */
public class SlidingTabLayout extends HorizontalScrollView {

	private static final int TAB_TEXT_COLOR = 0xFF666666;

	private TabStrip mTabStrip;
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;

	public SlidingTabLayout(Context context) {
		this(context, null);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// fillViewport stretches the strip to at least the bar's width, so weighted tabs share the
		// visible width when they all fit.
		setFillViewport(true);
		mTabStrip = new TabStrip(context);
		addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setDividerColors(int color) {
		mTabStrip.dividerColor = color;
		mTabStrip.invalidate();
	}

	public void setSelectedIndicatorColors(int color) {
		mTabStrip.indicatorColor = color;
		// The tab text colors depend on the indicator color, so they are refreshed together with
		// the drawing.
		updateTabColors();
		mTabStrip.invalidate();
	}

	public void setBottomBorderColor(int color) {
		mTabStrip.bottomBorderColor = color;
		mTabStrip.invalidate();
	}

	/**
	 * @param thickness 底线粗细（dp）
	 */
	public void setBottomBorderThickness(int thickness) {
		// dp converts to pixels and truncates; for example, 1 dp on a screen with density 3
		// becomes 3 pixels.
		mTabStrip.bottomBorderThickness = dp(thickness);
		mTabStrip.invalidate();
	}

	/**
	 * @param thickness 指示线粗细（dp）
	 */
	public void setSelectedIndicatorThickness(int thickness) {
		mTabStrip.indicatorThickness = dp(thickness);
		mTabStrip.invalidate();
	}

	/**
	 * 页面切换的监听（标签栏自己占用 ViewPager 的监听，再转给它）
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	public void setViewPager(ViewPager viewPager) {
		// Old tabs are removed first, so calling this again does not add duplicates; passing null
		// leaves an empty bar.
		mTabStrip.removeAllViews();
		mViewPager = viewPager;
		if (viewPager != null) {
			// This replaces any listener already set on the pager.
			viewPager.setOnPageChangeListener(new InternalPageChangeListener());
			populateTabStrip();
		}
	}

	private void populateTabStrip() {
		PagerAdapter adapter = mViewPager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		int padding = dp(12);
		for (int i = 0; i < count; i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			CharSequence title = adapter.getPageTitle(i);
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tab.setPadding(padding, padding, padding, padding);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(position);
				}
			});
			// A width of 0 with weight 1 gives each tab an equal share of the strip's width.
			mTabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		// The bar starts on the pager's current page with no partial offset, so the indicator
		// appears under that tab straight away.
		mTabStrip.selectedPosition = mViewPager.getCurrentItem();
		mTabStrip.selectionOffset = 0f;
		updateTabColors();
	}

	/**
	 * 选中的标签用指示线的颜色
	 */
	private void updateTabColors() {
		for (int i = 0; i < mTabStrip.getChildCount(); i++) {
			((TextView) mTabStrip.getChildAt(i)).setTextColor(
					i == mTabStrip.selectedPosition ? mTabStrip.indicatorColor : TAB_TEXT_COLOR);
		}
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	private class InternalPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Positions that have no tab are skipped, so getChildAt below always returns a view.
			if (position < mTabStrip.getChildCount()) {
				mTabStrip.selectedPosition = position;
				mTabStrip.selectionOffset = positionOffset;
				mTabStrip.invalidate();
				View tab = mTabStrip.getChildAt(position);
				// Centers the point that lies positionOffset of the way across the tab. For
				// example, tab left 300, width 200, offset 0.5 and bar width 600 give scrollTo(300
				// + 100 - 200) = 200; HorizontalScrollView clamps the value to its scroll range.
				scrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2, 0);
			}
			if (mListener != null) {
				mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			mTabStrip.selectedPosition = position;
			mTabStrip.selectionOffset = 0f;
			// Text colors change only on selection, not while dragging, so they switch at once
			// while the indicator slides.
			updateTabColors();
			mTabStrip.invalidate();
			if (mListener != null) {
				mListener.onPageSelected(position);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (mListener != null) {
				mListener.onPageScrollStateChanged(state);
			}
		}
	}

	/**
	 * 放标签的横条，画分隔线、底线和指示线
	 */
	private static class TabStrip extends LinearLayout {

		/**
		 * Defaults that apply until the setters run; these thicknesses are raw pixels, because
		 * only the setters convert from dp.
		 */
		int dividerColor = Color.TRANSPARENT;
		int indicatorColor = 0xFFFF8A00;
		int bottomBorderColor = Color.TRANSPARENT;
		int bottomBorderThickness = 1;
		int indicatorThickness = 2;
		int selectedPosition = 0;
		float selectionOffset = 0f;
		private Paint paint = new Paint();

		TabStrip(Context context) {
			super(context);
			setOrientation(HORIZONTAL);
			// LinearLayout skips onDraw by default; this turns on the custom drawing.
			setWillNotDraw(false);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			int height = getHeight();
			int count = getChildCount();
			// 分隔线
			paint.setColor(dividerColor);
			// Draws one divider, 1 pixel wide, at the right edge of each tab except the last,
			// covering the middle half of the height.
			for (int i = 0; i < count - 1; i++) {
				View child = getChildAt(i);
				canvas.drawRect(child.getRight() - 1, height / 4f, child.getRight(), height * 3 / 4f, paint);
			}
			// 底线
			paint.setColor(bottomBorderColor);
			canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, paint);
			// 指示线
			if (count > 0 && selectedPosition < count) {
				View selected = getChildAt(selectedPosition);
				float left = selected.getLeft();
				float right = selected.getRight();
				if (selectionOffset > 0f && selectedPosition < count - 1) {
					View next = getChildAt(selectedPosition + 1);
					// Both edges move toward the next tab; for example, at offset 0.25 from a tab
					// spanning 0–200 toward one spanning 200–300, the indicator spans 50–225.
					left = left + selectionOffset * (next.getLeft() - left);
					right = right + selectionOffset * (next.getRight() - right);
				}
				paint.setColor(indicatorColor);
				canvas.drawRect(left, height - indicatorThickness, right, height, paint);
			}
		}
	}
}
