package com.sytaro.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.sytaro.common.Constant;
import com.uthink.ehome.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片加载配置
 */
public class ImageLoaderConfig {

	/**
	 * 广告、活动图片
	 */
	public static DisplayImageOptions initDisplayOptions_1(boolean isCacheOnDisc) {
		return initOptions(R.drawable.guanggao_loading, isCacheOnDisc);
	}

	/**
	 * 商品图片
	 */
	public static DisplayImageOptions initDisplayOptions2(boolean isCacheOnDisc) {
		return initOptions(R.drawable.loadimage, isCacheOnDisc);
	}

	/**
	 * 用户头像
	 */
	public static DisplayImageOptions initDisplayOptions3(boolean isCacheOnDisc) {
		return initOptions(R.drawable.touxiang_bj, isCacheOnDisc);
	}

	private static DisplayImageOptions initOptions(int stubImage, boolean isCacheOnDisc) {
		return new DisplayImageOptions.Builder()
				.showStubImage(stubImage)
				.showImageForEmptyUri(stubImage)
				.showImageOnFail(stubImage)
				.cacheInMemory(true)
				.cacheOnDisc(isCacheOnDisc)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	/**
	 * 初始化 ImageLoader（只做一次），图片地址先经过 Constant.serverUrl
	 */
	public static void initImageLoader(Context context) {
		if (ImageLoader.getInstance().isInited()) {
			return;
		}
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPoolSize(3)
				.denyCacheImageMultipleSizesInMemory()
				.imageDownloader(new ServerImageDownloader(context))
				.build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 下载网络图片前把地址换成 Constant.serverUrl 给的地址
	 */
	static class ServerImageDownloader extends BaseImageDownloader {

		public ServerImageDownloader(Context context) {
			super(context);
		}

		@Override
		protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
			return super.getStreamFromNetwork(Constant.serverUrl(imageUri), extra);
		}
	}
}
