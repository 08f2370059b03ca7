/*
 * Draws its drawable as a circle. onDraw turns the drawable into a bitmap, scales it to cover the
 * largest circle that fits inside the padding, centers it and paints it through a BitmapShader.
 * onMeasure can substitute defaultWidth and defaultHeight for sizes that are not exact.
 */
package com.sytaro.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片（头像、店铺 logo）
 */
public class RoundImageView extends ImageView {

	// 布局没有给定大小（wrap_content）时用的宽高，0 为按图片大小
	public int defaultWidth = 0;
	public int defaultHeight = 0;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Matrix matrix = new Matrix();

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Applies only when both defaults are positive. An EXACTLY spec keeps the size that super
		// measured; other modes resolve the default against the spec, so a default of 80 under
		// AT_MOST 60 gives 60.
		if (defaultWidth > 0 && defaultHeight > 0) {
			int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
					? getMeasuredWidth() : resolveSize(defaultWidth, widthMeasureSpec);
			int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
					? getMeasuredHeight() : resolveSize(defaultHeight, heightMeasureSpec);
			setMeasuredDimension(width, height);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		if (drawable == null || width <= 0 || height <= 0) {
			return;
		}
		Bitmap bitmap = toBitmap(drawable);
		if (bitmap == null) {
			return;
		}
		// 居中裁剪，缩放到填满圆
		float radius = Math.min(width, height) / 2f;
		// The larger ratio makes the shorter bitmap side span the diameter. For example, a 200x100
		// bitmap in a circle of radius 50 gets scale max(0.5, 1) = 1, stays 200 wide and is
		// cropped to its middle 100.
		float scale = Math.max(2 * radius / bitmap.getWidth(), 2 * radius / bitmap.getHeight());
		float cx = getPaddingLeft() + width / 2f;
		float cy = getPaddingTop() + height / 2f;
		matrix.setScale(scale, scale);
		// The translation is applied after scaling, so the center of the scaled bitmap lands on
		// the circle's center.
		matrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
		canvas.drawCircle(cx, cy, radius, paint);
	}

	private Bitmap toBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Other drawables are rendered into a new ARGB_8888 bitmap at their intrinsic size, or at
		// the view's size when they report none.
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		if (w <= 0 || h <= 0) {
			w = getWidth();
			h = getHeight();
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
}
