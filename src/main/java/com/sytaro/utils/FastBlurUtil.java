/*
 * Blurs a bitmap with a box average: each row is averaged from pix into tmp, then each column from
 * tmp back into pix. The work is done on the bitmap itself when allowed and mutable, otherwise on
 * a mutable copy.
 */
package com.sytaro.utils;

import android.graphics.Bitmap;

/**
 * 图片模糊（横竖两遍均值模糊）
 */
public class FastBlurUtil {

	/**
	 * @param sentBitmap 原图
	 * @param radius 模糊半径
	 * @param canReuseInBitmap 为 true 时直接在原图上修改，否则先复制
	 */
	public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
		Bitmap bitmap;
		if (canReuseInBitmap && sentBitmap.isMutable()) {
			bitmap = sentBitmap;
		} else {
			bitmap = sentBitmap.copy(sentBitmap.getConfig() == null ? Bitmap.Config.ARGB_8888
					: sentBitmap.getConfig(), true);
		}
		// A radius below 1 returns the bitmap or its copy unchanged.
		if (radius < 1) {
			return bitmap;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pix = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		int[] tmp = new int[w * h];
		// 横向
		for (int y = 0; y < h; y++) {
			blurLine(pix, tmp, y * w, 1, w, radius);
		}
		// 纵向
		for (int x = 0; x < w; x++) {
			blurLine(tmp, pix, x, w, h, radius);
		}
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/**
	 * 一行（或一列）的均值模糊，start 起点，step 步长，len 像素数
	 */
	private static void blurLine(int[] in, int[] out, int start, int step, int len, int radius) {
		for (int i = 0; i < len; i++) {
			int a = 0, r = 0, g = 0, b = 0, n = 0;
			// The window is clipped at the edges. For example, with radius 2 at i = 0 it averages
			// pixels 0 to 2, so n is 3.
			int from = Math.max(0, i - radius);
			int to = Math.min(len - 1, i + radius);
			for (int k = from; k <= to; k++) {
				int c = in[start + k * step];
				a += (c >>> 24) & 0xff;
				r += (c >> 16) & 0xff;
				g += (c >> 8) & 0xff;
				b += c & 0xff;
				n++;
			}
			// Integer division truncates each channel average, and the channels are packed back in
			// ARGB order.
			out[start + i * step] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
		}
	}
}
