/*
 * Keeps a local shopping cart in the cartData table of cartData.db, opened writable in the
 * constructor and held for the object's lifetime. insertData merges rows by product_id; the find
 * methods read rows or sum counts per city or product; the delete methods remove by row id or
 * city. allAddCart uploads each row of a city through addCart. Each success posts message 1 to
 * handler, which counts successes in currentIndex. When the count equals the current row count for
 * Constant.CITY_ID, it deletes those rows and resets the counter. A failed upload reports false
 * through the Finish listener.
 */
package com.sytaro.sqlite;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import com.loopj.android.http.RequestParams;
import com.uthink.ehome.R;
import com.sytaro.bean.SQLiteCartData;
import com.sytaro.common.Constant;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

public class SQLiteUtils {
	/**
	 * In the shown code isFinish is only ever called with false, from the failure branch of
	 * addCart.
	 */
	public static interface Finish {
		public void isFinish(boolean isAllFinish);
	}

	MySQLiteOpenHelper helper;
	SQLiteDatabase db;
	Context context;

	/**
	 * The number of successful uploads in the current batch; it is changed only inside handler and
	 * reset to 0 when the batch completes.
	 */
	int currentIndex = 0;

	public SQLiteUtils(Context context) {
		this.context = context;
		helper = new MySQLiteOpenHelper(context, "cartData.db", null, 1);
		db = helper.getWritableDatabase();
	}

	Finish finish;

	public void setFinish(Finish finish) {
		this.finish = finish;
	}

	/**
	 * An existing row with the same product_id gets only its count increased, for example stored
	 * "2" plus new "3" becomes "5", and its other fields are kept. Otherwise a full new row is
	 * inserted.
	 */
	public void insertData(SQLiteCartData data) {
		Cursor cursor = db.rawQuery("select * from cartData where product_id=?",
				new String[] { String.valueOf(data.getProduct_id()) });
		// Only the first matching row supplies the old count, but updateData changes every row
		// with that product_id.
		if (cursor.moveToNext()) {
			updateData(data.getProduct_id(),
					cursor.getString(cursor.getColumnIndex("count")),
					data.getCount());
		} else {
			ContentValues values = new ContentValues();
			values.put("shop_id", data.getShop_id());
			values.put("shop_name", data.getShop_name());
			values.put("goods_id", data.getGoods_id());
			values.put("product_id", data.getProduct_id());
			values.put("goods_name", data.getGoods_name());
			values.put("goods_image", data.getGoods_image());
			values.put("price", data.getPrice());
			values.put("city_id", data.getCity_id());
			values.put("mkt_price", data.getMkt_price());
			values.put("count", data.getCount());
			// 插入
			db.insert("cartData", "_id", values);
		}
		cursor.close();
	}

	/**
	 * Both counts must parse as ints or Integer.parseInt throws; the sum is stored back as a
	 * string.
	 */
	public void updateData(String product_id, String formCount, String toCount) {
		db.execSQL("update cartData set count=? where product_id = ?",
				new Object[] {
						String.valueOf(Integer.parseInt(formCount)
								+ Integer.parseInt(toCount)),
						String.valueOf(product_id) });
	}

	/**
	 * The id is the _id column value, which findData copies into each SQLiteCartData via setId.
	 */
	public void deleteIdData(String id) {
		db.execSQL("delete from cartData where _id=?",
				new Object[] { String.valueOf(id) });
	}

	public void deleteAllData(String city_id) {
		db.execSQL("delete from cartData where city_id=?",
				new Object[] { String.valueOf(city_id) });
	}

	/**
	 * Returns an empty list when the city has no rows.
	 */
	public List<SQLiteCartData> findData(String city_id) {
		List<SQLiteCartData> list = new ArrayList<SQLiteCartData>();
		Cursor cursor = db.rawQuery("select * from cartData where city_id=?",
				new String[] { String.valueOf(city_id) });
		while (cursor.moveToNext()) {
			SQLiteCartData data = new SQLiteCartData();
			data.setId(cursor.getString(cursor.getColumnIndex("_id")));
			data.setShop_id(cursor.getString(cursor.getColumnIndex("shop_id")));
			data.setShop_name(cursor.getString(cursor
					.getColumnIndex("shop_name")));
			data.setGoods_id(cursor.getString(cursor.getColumnIndex("goods_id")));
			data.setProduct_id(cursor.getString(cursor
					.getColumnIndex("product_id")));
			data.setGoods_name(cursor.getString(cursor
					.getColumnIndex("goods_name")));
			data.setGoods_image(cursor.getString(cursor
					.getColumnIndex("goods_image")));
			data.setPrice(cursor.getString(cursor.getColumnIndex("price")));
			data.setCity_id(cursor.getString(cursor.getColumnIndex("city_id")));
			data.setMkt_price(cursor.getString(cursor
					.getColumnIndex("mkt_price")));
			data.setCount(cursor.getString(cursor.getColumnIndex("count")));
			list.add(data);
		}
		return list;
	}

	/**
	 * Rows whose count is empty per isNvl are skipped; for example, counts "2", "", "3" give 5.
	 */
	public int findGoodsAllCount(String city_id) {
		int count = 0;
		Cursor cursor = db.rawQuery("select * from cartData where city_id=?",
				new String[] { String.valueOf(city_id) });
		while (cursor.moveToNext()) {
			if (!ADIWebUtils.isNvl(cursor.getString(cursor
					.getColumnIndex("count")))) {
				count += Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("count")));
			}
		}
		return count;
	}

	/**
	 * Because insertData merges by product_id, this normally sums a single row.
	 */
	public int findGoodsIdCount(String product_id) {
		int count = 0;
		Cursor cursor = db
				.rawQuery("select * from cartData where product_id=?",
						new String[] { String.valueOf(product_id) });
		while (cursor.moveToNext()) {
			if (!ADIWebUtils.isNvl(cursor.getString(cursor
					.getColumnIndex("count")))) {
				count += Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("count")));
			}
		}
		return count;
	}

	/**
	 * Starts one addCart request per row and does not wait for them; completion is tracked only
	 * through handler.
	 */
	public void allAddCart(String city_id) {
		Cursor cursor = db.rawQuery("select * from cartData where city_id=?",
				new String[] { String.valueOf(city_id) });
		while (cursor.moveToNext()) {
			addCart(cursor.getString(cursor.getColumnIndex("goods_id")),
					cursor.getString(cursor.getColumnIndex("product_id")),
					cursor.getString(cursor.getColumnIndex("count")));
		}
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that creates this object, so
	 * construction must happen on a thread that has one.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				currentIndex++;
				// findData runs again on every message. Example: with 3 rows, the third success
				// makes currentIndex 3, equal to the size, so the city's rows are deleted. If any
				// upload fails, the count never matches and the rows stay.
				if (currentIndex == findData(Constant.CITY_ID).size()) {
					deleteAllData(Constant.CITY_ID);
					if (finish != null) {
					}
					currentIndex = 0;
				}
				break;
			}
		}
	};

	public void addCart(String goods_id, String product_id, String count) {
		// The request is sent when at least one of token or user ID is set; with both empty
		// nothing happens, and neither handler nor the listener is told.
		if (!ADIWebUtils.isNvl(Constant.TOKEN)
				|| !ADIWebUtils.isNvl(Constant.USER_ID)) {
			RequestParams params = new RequestParams();
			params.put("goods_id", goods_id);
			params.put("u_id", Constant.USER_ID);
			params.put("token", Constant.TOKEN);
			params.put("product_id", product_id);
			params.put("count", count);
			HttpUtil.sendRequest(context, "http://203.0.113.10/b2b/"
					+ "api/car/addCar?", params, HttpUtil.ReturnType.BOOLEAN, null,
					new HttpUtil.HttpResult() {
						@Override
						public void onResult(Object object, boolean isNet) {
							ADIWebUtils.closeDialog();
							// Success posts message 1 to handler. Any other reply reports false
							// and shows the network toast only when isNet is true.
							if (true == Boolean.parseBoolean(object.toString())) {
								handler.sendEmptyMessage(1);
							} else {
								// 网络异常
								if (finish != null) {
									// 通知
									finish.isFinish(false);
								}
								if (isNet) {
									ADIWebUtils
											.showToast(
													context,
													context.getResources()
															.getString(
																	R.string.network_anomaly));
								}
							}
						}
					});
		}
	}
}
