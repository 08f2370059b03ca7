/*
 * Network helpers on two shared static clients: an AsyncHttpClient with a 10-second timeout for
 * GET requests and one upload, and an xUtils HttpUtils for a second upload path. sendRequest
 * checks connectivity and sends a GET to Constant.serverUrl(uri). It broadcasts "logout" when the
 * response's error field matches a fixed code, then lets the ReturnType pick a ParseJsonUtils
 * method and passes the parsed value to HttpResult. The upload methods turn a content or file Uri
 * into a File, stop on missing or empty files, post the file, and report the response text through
 * HttpResponse.
 */
package com.sytaro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sytaro.common.Constant;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

public class HttpUtil {

    /**
     * Shared by every GET and by fileUpload, so the timeout set in the static block applies to all
     * of them.
     */
    private static AsyncHttpClient httpClient = new AsyncHttpClient();
    private static HttpUtils httpUtils = new HttpUtils();

    static {
        httpClient.setTimeout(10000);
    }

    /**
     * 返回的数据类型
     *
     */
    public enum ReturnType {
        /**
         * Chooses which ParseJsonUtils method sendRequest applies to a successful body, and so the
         * runtime type handed to HttpResult.
         */
        OBJECT, ARRAY, BOOLEAN, ALL, ALLARRAY, OBJECTTWO, DATASARRAY,
        NULLARRAY, CT_ALLARRAY, ALLARRAYOBJECT
    }

    public static <T> void sendRequest(final Context context, final String uri, final RequestParams params,
                                       final ReturnType type, final Class<T> cls, final HttpResult result) {
        final String ERROR = "0011";
        // Logging sits in its own try block, so a null params cannot stop the request at the
        // toString call.
        if (NetworkManager.checkNet(context)) {
            try {
                Log.d("HTTP -> uri ", uri);
                Log.d("HTTP ->  params ", params.toString());
            } catch (Exception e) {

            }
            httpClient.get(Constant.serverUrl(uri), params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String json;
                    try {
                        json = new String(responseBody, "UTF-8");
                        Log.d("HTTP -> response ", json);
                        /**
                         * 判断是不是需要重新登录
                         */
                        try {
                            // The logout check runs in addition to normal parsing, not instead of
                            // it; a body that is not a JSON object is ignored here and still
                            // reaches the switch below.
                            JSONObject jsonObject = JSONObject.parseObject(json);
                            String error = jsonObject.getString("error");
                            if (!TextUtils.isEmpty(error) && error.equals(ERROR)) {
                                Intent intent = new Intent("logout");
                                context.sendBroadcast(intent);
                            }
                        } catch (Exception e) {
                        }
                        // Every case passes error false, even when the parser returned null or
                        // false, so callers must check the value itself. CT_ALLARRAY hands over
                        // the raw JSON string unparsed.
                        switch (type) {
                            case OBJECT:
                                result.onResult(ParseJsonUtils.getDetail(context, json, cls), false);
                                break;
                            case ARRAY:
                                result.onResult(ParseJsonUtils.getDetailArray(context, json, cls), false);
                                break;
                            case BOOLEAN:
                                result.onResult(ParseJsonUtils.getDetailStatus(context, json), false);
                                break;
                            case ALL:
                                result.onResult(ParseJsonUtils.getDetailAll(context, json, cls), false);
                                break;
                            case ALLARRAY:
                                result.onResult(ParseJsonUtils.getDetailAllArray(context, json, cls), false);
                                break;
                            case OBJECTTWO:
                                result.onResult(ParseJsonUtils.getDetai(context, json, cls), false);
                                break;
                            case DATASARRAY:
                                result.onResult(ParseJsonUtils.getDatasArray(context, json, cls), false);
                                break;
                            case NULLARRAY:
                                result.onResult(ParseJsonUtils.getNullArray(context, json, cls), false);
                                break;
                            case CT_ALLARRAY:
                                result.onResult(json, false);
                                break;
                            case ALLARRAYOBJECT:
                                result.onResult(ParseJsonUtils.getDetailArrayObject(context, json, cls), false);
                                break;
                            default:
                                break;
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // On an HTTP failure each type reports null with error true, except BOOLEAN,
                    // which reports false; the offline branch below uses the same values.
                    switch (type) {
                        case OBJECT:
                            result.onResult(null, true);
                            break;
                        case ARRAY:
                            result.onResult(null, true);
                            break;
                        case BOOLEAN:
                            result.onResult(false, true);
                            break;
                        case ALL:
                            result.onResult(null, true);
                            break;
                        case ALLARRAY:
                            result.onResult(null, true);
                            break;
                        case OBJECTTWO:
                            result.onResult(null, true);
                            break;
                        case DATASARRAY:
                            result.onResult(null, true);
                            break;
                        case NULLARRAY:
                            result.onResult(null, true);
                            break;
                        case CT_ALLARRAY:
                            result.onResult(null, true);
                            break;
                        case ALLARRAYOBJECT:
                            result.onResult(null, true);
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            // Offline, the callback fires synchronously before this method returns, then a 网络异常
            // toast is shown and ADIWebUtils.closeDialog is called.
            result.onResult(type == ReturnType.BOOLEAN ? false : null, true);
            ADIWebUtils.showToast(context, "网络异常");
            ADIWebUtils.closeDialog();
        }
    }

    /**
     * Single result callback for sendRequest; error is true only on the offline and HTTP-failure
     * paths.
     */
    public interface HttpResult {
        void onResult(Object object, boolean error);
    }

    /**
     * Upload callback: uploadSuccess receives the decoded response body, and uploadError receives
     * a fixed message or the error body.
     */
    public interface HttpResponse {
        void uploadSuccess(String message);

        void uploadError(String error);
    }

    /**
     * 图片上传
     */
    public static void fileUpload(final Activity mContext, Uri uri, final HttpResponse response) {
        File f;
        if ((uri.toString()).startsWith("content")) {
            f = new File(getAbsoluteImagePath(mContext, uri));
        } else {
            f = new File(uri.toString().substring(7));
        }
        // A missing or empty file ends the call with neither callback fired; an empty path from
        // getAbsoluteImagePath ends here as well.
        if (!f.exists() || !(f.length() > 0)) {
            return;
        }
        final RequestParams params = new RequestParams();
        // The text after the last dot is sent as pictureType, e.g. "/a/b/photo.jpg" gives "jpg"; a
        // path with no dot sends the whole path.
        String[] split = f.getPath().split("\\.");
        String pictureType = split[split.length - 1];

        // USER_ID and TOKEN are read from Constant when this method runs.
        try {
            params.put("u_id", Constant.USER_ID);
            params.put("token", Constant.TOKEN);
            params.put("pictureType", pictureType);
            params.put("file", f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        httpClient.post(Constant.serverUrl("http://203.0.113.10/b2b/api/member/upload?"), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    response.uploadSuccess(new String(responseBody, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                try {
                    // A failure with no body reports the fixed text 上传失败; otherwise the server's
                    // body is passed on as the error.
                    if (responseBody == null) {
                        response.uploadError("上传失败");
                    } else {
                        response.uploadError(new String(responseBody, "UTF-8"));
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                super.onProgress(bytesWritten, totalSize);
                int count = (int) ((bytesWritten * 1.0 / totalSize) * 100);
                // Progress is only logged, not passed to any callback.
                Log.e("上传 Progress>>>>>", bytesWritten + " / " + totalSize);
            }
        });
    }

    /**
     * xUtils文件上传
     */
    public static void fileUploadXutils(final Activity mContext, Uri uri, final HttpResponse response) {
        File f;
        if ((uri.toString()).startsWith("content")) {
            f = new File(getAbsoluteImagePath(mContext, uri));
        } else {
            f = new File(uri.toString().substring(7));
        }
        if (!f.exists() || !(f.length() > 0)) {
            return;
        }
        // Same Uri resolution and empty-file check as fileUpload, but the multipart POST goes
        // through the shared xUtils client.
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        params.addBodyParameter("userid", "");
        params.addBodyParameter("token", "");
        params.addBodyParameter("file", f);
        httpUtils.send(HttpRequest.HttpMethod.POST, "", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                // Concatenating with "" turns a null msg into the text "null", so uploadError
                // never receives null.
                response.uploadError("" + msg);
            }

            @Override
            public void onSuccess(final ResponseInfo<String> responseInfo) {
                response.uploadSuccess(responseInfo.result);
            }
        });
    }

    /**
     * Returns the DATA column of the first row, or an empty string when the cursor is null or has
     * no rows, which makes the callers' existence check fail. managedQuery hands the cursor to the
     * Activity to manage, so it is not closed here.
     */
    private static String getAbsoluteImagePath(Activity context, Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};  //根据Image.Media.DATA字段来查询
        Cursor cursor = context.managedQuery(uri, proj, null, null, null);
        if (cursor == null || cursor.getCount() == 0) {
            return "";
        }
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);   //获得图片索引值
        cursor.moveToFirst();
        return cursor.getString(column_index);  //返回图片路径
    }


}
