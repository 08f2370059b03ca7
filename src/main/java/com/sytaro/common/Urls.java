/*
 * Collects the server endpoint addresses as string constants, each built by appending a path to
 * the API base COMMON. Most paths end in '?' so a caller can add key=value pairs straight after.
 * SUPERFINETYPE and CITY_OPEN already carry one fixed parameter, so any extra pair needs a leading
 * '&'. COMMENTS_LIST, COMMENTS_SUM_LIST and MESSAGE have no '?', so callers must supply it.
 * Nothing here builds queries or sends requests.
 */
package com.sytaro.common;

/**
 * Several names share one address: SHOPDETAILPINGJIA and ADDGOODSP_LIST, ADDGOODSP_TOP and
 * GOODS_DETAIL_DIANPING_SUM, USER_INFO and CHARGEINIT_PERSONAL, and RETURNFIND and RETURN each
 * resolve to the same path, so editing one of a pair leaves the other unchanged. Every field is a
 * static final String made only from literals. That makes it a compile-time constant, which Java
 * copies into each class that uses it. After changing a value, recompile those classes too, or
 * they keep the old text.
 */
public class Urls {
	
	/**
	 * Base for every endpoint below. It ends with a slash, so paths appended to it start without
	 * one. Changing the host here moves every constant built from it at once. It points at a fixed
	 * IP host over plain http and names no port, so the default port 80 applies.
	 */
	public static final String COMMON = "http://203.0.113.10/B2B4Origin/api/";
	/**
	 * Same host and context as COMMON but without the api segment and without a trailing slash, so
	 * anything appended must begin with '/'. No constant in this class is built from it.
	 */
	public static final String COMMON2 = "http://203.0.113.10/B2B4Origin";
	/**
	 * Base for image addresses on the same host, under a different context than COMMON. It has no
	 * trailing slash, so a relative image path joined to it needs its own leading slash. No other
	 * constant in this class is built from it.
	 */
	public static final String IMAGE_PATH = "http://203.0.113.10/edian_resources";
	
	
	// 用户登录
	public static final String LOGIN = COMMON + "member/login?";
	
	// 获取验证码
	public static final String IDENTIFYING_CODE = COMMON + "member/identify?";

	// 注册
	public static final String REGISTER = COMMON + "member/register?";
	
	//个人信息
	public static final String CHARGEINIT_PERSONAL = COMMON + "member/personalinfo?";
	
	//绑定
	public static final String BINDING = COMMON + "member/bindingPhone?";
	
	//第三方绑定手机号码
	public static final String VERITYBINDING = COMMON + "member/thirdIdentity?";
	
	//第三方登录
	public static final String THREELOGIN = COMMON + "member/thirdLogin?";
		
	//忘记密码
	public static final String FORGET_CODE = COMMON + "member/forget?";
	
	
	//大类
	public static final String SUPERFINETYPE = COMMON + "type/getGoodsType?c_Belong=0";
	//二级类型
	public static final String TWOTYPE = COMMON + "type/gettwoType?";
	//三级类型
	public static final String THREETYPE = COMMON + "type/getthreeType?";
	//商品类型
	public static final String GOODSTYPE = COMMON + "goods/getGoodsByType?";
	//店内分类
	public static final String SHOPTYPE = COMMON + "type/getTypesByShopId?";
	//店铺搜索
	public static final String SHOPSLIST = COMMON + "shops/searchShopsByType?";
	//附近的店铺
	public static final String LIFE_DOOR = COMMON + "shops/nearbyShops?";
	//外卖店铺
	public static final String WAIMAI = COMMON + "shops/searchShopByCondition?";
	//店铺详情
	public static final String SHOPDETAIL = COMMON + "shops/getShopsById?";
	//商品点评列表
	public static final String SHOPDETAILPINGJIA = COMMON + "dianping/searchDianPingByGoodsid?";
	//商品点评列表
	public static final String ADDGOODSP_LIST = COMMON + "dianping/searchDianPingByGoodsid?";
	//商品点评汇总
	public static final String ADDGOODSP_TOP = COMMON + "dianping/searchDianPingSumByGoodsid?";
	//商品点评汇总
	public static final String GOODS_DETAIL_DIANPING_SUM = COMMON + "dianping/searchDianPingSumByGoodsid?";
	//店铺点评列表
	public static final String COMMENTS_LIST = COMMON + "dianping/searchDianPingByShopid";
	//店铺点评汇总
	public static final String COMMENTS_SUM_LIST = COMMON + "dianping/searchDianPingSumByShopid";
	//店铺详情全部评价
	public static final String SHOP_DETAIL_PINGJIA_ALL = COMMON + "dianping/searchShopDianPingByShopid?";
	//店铺详情评价数量
	public static final String SHOP_DETAIL_PINGJIA_NUM = COMMON + "dianping/searchShopDianPingSumByShopid?";
	//店铺详情商品
	public static final String LIFT_SHOP_DETAIL = COMMON + "shops/searchGoodsByShopId?";
	//物品详情
	public static final String GOODSDETAIL = COMMON + "goods/getGoodsById?";
	/**
	 * Like most entries this ends in '?', so a caller appends pairs such as a=1&b=2 directly.
	 * Values that may hold spaces or non-ASCII text, such as Chinese search words, must be
	 * URL-encoded first.
	 */
	public static final String GOODS_FIND =  COMMON + "goods/searByGoods?";
	/**
	 * Differs from GOODS_FIND only in the last path segment, searByShop instead of searByGoods,
	 * and follows the same query convention.
	 */
	public static final String STOER_SHOP = COMMON + "goods/searByShop?";
	//关键字搜索
	public static final String SHOP_SEARCH = COMMON + "goods/searchShopsOrGoods?";
	//热门关键词
	public static final String SHOP_SEARCH_ = COMMON + "tags/getTopTags?";
	//商户内所有商品
	public static final String STORE_GOODS = COMMON + "goods/searShopAllGoods?";
	
	//首页商品推荐
	public static final String GOODSTUIJIAN = COMMON + "goods/tuijianGoods?";
	
	
	//购物车
	public static final String ADD_ADDCART = COMMON + "car/addCar?";
	
	//加入购物车
	public static final String ADD_CART = COMMON + "car/add?";
	
	//去购物车
	public static final String FiNA_CART = COMMON + "car/goCar?";
	
	//在公共组件获取购物车数量
	public static final String GOODSNUM = COMMON + "car/getMyCarCount?";
	
	//删除购物车
	public static final String DELETECARTGOODS = COMMON + "car/delete?";
	//忘记密码重置新密码
	public static final String FORGET_PASS = COMMON + "member/forgetCPass?";

	// 获取用户信息
	public static final String USER_INFO = COMMON + "member/personalinfo?";

	// 图片上传
	public static final String IMAGE_UPLOADA = COMMON + "member/upload?";

	// 修改个人资料
	public static final String USER_INFO_UPDATE = COMMON
			+ "member/modifyPersonalMsg?";

	// 获取个人资料
	public static final String USER_INFO_RE = COMMON
			+ "member/getPersonalMsg?";

	// 我的券
	public static final String USER_JUAN = COMMON + "juan/selectByUid?";

	// 支付用券
	public static final String PAYJUAN = COMMON + "juan/payJuan?";

	// 同城优惠券
	public static final String CITY_JUAN = COMMON + "juan/selectByArea?";

	// 领同城优惠券
	public static final String CITY_GIVE_JUAN = COMMON + "juan/receiveJuan?";

	// 反馈
	public static final String FEEDBACK = COMMON + "feedback/insertT_feedback?";

	// 开通城市
	public static final String CITY_OPEN = COMMON
			+ "city/findT_citysByIsOpen?is_open=1";

	// 模糊查询城市
	public static final String CITY_SEARCH = COMMON + "city/findT_citysLikeName?";

	//全局获取gps城市
	public static final String CITYGPS = COMMON + "member/locationCity?";
	
	
	// 获取系统消息
	public static final String MESSAGE = COMMON + "message/getMessage";

	// 添加收藏
	public static final String COLLECT = COMMON + "log/insertT_log?";

	// 商家收藏
	public static final String SHOP_COLLECT = COMMON + "log/findT_logs4ShopsByUserId?";
	
	// 商品收藏
	public static final String SHOP_GOODS = COMMON + "log/findT_logs4GoodsByUserId?";

	// 账户明细
	public static final String ACCOUNT = COMMON + "payment/getChargeRecord?";

	// 首页信息
	public static final String HOME_PAGE = COMMON + "type/getIndex?";

	// 获取新闻列表
	public static final String INDEX_NEWS = COMMON + "news/findNewsAd?";

	// 微信支付
	public static final String WECHAT_NOTIFY_URL = COMMON + "/payment/weChatPay?";

	// 支付宝支付
	public static final String ALIPAY = COMMON + "/payment/aliPay?";
	
	// 提现
	public static final String  CHARGEBACK=COMMON + "/payment/aliPayChargeBack?";
	
	
	// 充值
	public static final String CHARGE=COMMON + "payment/charge?";
	

	//留言获取评论的商品列表
	public static final String SEARCHNODIAN=COMMON +"dianping/searchNoDianPingOrders?";
	
	//添加留言的评论
	public static final String ADDPING=COMMON+"dianping/addDianPingToOrder?";
	
	//订单提交
	public static final String CLEARING=COMMON+"order/confirmOrder?";
	
	//我的订单
	public static final String MYORDER=COMMON+"order/myOrder?";
	
	//订单详情
	public static final String ORDERINFO=COMMON+"order/orderInfo?";
	
	//订单状态更改
	public static final String ORDERSTATUS=COMMON+"order/getUserOrderStatus?";
	
	// 退款
	public static final String RETURNFIND=COMMON+"order/returnOrder?";
	
			
	// 添加退款订单
	public static final String RETURNORDER=COMMON+"order/addReturnOrder?";
	
			
	// 取消退款订单
	public static final String RETURN=COMMON+"order/returnOrder?";
	
	//个人中心提醒接单
	public static final String WARNJXDJ=COMMON+"orderMessage/remindTakeOrder?";
				
	//个人中心提醒发货
	public static final String WARNSEND=COMMON+"orderMessage/remindSendGoods?";
	//确认订单第一次
	public static final String CHARGEINIT=COMMON+"order/chargeWithGiftInit?";
	//确认订单第二次
	public static final String CHARGECONFIRM=COMMON+"order/chargeWithGiftConfirm?";
	//确认收货
	public static final String RECEIVING=COMMON+"order/confirmReceive?";

	//添加地址
	public static final String ADDADDRESS = COMMON+"address/insert_address?";
	
	//地址列表
	public static final String ADDRESSLIST = COMMON+"address/getAddresslist?";
	
	//修改地址
	public static final String UPDATEADDRESS = COMMON+"address/update_address?";
	
	//删除地址
	public static final String DELETEADDRESS = COMMON+"address/delteaddress?";
	
	//取消订单理由
	public static final String CANCELORDERREASON = COMMON+"order/cancelReason?";
	
	//取消订单
	public static final String CANCELORDER = COMMON+"order/cancelOrder?";
		
	//收获订单评价
	public static final String EVALUATE = COMMON+"shipping/evaluateShipping?";
	//帮助中心
	public static final String HELP = COMMON+"news/help?";
	//帮助中心的内容
	public static final String HELPLOOK = COMMON+"news/helpContent?";
	//关于我们
	public static final String MYABOUT = COMMON+"news/ApiAboutus?";
	
	//支付初始化
	public static final String PAYORDERINIT = COMMON+"payment/payOrderInit?";
	
	//支付确认
	public static final String PAYCONFIRM = COMMON+"payment/confirmInfo?";
	
	//分类
	public static final String GO_TYPE_DETAI = COMMON + "type/goTypeDetails?";
	
	//活动商品
		public static final String FindT_goods_activitysByActTypeId = COMMON + "activity/findT_goods_activitysByActTypeId?";

		//会员店订单初始化
	public static final String POINT_ORDER=COMMON+"order/initPointsOrder?";
	//会员店订单确认
	public static final String CONFIM_POINTS=COMMON+"order/confirmPointsOrder?";
		//购物车购买
	public static final String CONFIMORDER=COMMON+"order/confirmOrder1?";
	
			
}
