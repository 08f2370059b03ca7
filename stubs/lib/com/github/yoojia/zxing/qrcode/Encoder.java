// Working replacement of yoojia's zxing QR Encoder: zxing core's QRCodeWriter makes the matrix (margin = the
// padding in modules), painted into a Bitmap of the requested size with the code and background colours.
package com.github.yoojia.zxing.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * The Bitmap takes the matrix's own size, which QRCodeWriter makes no smaller than the requested
 * width and height, scaling modules by a whole factor and centring the code. A text that cannot be
 * encoded surfaces as IllegalArgumentException.
 */
public class Encoder {

	private final int backgroundColor;
	private final int codeColor;
	private final int width;
	private final int height;
	private final int padding;

	private Encoder(Builder builder) {
		backgroundColor = builder.backgroundColor;
		codeColor = builder.codeColor;
		width = builder.width;
		height = builder.height;
		padding = builder.padding;
	}

	public Bitmap encode(String content) {
		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(EncodeHintType.MARGIN, padding);
		BitMatrix matrix;
		try {
			matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
		} catch (WriterException e) {
			throw new IllegalArgumentException("cannot encode as QR code: " + content, e);
		}
		int w = matrix.getWidth();
		int h = matrix.getHeight();
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				pixels[y * w + x] = matrix.get(x, y) ? codeColor : backgroundColor;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return bitmap;
	}

	public static class Builder {

		private int backgroundColor = 0xFFFFFFFF;
		private int codeColor = 0xFF000000;
		private int width;
		private int height;
		private int padding;

		public Builder setBackgroundColor(int color) {
			backgroundColor = color;
			return this;
		}

		public Builder setCodeColor(int color) {
			codeColor = color;
			return this;
		}

		public Builder setOutputBitmapWidth(int width) {
			this.width = width;
			return this;
		}

		public Builder setOutputBitmapHeight(int height) {
			this.height = height;
			return this;
		}

		public Builder setOutputBitmapPadding(int padding) {
			this.padding = padding;
			return this;
		}

		public Encoder build() {
			return new Encoder(this);
		}
	}
}
