package com.sytaro.takeaway;

/**
 * 评价头
 */
public class EvaluationHeaderHelper {
}
