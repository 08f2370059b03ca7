/*
 * Serializable order detail type with no fields.
 */
package com.sytaro.bean;

import java.io.Serializable;

/**
 * 订单详情
 */
public class OrderDetail implements Serializable {

	private static final long serialVersionUID = 1L;
}
