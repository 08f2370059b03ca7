/*
 * Serializable value object of eight string fields with plain getters and setters.
 * CouponResBean.toBean fills it from a server coupon, and toString lists every field.
 */
package com.sytaro.city;

import java.io.Serializable;

public class Coupon implements Serializable {
    private String couponId;
    /**
     * Holds the full URL from toBean, built with a '/' between the resources prefix and C_pname.
     */
    private String couponPhoto;
    /**
     * Not set by CouponResBean.toBean, so it stays null in objects built there.
     */
    private String couponShop;
    /**
     * toBean always stores the fixed text 暂无 here.
     */
    private String couponAddress;
    /**
     * Not set by CouponResBean.toBean, so it stays null in objects built there.
     */
    private String couponTime;
    /**
     * toBean copies mileages, the total count, without subtracting receive_count.
     */
    private String couponNums;
    private String couponCashed;
    private String couponExpenditure;

    public String getCouponPhoto() {
        return couponPhoto;
    }

    public void setCouponPhoto(String couponPhoto) {
        this.couponPhoto = couponPhoto;
    }

    public String getCouponShop() {
        return couponShop;
    }

    public void setCouponShop(String couponShop) {
        this.couponShop = couponShop;
    }

    public String getCouponAddress() {
        return couponAddress;
    }

    public void setCouponAddress(String couponAddress) {
        this.couponAddress = couponAddress;
    }

    public String getCouponTime() {
        return couponTime;
    }

    public void setCouponTime(String couponTime) {
        this.couponTime = couponTime;
    }

    public String getCouponNums() {
        return couponNums;
    }

    public void setCouponNums(String couponNums) {
        this.couponNums = couponNums;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponCashed() {
        return couponCashed;
    }

    public void setCouponCashed(String couponCashed) {
        this.couponCashed = couponCashed;
    }

    public String getCouponExpenditure() {
        return couponExpenditure;
    }

    public void setCouponExpenditure(String couponExpenditure) {
        this.couponExpenditure = couponExpenditure;
    }

    @Override
    public String toString() {
        // Prints every field, with unset ones shown as null.
        return "Coupon [couponId=" + couponId + ", couponPhoto=" + couponPhoto + ", couponShop=" + couponShop + ", couponAddress=" + couponAddress + ", couponTime=" + couponTime
                + ", couponNums=" + couponNums + ", couponCashed=" + couponCashed + ", couponExpenditure=" + couponExpenditure + "]";
    }

   
}
