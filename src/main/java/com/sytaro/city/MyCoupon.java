/*
 * Holds one coupon record as ten String fields, with a getter and a setter for each and a toString
 * that prints them all. All values, including the start and end time fields, are kept as raw
 * strings and are never parsed or checked here. Because it is Serializable, an instance can be
 * written with Java serialization, for instance as an Intent or Bundle extra.
 */
package com.sytaro.city;

import java.io.Serializable;

public class MyCoupon implements Serializable {
    private String c_id;
    private String c_titles;
    private String c_stime;
    private String c_etime;
    /**
     * Unlike the other fields this one starts with a capital C, yet its accessors are getC_pname
     * and setC_pname.
     */
    private String C_pname;
    private String mileages;
    private String expenditure;
    private String cashed;
    private String uid;
    private String c_sid;

    public String getC_id() {
        return c_id;
    }

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }

    public String getC_titles() {
        return c_titles;
    }

    public void setC_titles(String c_titles) {
        this.c_titles = c_titles;
    }

    public String getC_stime() {
        return c_stime;
    }

    public void setC_stime(String c_stime) {
        this.c_stime = c_stime;
    }

    public String getC_etime() {
        return c_etime;
    }

    public void setC_etime(String c_etime) {
        this.c_etime = c_etime;
    }

    public String getC_pname() {
        return C_pname;
    }

    public void setC_pname(String c_pname) {
        // The assignment needs no this prefix because the parameter name differs from the field
        // only in the case of its first letter.
        C_pname = c_pname;
    }

    public String getMileages() {
        return mileages;
    }

    public void setMileages(String mileages) {
        this.mileages = mileages;
    }

    public String getExpenditure() {
        return expenditure;
    }

    public void setExpenditure(String expenditure) {
        this.expenditure = expenditure;
    }

    public String getCashed() {
        return cashed;
    }

    public void setCashed(String cashed) {
        this.cashed = cashed;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getC_sid() {
        return c_sid;
    }

    public void setC_sid(String c_sid) {
        this.c_sid = c_sid;
    }

    @Override
    public String toString() {
        // Every field is printed in declaration order, and a null field shows up as the text null.
        return "MyCoupon [c_id=" + c_id + ", c_titles=" + c_titles
                + ", c_stime=" + c_stime + ", c_etime=" + c_etime + ", C_pname="
                + C_pname + ", mileages=" + mileages + ", expenditure="
                + expenditure + ", cashed=" + cashed + ", uid=" + uid
                + ", c_sid=" + c_sid + "]";
    }

}
