/*
 * Holds one takeaway shop record as a long list of String fields covering identity, address, fees,
 * status flags, opening times, images, coordinates and payout details. Each field has a getter
 * that returns it and a setter that overwrites it, and no method reads or changes any other field.
 * Nothing is parsed or checked, so numbers, flags and times stay text until some other code
 * converts them.
 */
package com.sytaro.bean;

import java.io.Serializable;

/**
 * 外卖商店列表
 * 
 *
 */
public class TakeawayShopList implements Serializable{
	/**
	 * Kept constant so that adding fields still lets older serialized shops load, with the new
	 * fields left null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * c_id
	 */
	String cId;
	
	/**
	 * 配送距离
	 * 
	 */
	String to_user_distance;
	

	/**
	 * 收件人
	 * 
	 */
	String acceptname;
	/**
	 * 收件人联系电话
	 * 
	 */
	String acceptphone;
	/**
	 * 添加日期
	 * 
	 */
	String appdate;
	/**
	 * 平均配送时间
	 * 
	 */
	String average_shipping_time;
	/**
	 * 
	 * 帐户余额
	 */
	String balancec;
	/**
	 * 银行名称
	 * 
	 */
	String bankname;
	/**
	 * 银行账号
	 * 
	 */
	String bankno;

	/**
	 * 营业范围
	 * 
	 */
	String business;


	/**
	 * 简述
	 * 
	 */
	String cAd;
	/**
	 * 街道地址
	 * 
	 */
	String cAddress;

	/**
	 * 
	 * 申请时间
	 */
	String cAppdate;

	/**
	 * 区域
	 * 
	 */
	String cArea;

	/**
	 * 主营品牌
	 * 
	 */
	String cBus;
	/**
	 * 
	 * 审核状态 1审核通过 0 未审核 -1恶性审核不通过
	 */
	String cCheck;

	/**
	 * 用户id
	 * 
	 */
	String cCity;

	/**
	 * 入驻审核时间
	 * 
	 */
	String cComedate;

	/**
	 * 所属城市
	 * 
	 */
	String cCtity;

	/**
	 * 商户描述
	 * 
	 */
	String cDes;
	/**
	 * 配送费
	 * 
	 */
	String cDps;

	/**
	 * 营业状态1营业中 0休息
	 * 
	 */
	String cEnable;
	/**
	 * 配送费
	 * 
	 */
	String cFee;
	/**
	 * 星级
	 * 
	 */
	String cGrade;

	String cHao;
	/**
	 * 营业时间
	 * 
	 */
	String cHours;
	/**
	 * 其他店面照片样式，多张
	 * 
	 */
	String cHps;
	/**
	 * 商铺ip
	 * 
	 */
	String cIp;
	/**
	 * 邀请码
	 * 
	 */
	String cJnum;
	/**
	 * 商铺图片
	 * 
	 */
	String cLogo;
	/**
	 * 商铺邮箱
	 * 
	 */
	String cMail;
	/**
	 * 营业条件图
	 * 
	 */
	String cMain;
	/**
	 * 谷歌地图代码
	 * 
	 */
	String cMap;
	/**
	 * 商铺电话
	 * 
	 */
	String cMobi;
	/***
	 * 修改时间
	 */
	String cMod;
	/**
	 * 成功交易额
	 * 
	 */
	String cOrder;

	String cPass;
	/**
	 * 座机号码
	 * 
	 */
	String cProv;

	String cPsf;
	/**
	 * 商铺联系qq
	 * 
	 */
	String cQq;
	/**
	 * 行政城区
	 * 
	 */
	String cQuan;
	/**
	 * 配送区域
	 * 
	 */
	String cService;
	/**
	 * 商铺名称
	 * 
	 */
	String cSname;

	String cTel;
	/**
	 * 商铺主人用户名
	 * 
	 */
	String cUname;

	String cVip;

	String cWeb;
	/***
	 * 街道邮编
	 */
	String cZip;
	/**
	 * 其他联系方式
	 * 
	 */
	String c_contacts;
	/**
	 * 城市ID
	 * 
	 */
	String c_city_id;
	/**
	 * 设备ID
	 * 
	 */
	String deviceid;
	/**
	 * 设备类型
	 * 
	 */
	String devicetype;
	/**
	 * 折扣
	 * 
	 */
	String discount;
	/**
	 * 店面结束时间
	 * 
	 */
	String etime;
	/**
	 * 网点图片
	 * 
	 */
	String image1;

	/**
	 * image2 and image3 are separate slots next to image1; each holds one String, and nothing here
	 * requires them to be filled in order.
	 */
	String image2;

	String image3;
	/**
	 * 计算距离
	 * 
	 */
	String isEdit;
	/**
	 * 是否自动开启接单
	 * 
	 */
	String is_auto_open;
	/**
	 * 是否营业
	 * 
	 */
	String is_open;
	/**
	 * 是否推送通知
	 * 
	 */
	String is_push;
	/**
	 * 外卖类型:商户类型:0自营;1第三方
	 * 
	 */
	String is_ziying;
	/**
	 * 纬度
	 * 
	 */
	String latitude;
	/**
	 * 经度
	 * 
	 */
	String longitude;
	/**
	 * 收件联系人
	 * 
	 */
	String personid;
	/**
	 * 起送价
	 * 
	 */
	String start_fee;
	/**
	 * 店面开始时间
	 * 
	 */
	String stime;
	/**
	 * 
	 * 推送id
	 */
	String token;
	/**
	 * 微信支付宝提现
	 * 
	 */
	String wxid;
	/**
	 * Every getter in this class returns its field as is and every setter overwrites it without
	 * checks, so a value stays null until set and can be set back to null.
	 */
	public String getTo_user_distance() {
		return to_user_distance;
	}
	/**
	 * The distance arrives as text, so no unit or range is enforced; a value such as "1.2" is
	 * stored exactly as given and any numeric comparison needs a parse first.
	 */
	public void setTo_user_distance(String to_user_distance) {
		this.to_user_distance = to_user_distance;
	}
	/**
	 * Under JavaBeans naming the pair getcId/setcId maps to a property named cId, because the
	 * lowercase c after get is kept, so the property name matches the field name.
	 */
	public String getcId() {
		return cId;
	}
	public void setcId(String cId) {
		this.cId = cId;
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

	/**
	 * The balance, like cFee, cDps and start_fee, is a String, so this class does no rounding or
	 * arithmetic; adding or comparing amounts means parsing first, and a non-numeric value only
	 * fails at that parse.
	 */
	public String getBalancec() {
		return balancec;
	}
	public void setBalancec(String balancec) {
		this.balancec = balancec;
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
	/**
	 * The codes 1, 0 and -1 from the field note are stored as text, so a check such as equals("1")
	 * matches only that exact string and not " 1" or "01".
	 */
	public String getcCheck() {
		return cCheck;
	}
	public void setcCheck(String cCheck) {
		this.cCheck = cCheck;
	}
	/**
	 * cCity and cCtity are separate fields with separate accessor pairs; setting one leaves the
	 * other unchanged.
	 */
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
	/**
	 * cDps and cFee are independent fields even though both carry the same delivery-fee label;
	 * writing one does not update the other.
	 */
	public String getcDps() {
		return cDps;
	}
	public void setcDps(String cDps) {
		this.cDps = cDps;
	}
	/**
	 * The 1/0 open state is text, and is_open further down is a separate field with its own
	 * accessors, so nothing here ties the two together.
	 */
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
	/**
	 * Several photos share this single String; no separator is defined in this class, so splitting
	 * them is left to whoever reads the value.
	 */
	public String getcHps() {
		return cHps;
	}
	public void setcHps(String cHps) {
		this.cHps = cHps;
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
	public String getC_contacts() {
		return c_contacts;
	}
	public void setC_contacts(String c_contacts) {
		this.c_contacts = c_contacts;
	}
	/**
	 * c_city_id is a field distinct from both cCity and cCtity; all three are stored and returned
	 * independently.
	 */
	public String getC_city_id() {
		return c_city_id;
	}
	public void setC_city_id(String c_city_id) {
		this.c_city_id = c_city_id;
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
	/**
	 * Although it starts with is, this is a String read through getIsEdit, so under JavaBeans
	 * naming the property is isEdit and not edit.
	 */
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
	/**
	 * The note gives 0 for self-operated and 1 for third party; since it is text, only the exact
	 * strings "0" and "1" match those cases.
	 */
	public String getIs_ziying() {
		return is_ziying;
	}
	public void setIs_ziying(String is_ziying) {
		this.is_ziying = is_ziying;
	}
	/**
	 * latitude and longitude are separate Strings; a distance calculation needs both parsed, and
	 * either one stays null if only the other setter was called.
	 */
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
	/**
	 * stime and etime are independent text values; nothing in this class checks that the start
	 * comes before the end or that either is a valid time.
	 */
	public String getStime() {
		return stime;
	}
	public void setStime(String stime) {
		this.stime = stime;
	}
	/**
	 * setToken replaces the push id outright and keeps no earlier value.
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
