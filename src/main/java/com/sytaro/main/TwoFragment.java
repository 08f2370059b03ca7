/*
 * Runs a shop's category browser: a sliding menu with an expandable list of top-level categories,
 * second-level children fetched when a group row is clicked, a strip of third-level categories,
 * and a pull-to-refresh grid of goods. onResume builds everything once, loads the top-level list,
 * selects the first category and fetches its first page of goods. A selection at any category
 * level writes the shared goods_type and calls gridView.setRefreshing(), which reaches
 * onPullDownToRefresh and reloads page one for that code. Adding to the cart needs a stored user
 * id and token; otherwise a login prompt is shown.
 */
package com.sytaro.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.uthink.ehome.R;
import com.sytaro.adapter.MyTypeBaseExpandableListAdapter;
import com.sytaro.bean.GoodsType;
import com.sytaro.bean.SuperFineType;
import com.sytaro.bean.Three;
import com.sytaro.bean.ThreeType;
import com.sytaro.bean.TwoLevel;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.supermarket.GoodsDetailActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.AdapterListener;
import com.sytaro.utils.AdapterTwoListener;
import com.sytaro.utils.CartGoodsSumLitener;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.TempUtils;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.GridViewForScrollView;
import com.sytaro.views.HintLoginDialog;
import com.sytaro.views.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both adapter listener interfaces so the expandable menu adapter hands each group and
 * child row view back here to receive its click handler.
 */
public class TwoFragment extends Fragment implements AdapterListener,AdapterTwoListener,SlidingMenu.MenuListener,PullToRefreshBase.OnRefreshListener2 {
	
	@ViewInject(R.id.slidingMenu)
	SlidingMenu slidingMenu;
	@ViewInject(R.id.gridView)
	PullToRefreshGridView gridView;
	@ViewInject(R.id.horizontalListView)
	GridViewForScrollView horizontalListView;
	@ViewInject(R.id.menu_listView)
	ExpandableListView menu_listView;
	
	HorizontalAdapter horizontalAdapter;//三级分类适配器
	
	MyTypeBaseExpandableListAdapter adapter;//自定义分组适配器
	
	MyAdapter goodsAdapter;//商品适配器
	
	/**
	 * Stays null until the first top-level load succeeds; onResume treats null as "not yet
	 * initialised".
	 */
	List<SuperFineType> superFineType;//超市一级分类
	
	List<GoodsType> goodsList;
	
	/**
	 * Third-level entries currently shown in the strip; reset to null whenever the strip is
	 * hidden.
	 */
	List<Three> list;//超市三级分类展示
	
	int obj=1;//排序类型
	
	/**
	 * Category code used by both pull callbacks; each selection overwrites it before triggering a
	 * refresh.
	 */
	String goods_type="1";//当前分类编码
	
	/**
	 * Next page for a pull-up. A successful refresh sets it to 2 and each successful append adds
	 * one, so refresh then two pull-ups request pages 1, 2, 3.
	 */
	int page=1;
	
	/**
	 * Optional; notified only after a cart add the server confirms.
	 */
	CartGoodsSumLitener litener;
	
	public void setLitener(CartGoodsSumLitener litener) {
		this.litener = litener;
	}
	
	private Activity mActivity;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home_page_two, container , false);
		// Fills the @ViewInject fields from the inflated view, so it must run before any of them
		// is touched.
		ViewUtils.inject(this, view);
		gridView.setRefreshing(false);
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// A failed category load leaves superFineType null, so initialisation is retried on the
		// next resume.
		if(superFineType==null){
			try {
				initView();
			} catch (Exception e) {
			}
		}
	}
	
	private void initView() {
		//设置商品适配器
		goodsList = new ArrayList<GoodsType>();
		goodsAdapter = new MyAdapter(getActivity(), goodsList, R.layout.item_type_goods);
		gridView.setAdapter(goodsAdapter);
		
		// BOTH allows a pull-down, which reloads page one, and a pull-up, which appends the next
		// page.
		gridView.setMode(PullToRefreshBase.Mode.BOTH);
		gridView.setOnRefreshListener(this);
		//加载分类
		loadSuperFineType();
		//打开侧滑菜单
		slidingMenu.openMenu();
		slidingMenu.setListener(this);
		
		//设置默认展示
		TempUtils.setEmptyGridView(getActivity(), gridView.getRefreshableView(), "暂无商品");
		//设置点击监听
		menu_listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				// Expanding a group switches the goods to that group's code; setRefreshing leads
				// to onPullDownToRefresh and a page-one load.
				goods_type = superFineType.get(groupPosition).getC_code();
				gridView.setRefreshing();
				// Collapsing every other group keeps at most one group open at a time.
				for (int i = 0; i < adapter.getGroupCount(); i++) { 
					if (groupPosition != i) {// 关闭其他分组 
						menu_listView.collapseGroup(i); 
					} 
				} 
			}
		});
		
		// Image loading pauses while the grid scrolls and while it flings.
		gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true)); //滑动时暂停加载图片
	}
	
	private void loadSuperFineType() {
		String url="http://203.0.113.10/b2b/api/type/getGoodsType?c_Belong=0";
		Log.e("====左侧一级分类tag====", url);
		// The result arrives as a list of SuperFineType; a null result with isNet set means a
		// network failure and only shows a toast.
		HttpUtil.sendRequest(getActivity(), url, null, HttpUtil.ReturnType.ALLARRAY, SuperFineType.class,new HttpUtil.HttpResult() {
			@Override
			public void onResult(Object object,boolean isNet) {
				if (object!=null) {
					superFineType = (List<SuperFineType>) object;
					if (superFineType.size() > 0) {
						Log.e("品类左侧一级分类2----------", superFineType.get(0).getC_name()+"------------");
					}
					if(superFineType != null){
						// The adapter is rebuilt on each load, including via freshenData, and this
						// fragment is registered for both kinds of row click.
						adapter = new MyTypeBaseExpandableListAdapter(getActivity(), superFineType);
						adapter.setListener(TwoFragment.this);
						adapter.setTwoListener(TwoFragment.this);
						menu_listView.setAdapter(adapter);
						if(superFineType == null || superFineType.size() == 0){
							return;
						}
						Log.e("品类左侧一级分类3----------", superFineType.get(0).getC_name()+"------------");
						// The first category becomes current and its goods load directly, without
						// the refresh spinner; for a first code "A" this requests id=A, page one.
						goods_type = superFineType.get(0).getC_code();
						loadGoods(superFineType.get(0).getC_code(),obj,false);
					}
				}else {
					if (isNet && getActivity() != null) {
						ADIWebUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.network_anomaly));
					}
				}
			}
		});
	}
	
	//一级分类点击监听
	@Override
	public void onItemClickListener(final int position, final View convertView) {
		// Called for each group row the adapter builds; the click fetches that group's second
		// level and hides the third-level strip.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadTwoType(position,convertView);
				horizontalListView.setVisibility(View.GONE);
				list = null;
			}
		});
	}
	
	//二级分类点击监听
	@Override
	public void onItemClickListener(final int groupPosition, final int childPosition, final View convertView) {
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Marks the chosen child in the adapter so its row is redrawn as selected.
				adapter.setSelectedItem(groupPosition, childPosition);
				adapter.notifyDataSetChanged();
				// Reads the child code from the TwoLevel that loadTwoType stored on this group, so
				// that load must have finished first.
				goods_type = superFineType.get(groupPosition).getTwoLevel().getList().get(childPosition).getCCode();
				gridView.setRefreshing();
				//加载三级分类
				loadThreeType(superFineType.get(groupPosition).getTwoLevel().getList().get(childPosition).getCCode());
				
			}
		});
	}
	
	private void loadTwoType(final int position,final View convertView) {
		RequestParams params = new RequestParams();
		params.put("c_id", superFineType.get(position).getC_code());
		Log.e("====tag====", "http://203.0.113.10/b2b/api/type/gettwoType?"+"&c_id="+superFineType.get(position).getC_code());
		HttpUtil.sendRequest(getActivity(), "http://203.0.113.10/b2b/api/type/gettwoType?", params, HttpUtil.ReturnType.ALL, TwoLevel.class, new HttpUtil.HttpResult() {
			@Override
			public void onResult(Object object,boolean isNet) {
				if (object!=null) {
					TwoLevel twoLevel =(TwoLevel)object;
					// The second level is attached only when the response's error code is "0000";
					// other codes leave the menu unchanged.
					if (twoLevel.getError().equals("0000")) {
						if (twoLevel!=null) {
							superFineType.get(position).setTwoLevel(twoLevel);
							adapter.notifyDataSetChanged();
							// The loop only acts when i equals position, so the net effect is
							// toggling that one group; expanding it also fires onGroupExpand.
							int count = menu_listView.getExpandableListAdapter().getGroupCount();//获取一级菜单的个数
							for (int i = 0; i < count; i++) {
								if (position == i) {
									if(menu_listView.isGroupExpanded(position)){//展开或收起指定分组
										menu_listView.collapseGroup(position);
									}else{
										menu_listView.expandGroup(position);
									}
								}
							}
						}
					}
				}else {
					if (isNet && getActivity() != null) {
						ADIWebUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.network_anomaly));
					}
				}
			}
		});
	}
	
	/**
	 * A refresh (isAdd false) always requests page "1"; an append requests the current page
	 * counter.
	 */
	public void loadGoods(String goods_type,int obj,final boolean isAdd) {
		RequestParams params = new RequestParams();
		params.put("id",goods_type);
		//排序类型
		params.put("obj", obj);
		params.put("city_id", Constant.CITY_ID);
		if (!isAdd) {
			params.put("pageCount", "1");
		}else {
			params.put("pageCount", page);
		}
		Log.e("====tag====", "http://203.0.113.10/b2b/api/goods/getGoodsByType?"+"id="+goods_type+"&obj="+obj+"&city_id="+Constant.CITY_ID+"&pageCount=1");
		HttpUtil.sendRequest(getActivity(), "http://203.0.113.10/b2b/api/goods/getGoodsByType?", params, HttpUtil.ReturnType.ARRAY, GoodsType.class, new HttpUtil.HttpResult() {
			@Override
			public void onResult(Object object,boolean isNet) {
				// Runs before the result is checked so the pull indicator stops on failure as well
				// as on success.
				gridView.onRefreshComplete();
				if (object!=null) {
					// page changes only on success, so a failed pull-up requests the same page
					// again next time.
					if (!isAdd) {
						page = 2;
					}else {
						page++;
					}
					List<GoodsType> list = (List<GoodsType>)object;
					if (!isAdd) {//刷新情况
						// A refresh replaces the grid's contents; an append keeps them and adds
						// the new page after them.
						goodsList.clear();
					}
					goodsList.addAll(list);
					goodsAdapter.notifyDataSetChanged();
				}else {
					if (isNet && getActivity() != null) {
						ADIWebUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.network_anomaly));
					}
				}
			}
		});
	}
	
	private void addCart(final String goods_id,final String product_id) {
		// Both a user id and a token must be present; otherwise the request is skipped and the
		// login dialog is shown.
		if (!ADIWebUtils.isNvl(Constant.USER_ID)&&!ADIWebUtils.isNvl(Constant.TOKEN)) {
			RequestParams params = new RequestParams();
			params.put("u_id", Constant.USER_ID);
			params.put("token", Constant.TOKEN);
			params.put("goods_id", goods_id);
			params.put("addFlag", 1);
			params.put("product_id", product_id);
			HttpUtil.sendRequest(getActivity(), "http://203.0.113.10/b2b/api/car/add?", params, HttpUtil.ReturnType.BOOLEAN, null, new HttpUtil.HttpResult() {
				
				@Override
				public void onResult(Object object, boolean isNet) {
					// Only a response that parses as boolean true counts as success; anything else
					// shows the network toast when isNet is set.
					if (object!=null&&true==Boolean.parseBoolean(object.toString())) {
						ADIWebUtils.showToast(getActivity(), "添加成功");
						if (litener!=null) {
							litener.onCallback();
						}
					}else {
						if (isNet && getActivity() != null) {
							ADIWebUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.network_anomaly));
						}
					}
				}
			});
		}else {
			HintLoginDialog dialog = new HintLoginDialog(getActivity());
			dialog.show();
			// Choosing login in the dialog opens LoginActivity; the cart add is not retried
			// afterwards.
			dialog.setClickListener(new HintLoginDialog.ClickListener() {
				@Override
				public void doLogin() {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
			});
		}
	}
	
	/**
	 * Fetches third-level categories for a second-level code and shows or hides the strip
	 * depending on the result.
	 */
	private void loadThreeType(String c_id){
		RequestParams params = new RequestParams();
		params.put("c_id", c_id);
		HttpUtil.sendRequest(getActivity(), "http://203.0.113.10/b2b/api/type/getthreeType?", params, HttpUtil.ReturnType.ALL, ThreeType.class, new HttpUtil.HttpResult() {

			@Override
			public void onResult(Object object, boolean isNet) {
				if (object!=null) {
					ThreeType threeType =(ThreeType)object;
					// With code "0000" and a non-empty list the strip is shown with a new adapter;
					// an empty list or another code hides it and clears list.
					if (threeType.getError().equals("0000")) {
						if (threeType.getList()!=null&&threeType.getList().size()>0) {
							horizontalListView.setVisibility(View.VISIBLE);
							list = threeType.getList();
							horizontalAdapter = new HorizontalAdapter(getActivity(), list, R.layout.item_three_type);
							horizontalListView.setAdapter(horizontalAdapter);
						}else {
							horizontalListView.setVisibility(View.GONE);
							list = null;
							return;
						}
					}else {
						horizontalListView.setVisibility(View.GONE);
						list = null;
					}
				}
			}
		});
	}
	
	@Override
	public void onMenuStatus(boolean isOpen) {
		if (isOpen) {
			if(list != null){
			}
		}
	}
	
	/**
	 * Renders third-level chips; the isXuan flag on each entry picks the orange or white style.
	 */
	class HorizontalAdapter extends CommonAdapter<Three>{

		public HorizontalAdapter(Context context, List<Three> datas, int layoutId) {
			super(context, datas, layoutId);
		}

		@SuppressLint("NewApi")
		@Override
		public void conver(ViewHolder holder, final Three three, View convertView) {

			TextView textView = (TextView) holder.getView(R.id.text);
			textView.setText(three.getC_name());
			if (three.isXuan()) {
				textView.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_text_borde_orange));
				textView.setTextColor(getActivity().getResources().getColor(R.color.white));
			}else {
				textView.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_text_border_white));
				textView.setTextColor(getActivity().getResources().getColor(R.color.text_black));
			}
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clearing every flag before setting the clicked one keeps exactly one chip
					// selected.
					for (int i = 0; i < list.size(); i++) {
						list.get(i).setXuan(false);
					}
					three.setXuan(true);
					notifyDataSetChanged();
					//刷新所选三级分类的商品
					goods_type = three.getC_code();
					gridView.setRefreshing();
				}
			});
		}
		
	}
	
	/**
	 * Binds one goods cell per GoodsType, with add-to-cart and open-detail click handlers.
	 */
	class MyAdapter extends CommonAdapter<GoodsType>{
		
		public MyAdapter(Context context, List<GoodsType> datas, int layoutId) {
			super(context, datas, layoutId);
		}

		@Override
		public void conver(ViewHolder holder, final GoodsType goodsType, View convertView) {

			// The image path from the item is appended to the server's resource base path.
			holder.setImageLoad(R.id.image_goods, "http://203.0.113.10/edian_resources"+goodsType.getImage());
			// For name "Milk", spec "1L" and unit "box" this shows "Milk 1L/box".
			holder.setText(R.id.text_name,goodsType.getName()+" "+goodsType.getPdt_spec()+"/"+goodsType.getUnit());
			holder.setText(R.id.text_sell_num, "已售"+": "+goodsType.getSold());
			holder.setText(R.id.text_now_price, "￥"+" "+goodsType.getPrice());
			holder.setTextHtml(R.id.text_ago_price,"￥"+" "+goodsType.getMkt_price()+" ");
			holder.getView(R.id.image_add_cart).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					addCart(goodsType.getId(),goodsType.getProduct_id());
				}
			});
			
			// Clicking the cell opens GoodsDetailActivity with the goods id and product id as
			// extras.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),GoodsDetailActivity.class);
					intent.putExtra("goodsId", goodsType.getId());
					intent.putExtra("product_id", goodsType.getProduct_id());
					startActivity(intent);
				}
			});
			
		}
		
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Pull-down reloads page one of the current category with the current sort type.
		loadGoods(goods_type, obj, false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Pull-up appends the page held in page for the current category.
		loadGoods(goods_type, obj, true);
	}
	
	/**
	 * Reloads the top-level categories, which rebuilds the menu and resets the goods grid to page
	 * one of the first category.
	 */
	public void freshenData() {
		loadSuperFineType();
	}


}
