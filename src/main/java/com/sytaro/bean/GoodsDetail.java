/*
 * Holds a goods detail result: a GoodsHead, a GoodsDianPing, lists of images and products, and
 * error and information text. Only isShow has logic. It starts as "0", and its getter substitutes
 * "0" whenever the stored value is empty.
 */
package com.sytaro.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 商品详情实体类
 */
public class GoodsDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    GoodsHead datas;
    GoodsDianPing dianping;
    String error;
    List<GoodsDetailImages> images;
    String information;
    List<GoodsProducts> products;

    private String isShow = "0";

    public String getIsShow() {
        // TextUtils.isEmpty treats null and "" alike, so setIsShow(null) and setIsShow("") both
        // read back as "0". Any other text, even a single space, is returned unchanged.
        return TextUtils.isEmpty(isShow) ? "0" : isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getInformation() {
        return information;
    }

    public GoodsHead getDatas() {
        return datas;
    }

    public void setDatas(GoodsHead datas) {
        this.datas = datas;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public GoodsDianPing getDianping() {
        return dianping;
    }

    public void setDianping(GoodsDianPing dianping) {
        this.dianping = dianping;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<GoodsDetailImages> getImages() {
        return images;
    }

    public void setImages(List<GoodsDetailImages> images) {
        this.images = images;
    }

    public List<GoodsProducts> getProducts() {
        return products;
    }

    public void setProducts(List<GoodsProducts> products) {
        this.products = products;
    }
}
