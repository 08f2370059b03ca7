/*
 * Holds a list of String attributes for one item, plus a boolean isClick that starts as false and
 * is the only field with a set default. Every other field is null until its setter runs. The
 * fields are package-private, so other classes in com.sytaro.bean can change them directly.
 */
package com.sytaro.bean;

import java.io.Serializable;

public class LevelType implements Serializable {
	private static final long serialVersionUID = 1L;
	String cAdmin ;
	
	String cAlias ;
	
	String cBelong ;
	
	String cCode ;
	
	String cDes ;
	
	String cEnable ;
	
	String cGrade ;
	
	String cIco ;
	
	String cIsziying ;
	
	String cKeyword ;
	
	String cMod ;
	
	String cName ;
	
	String cSid ;
	
	String cStatus ;
	
	String listType ;
	/**
	 * isClick is not transient, so a serialized copy keeps the flag. A new instance always starts
	 * with it false until setClick is called.
	 */
	boolean isClick=false;
	String view ;

	/**
	 * Bean introspection leaves a name whose first two letters are capitals unchanged, so
	 * getCAdmin exposes a property called CAdmin, not cAdmin. The same applies to every getC
	 * accessor in this class, and name-based mapping has to use those capitalised names.
	 */
	public String getCAdmin() {
		return cAdmin;
	}

	public void setCAdmin(String cAdmin) {
		this.cAdmin = cAdmin;
	}

	public String getCAlias() {
		return cAlias;
	}

	public void setCAlias(String cAlias) {
		this.cAlias = cAlias;
	}

	public String getCBelong() {
		return cBelong;
	}

	public void setCBelong(String cBelong) {
		this.cBelong = cBelong;
	}

	public String getCCode() {
		return cCode;
	}

	public void setCCode(String cCode) {
		this.cCode = cCode;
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

	public String getCGrade() {
		return cGrade;
	}

	public void setCGrade(String cGrade) {
		this.cGrade = cGrade;
	}

	public String getCIco() {
		return cIco;
	}

	public void setCIco(String cIco) {
		this.cIco = cIco;
	}

	public String getCIsziying() {
		return cIsziying;
	}

	public void setCIsziying(String cIsziying) {
		this.cIsziying = cIsziying;
	}

	public String getCKeyword() {
		return cKeyword;
	}

	public void setCKeyword(String cKeyword) {
		this.cKeyword = cKeyword;
	}

	public String getCMod() {
		return cMod;
	}

	public void setCMod(String cMod) {
		this.cMod = cMod;
	}

	public String getCName() {
		return cName;
	}

	public void setCName(String cName) {
		this.cName = cName;
	}

	public String getCSid() {
		return cSid;
	}

	public void setCSid(String cSid) {
		this.cSid = cSid;
	}

	public String getCStatus() {
		return cStatus;
	}

	public void setCStatus(String cStatus) {
		this.cStatus = cStatus;
	}

	public String getListType() {
		return listType;
	}

	public void setListType(String listType) {
		this.listType = listType;
	}

	public String getView() {
		return view;
	}

	public void setView(String view) {
		this.view = view;
	}

	/**
	 * Because the getter is named isClick and the setter setClick, bean tooling sees a boolean
	 * property called click, not isClick.
	 */
	public boolean isClick() {
		return isClick;
	}

	public void setClick(boolean isClick) {
		this.isClick = isClick;
	}
}
