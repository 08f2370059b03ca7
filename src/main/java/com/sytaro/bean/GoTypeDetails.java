/*
 * Serializable type with no fields, for supermarket category details.
 */
package com.sytaro.bean;

import java.io.Serializable;

/**
 * 超市分类详情
 */
public class GoTypeDetails implements Serializable {

	private static final long serialVersionUID = 1L;
}
