// Working replacement of handmark PullToRefresh: hosts a ListView. Like the real one it adds one non-selectable
// loading header to the ListView (shown while refreshing), so item positions are offset by one.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	private TextView mHeaderLoadingView;

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context, attrs);
		FrameLayout frame = new FrameLayout(context);
		mHeaderLoadingView = new TextView(context);
		mHeaderLoadingView.setText("加载中...");
		mHeaderLoadingView.setGravity(Gravity.CENTER);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		mHeaderLoadingView.setPadding(0, pad, 0, pad);
		mHeaderLoadingView.setVisibility(View.GONE);
		frame.addView(mHeaderLoadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		listView.addHeaderView(frame, null, false);
		return listView;
	}

	@Override
	protected void onRefreshingChanged(boolean refreshing) {
		mHeaderLoadingView.setVisibility(refreshing ? View.VISIBLE : View.GONE);
	}
}
