/*
 * Serializable paging type with no fields.
 */
package com.sytaro.bean;

import java.io.Serializable;

/**
 * 分页信息（无字段被读取）
 */
public class GoodsPage implements Serializable {

	private static final long serialVersionUID = 1L;
}
