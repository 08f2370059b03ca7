package com.sytaro.bean;

import java.io.Serializable;

/**
 * One shop record in which every field is a String, so numbers, flags, fees and coordinates stay
 * as text for callers to parse. Any field never set reads back as null. No field is transient, so
 * Java serialization writes all of them, including cPass, token, bankno and the device fields.
 */
public class ListShopList implements Serializable{

	/**
	 * The UID is pinned at 1, so data written before a field was added still reads back, with the
	 * new field left null. Renaming a field or changing its type loses or breaks that value when
	 * older data is read.
	 */
	private static final long serialVersionUID = 1L;
	
	/** 配送时间   average_shipping_time
	 * @return the average_shipping_time
	 */
	public String getAverage_shipping_time() {
		return average_shipping_time;
	}
	/**
	 * @param average_shipping_time the average_shipping_time to set
	 */
	public void setAverage_shipping_time(String average_shipping_time) {
		this.average_shipping_time = average_shipping_time;
	}
	/**
	 * Declarations sit between accessors instead of in one block. Moving them does not change the
	 * default serialized form, since only field names and types count there.
	 */
	private String average_shipping_time;
	private String discount;
	public String getDiscount() {
		return discount;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	/** 起送费（元） start_fee
	 * @return the start_fee
	 */
	public String getStart_fee() {
		// The fee is held as text, so compare or add it only after parsing: as strings "10" sorts
		// before "9".
		return start_fee;
	}
	/**
	 * @param start_fee the start_fee to set
	 */
	public void setStart_fee(String start_fee) {
		this.start_fee = start_fee;
	}

	private String start_fee;


	/**
	 * cCity, cCtity and c_city_id are three separate fields, and setting one never changes the
	 * others.
	 */
	private String cBus;
	private String cCity;
	private String cPsf;
	private String cFee;
	private String balance;
	private String is_ziying;
	
	
	private String cDes;
	private String cHao;
	private String cType;
	
	/**竞争数量*/
	private String cJnum;
	private String cIp;
	private String cEnable;
	private String cMail;
	private String cProv;
	private String cWeb;
	private String c_city_id;/**所属城市*/
	private String cCheck;

	
	private String cCtity;
	private String cLogo;
	private String cQq;
	private String cMain;
	private String cAd;
	private String cUname;
	private String cGrade;
	private String cOrder;
	private String cMap;
	/**
	 * Following the note, this holds the text "0" or "1". Test it with "1".equals(...) so a null
	 * value reads as off instead of throwing.
	 */
	private String is_auto_open; /** 是否自打 0否1是*/
	
	/** 配送  到商家距离：  to_user_distance*/
	private String to_user_distance;
	/** 是否显示删除修改按钮  1 显示  0隐藏*/
	private String isEdit;
	
	private String cDps;
	private String cHours;
	private String cPass;
	
	/**
	 * With a lower-case letter after get/set, JavaBeans introspection names this property cDps,
	 * the same as the field. Keep that form if any mapping goes through accessors.
	 */
	public String getcDps() {
		return cDps;
	}
	public void setcDps(String cDps) {
		this.cDps = cDps;
	}
	public String getcHours() {
		return cHours;
	}
	public void setcHours(String cHours) {
		this.cHours = cHours;
	}
	public String getcPass() {
		return cPass;
	}
	public void setcPass(String cPass) {
		this.cPass = cPass;
	}
	
	public String getTo_user_distance() {
		return to_user_distance;
	}
	public void setTo_user_distance(String to_user_distance) {
		this.to_user_distance = to_user_distance;
	}
	public String getAppdate() {
		return appdate;
	}
	public void setAppdate(String appdate) {
		this.appdate = appdate;
	}
	private String appdate;
	public String getcHps() {
		return cHps;
	}
	public void setcHps(String cHps) {
		this.cHps = cHps;
	}
	private String cHps;
	
	public String getcBus() {
		return cBus;
	}
	public void setcBus(String cBus) {
		this.cBus = cBus;
	}
	public String getcCity() {
		return cCity;
	}
	public void setcCity(String cCity) {
		this.cCity = cCity;
	}
	public String getcPsf() {
		return cPsf;
	}
	public void setcPsf(String cPsf) {
		this.cPsf = cPsf;
	}
	public String getcFee() {
		return cFee;
	}
	public void setcFee(String cFee) {
		this.cFee = cFee;
	}
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public String getcDes() {
		return cDes;
	}
	public void setcDes(String cDes) {
		this.cDes = cDes;
	}
	public String getcHao() {
		return cHao;
	}
	public void setcHao(String cHao) {
		this.cHao = cHao;
	}
	public String getcType() {
		return cType;
	}
	public void setcType(String cType) {
		this.cType = cType;
	}
	public String getcJnum() {
		return cJnum;
	}
	public void setcJnum(String cJnum) {
		this.cJnum = cJnum;
	}
	public String getcIp() {
		return cIp;
	}
	public void setcIp(String cIp) {
		this.cIp = cIp;
	}
	public String getcEnable() {
		return cEnable;
	}
	public void setcEnable(String cEnable) {
		this.cEnable = cEnable;
	}
	public String getcMail() {
		return cMail;
	}
	public void setcMail(String cMail) {
		this.cMail = cMail;
	}
	public String getcProv() {
		return cProv;
	}
	public void setcProv(String cProv) {
		this.cProv = cProv;
	}
	public String getcWeb() {
		return cWeb;
	}
	public void setcWeb(String cWeb) {
		this.cWeb = cWeb;
	}
	public String getC_city_id() {
		return c_city_id;
	}
	public void setC_city_id(String c_city_id) {
		this.c_city_id = c_city_id;
	}
	public String getcCheck() {
		return cCheck;
	}
	public void setcCheck(String cCheck) {
		this.cCheck = cCheck;
	}
	
	public String getcCtity() {
		return cCtity;
	}
	public void setcCtity(String cCtity) {
		this.cCtity = cCtity;
	}
	public String getcLogo() {
		return cLogo;
	}
	public void setcLogo(String cLogo) {
		this.cLogo = cLogo;
	}
	public String getcQq() {
		return cQq;
	}
	public void setcQq(String cQq) {
		this.cQq = cQq;
	}
	public String getcMain() {
		return cMain;
	}
	public void setcMain(String cMain) {
		this.cMain = cMain;
	}
	public String getcAd() {
		return cAd;
	}
	public void setcAd(String cAd) {
		this.cAd = cAd;
	}
	
	public String getcUname() {
		return cUname;
	}
	public void setcUname(String cUname) {
		this.cUname = cUname;
	}
	public String getcGrade() {
		return cGrade;
	}
	public void setcGrade(String cGrade) {
		this.cGrade = cGrade;
	}
	public String getcOrder() {
		return cOrder;
	}
	public void setcOrder(String cOrder) {
		this.cOrder = cOrder;
	}
	public String getcMap() {
		return cMap;
	}
	public void setcMap(String cMap) {
		this.cMap = cMap;
	}
	
	/**
	 * @return the deviceid
	 */
	public String getDeviceid() {
		return deviceid;
	}
	/**
	 * @param deviceid the deviceid to set
	 */
	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}
	/**
	 * @return the devicetype
	 */
	public String getDevicetype() {
		return devicetype;
	}
	/**
	 * @param devicetype the devicetype to set
	 */
	public void setDevicetype(String devicetype) {
		this.devicetype = devicetype;
	}
	/**
	 * @return the cId
	 */
	public String getcId() {
		return cId;
	}
	/**
	 * @param cId the cId to set
	 */
	public void setcId(String cId) {
		this.cId = cId;
	}
	private String cId;
	
	private String deviceid;
	private String devicetype;
	private String personid;
	public String getIs_push() {
		return is_push;
	}
	public void setIs_push(String is_push) {
		this.is_push = is_push;
	}
	/**
	 * @return the is_open
	 */
	public String getIs_open() {
		return is_open;
	}
	/**
	 * @param is_open the is_open to set
	 */
	public void setIs_open(String is_open) {
		this.is_open = is_open;
	}
	private String is_push; /**推送*/
	private String is_open;	/**是否打烊*/
	/**
	 * @return the sumSoldCount
	 */
	public String getSumSoldCount() {
		return sumSoldCount;
	}
	/**
	 * @param sumSoldCount the sumSoldCount to set
	 */
	public void setSumSoldCount(String sumSoldCount) {
		this.sumSoldCount = sumSoldCount;
	}
	/**
	 * The sold count is text, so "100" sorts below "99" until it is parsed to a number.
	 */
	private String sumSoldCount;
	
	public String getPersonid() {
		return personid;
	}
	public void setPersonid(String personid) {
		this.personid = personid;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	private String token;
	
	public String getC_contacts() {
		return c_contacts;
	}
	public void setC_contacts(String c_contacts) {
		this.c_contacts = c_contacts;
	}
	private String c_contacts;

	
	
	/**
	 * @return the acceptname
	 */
	public String getAcceptname() {
		return acceptname;
	}
	/**
	 * @param acceptname the acceptname to set
	 */
	public void setAcceptname(String acceptname) {
		this.acceptname = acceptname;
	}
	/**
	 * @return the acceptphone
	 */
	public String getAcceptphone() {
		return acceptphone;
	}
	/**
	 * @param acceptphone the acceptphone to set
	 */
	public void setAcceptphone(String acceptphone) {
		this.acceptphone = acceptphone;
	}
	/**
	 * @return the bankname
	 */
	public String getBankname() {
		return bankname;
	}
	/**
	 * @param bankname the bankname to set
	 */
	public void setBankname(String bankname) {
		this.bankname = bankname;
	}
	/**
	 * @return the bankno
	 */
	public String getBankno() {
		return bankno;
	}
	/**
	 * @param bankno the bankno to set
	 */
	public void setBankno(String bankno) {
		this.bankno = bankno;
	}
	/**
	 * @return the business
	 */
	public String getBusiness() {
		return business;
	}
	/**
	 * @param business the business to set
	 */
	public void setBusiness(String business) {
		this.business = business;
	}
	/**
	 * @return the cMobi
	 */
	public String getcMobi() {
		return cMobi;
	}
	/**
	 * @param cMobi the cMobi to set
	 */
	public void setcMobi(String cMobi) {
		this.cMobi = cMobi;
	}
	/**
	 * @return the cTel
	 */
	public String getcTel() {
		return cTel;
	}
	/**
	 * @param cTel the cTel to set
	 */
	public void setcTel(String cTel) {
		this.cTel = cTel;
	}
	/**
	 * @return the cSname
	 */
	public String getcSname() {
		return cSname;
	}
	/**
	 * @param cSname the cSname to set
	 */
	public void setcSname(String cSname) {
		this.cSname = cSname;
	}
	/**
	 * @return the cArea
	 */
	public String getcArea() {
		return cArea;
	}
	/**
	 * @param cArea the cArea to set
	 */
	public void setcArea(String cArea) {
		this.cArea = cArea;
	}
	/**
	 * @return the cAddress
	 */
	public String getcAddress() {
		return cAddress;
	}
	/**
	 * @param cAddress the cAddress to set
	 */
	public void setcAddress(String cAddress) {
		this.cAddress = cAddress;
	}
	/**
	 * @return the stime
	 */
	public String getStime() {
		return stime;
	}
	/**
	 * @param stime the stime to set
	 */
	public void setStime(String stime) {
		this.stime = stime;
	}
	/**
	 * @return the etime
	 */
	public String getEtime() {
		return etime;
	}
	/**
	 * @param etime the etime to set
	 */
	public void setEtime(String etime) {
		this.etime = etime;
	}
	/**
	 * @return the cZip
	 */
	public String getcZip() {
		return cZip;
	}
	/**
	 * @param cZip the cZip to set
	 */
	public void setcZip(String cZip) {
		this.cZip = cZip;
	}
	/**
	 * @return the cMod
	 */
	public String getcMod() {
		return cMod;
	}
	/**
	 * @param cMod the cMod to set
	 */
	public void setcMod(String cMod) {
		this.cMod = cMod;
	}
	/**
	 * @return the cComedate
	 */
	public String getcComedate() {
		return cComedate;
	}
	/**
	 * @param cComedate the cComedate to set
	 */
	public void setcComedate(String cComedate) {
		this.cComedate = cComedate;
	}
	/**
	 * @return the cService
	 */
	public String getcService() {
		return cService;
	}
	/**
	 * @param cService the cService to set
	 */
	public void setcService(String cService) {
		this.cService = cService;
	}
	/**
	 * @return the cAppdate
	 */
	public String getcAppdate() {
		return cAppdate;
	}
	/**
	 * @param cAppdate the cAppdate to set
	 */
	public void setcAppdate(String cAppdate) {
		this.cAppdate = cAppdate;
	}
	/**
	 * @return the cVip
	 */
	public String getcVip() {
		return cVip;
	}
	/**
	 * @param cVip the cVip to set
	 */
	public void setcVip(String cVip) {
		this.cVip = cVip;
	}
	/**
	 * @return the cQuan
	 */
	public String getcQuan() {
		return cQuan;
	}
	/**
	 * @param cQuan the cQuan to set
	 */
	public void setcQuan(String cQuan) {
		this.cQuan = cQuan;
	}
	/**
	 * The accept, bank and contact values get no format checks, and each setter stores whatever it
	 * is given, including null.
	 */
	private String acceptname;
	private String acceptphone;
	private String bankname;
	private String bankno;
	private String business;
	
	private String cMobi;		
	private String cTel;
	private String cSname;		/**地区*/
	private String cArea;/**详细地址*/
	private String cAddress;
	private String stime;
	private String etime;
	private String cZip;  
	private String cMod; 
	private String cComedate;
	private String cService;
	private String cAppdate;
	private String cVip;
	private String cQuan;

	/**
	 * image1 to image3 are independent slots, each read and set on its own, and each stays null
	 * until set.
	 */
	public String getImage1() {
		return image1;
	}
	/**
	 * @return the image3
	 */
	public String getImage3() {
		return image3;
	}
	/**
	 * @param image3 the image3 to set
	 */
	public void setImage3(String image3) {
		this.image3 = image3;
	}
	/**
	 * @return the image2
	 */
	public String getImage2() {
		return image2;
	}
	/**
	 * @param image2 the image2 to set
	 */
	public void setImage2(String image2) {
		this.image2 = image2;
	}
	/**
	 * @param image1 the image1 to set
	 */
	public void setImage1(String image1) {
		this.image1 = image1;
	}

	private String image1;
	private String image2;
	private String image3;
	/**
	 * @return the latitude
	 */
	public String getLatitude() {
		// Coordinates are text. Double.parseDouble throws NullPointerException on null and
		// NumberFormatException on non-numeric input, so check before doing any arithmetic.
		return latitude;
	}
	/**
	 * @param latitude the latitude to set
	 */
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	/**
	 * @return the longitude
	 */
	public String getLongitude() {
		return longitude;
	}
	/**
	 * @param longitude the longitude to set
	 */
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	private  String latitude;
	private String longitude;

	/**
	 * @return the is_auto_open
	 */
	public String getIs_auto_open() {
		return is_auto_open;
	}
	/**
	 * @param is_auto_open the is_auto_open to set
	 */
	public void setIs_auto_open(String is_auto_open) {
		this.is_auto_open = is_auto_open;
	}
	/**
	 * @return the is_ziying
	 */
	public String getIs_ziying() {
		return is_ziying;
	}
	/**
	 * @param is_ziying the is_ziying to set
	 */
	public void setIs_ziying(String is_ziying) {
		this.is_ziying = is_ziying;
	}

	public String getWxid() {
		return wxid;
	}
	public void setWxid(String wxid) {
		this.wxid = wxid;
	}
	private String wxid;
	/**
	 * @return the isEdit
	 */
	public String getIsEdit() {
		return isEdit;
	}
	/**
	 * @param isEdit the isEdit to set
	 */
	public void setIsEdit(String isEdit) {
		this.isEdit = isEdit;
	}

}
