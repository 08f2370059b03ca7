/*
 * Holds the attributes of one LifeShopList entry, the element type of Life's shopList, as private
 * String fields with one getter and setter each. Every value is text, including coordinates, fees,
 * counts, balances and the is_ flags, so a caller that does arithmetic, a comparison or a boolean
 * test parses or compares the strings itself. Every field starts as null, and the accessors store
 * and return values with no checks or defaults.
 */
package com.sytaro.bean;

import java.io.Serializable;

public class LifeShopList implements Serializable {
	private static final long serialVersionUID = 1L;

	private String acceptname;

	private String acceptphone;

	/**
	 * appdate and cAppdate are two separate fields with their own accessors; setting one leaves
	 * the other unchanged.
	 */
	private String appdate;

	/**
	 * average_shipping_time is text, so a caller that needs a number must parse it, and the parse
	 * fails if the value is null or not numeric.
	 */
	private String average_shipping_time;

	/**
	 * balance is kept as a String; do any arithmetic on a parsed copy, because this field is never
	 * converted.
	 */
	private String balance;

	private String bankname;

	private String bankno;

	private String business;

	private String cAd;// 商家广告

	private String cAddress;// 详细地址

	private String cAppdate;

	private String cArea;// 地区

	private String cBus;

	private String cCheck;

	/**
	 * cCity and cCtity are separate fields; each has its own getter and setter and neither is
	 * copied into the other.
	 */
	private String cCity;// 城市

	private String cComedate;// 加盟日期

	private String cCtity;

	private String cDes;// 描述

	private String cDps;

	private String cEnable;// 开启状态

	/**
	 * cFee and cPsf are both Strings, so a total built from them needs each one parsed first.
	 */
	private String cFee;

	private String cGrade;

	private String cHao;

	private String cHours;// 营业时间

	private String cHps;

	private String cId;// 店铺ID

	private String cIp;

	/**
	 * cJnum is stored as text, with no constraint on its content.
	 */
	private String cJnum;

	private String cLogo;

	private String cMail;// 商家邮箱

	private String cMain;

	private String cMap;// 地图

	/**
	 * cMobi, cTel and cService are three independent Strings; any one of them may be null while
	 * the others are set.
	 */
	private String cMobi;// 商家电话

	private String cMod;

	private String cOrder;

	private String cPass;

	private String cProv;// 省份

	private String cPsf;// 配送费

	private String cQq;// QQ

	private String cQuan;

	private String cService;// 客服电话

	private String cSname;// 商家名称

	private String cTel;// 商家电话

	private String cType;// 分类

	private String cUname;

	private String cVip;// VIP等级

	private String cWeb;// 微网站

	private String cZip;

	/**
	 * c_city_id has its own accessor pair, apart from cCity. A getter named getC_city_id yields
	 * the bean property c_city_id, because introspection lowercases a leading capital when the
	 * next character is not upper case.
	 */
	private String c_city_id;

	private String c_contacts;

	private String deviceid;

	private String devicetype;

	/**
	 * discount is text, so a caller has to parse it before using it in a price calculation.
	 */
	private String discount;// 折扣

	private String etime;

	/**
	 * The three images are kept as separate fields, not a list, so each one can be null
	 * independently, and a fourth image would need a new field and accessor pair.
	 */
	private String image1;

	private String image2;

	private String image3;

	/**
	 * isEdit and the is_ fields are Strings, not booleans, so testing them means comparing text,
	 * and a null value matches no expected string.
	 */
	private String isEdit;

	private String is_auto_open;

	private String is_open;

	private String is_push;

	private String is_ziying;// 自营店铺

	/**
	 * latitude and longitude are Strings; to compute a distance, parse both first, and a null or
	 * malformed value throws during the parse.
	 */
	private String latitude;// 纬度

	private String longitude;// 经度

	private String personid;

	/**
	 * start_fee is text, like the other fee fields, so a minimum-order check needs it parsed
	 * first.
	 */
	private String start_fee;

	/**
	 * stime and etime are separate String fields with no ordering enforced between them.
	 */
	private String stime;

	/**
	 * sumSoldCount is text, so sorting on it compares characters unless it is parsed first. For
	 * example, "9" sorts after "10".
	 */
	private String sumSoldCount;

	/**
	 * to_user_distance is whatever string the setter was given; this class does not derive it from
	 * latitude and longitude.
	 */
	private String to_user_distance;

	private String token;

	private String typename;

	private String wxid;

	/**
	 * The typename accessors come before the rest but act like every other pair, storing and
	 * returning the field directly.
	 */
	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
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

	public String getAverage_shipping_time() {
		return average_shipping_time;
	}

	public void setAverage_shipping_time(String average_shipping_time) {
		this.average_shipping_time = average_shipping_time;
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

	/**
	 * Accessors for the c-prefixed fields keep the lowercase c, as in getcAd. Introspection
	 * therefore reports the property as cAd, which matches the field name.
	 */
	public String getcAd() {
		return cAd;
	}

	public void setcAd(String cAd) {
		this.cAd = cAd;
	}

	public String getcAddress() {
		return cAddress;
	}

	public void setcAddress(String cAddress) {
		this.cAddress = cAddress;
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

	public String getcDps() {
		return cDps;
	}

	public void setcDps(String cDps) {
		this.cDps = cDps;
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

	public String getcGrade() {
		return cGrade;
	}

	public void setcGrade(String cGrade) {
		this.cGrade = cGrade;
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

	public String getcIp() {
		return cIp;
	}

	public void setcIp(String cIp) {
		this.cIp = cIp;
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

	public String getcOrder() {
		return cOrder;
	}

	public void setcOrder(String cOrder) {
		this.cOrder = cOrder;
	}

	/**
	 * getcPass returns the stored String unchanged, like every other getter in this class.
	 */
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

	public String getcPsf() {
		return cPsf;
	}

	public void setcPsf(String cPsf) {
		this.cPsf = cPsf;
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

	public String getcSname() {
		return cSname;
	}

	public void setcSname(String cSname) {
		this.cSname = cSname;
	}

	public String getcTel() {
		return cTel;
	}

	public void setcTel(String cTel) {
		this.cTel = cTel;
	}

	public String getcType() {
		return cType;
	}

	public void setcType(String cType) {
		this.cType = cType;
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

	public String getIs_open() {
		return is_open;
	}

	public void setIs_open(String is_open) {
		this.is_open = is_open;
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

	public String getStart_fee() {
		return start_fee;
	}

	public void setStart_fee(String start_fee) {
		this.start_fee = start_fee;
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

	/**
	 * token is stored and returned as given; it has no expiry or format check here.
	 */
	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getWxid() {
		return wxid;
	}

	public void setWxid(String wxid) {
		this.wxid = wxid;
	}

}
