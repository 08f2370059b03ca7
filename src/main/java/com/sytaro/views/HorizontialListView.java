/*
 * Places every adapter item side by side in one row and scrolls by shifting the children by
 * mOffsetX. The observer marks data as changed, and the next onMeasure or onLayout rebuilds all
 * children through fillChildren. onMeasure sums the child widths into mTotalWidth, and onLayout
 * clamps the offset to the overflow before positioning the children. Horizontal drags past the
 * touch slop change the offset and request a new layout.
 */
package com.sytaro.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表：适配器的全部条目排成一行，可左右拖动，点条目回调 OnItemClickListener
 */
public class HorizontialListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/**
	 * Starts true so that the first measure builds the children; it returns to false once
	 * fillChildren has run.
	 */
	private boolean mDataChanged = true;
	// 向左拖动的距离
	private int mOffsetX = 0;
	/**
	 * Sum of the measured child widths from the last onMeasure; onLayout uses it to limit how far
	 * the row can scroll.
	 */
	private int mTotalWidth = 0;
	private float mDownX, mLastX;
	private boolean mDragging;
	private int mTouchSlop;

	private DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mDataChanged = true;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			mDataChanged = true;
			requestLayout();
			invalidate();
		}
	};

	public HorizontialListView(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public HorizontialListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregisters from the old adapter so that its changes no longer trigger rebuilds here;
		// the offset also resets, so new data starts at the first item.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		mOffsetX = 0;
		mDataChanged = true;
		requestLayout();
		invalidate();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	/**
	 * 按适配器重新生成全部条目
	 */
	private void fillChildren() {
		// Children are created fresh with a null convertView and nothing is recycled, so each
		// rebuild inflates the whole adapter.
		removeAllViewsInLayout();
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			final int position = i;
			View child = mAdapter.getView(i, null, this);
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			if (lp == null) {
				lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			// preventRequestLayout set to true adds the child without asking for another layout
			// pass while one is already running.
			addViewInLayout(child, -1, lp, true);
			// 条目自己没有点击事件时，点击交给 OnItemClickListener
			if (!child.hasOnClickListeners()) {
				child.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						performItemClick(v, position, mAdapter.getItemId(position));
					}
				});
			}
		}
		mDataChanged = false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mDataChanged) {
			fillChildren();
		}
		int vertical = getPaddingTop() + getPaddingBottom();
		int maxHeight = 0;
		mTotalWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			// A positive fixed width is applied exactly; wrap or match widths are measured
			// unconstrained, so each item takes its natural width.
			int childWidthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, vertical, lp.height);
			child.measure(childWidthSpec, childHeightSpec);
			mTotalWidth += child.getMeasuredWidth();
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		// Under UNSPECIFIED the view wraps all of its items; otherwise it takes the width it is
		// given, and the rest can be scrolled into view.
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
				? mTotalWidth + getPaddingLeft() + getPaddingRight()
				: MeasureSpec.getSize(widthMeasureSpec);
		int height = resolveSize(maxHeight + vertical, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (mDataChanged) {
			fillChildren();
			// Children built during layout have not been measured yet, so a measure at the final
			// size runs before they are positioned.
			measure(MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.EXACTLY));
		}
		int visible = (r - l) - getPaddingLeft() - getPaddingRight();
		// For example, items totalling 900 in a visible width of 400 allow offsets 0 to 500; when
		// the content is narrower, the upper bound goes negative and max keeps the offset at 0.
		mOffsetX = Math.max(0, Math.min(mOffsetX, mTotalWidth - visible));
		int left = getPaddingLeft() - mOffsetX;
		int top = getPaddingTop();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			left += child.getMeasuredWidth();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// The view intercepts only once the finger has moved more than the slop horizontally,
			// so taps still reach the child click listeners.
			if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
				mDragging = true;
				mLastX = ev.getX();
			}
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
				mDragging = true;
			}
			if (mDragging) {
				// 横向拖动时不让外面的 ScrollView 抢走事件
				getParent().requestDisallowInterceptTouchEvent(true);
				// Moving left raises the offset; for example, x going from 300 to 280 adds 20, and
				// onLayout then clamps the result.
				mOffsetX += (int) (mLastX - ev.getX());
				requestLayout();
			}
			mLastX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			break;
		}
		return true;
	}
}
