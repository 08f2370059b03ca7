/*
 * Caches one adapter row. get either inflates a new row or reuses the holder stored in a recycled
 * convertView's tag. getView finds each child by id once and memoizes it in a SparseArray, so the
 * set* helpers can fill a row without repeated findViewById calls.
 */
package com.sytaro.utils;

import android.content.Context;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * CommonAdapter 的行缓存，按 id 找控件并填数据
 */
public class ViewHolder {

	private SparseArray<View> mViews;
	private View mConvertView;
	private int mPosition;

	private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		this.mViews = new SparseArray<View>();
		this.mPosition = position;
		this.mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// The tag links the row view back to this holder; get relies on it to recognise a row that
		// can be reused.
		mConvertView.setTag(this);
	}

	/**
	 * 取得一行的 ViewHolder，可复用时复用
	 */
	static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		// A convertView whose tag is not a ViewHolder is not reused, and a fresh row is inflated
		// instead.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			return new ViewHolder(context, parent, layoutId, position);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		// A reused holder keeps its cached child views, but it must report the position it is now
		// showing.
		holder.mPosition = position;
		return holder;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		// The cast is unchecked, so asking for the wrong view type only fails with
		// ClassCastException where the caller assigns the result.
		return (T) view;
	}

	public View getConvertView() {
		return mConvertView;
	}

	public int getPosition() {
		return mPosition;
	}

	public void setText(int viewId, String text) {
		TextView view = getView(viewId);
		view.setText(text);
	}

	public void setTextHtml(int viewId, String html) {
		TextView view = getView(viewId);
		view.setText(Html.fromHtml(html == null ? "" : html));
	}

	public void setImageResource(int viewId, int drawableId) {
		ImageView view = getView(viewId);
		view.setImageResource(drawableId);
	}

	/**
	 * 网络图片
	 */
	public void setImageLoad(int viewId, String url) {
		ImageView view = getView(viewId);
		ImageLoader.getInstance().displayImage(url, view);
	}

	public void setCheckBoxChecked(int viewId, boolean checked) {
		CheckBox view = getView(viewId);
		view.setChecked(checked);
	}
}
