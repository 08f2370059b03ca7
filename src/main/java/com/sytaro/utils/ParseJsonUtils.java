/*
 * Parses response text with fastjson into the requested class or a list of it. getDetai,
 * getDetail, getDetailArray and getDetailStatus expect an envelope with error, information and
 * datas fields. Only an error of "0000" leads to reading datas; any other value shows information
 * as a toast through ADIWebUtils and returns null or false. The remaining methods parse the whole
 * text, a top-level array or a "data" array with no status check. Exceptions raised while parsing
 * are caught, so callers such as HttpUtil.sendRequest get null, or false from the status check,
 * instead of an exception.
 */
package com.sytaro.utils;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sytaro.bean.ShopCart;

import java.util.List;

public class ParseJsonUtils {

    /**
     * Like getDetail, except that datas must be an array and only its first element is bound to
     * cls; an empty array throws inside the try and gives null.
     */
    public static <T> T getDetai(Context context, String json, Class<T> cls) {
        JSONObject datas;
        String information;
        String error;
        Object obj = null;
        try {
            JSONObject jsonStr = JSONObject.parseObject(json);
            error = jsonStr.getString("error");
            information = jsonStr.getString("information");
            // A missing error field leaves error null, so equals throws and the catch returns null
            // without a toast.
            if (error.equals("0000")) {
                JSONArray jsonArray = jsonStr.getJSONArray("datas");
                datas = jsonArray.getJSONObject(0);
                obj = JSONObject.parseObject(datas.toJSONString(), cls);
            } else {
                ADIWebUtils.showToast(context, information);
            }
        } catch (Exception ex) {
        }
        return (T) obj;
    }

    public static <T> T getDetail(Context context, String json, Class<T> cls) {
        JSONObject datas;
        String information;
        String error;
        Object obj = null;
        Log.e("============json============", json);
        try {
            JSONObject jsonStr = JSONObject.parseObject(json);
            error = jsonStr.getString("error");
            information = jsonStr.getString("information");
            if (error.equals("0000")) {
                datas = jsonStr.getJSONObject("datas");
                obj = JSONObject.parseObject(datas.toJSONString(), cls);
            } else {
                // Toasts are suppressed when cls is ShopCart, so a failed cart request returns
                // null without a message.
                if (cls != ShopCart.class) {
                    ADIWebUtils.showToast(context, information);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("==========getDetail json===========", ex.getMessage() + "");
        }
        return (T) obj;
    }

    public static <T> List<T> getDetailArray(Context context,
                                             String json, Class<T> cls) {
        List<T> list = null;
        Log.e("============json============", json);
        try {
            JSONObject object = JSONObject.parseObject(json);
            String error = object.getString("error");
            String information = object.getString("information");
            if (error.equals("0000")) {
                JSONArray datas = object.getJSONArray("datas");
                // datas is serialized back to text and parsed again so fastjson can bind each
                // element to cls; a missing datas array throws and leaves the list null.
                list = JSONArray.parseArray(datas.toJSONString(), cls);
            } else {
                ADIWebUtils.showToast(context, information);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("==========getDetailArray json===========", e.getMessage() + "");
        }
        return list;
    }

    // 获取提交的结果
    public static boolean getDetailStatus(Context context, String json) {
        // Returns true only for error "0000"; any other code shows information as a toast, and a
        // malformed body gives false with no toast.
        boolean status = false;
        try {
            JSONObject object = JSONObject.parseObject(json);
            String error = object.getString("error");
            String information = object.getString("information");
            if (error.equals("0000")) {
                status = true;
            } else {
                ADIWebUtils.showToast(context, information);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("==========getDetailStatus json===========", e.getMessage() + "");
        }
        return status;
    }

    // 对象
    public static <T> T getDetailAll(Context context, String json, Class<T> cls) {
        // Binds the whole top-level object to cls without any status check, so the envelope's own
        // fields map onto cls.
        T list = null;
        Log.e("============json============", json);
        try {
            JSONObject object = JSONObject.parseObject(json);
            list = JSONObject.parseObject(object.toJSONString(), cls);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("==========getDetailAll json===========", e.getMessage() + "");
        }
        return list;
    }

    public static <T> List<T> getDetailAllArray(Context context, String json,
                                                Class<T> cls) {
        List<T> list = null;
        Log.e("============json============", json);
        try {
            // Expects the body to be a top-level JSON array and binds every element to cls; an
            // object-shaped body throws and gives null.
            JSONArray object = JSONArray.parseArray(json);
            list = JSONArray.parseArray(object.toJSONString(), cls);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("==========getDetailAllArray json===========", e.getMessage() + "");
        }
        return list;
    }

    public static <T> List<T> getDetailArrayObject(Context context, String json,
                                                   Class<T> cls) {
        List<T> list = null;
        try {
            JSONArray object = JSONArray.parseArray(json);
            // JSONObject.parseArray is the static method inherited from fastjson's JSON class, so
            // this matches getDetailAllArray apart from the missing input log.
            list = JSONObject.parseArray(object.toJSONString(), cls);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("==========getDetailAllArray json===========", e.getMessage() + "");
        }
        return list;
    }

    public static <T> List<T> getDatasArray(Context context, String json, Class<T> cls) {
        List<T> list = null;
        JSONObject object;
        try {
            object = JSONObject.parseObject(json);
            // Reads the array under "data", not "datas", and ignores any error and information
            // fields.
            list = JSONArray.parseArray(object.getJSONArray("data").toJSONString(), cls);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("==========getDatasArray json===========", e.getMessage() + "");
        }
        return list;
    }

    // 将顶层 JSON 数组解析为列表
    public static <T> List<T> getNullArray(Context context, String json,
                                           Class<T> cls) {
        List<T> list = null;
        JSONArray object;
        try {
            object = JSONArray.parseArray(json);
            // Same handling as getDetailAllArray; HttpUtil selects this method for
            // ReturnType.NULLARRAY.
            list = JSONArray.parseArray(object.toJSONString(), cls);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("==========getNullArray json===========", e.getMessage() + "");
        }
        return list;
    }

}
