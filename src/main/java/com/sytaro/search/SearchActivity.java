/*
 * Runs the search entry screen: a grid of popular tags loaded from the server, a list of past
 * keywords kept in SharedPreferences, and a text box. Past keywords are stored as one comma-joined
 * string. recordStr holds that string in memory, and history_list is rebuilt from it by
 * sharedSearch(). Submitting a keyword by Enter, the search button or a tag tap goes through
 * search(), which records it. The keyword is then sent to SearchTypeActivity as the "text_content"
 * extra. sharedSearch() must run once before search(), because search() reads recordStr.
 */
package com.sytaro.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.uthink.ehome.R;
import com.sytaro.adapter.SearchGridViewAdapter;
import com.sytaro.adapter.SearchListViewAdapter;
import com.sytaro.bean.Search;
import com.sytaro.common.BaseActivity;
import com.sytaro.ehome.webservice.GetPostUtil;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.views.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索主界面
 *
 */
@ContentView(R.layout.activity_search)
public class SearchActivity extends BaseActivity {
    @ViewInject(R.id.et_serach)
    EditText et_serach;
    @ViewInject(R.id.tv_search)
    TextView tv_search;
    @ViewInject(R.id.iv_title_back)
    ImageView iv_title_back;
    @ViewInject(R.id.listView)
    ListViewForScrollView listView;
    @ViewInject(R.id.gridView)
    GridView gridView;
    @ViewInject(R.id.tv_close)
    TextView tv_close;
    @ViewInject(R.id.layout_history)
    LinearLayout layout_history;

    Intent intent;
    /**
     * Comma-joined history, newest first, mirroring the "recordStr" preference; null until
     * sharedSearch() first runs.
     */
    String recordStr;

    /**
     * Both lists are the instances handed to the adapters, so they are only cleared and refilled,
     * never reassigned.
     */
    private List<Search> top_list = new ArrayList<Search>();
    private List<Search> history_list = new ArrayList<Search>();

    private SearchListViewAdapter listViewAdapter;
    private SearchGridViewAdapter gridViewAdapter;

    /**
     * Keyword of the latest submission or tap, reused for the intent extra.
     */
    String text_content;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iv_title_back.setVisibility(View.VISIBLE);
        tv_search.setVisibility(View.VISIBLE);

        initView();

        onItemClickHistory();

        onItemClickTop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Coming back from the results screen empties the box and redraws the history list, which
        // search() has already refreshed.
        et_serach.setText("");

        listViewAdapter.notifyDataSetChanged();
    }

    private void initView() {

        listViewAdapter = new SearchListViewAdapter(this, history_list);
        listView.setAdapter(listViewAdapter);

        gridViewAdapter = new SearchGridViewAdapter(this, top_list);
        gridView.setAdapter(gridViewAdapter);

        // The tag request is asynchronous, so the grid stays empty until the reply is parsed.
        searchLoadDataTag();

        // Must follow adapter creation because sharedSearch() calls
        // listViewAdapter.notifyDataSetChanged().
        sharedSearch();

        et_serach.setOnKeyListener(onKeyListener);
    }

    //回车键搜索
    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the key-down of Enter submits, so one press does not search twice (down and
            // up). Returning true consumes it, and other keys return false so typing still works.
            if (keyCode == KeyEvent.KEYCODE_ENTER

                    && event.getAction() == KeyEvent.ACTION_DOWN) {

                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }

                text_content = et_serach.getText().toString().trim();
                // Text that is empty after trimming shows a toast instead of searching.
                if (ADIWebUtils.isNvl(text_content)) {
                    ADIWebUtils.showToast(SearchActivity.this, "请输入商品关键字");
                } else {
                    search(text_content);

                    intent = new Intent(SearchActivity.this, SearchTypeActivity.class);
                    intent.putExtra("text_content", text_content);
                    startActivity(intent);
                }
                return true;
            }
            return false;
        }
    };

    /**
     * Ids without a case in the switch fall into default and do nothing.
     */
    @OnClick({R.id.tv_search, R.id.tv_close, R.id.search_unused_1, R.id.search_unused_2, R.id.iv_title_back})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.tv_search:
                text_content = et_serach.getText().toString().trim();
                if (ADIWebUtils.isNvl(text_content)) {
                    ADIWebUtils.showToast(SearchActivity.this, "请输入关键字");
                } else {
                    search(text_content);

                    intent = new Intent(SearchActivity.this, SearchTypeActivity.class);
                    intent.putExtra("text_content", text_content);
                    startActivity(intent);
                }
                break;
            case R.id.tv_close:
                cleanRecord();
                break;
            default:
                break;
        }
    }


    /**
     * 点击搜索按钮保存历史信息
     *
     * @param content
     */
    private void search(String content) {
        // Records the keyword unless it is already stored, then rewrites the preference and
        // reloads history_list from it.
        if (!ADIWebUtils.isNvl(content)) {
            layout_history.setVisibility(View.VISIBLE);
            if (!recordStr.equals("")) {
                if (history_list.contains(content)) {
                    return;
                } else {
                    // A keyword already present returns early without saving, so it keeps its old
                    // position rather than moving to the front.
                    for (int i = 0; i < history_list.size(); i++) {
                        if (history_list.get(i).getHistory().equals(content)) {
                            return;
                        }
                    }
                    // Example: recordStr "shoes,bag" plus "hat" gives "hat,shoes,bag". A keyword
                    // containing a comma is split into separate entries when it is read back.
                    recordStr = content + "," + recordStr;
                }
            } else {
                recordStr = content;
            }

            if (!ADIWebUtils.isNvl(recordStr)) {
                saveHistory(recordStr);
                // Rebuilds history_list from the stored string and notifies the adapter.
                sharedSearch();
            }
        }
    }

    /**
     * 存储搜索历史信息
     *
     * @param recordStr
     */
    private void saveHistory(String recordStr) {
        // The file name and the "recordStr" key must match cleanRecord() and sharedSearch().
        SharedPreferences sp = getSharedPreferences("Serach_text", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("recordStr", recordStr);
        // commit() writes synchronously, so the sharedSearch() that follows reads the new value.
        editor.commit();
    }

    /**
     * 清除搜索记录
     */
    public void cleanRecord() {
        SharedPreferences sp = getSharedPreferences("Serach_text", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removes every key in this preference file, which holds only "recordStr".
        editor.clear();
        editor.commit();

        isShow(1);

        // Reloads recordStr as "" so the next search() starts a fresh history.
        sharedSearch();
    }

    /**
     * 搜索历史点击事件
     */

    private void onItemClickHistory() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position indexes history_list, the same list backing the adapter. Tapping
                // history does not re-save the keyword.
                Search search = history_list.get(position);
                String text = search.getHistory();
                text_content = text;
                et_serach.setText(text_content);

                intent = new Intent(SearchActivity.this, SearchTypeActivity.class);
                intent.putExtra("text_content", text_content);
                startActivity(intent);
            }
        });
    }

    /**
     * 热门标签点击事件
     */
    private void onItemClickTop() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Search search = top_list.get(position);
                String text = search.getTag();
                text_content = text;

                // Unlike a history tap, a tag tap is recorded in the history.
                search(text_content);
                et_serach.setText(text_content);

                intent = new Intent(SearchActivity.this, SearchTypeActivity.class);
                intent.putExtra("text_content", text_content);
                startActivity(intent);

            }
        });

    }

    /**
     * 初始化搜索历史记录布局：
     */
    private void sharedSearch() {
        SharedPreferences sp = getSharedPreferences("Serach_text", Context.MODE_PRIVATE);
        // Returns "" when nothing is stored, which hides the history section.
        recordStr = sp.getString("recordStr", "");

        history_list.clear();
        if (recordStr.equals("")) isShow(1);
        else isShow(2);

        // "".split(",") yields one empty element, so an empty history still adds one blank entry
        // while the layout is hidden.
        String[] split = recordStr.split(",");
        for (int i = 0; i < split.length; i++) {
            Search se = new Search();
            se.setHistory(split[i]);
            history_list.add(se);
        }
        listViewAdapter.notifyDataSetChanged();
    }


    /**
     * 搜索热门标签
     */
    private void searchLoadDataTag() {

        // Sent as the request parameters of the POST.
        String params = "limit=12";
        // The dialog is closed in both callbacks, so any reply dismisses it.
        ADIWebUtils.showDialog(this, "搜索中……");
        GetPostUtil.sendPost(this, "http://203.0.113.10/shop/api/tags/getTopTags?", params,
                new GetPostUtil.MyHttpResponse() {

                    @Override
                    public void responseOk(String json) {
                        ADIWebUtils.closeDialog();
                        parJson(json);
                    }

                    @Override
                    public void responseError(String error) {
                        ADIWebUtils.closeDialog();

                    }
                });
    }


    private void parJson(String json) {

        try {
            JSONObject jsonObject = JSONObject.parseObject(json);
            String string = jsonObject.getString("error");

            // "0000" marks success. A body that is not JSON or lacks the "error" field throws and
            // is caught below.
            if (string.equals("0000")) {

                JSONArray jsonArray = jsonObject.getJSONArray("datas");
                String str = jsonArray.toJSONString();

                ArrayList<Search> list = (ArrayList<Search>) JSONArray.parseArray(str, Search.class);

                if (top_list != null) {
                    // Clearing and refilling keeps the list instance the grid adapter holds.
                    top_list.clear();
                }

                top_list.addAll(list);
                gridViewAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Parse failures are only printed, and the grid keeps its previous tags.
            e.printStackTrace();
        }

    }

    /**
     * 1,隐藏历史搜索
     * 2,显示历史搜索
     */
    public void isShow(int i) {

        // Any value other than 1 or 2 leaves visibility unchanged.
        if (i == 1) {
            layout_history.setVisibility(View.GONE);
        } else if (i == 2) {
            layout_history.setVisibility(View.VISIBLE);
        }
    }
}
