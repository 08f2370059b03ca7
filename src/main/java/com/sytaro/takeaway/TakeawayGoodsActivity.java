/*
 * Lists a shop's goods in a pull-to-refresh list, filtered by a category picked from an expandable
 * side menu. On creation it reads the shop id "cId", fetches the category tree, parses it into
 * TypeList groups with optional child levels, and builds the menu adapter. It then makes the first
 * category current, loads its goods and expands group 0. Expanding a group or clicking a child
 * sets the shared `type` and reloads from page one. Pulling down reloads page one, and pulling up
 * appends the page held in `page`. The menu listeners use `beladapter`, which exists only after a
 * successful category parse.
 */
package com.sytaro.takeaway;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.uthink.ehome.R;
import com.sytaro.adapter.MyBaseExpandableListAdapter;
import com.sytaro.bean.GoodsType;
import com.sytaro.bean.LevelType;
import com.sytaro.bean.TypeList;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.ehome.webservice.GetPostUtil;
import com.sytaro.supermarket.GoodsDetailActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.TempUtils;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：外卖的商品信息页
 */
@ContentView(R.layout.activity_takeaway)
public class TakeawayGoodsActivity extends BaseActivity implements SlidingMenu.MenuListener,PullToRefreshBase.OnRefreshListener2 {
	
	@ViewInject(R.id.listView) PullToRefreshListView listView; 
	@ViewInject(R.id.menu_listView) ExpandableListView menu_listView; 
	@ViewInject(R.id.slidingMenu) SlidingMenu slidingMenu;
	
	MyAdapter adapter;
	List<GoodsType>goodsDatas;
	List<TypeList>list;  
	MyBaseExpandableListAdapter beladapter ;
	/**
	 * obj is passed unchanged as the "obj" parameter of every goods request. page is the next page
	 * to request on pull-up.
	 */
	int obj =1, page =1;
	/**
	 * cId is the shop id, used only in the category URL. type is the current category code, shared
	 * by the menu listeners and both refresh handlers.
	 */
	String cId, type;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("外卖");
		initView();
	}

	private void initView(){
		// Must exist before loadShopsData, because parserJson appends categories to it and the
		// menu adapter indexes into it.
		list = new ArrayList<TypeList>();
		cId = getIntent().getStringExtra("cId");
		//加载左侧菜单的类型
		loadShopsData();
		slidingMenu.openMenu();
		slidingMenu.setListener(this);
		goodsDatas= new ArrayList<GoodsType>();
		// The adapter holds this same list instance, so loadGoods can clear or extend it and then
		// just notify the adapter.
		adapter = new MyAdapter(this, goodsDatas, R.layout.item_goods_single);
		
		// BOTH enables pull-down (reload) and pull-up (next page), which map to the two
		// OnRefreshListener2 callbacks below.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		listView.setAdapter(adapter);
		TempUtils.setEmptyView(this, listView.getRefreshableView(), "暂无商品");

		
		menu_listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				beladapter.setSelectedItem(groupPosition, childPosition);
				beladapter.notifyDataSetChanged();
				type = list.get(groupPosition).getListType().get(childPosition).getCCode();
				loadGoods(type, obj, false);
				// Returning true marks the click as handled after highlighting the child and
				// loading that subcategory's goods from page one.
				return true;
			}
		});
		
		menu_listView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			@Override
			public void onGroupCollapse(int groupPosition) {
				// The indices -1, -1 clear the highlighted child once its group closes.
				beladapter.setSelectedItem(-1, -1);
				beladapter.notifyDataSetChanged();
			}
		});
		
		menu_listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				// Expanding a group loads the goods for the group's own code, not for any child.
				type =  list.get(groupPosition).getCCode();
				loadGoods(type, obj, false);
				
				// Collapsing every other group keeps only one group open. Each collapse also fires
				// onGroupCollapse, which clears the selection.
				for(int i=0,count= beladapter.getGroupCount();i<count;i++){
					if (groupPosition!=i) {
						menu_listView.collapseGroup(i);
					}
				}
			}
		});
	}

	@Override
	public void onMenuStatus(boolean isOpen) {
		
	}
	
    //加载左侧菜单的类型
	private void loadShopsData() {
		ADIWebUtils.showDialog(this, "加载中...");
		String getShopTypeUrl = "http://203.0.113.10/UthinkB2B4Origin/api/type/"+"getTypesByShopId?c_sid="
		+ cId;
		GetPostUtil.sendGet(this, getShopTypeUrl, new GetPostUtil.MyHttpResponse() {

			@Override
			public void responseOk(String json) {
				Log.e("==============json=============", json);
				ADIWebUtils.closeDialog();
				try{
					// Any exception from parsing or the follow-up calls is logged and swallowed,
					// leaving the menu as it was.
					parserJson(json);
					if (list!=null&&list.size()>0) {
						type=list.get(0).getCCode();
						loadGoods(type, obj, false);
						menu_listView.expandGroup(0);
					}
				}catch(Exception e1){
					e1.printStackTrace();
					Log.e("==============Exception=============", ""+e1.getMessage());
				}
			}

			@Override
			public void responseError(String error) {
				ADIWebUtils.closeDialog();
			}
		});
	}


	private void parserJson(String json) {
		JSONObject jsonObject = JSONObject.parseObject(json);
		String error = jsonObject.getString("error");
		String information = jsonObject.getString("information");
		// Only the error code "0000" is treated as success. Otherwise the server's information
		// text is shown as a toast and no menu is built.
		if ("0000".equals(error)) {
			JSONArray jsonArray = JSONArray.parseArray(jsonObject.getString("datas"));
			for (int i = 0; i < jsonArray.size(); i++) {
				JSONObject shopType = jsonArray.getJSONObject(i);
				TypeList typeList=new TypeList();
				typeList.setCName(shopType.getString("cName"));
				typeList.setCCode(shopType.getString("cCode"));
				Object object = shopType.get("listType");
				// A listType whose string form is at most one character long is treated as having
				// no child levels and stored as null.
				if (object.toString().length()>1) {
					JSONArray leveArray = JSONArray.parseArray(shopType.getString("listType"));
					List<LevelType>levelList=new ArrayList<LevelType>();
					for (int j = 0; j < leveArray.size(); j++) {
						JSONObject leveType = leveArray.getJSONObject(j);
						LevelType levelType=new LevelType();
						levelType.setCCode(leveType.getString("cCode"));
						levelType.setCName(leveType.getString("cName"));
						levelList.add(levelType);
					}
					typeList.setListType(levelList);
				}else{
					typeList.setListType(null);
				}
				list.add(typeList);
			}
			// Runs only after every group has been appended, so the adapter sees the complete
			// list.
			initMenu(list);
		}else{
			ADIWebUtils.showToast(this, information);
		}
	}

	private void initMenu(List<TypeList> ls) {
		if (ls!=null) {
			beladapter = new MyBaseExpandableListAdapter(this, ls);
			menu_listView.setAdapter(beladapter);
		}
	}
	
	/**
	 * @param goods_type  商品的类型
	 * @param isAdd  为 true 时加载下一页，否则从第一页重新加载
	 **/
	private void loadGoods(String goods_type, int obj, final boolean isAdd) {
		RequestParams params = new RequestParams();
		params.put("id", goods_type);
		params.put("obj", obj);
		params.put("city_id", Constant.CITY_ID);
		// A fresh load always asks for page 1, while an append asks for the stored page.
		if (!isAdd) {
			params.put("pageCount", "1");
		} else {
			params.put("pageCount", page);
		}
		
		Log.e("----------Constant.CITY_ID----------", Constant.CITY_ID);
		
		ADIWebUtils.showDialog(this, "加载中...");

		HttpUtil.sendRequest(this,
				"http://203.0.113.10/UthinkB2B4Origin/api/goods/" + "getGoodsByType?",
				params, HttpUtil.ReturnType.ARRAY, GoodsType.class, new HttpUtil.HttpResult() {
					@Override
					public void onResult(Object object, boolean isNet) {
						ADIWebUtils.closeDialog();
						// Called for every result, so the pull indicator stops even when the
						// request fails.
						listView.onRefreshComplete();
						if (object != null) {
							// Example: a fresh load sets page to 2. A pull-up then requests page 2
							// and, on success, sets page to 3. A failed append leaves page
							// unchanged, so the next pull-up asks for the same page again.
							if (!isAdd) {
								page = 2;
							} else {
								page++;
							}
							List<GoodsType> list = (List<GoodsType>) object;
							if (!isAdd) {
								// Only fresh loads drop the old rows. Appends keep them and add
								// the new page after them.
								goodsDatas.clear();
							}
							goodsDatas.addAll(list);
							adapter.notifyDataSetChanged();
						}else if(isNet){
							ADIWebUtils.showToast(TakeawayGoodsActivity.this, getResources().getString(R.string.network_anomaly));
						}
					}
				});
	}


	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		loadGoods(type, obj, false);
	}


	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		loadGoods(type, obj, true);
	}
	
	class MyAdapter extends CommonAdapter<GoodsType> {

		public MyAdapter(Context context, List<GoodsType> datas, int layoutId) {
			super(context, datas, layoutId);
		}

		/**
		 * Binds one goods row. The image URL is the fixed resource base plus the item's image
		 * path. The row shows the sold count and the current price, and sets the market price
		 * through the HTML text setter. Tapping the row opens GoodsDetailActivity with the goods
		 * id and product id.
		 */
		@Override
		public void conver(ViewHolder holder, final GoodsType goodsType,
				View convertView) {
			holder.setImageLoad(R.id.image_goods, "http://203.0.113.10/edian_resources"
					+ goodsType.getImage());
			holder.setText(R.id.text_name, goodsType.getName());
			if (!"null".equals(goodsType.getCount())) {
			}
			holder.setText(R.id.text_num, "已售："+goodsType.getSold());

			holder.setText(R.id.text_now_now, "￥" + goodsType.getPrice());
			holder.setTextHtml(
					R.id.text_ago_price,
					"￥"
							+ goodsType.getMkt_price());
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(TakeawayGoodsActivity.this,
							GoodsDetailActivity.class);
					intent.putExtra("goodsId", goodsType.getId());
					intent.putExtra("goodsId", goodsType.getId());
					intent.putExtra("product_id", goodsType.getProduct_id());
					startActivity(intent);
				}
			});
		}
	}
}
