/*
 * Works as a side drawer built on HorizontalScrollView. onMeasure sets the sizes, onLayout sets
 * the starting scroll and onTouchEvent snaps the position on release. A scroll of 0 means open and
 * a scroll of mMenuWidth means closed. openMenu and closeMenu animate to those positions and
 * update isOpen, notifying MenuListener only when the state changes.
 */
package com.sytaro.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * 侧滑菜单：唯一的子布局（横向 LinearLayout）里第一个是菜单，第二个是内容。
 * 菜单宽为屏幕宽的 80%，拖动松手后停在打开或关闭的位置。
 */
public class SlidingMenu extends HorizontalScrollView {

	public interface MenuListener {
		void onMenuStatus(boolean isOpen);
	}

	private MenuListener listener;
	private int mMenuWidth;
	private boolean isOpen = false;
	private boolean isMeasured = false;

	public SlidingMenu(Context context) {
		super(context);
		setHorizontalScrollBarEnabled(false);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
	}

	public void setListener(MenuListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (getChildCount() > 0) {
			ViewGroup wrapper = (ViewGroup) getChildAt(0);
			if (wrapper.getChildCount() >= 2) {
				int screenWidth = getResources().getDisplayMetrics().widthPixels;
				// The content width follows the given spec, falling back to the screen width when
				// the spec is unconstrained.
				int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
						? screenWidth : MeasureSpec.getSize(widthMeasureSpec);
				mMenuWidth = (int) (screenWidth * 0.8f);
				// The widths are written into the children's LayoutParams before super.onMeasure,
				// so the wrapper measures the children at these widths; for example, a 1080-pixel
				// screen gives a menu 864 wide.
				wrapper.getChildAt(0).getLayoutParams().width = mMenuWidth;
				wrapper.getChildAt(1).getLayoutParams().width = width;
				isMeasured = true;
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// 第一次布局（或大小改变）时停到当前状态的位置
		if (changed && isMeasured) {
			// Jumps without animation; in the closed state the menu sits just left of the
			// viewport.
			scrollTo(isOpen ? 0 : mMenuWidth, 0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// 拖过一半就打开，否则关闭
			if (getScrollX() < mMenuWidth / 2) {
				openMenu();
			} else {
				closeMenu();
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 打开菜单
	 */
	public void openMenu() {
		smoothScrollTo(0, 0);
		setStatus(true);
	}

	/**
	 * 关闭菜单
	 */
	public void closeMenu() {
		smoothScrollTo(mMenuWidth, 0);
		setStatus(false);
	}

	private void setStatus(boolean open) {
		if (isOpen != open) {
			isOpen = open;
			if (listener != null) {
				listener.onMenuStatus(open);
			}
		}
	}
}
