/*
 * Static helpers that read and write small values in SharedPreferences, committing each write
 * synchronously. Location settings go to the "params" and "locationInfo" files, and generic string
 * and boolean values go to the app's default preferences. ClearCache wipes the "UserInfo" file
 * plus the default preferences. Each method opens its preferences from the given Context on every
 * call, so the class itself holds no state.
 */
package com.sytaro.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class CacheUtils {
    /**
     * 保存当前的定位方式
     */
    public static void saveIsAutoLocation(Context context, boolean isAutoLocation) {
        SharedPreferences params = context.getSharedPreferences("params", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit1 = params.edit();
        edit1.putBoolean("isAutoLocation", isAutoLocation);
        // commit() writes synchronously and blocks until the value is stored, so a read right
        // after this call sees the new flag.
        edit1.commit();
    }

    /**
     * 获取当前的定位方式，默认为 true
     */
    public static boolean getIsAutoLocation(Context context) {
        SharedPreferences params = context.getSharedPreferences("params", Context.MODE_PRIVATE);
        // An absent key reads as true, so auto location is on until saveIsAutoLocation(context,
        // false) is called.
        return params.getBoolean("isAutoLocation",true);
    }

    /**
     * 保存定位的具体位置
     *
     * @param longitude 经度
     * @param latitude  纬度
     * @param addrStr   地址
     */
    public static void saveLocationInfo(Context context, String longitude, String latitude, String addrStr) {
        SharedPreferences locationInfo = context.getSharedPreferences("locationInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit1 = locationInfo.edit();
        edit1.putString("longitude", longitude);
        edit1.putString("latitude", latitude);
        edit1.putString("addrStr", addrStr);
        // All three fields go through one editor and one commit, so they are stored together.
        edit1.commit();
    }

    /**
     * 返回保存的位置信息
     *
     * @return 返回保持的位置信息 0 --> 经度， 1 --> 维度， 2 --> 地址
     */
    public static String[] getLocationInfo(Context context) {
        // Each slot falls back to an empty string when its key is absent, so the array always has
        // three elements in the order longitude, latitude, address.
        String[] info = new String[3];
        SharedPreferences locationInfo = context.getSharedPreferences("locationInfo", Context.MODE_PRIVATE);
        info[0] = locationInfo.getString("longitude", "");
        info[1] = locationInfo.getString("latitude", "");
        info[2] = locationInfo.getString("addrStr", "");
        return info;
    }

    /**
     * 存储String数据
     */
    public static void savePrefString(Context context, String key, String def) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, def);
        editor.commit();
    }

    /**
     * 存储boolean
     */
    public static void savePrefBoolean(Context context, String key, boolean def) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, def);
        editor.commit();
    }

    /**
     * 返回值为 String 的值
     */
    public static String getSavePrefString(Context context, String key) {
        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(context);
        // An absent key yields an empty string, so a missing value and a saved empty string look
        // the same unless contains() is checked.
        return settings.getString(key, "");

    }

    /**
     * 返回值为 boolean 的值
     */
    public static boolean getSavePrefBoolean(Context context, String key) {
        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(context);
        // An absent key reads as false here.
        return settings.getBoolean(key, false);

    }

    /**
     * 获取是否启动手势密码的标识
     */
    public static boolean getShoushiPwd(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        // Unlike getSavePrefBoolean, this key defaults to true when absent; it can be written with
        // savePrefBoolean using the key "shoushiPwd".
        return settings.getBoolean("shoushiPwd", true);
    }

    /**
     * 判断某种值是否存在
     */
    public static boolean contains(Context context, String key) {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(context);
        return sp.contains(key);
    }

    /**
     * 清除保存的数据
     */
    public static void remove(Context context, String keyName) {
        // A null context is ignored instead of throwing, unlike the other methods, which
        // dereference the context directly.
        if (context == null) {
            return;
        }
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(keyName);
        editor.commit();
    }

    /**
     * 清空缓存的所有数据
     */
    public static void ClearCache(Context mContext) {
        //清空 UserInfo 的缓存
        SharedPreferences userinfo = mContext.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = userinfo.edit();
        // clear() removes every key in this file; the "params" and "locationInfo" files are not
        // touched here, so location settings survive ClearCache.
        edit.clear();
        edit.commit();
        //清空默认配置的缓存
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor edit1 = sp.edit();
        edit1.clear();
        edit1.commit();
    }
}
