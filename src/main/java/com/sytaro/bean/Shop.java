/*
 * Holds one record of thirty-seven c-prefixed String fields plus a paging total, a page object and
 * a list, all package-private so classes in com.sytaro.bean can reach them directly. Each
 * c-prefixed field has two accessor pairs, such as getcAd/setcAd and getCAd/setCAd, that read and
 * write the same field, so a value set through one spelling is returned by the other. Nothing is
 * parsed or validated, and every field starts null. Serializing a Shop also writes page and each
 * shopList element, so those types must be serializable or writing fails with
 * NotSerializableException.
 */
package com.sytaro.bean;

import java.io.Serializable;
import java.util.List;

public class Shop implements Serializable{
	/**
	 * 商铺信息
	 */
	private static final long serialVersionUID = 1L;
		/**
		 * Under the JavaBeans naming rule, getcAd/setcAd define a property named cAd while
		 * getCAd/setCAd define one named CAd, so introspection-based tools see two properties
		 * backed by this single field; the same holds for every field down to cZip.
		 */
		String cAd;
		String cAddress;
		String cAppdate;
		String cArea;
		String cBus;
		String cCheck;
		String cCtity;
		String cDes;
		String cEnable;
		/**
		 * cFee, like every c-prefixed field, is a String; the exact text supplied is stored, and
		 * no rounding or format check happens on set or get.
		 */
		String cFee;
		String cGrade;
		String cHao;
		String cHours;
		String cHps;
		/**
		 * equals and hashCode are not overridden, so two Shop objects with the same cId are still
		 * different keys in a HashMap or HashSet.
		 */
		String cId;
		String cIp;
		String cJnum;
		String cLogo;
		String cMail;
		String cMain;
		String cMap;
		String cMobi;
		String cMod;
		String cOrder;
		String cPass;
		String cProv;
		String cPsf;
		String cQq;
		String cQuan;
		String cService;
		String cSname;
		String cTel;
		String cType;
		String cUname;
		String cVip;
		String cWeb;
		String cZip;
		/**
		 * page is held by reference: the setter stores the given object and the getter hands back
		 * that same object, so changes made through either reference are shared.
		 */
		Takeaway page;
		/**
		 * shopList is stored as passed, not copied, so adding to or removing from the caller's
		 * list afterwards changes what getShopList returns. A null list is accepted and returned
		 * as null, so callers that iterate it must check first.
		 */
		List<TakeawayShopList> shopList;
	
	

		/**
		 * totalPage is a String, so a count such as "3" must be parsed before any arithmetic, and
		 * a blank or non-numeric value is kept as is.
		 */
		public String getTotalPage() {
			return totalPage;
		}
		/**
		 * Any string is accepted, including one that disagrees with the size of shopList; this
		 * class does not keep the two consistent.
		 */
		public void setTotalPage(String totalPage) {
			this.totalPage = totalPage;
		}
		/**
		 * This field is declared below its accessors, which Java allows because field references
		 * inside methods do not depend on textual order.
		 */
		String totalPage;

		
		public Takeaway getPage() {
			return page;
		}
		public void setPage(Takeaway page) {
			this.page = page;
		}
		public List<TakeawayShopList> getShopList() {
			return shopList;
		}
		public void setShopList(List<TakeawayShopList> shopList) {
			this.shopList = shopList;
		}
		/**
		 * This starts the lower-c accessor family, getcAd through setcZip, which runs in the same
		 * alphabetical order as the field list.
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
		/**
		 * The second accessor family, getCAd through setCZip, mirrors the first one for one. Each
		 * method touches the same field as its lower-c twin, so a change to a field's name or type
		 * has to be made in four methods: two getters and two setters.
		 */
		public String getCAd() {
			return cAd;
		}
		public void setCAd(String cAd) {
			this.cAd = cAd;
		}
		public String getCAddress() {
			return cAddress;
		}
		public void setCAddress(String cAddress) {
			this.cAddress = cAddress;
		}
		public String getCAppdate() {
			return cAppdate;
		}
		public void setCAppdate(String cAppdate) {
			this.cAppdate = cAppdate;
		}
		public String getCArea() {
			return cArea;
		}
		public void setCArea(String cArea) {
			this.cArea = cArea;
		}
		public String getCBus() {
			return cBus;
		}
		public void setCBus(String cBus) {
			this.cBus = cBus;
		}
		public String getCCheck() {
			return cCheck;
		}
		public void setCCheck(String cCheck) {
			this.cCheck = cCheck;
		}
		public String getCCtity() {
			return cCtity;
		}
		public void setCCtity(String cCtity) {
			this.cCtity = cCtity;
		}
		public String getCDes() {
			return cDes;
		}
		public void setCDes(String cDes) {
			this.cDes = cDes;
		}
		public String getCEnable() {
			return cEnable;
		}
		public void setCEnable(String cEnable) {
			this.cEnable = cEnable;
		}
		public String getCFee() {
			return cFee;
		}
		public void setCFee(String cFee) {
			this.cFee = cFee;
		}
		public String getCGrade() {
			return cGrade;
		}
		public void setCGrade(String cGrade) {
			this.cGrade = cGrade;
		}
		public String getCHao() {
			return cHao;
		}
		public void setCHao(String cHao) {
			this.cHao = cHao;
		}
		public String getCHours() {
			return cHours;
		}
		public void setCHours(String cHours) {
			this.cHours = cHours;
		}
		public String getCHps() {
			return cHps;
		}
		public void setCHps(String cHps) {
			this.cHps = cHps;
		}
		public String getCId() {
			return cId;
		}
		public void setCId(String cId) {
			this.cId = cId;
		}
		public String getCIp() {
			return cIp;
		}
		public void setCIp(String cIp) {
			this.cIp = cIp;
		}
		public String getCJnum() {
			return cJnum;
		}
		public void setCJnum(String cJnum) {
			this.cJnum = cJnum;
		}
		public String getCLogo() {
			return cLogo;
		}
		public void setCLogo(String cLogo) {
			this.cLogo = cLogo;
		}
		public String getCMail() {
			return cMail;
		}
		public void setCMail(String cMail) {
			this.cMail = cMail;
		}
		public String getCMain() {
			return cMain;
		}
		public void setCMain(String cMain) {
			this.cMain = cMain;
		}
		public String getCMap() {
			return cMap;
		}
		public void setCMap(String cMap) {
			this.cMap = cMap;
		}
		public String getCMobi() {
			return cMobi;
		}
		public void setCMobi(String cMobi) {
			this.cMobi = cMobi;
		}
		public String getCMod() {
			return cMod;
		}
		public void setCMod(String cMod) {
			this.cMod = cMod;
		}
		public String getCOrder() {
			return cOrder;
		}
		public void setCOrder(String cOrder) {
			this.cOrder = cOrder;
		}
		public String getCPass() {
			return cPass;
		}
		public void setCPass(String cPass) {
			this.cPass = cPass;
		}
		public String getCProv() {
			return cProv;
		}
		public void setCProv(String cProv) {
			this.cProv = cProv;
		}
		public String getCPsf() {
			return cPsf;
		}
		public void setCPsf(String cPsf) {
			this.cPsf = cPsf;
		}
		public String getCQq() {
			return cQq;
		}
		public void setCQq(String cQq) {
			this.cQq = cQq;
		}
		public String getCQuan() {
			return cQuan;
		}
		public void setCQuan(String cQuan) {
			this.cQuan = cQuan;
		}
		public String getCService() {
			return cService;
		}
		public void setCService(String cService) {
			this.cService = cService;
		}
		public String getCSname() {
			return cSname;
		}
		public void setCSname(String cSname) {
			this.cSname = cSname;
		}
		public String getCTel() {
			return cTel;
		}
		public void setCTel(String cTel) {
			this.cTel = cTel;
		}
		public String getCType() {
			return cType;
		}
		public void setCType(String cType) {
			this.cType = cType;
		}
		public String getCUname() {
			return cUname;
		}
		public void setCUname(String cUname) {
			this.cUname = cUname;
		}
		public String getCVip() {
			return cVip;
		}
		public void setCVip(String cVip) {
			this.cVip = cVip;
		}
		public String getCWeb() {
			return cWeb;
		}
		public void setCWeb(String cWeb) {
			this.cWeb = cWeb;
		}
		/**
		 * Like its lower-c twin getcZip, this returns the shared cZip field, so both calls give
		 * the same reference on the same instance.
		 */
		public String getCZip() {
			return cZip;
		}
		/**
		 * This is the last setter of the second family; setting cZip here also changes what
		 * getcZip returns, because both write one field.
		 */
		public void setCZip(String cZip) {
			this.cZip = cZip;
		}
		
		
		
	
}
