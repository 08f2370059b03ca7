/*
 * Creates the local SQLite table cartData for cart rows holding shop, goods, product, price,
 * market price, city and quantity. The database name and version come from whoever constructs the
 * helper.
 */
package com.sytaro.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 未登录时的本地购物车数据库
 */
public class MySQLiteOpenHelper extends SQLiteOpenHelper {

	public MySQLiteOpenHelper(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Prices are stored as text and the quantity as an integer; _id is assigned automatically.
		db.execSQL("create table cartData("
				+ "_id integer primary key autoincrement,"
				+ "shop_id text,"
				+ "shop_name text,"
				+ "goods_id text,"
				+ "product_id text,"
				+ "goods_name text,"
				+ "goods_image text,"
				+ "price text,"
				+ "city_id text,"
				+ "mkt_price text,"
				+ "count integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table and recreates it, so all saved cart rows are lost.
		db.execSQL("drop table if exists cartData");
		onCreate(db);
	}
}
