/*
 * Holds one member record as plain String properties, each with a getter and setter that store or
 * return the value unchanged. No accessor reads or writes any other field, so they can be called
 * in any order, and a property that was never set reads as null. The class implements Serializable
 * so a filled instance can travel through Java object streams. It has no static state besides the
 * version constant and no synchronization, so an instance shared across threads needs outside
 * locking.
 */
package com.sytaro.bean;

import java.io.Serializable;

public class Member implements Serializable{

	/**
	 * The version is fixed at 1L so streams written earlier stay readable after fields are added
	 * or removed. Without an explicit value, Java derives one from the class shape, and any such
	 * change would make reading old data fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	/*获取的更新信息*/
	private String caddress;
	/**
	 * Every field is a String that starts as null. No setter converts, trims or checks its
	 * argument, so callers must parse and null-check values themselves.
	 */
	private String cage;
	private String carea;
	private String cavatar;
	private String ccity;
	private String ccname;
	private String cda;
	private String cfaren;
	private String cfax;
	private String cid;
	private String cinvite;
	private String cip;
	private String clicense;
	private String clogdate;
	private String cmail;
	private String cmob;
	private String cmoney;
	private String cmtype;
	private String cnick;
	private String cpass;
	private String cpname;
	private String cqq;
	private String cquan;
	private String cregdate;
	private String csex;
	private String ctel;
	private String ctname;
	private String cuserid;
	private String cwt;
	private String czip;
	/**
	 * deviceid, devicetype and token have the same names and String accessors on ListShopList, but
	 * nothing here copies values between the two classes.
	 */
	private String deviceid;
	private String devicetype;
	private String tcard;
	/**
	 * thirdToken and thirdType are stored independently; setting one neither requires nor clears
	 * the other.
	 */
	private String thirdToken;
	private String thirdType;
	private String token;
	
	
	/**
	 * cJf is declared apart from the block above, and its accessors use a capital C, unlike cid or
	 * cmob.
	 */
	private String cJf;
	/**
	 * Under the JavaBeans naming rule, a name whose first two letters are uppercase stays as is.
	 * Tools that derive property names from accessors therefore see this pair as property CJf, not
	 * cJf.
	 */
	public void setCJf(String cJf){
		this.cJf = cJf;
	}
	public String getCJf(){
		return this.cJf;
	}
	public void setCaddress(String caddress){
		this.caddress = caddress;
	}
	public String getCaddress(){
		return this.caddress;
	}
	public void setCage(String cage){
		this.cage = cage;
	}
	public String getCage(){
		return this.cage;
	}
	public void setCarea(String carea){
		this.carea = carea;
	}
	public String getCarea(){
		return this.carea;
	}
	public void setCavatar(String cavatar){
		this.cavatar = cavatar;
	}
	public String getCavatar(){
		return this.cavatar;
	}
	public void setCcity(String ccity){
		this.ccity = ccity;
	}
	public String getCcity(){
		return this.ccity;
	}
	public void setCcname(String ccname){
		this.ccname = ccname;
	}
	public String getCcname(){
		return this.ccname;
	}
	public void setCda(String cda){
		this.cda = cda;
	}
	public String getCda(){
		return this.cda;
	}
	public void setCfaren(String cfaren){
		this.cfaren = cfaren;
	}
	public String getCfaren(){
		return this.cfaren;
	}
	public void setCfax(String cfax){
		this.cfax = cfax;
	}
	public String getCfax(){
		return this.cfax;
	}
	public void setCid(String cid){
		this.cid = cid;
	}
	public String getCid(){
		return this.cid;
	}
	public void setCinvite(String cinvite){
		this.cinvite = cinvite;
	}
	public String getCinvite(){
		return this.cinvite;
	}
	public void setCip(String cip){
		this.cip = cip;
	}
	public String getCip(){
		return this.cip;
	}
	public void setClicense(String clicense){
		this.clicense = clicense;
	}
	public String getClicense(){
		return this.clicense;
	}
	public void setClogdate(String clogdate){
		this.clogdate = clogdate;
	}
	public String getClogdate(){
		return this.clogdate;
	}
	public void setCmail(String cmail){
		this.cmail = cmail;
	}
	public String getCmail(){
		return this.cmail;
	}
	public void setCmob(String cmob){
		this.cmob = cmob;
	}
	public String getCmob(){
		return this.cmob;
	}
	public void setCmoney(String cmoney){
		this.cmoney = cmoney;
	}
	public String getCmoney(){
		return this.cmoney;
	}
	public void setCmtype(String cmtype){
		this.cmtype = cmtype;
	}
	public String getCmtype(){
		return this.cmtype;
	}
	public void setCnick(String cnick){
		this.cnick = cnick;
	}
	public String getCnick(){
		return this.cnick;
	}
	/**
	 * The stored value is returned exactly as it was set; this class does no masking or
	 * transformation of it.
	 */
	public void setCpass(String cpass){
		this.cpass = cpass;
	}
	public String getCpass(){
		return this.cpass;
	}
	public void setCpname(String cpname){
		this.cpname = cpname;
	}
	public String getCpname(){
		return this.cpname;
	}
	public void setCqq(String cqq){
		this.cqq = cqq;
	}
	public String getCqq(){
		return this.cqq;
	}
	public void setCquan(String cquan){
		this.cquan = cquan;
	}
	public String getCquan(){
		return this.cquan;
	}
	public void setCregdate(String cregdate){
		this.cregdate = cregdate;
	}
	public String getCregdate(){
		return this.cregdate;
	}
	public void setCsex(String csex){
		this.csex = csex;
	}
	public String getCsex(){
		return this.csex;
	}
	public void setCtel(String ctel){
		this.ctel = ctel;
	}
	public String getCtel(){
		return this.ctel;
	}
	public void setCtname(String ctname){
		this.ctname = ctname;
	}
	public String getCtname(){
		return this.ctname;
	}
	public void setCuserid(String cuserid){
		this.cuserid = cuserid;
	}
	public String getCuserid(){
		return this.cuserid;
	}
	public void setCwt(String cwt){
		this.cwt = cwt;
	}
	public String getCwt(){
		return this.cwt;
	}
	public void setCzip(String czip){
		this.czip = czip;
	}
	public String getCzip(){
		return this.czip;
	}
	public void setDeviceid(String deviceid){
		this.deviceid = deviceid;
	}
	public String getDeviceid(){
		return this.deviceid;
	}
	public void setDevicetype(String devicetype){
		this.devicetype = devicetype;
	}
	public String getDevicetype(){
		return this.devicetype;
	}
	public void setTcard(String tcard){
		this.tcard = tcard;
	}
	public String getTcard(){
		return this.tcard;
	}
	public void setThirdToken(String thirdToken){
		this.thirdToken = thirdToken;
	}
	public String getThirdToken(){
		return this.thirdToken;
	}
	public void setThirdType(String thirdType){
		this.thirdType = thirdType;
	}
	public String getThirdType(){
		return this.thirdType;
	}
	/**
	 * Each call replaces the previous token outright; no earlier value is kept.
	 */
	public void setToken(String token){
		this.token = token;
	}
	public String getToken(){
		return this.token;
	}
	
}
