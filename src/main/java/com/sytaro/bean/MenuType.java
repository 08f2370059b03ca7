/*
 * Carries one menu type entry as fourteen c-prefixed String properties plus a view string and an
 * untyped listType value. Each has a plain getter and setter, and toString renders the c-prefixed
 * fields for logging.
 */
package com.sytaro.bean;

import java.io.Serializable;

public class MenuType implements Serializable {
	/**
	 * A fixed version keeps serialized instances readable after field changes.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The fields are package-private, so other classes in com.sytaro.bean can read or write them
	 * directly, bypassing the accessors.
	 */
	String cCode;
	String cName;
	String cBelong;
	String cGrade;
	String cEnable;
	String cAlias;
	String cAdmin;
	String cMod;
	String cKeyword;
	String cDes;
	String cIsziying;
	String cSid;
	String cStatus;
	String cIco;
	String view;
	/**
	 * Because listType is Object, callers must cast it to whatever they stored, and a wrong cast
	 * fails at the caller with ClassCastException. If it holds a non-serializable object,
	 * serializing the MenuType throws NotSerializableException.
	 */
	Object listType;


	/**
	 * Under JavaBeans naming, getCCode and setCCode expose a property called CCode, since its
	 * first two letters are uppercase. The same applies to every other c-prefixed accessor here.
	 */
	public String getCCode() {
		return cCode;
	}

	public void setCCode(String cCode) {
		this.cCode = cCode;
	}

	public String getCName() {
		return cName;
	}

	public void setCName(String cName) {
		this.cName = cName;
	}

	public String getCBelong() {
		return cBelong;
	}

	public void setCBelong(String cBelong) {
		this.cBelong = cBelong;
	}

	public String getCGrade() {
		return cGrade;
	}

	public void setCGrade(String cGrade) {
		this.cGrade = cGrade;
	}

	public String getCEnable() {
		return cEnable;
	}

	public void setCEnable(String cEnable) {
		this.cEnable = cEnable;
	}

	public String getCAlias() {
		return cAlias;
	}

	public void setCAlias(String cAlias) {
		this.cAlias = cAlias;
	}

	public String getCAdmin() {
		return cAdmin;
	}

	public void setCAdmin(String cAdmin) {
		this.cAdmin = cAdmin;
	}

	public String getCMod() {
		return cMod;
	}

	public void setCMod(String cMod) {
		this.cMod = cMod;
	}

	public String getCKeyword() {
		return cKeyword;
	}

	public void setCKeyword(String cKeyword) {
		this.cKeyword = cKeyword;
	}

	public String getCDes() {
		return cDes;
	}

	public void setCDes(String cDes) {
		this.cDes = cDes;
	}

	public String getCIsziying() {
		return cIsziying;
	}

	public void setCIsziying(String cIsziying) {
		this.cIsziying = cIsziying;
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

	public String getCIco() {
		return cIco;
	}

	public void setCIco(String cIco) {
		this.cIco = cIco;
	}

	@Override
	public String toString() {
		// Lists the fourteen c-prefixed fields in declaration order but leaves out view and
		// listType, so two instances that differ only in those print identically. Unset fields
		// appear as null.
		return "MenuType [cCode=" + cCode + ", cName=" + cName + ", cBelong="
				+ cBelong + ", cGrade=" + cGrade + ", cEnable=" + cEnable
				+ ", cAlias=" + cAlias + ", cAdmin=" + cAdmin + ", cMod="
				+ cMod + ", cKeyword=" + cKeyword + ", cDes=" + cDes
				+ ", cIsziying=" + cIsziying + ", cSid=" + cSid + ", cStatus="
				+ cStatus + ", cIco=" + cIco + "]";
	}

	public String getView() {
		return view;
	}

	public void setView(String view) {
		this.view = view;
	}

	public Object getListType() {
		return listType;
	}

	public void setListType(Object listType) {
		this.listType = listType;
	}
}
