/*
 * Holds one shop's record as plain String fields, each with a getter and setter, so numbers,
 * coordinates, flags and dates all travel as text. Any parsing or range check happens in the code
 * that reads them. No method here computes, validates, defaults or links fields: a setter stores
 * exactly what it is given, null included, and a getter returns it. Several values appear under
 * two spellings, such as cId and c_id or cSname and c_sname, and each spelling is its own field,
 * so writing one leaves the other unchanged. The class is Serializable, so its field set and
 * serialVersionUID together decide which stored or sent forms can be read back.
 */
package com.sytaro.bean;

import java.io.Serializable;

/**
 * Accessor names are "get" or "set" plus the field name. Where the field's second letter is upper
 * case, as in cAppdate, the first letter stays lower case, giving getcAppdate. Otherwise it is
 * capitalised, as acceptname gives getAcceptname and c_city_id gives getC_city_id. A renamed field
 * needs both accessors renamed by the same pattern.
 */
public class ShopDetail implements Serializable {
	/**
	 * Pinned at 1L so Java serialization still reads older serialized forms after fields are added
	 * or removed. Fields missing from a stream come back null, and stream fields the class no
	 * longer has are dropped. Changing this number makes every earlier stream fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String acceptname; // 收货人姓名
	private String acceptphone; // 收货人电话
	private String appdate; // 开会日期
	/**
	 * The balance is text, so any arithmetic on it needs a parse by the caller, and an unset
	 * balance is null rather than zero.
	 */
	private String balance; // 账户余额
	private String bankname; // 开户行
	private String bankno; // 银行账号
	private String business; // 营业执照号码
	private String cAppdate; // 公司注册日期
	private String cArea; // 区域
	private String cBus; // 营业执照
	private String cCheck; // 检测更新天数
	private String cCity; // 城市
	private String cComedate; // 入驻日期
	private String cCtity; // 市区
	private String cDes; // 描述
	/**
	 * No codes for enabled or disabled are fixed in this class. Compare with equals, since == on
	 * two String objects compares references.
	 */
	private String cEnable; // 是否可用
	/**
	 * cFee, cDps, cPsf and c_psf are four separate fields that no method copies into one another,
	 * so a reader must use the same field the writer filled.
	 */
	private String cFee; // 配送费
	private String cHao; // 归属区域
	private String cHours; // 营业时间
	private String cIp; // 当前登录IP
	private String cMail; // 电子邮箱
	private String cMain; // 主营业务范围
	private String cMap; // 地图代码
	private String cMobi; // 手机号码
	private String cMod; // 商家类型
	private String cPass; // 商家登陆密码
	private String cProv; // 省份
	private String cQq; // QQ
	private String cQuan; // 营业执照全称
	private String cService; // 客服专线
	private String cTel; // 固定电话
	private String cUname; // 商家用户名
	private String cVip; // 给顾客的病毒码
	private String cWeb; // 官网网址
	private String cZip; // 邮编
	/**
	 * The id is kept apart from the cCity and cCtity names, and no method keeps the id and those
	 * names in step.
	 */
	private String c_city_id;
	private String c_contacts; // 联系人姓名
	private String deviceid;
	private String devicetype;
	/**
	 * The discount is text, so a caller applying it must parse it first, and it is null when never
	 * set.
	 */
	private String discount; // 折扣
	/**
	 * etime and stime hold the end and start of opening hours apart from the cHours text. Nothing
	 * checks that stime comes before etime or that either agrees with cHours.
	 */
	private String etime; // 营业时间终
	/**
	 * Images have three fixed slots rather than a list, so a fourth image needs a new field with
	 * its own getter and setter.
	 */
	private String image1;
	private String image2;
	private String image3;
	/**
	 * Because the value is a String, test it as "2".equals(getIsEdit()), which also returns false
	 * instead of throwing when the field is null.
	 */
	private String isEdit; // 是否能操作菜单 2能操作，1不能操作
	/**
	 * In this flag and is_push, 1 means on and 2 means off, the reverse of isEdit's coding, so the
	 * flags cannot share one test.
	 */
	private String is_auto_open; // 是否自动接单 1是 2否
	private String is_push; // 是否开启推广专区,1-开启；2-关闭
	private String is_ziying; // 是否是自营
	/**
	 * Coordinates are text, so a distance calculation must parse both. For example,
	 * Double.parseDouble("31.2") gives 31.2 but throws on null or non-numeric text.
	 */
	private String latitude; // 纬度
	private String longitude; // 经度
	private String personid;
	private String stime;// 营业时间起
	/**
	 * sumSoldCount, sumOrder, cOrder, order_count and count are separate fields, and none is
	 * derived from another here.
	 */
	private String sumSoldCount;
	/**
	 * The distance is stored as supplied; this class does not compute it from latitude and
	 * longitude.
	 */
	private String to_user_distance; // 用户与快递员之间的距离
	private String token;
	private String typename; // 分类
	private String wxid; // 微信号
	/**
	 * From here on the fields have package access, not private, so other classes in
	 * com.sytaro.bean can read and write them directly without going through the setters.
	 */
	String score; // 总分
	String sumOrder;// 总销量
	String average_shipping_time;// 平均送餐时间
	String count;
	String cAddress;// 商家地址
	String cAd;// 广告名
	String cDps;// 商家配送费
	String cGrade;// 商家等级
	String cHps;// 商家红包金额
	String cId;// 商家id
	/**
	 * c_logo and cLogo are two fields, and setting one leaves the other null unless it is set too.
	 */
	String c_logo;
	String cJnum;// 商家今日单数
	String cLogo;// 商家logo地址
	String cOrder;// 商家订单数
	String cPsf;// 商家配送费
	String cSname;// 商家名
	/**
	 * The status codes are strings, so a check is "3".equals(getcType()). A value outside the
	 * listed codes passes through unchanged because nothing here checks it.
	 */
	String cType;// 商家状态 （0-审核中 1-停业 2-休息  3-营业)
	String order_count;
	/**
	 * The amount is text, so a start_fee of "20" must be parsed to 20 before a subtotal of 18.5
	 * can be found short of it.
	 */
	String start_fee;// 起送金额
	/**
	 * This flag is independent of cType's status code, and nothing keeps the two consistent.
	 */
	String is_open; // 是否营业
	/**
	 * These are the second spellings of fields declared above: c_address, c_ad, c_psf, c_id,
	 * c_sname, c_des and c_hao sit beside cAddress, cAd, cPsf, cId, cSname, cDes and cHao. No
	 * method copies between a pair, so only the spelling the data source fills carries a value.
	 */
	String c_address;
	String c_ad;
	String c_psf;
	String c_id;
	String c_sname;
	String c_des;
	String c_hao;

	/**
	 * The getters for score and sumOrder come first although their fields are declared in the
	 * package-access block. Accessor order has no effect on behaviour.
	 */
	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getSumOrder() {
		return sumOrder;
	}

	public void setSumOrder(String sumOrder) {
		this.sumOrder = sumOrder;
	}

	public String getAcceptname() {
		return acceptname;
	}

	public void setAcceptname(String acceptname) {
		this.acceptname = acceptname;
	}

	public String getAcceptphone() {
		return acceptphone;
	}

	public void setAcceptphone(String acceptphone) {
		this.acceptphone = acceptphone;
	}

	public String getAppdate() {
		return appdate;
	}

	public void setAppdate(String appdate) {
		this.appdate = appdate;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getBankname() {
		return bankname;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	public String getBankno() {
		return bankno;
	}

	public void setBankno(String bankno) {
		this.bankno = bankno;
	}

	public String getBusiness() {
		return business;
	}

	public void setBusiness(String business) {
		this.business = business;
	}

	public String getcAppdate() {
		return cAppdate;
	}

	public void setcAppdate(String cAppdate) {
		this.cAppdate = cAppdate;
	}

	public String getcArea() {
		return cArea;
	}

	public void setcArea(String cArea) {
		this.cArea = cArea;
	}

	public String getcBus() {
		return cBus;
	}

	public void setcBus(String cBus) {
		this.cBus = cBus;
	}

	public String getcCheck() {
		return cCheck;
	}

	public void setcCheck(String cCheck) {
		this.cCheck = cCheck;
	}

	public String getcCity() {
		return cCity;
	}

	public void setcCity(String cCity) {
		this.cCity = cCity;
	}

	public String getcComedate() {
		return cComedate;
	}

	public void setcComedate(String cComedate) {
		this.cComedate = cComedate;
	}

	public String getcCtity() {
		return cCtity;
	}

	public void setcCtity(String cCtity) {
		this.cCtity = cCtity;
	}

	public String getcDes() {
		return cDes;
	}

	public void setcDes(String cDes) {
		this.cDes = cDes;
	}

	public String getcEnable() {
		return cEnable;
	}

	public void setcEnable(String cEnable) {
		this.cEnable = cEnable;
	}

	public String getcFee() {
		return cFee;
	}

	public void setcFee(String cFee) {
		this.cFee = cFee;
	}

	public String getcHao() {
		return cHao;
	}

	public void setcHao(String cHao) {
		this.cHao = cHao;
	}

	public String getcHours() {
		return cHours;
	}

	public void setcHours(String cHours) {
		this.cHours = cHours;
	}

	public String getcIp() {
		return cIp;
	}

	public void setcIp(String cIp) {
		this.cIp = cIp;
	}

	public String getcMail() {
		return cMail;
	}

	public void setcMail(String cMail) {
		this.cMail = cMail;
	}

	public String getcMain() {
		return cMain;
	}

	public void setcMain(String cMain) {
		this.cMain = cMain;
	}

	public String getcMap() {
		return cMap;
	}

	public void setcMap(String cMap) {
		this.cMap = cMap;
	}

	public String getcMobi() {
		return cMobi;
	}

	public void setcMobi(String cMobi) {
		this.cMobi = cMobi;
	}

	public String getcMod() {
		return cMod;
	}

	public void setcMod(String cMod) {
		this.cMod = cMod;
	}

	public String getcPass() {
		return cPass;
	}

	public void setcPass(String cPass) {
		this.cPass = cPass;
	}

	public String getcProv() {
		return cProv;
	}

	public void setcProv(String cProv) {
		this.cProv = cProv;
	}

	public String getcQq() {
		return cQq;
	}

	public void setcQq(String cQq) {
		this.cQq = cQq;
	}

	public String getcQuan() {
		return cQuan;
	}

	public void setcQuan(String cQuan) {
		this.cQuan = cQuan;
	}

	public String getcService() {
		return cService;
	}

	public void setcService(String cService) {
		this.cService = cService;
	}

	public String getcTel() {
		return cTel;
	}

	public void setcTel(String cTel) {
		this.cTel = cTel;
	}

	public String getcUname() {
		return cUname;
	}

	public void setcUname(String cUname) {
		this.cUname = cUname;
	}

	public String getcVip() {
		return cVip;
	}

	public void setcVip(String cVip) {
		this.cVip = cVip;
	}

	public String getcWeb() {
		return cWeb;
	}

	public void setcWeb(String cWeb) {
		this.cWeb = cWeb;
	}

	public String getcZip() {
		return cZip;
	}

	public void setcZip(String cZip) {
		this.cZip = cZip;
	}

	public String getC_city_id() {
		return c_city_id;
	}

	public void setC_city_id(String c_city_id) {
		this.c_city_id = c_city_id;
	}

	public String getC_contacts() {
		return c_contacts;
	}

	public void setC_contacts(String c_contacts) {
		this.c_contacts = c_contacts;
	}

	public String getDeviceid() {
		return deviceid;
	}

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}

	public String getDevicetype() {
		return devicetype;
	}

	public void setDevicetype(String devicetype) {
		this.devicetype = devicetype;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getEtime() {
		return etime;
	}

	public void setEtime(String etime) {
		this.etime = etime;
	}

	public String getImage1() {
		return image1;
	}

	public void setImage1(String image1) {
		this.image1 = image1;
	}

	public String getImage2() {
		return image2;
	}

	public void setImage2(String image2) {
		this.image2 = image2;
	}

	public String getImage3() {
		return image3;
	}

	public void setImage3(String image3) {
		this.image3 = image3;
	}

	public String getIsEdit() {
		return isEdit;
	}

	public void setIsEdit(String isEdit) {
		this.isEdit = isEdit;
	}

	public String getIs_auto_open() {
		return is_auto_open;
	}

	public void setIs_auto_open(String is_auto_open) {
		this.is_auto_open = is_auto_open;
	}

	public String getIs_push() {
		return is_push;
	}

	public void setIs_push(String is_push) {
		this.is_push = is_push;
	}

	public String getIs_ziying() {
		return is_ziying;
	}

	public void setIs_ziying(String is_ziying) {
		this.is_ziying = is_ziying;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getPersonid() {
		return personid;
	}

	public void setPersonid(String personid) {
		this.personid = personid;
	}

	public String getStime() {
		return stime;
	}

	public void setStime(String stime) {
		this.stime = stime;
	}

	public String getSumSoldCount() {
		return sumSoldCount;
	}

	public void setSumSoldCount(String sumSoldCount) {
		this.sumSoldCount = sumSoldCount;
	}

	public String getTo_user_distance() {
		return to_user_distance;
	}

	public void setTo_user_distance(String to_user_distance) {
		this.to_user_distance = to_user_distance;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public String getWxid() {
		return wxid;
	}

	public void setWxid(String wxid) {
		this.wxid = wxid;
	}

	public String getcAd() {
		return cAd;
	}

	public void setcAd(String cAd) {
		this.cAd = cAd;
	}

	public String getcOrder() {
		return cOrder;
	}

	public void setcOrder(String cOrder) {
		this.cOrder = cOrder;
	}

	public String getcAddress() {
		return cAddress;
	}

	public void setcAddress(String cAddress) {
		this.cAddress = cAddress;
	}

	public String getcDps() {
		return cDps;
	}

	public void setcDps(String cDps) {
		this.cDps = cDps;
	}

	public String getcGrade() {
		return cGrade;
	}

	public void setcGrade(String cGrade) {
		this.cGrade = cGrade;
	}

	public String getcHps() {
		return cHps;
	}

	public void setcHps(String cHps) {
		this.cHps = cHps;
	}

	public String getcId() {
		return cId;
	}

	public void setcId(String cId) {
		this.cId = cId;
	}

	public String getcJnum() {
		return cJnum;
	}

	public void setcJnum(String cJnum) {
		this.cJnum = cJnum;
	}

	public String getcLogo() {
		return cLogo;
	}

	public void setcLogo(String cLogo) {
		this.cLogo = cLogo;
	}

	public String getcPsf() {
		return cPsf;
	}

	public void setcPsf(String cPsf) {
		this.cPsf = cPsf;
	}

	public String getcSname() {
		return cSname;
	}

	public void setcSname(String cSname) {
		this.cSname = cSname;
	}

	public String getcType() {
		return cType;
	}

	public void setcType(String cType) {
		this.cType = cType;
	}

	public String getStart_fee() {
		return start_fee;
	}

	public void setStart_fee(String start_fee) {
		this.start_fee = start_fee;
	}

	public String getAverage_shipping_time() {
		return average_shipping_time;
	}

	public void setAverage_shipping_time(String average_shipping_time) {
		this.average_shipping_time = average_shipping_time;
	}

	public String getC_logo() {
		return c_logo;
	}

	public void setC_logo(String c_logo) {
		this.c_logo = c_logo;
	}

	public String getC_address() {
		return c_address;
	}

	public void setC_address(String c_address) {
		this.c_address = c_address;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getC_ad() {
		return c_ad;
	}

	public void setC_ad(String c_ad) {
		this.c_ad = c_ad;
	}

	public String getC_psf() {
		return c_psf;
	}

	public void setC_psf(String c_psf) {
		this.c_psf = c_psf;
	}

	public String getIs_open() {
		return is_open;
	}

	public void setIs_open(String is_open) {
		this.is_open = is_open;
	}

	/**
	 * Returns c_id only; a shop id written through setcId lands in cId and is not visible here.
	 */
	public String getC_id() {
		return c_id;
	}

	public void setC_id(String c_id) {
		this.c_id = c_id;
	}

	public String getC_sname() {
		return c_sname;
	}

	public void setC_sname(String c_sname) {
		this.c_sname = c_sname;
	}

	public String getC_des() {
		return c_des;
	}

	public void setC_des(String c_des) {
		this.c_des = c_des;
	}

	public String getC_hao() {
		return c_hao;
	}

	public void setC_hao(String c_hao) {
		this.c_hao = c_hao;
	}

	/**
	 * Returns order_count, which is filled independently of cOrder and sumOrder.
	 */
	public String getOrder_count() {
		return order_count;
	}

	public void setOrder_count(String order_count) {
		this.order_count = order_count;
	}

}
