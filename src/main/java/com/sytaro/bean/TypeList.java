/*
 * Describes one goods category through code, name, parent, level, status, alias, icon and related
 * text fields, a private selection flag used to restore a chosen item, and a list of LevelType
 * children, all held as plain fields behind accessor pairs and none computed by the class itself.
 */
package com.sytaro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品类型
 * @ClassName: TypeList 
 */
public class TypeList implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * 商品分类id
	 */
	String cCode;
	/**
	 * 商品分类名称
	 */
	String cName;
	/**
	 * 所属类别
	 */
	String cBelong;
	/**
	 * 分类对应级别
	 */
	String cGrade;
	/**
	 * 是否启用
	 */
	String  cEnable;
	/**
	 * 分类别名
	 */
	String cAlias;
	/**
	 * 管理人员
	 */
	String  cAdmin;
	/**
	 * 最近修改类别时间
	 */
	String cMod;
	/**
	 * 分类关键词
	 */
	String cKeyword;
	/**
	 * 分类描述
	 */
	String cDes;
	/**
	 * 是否自营
	 */
	String  cIsziying;
	/**
	 * 商家id：默认为0
	 */
	String cSid;
	/**
	 * 1正常2暂停3禁用
	 */
	String cStatus;
	/**
	 * 分类图标
	 */
	String cIco;
	 // 是否回显选中项目
	 private boolean isSelected;
    // 三级
	List<LevelType> listType;



	/**
	 * Unlike the other fields this flag is private, so it is reached only through isSelected and
	 * setSelected; it defaults to false and forms a bean property named selected.
	 */
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	/**
	 * JavaBeans naming turns getCCode/setCCode into a property called CCode, because a name whose
	 * first two letters are both capitals is left as is; the same holds for the other getC pairs.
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
	/**
	 * The child list is stored by reference and stays null until set; serializing a TypeList also
	 * serializes each element, which fails unless LevelType is Serializable.
	 */
	public List<LevelType> getListType() {
		return listType;
	}
	public void setListType(List<LevelType> listType) {
		this.listType = listType;
	}

}
