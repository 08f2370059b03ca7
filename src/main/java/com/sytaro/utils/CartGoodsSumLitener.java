/*
 * Callback contract with one argument-less notification method, onCallback.
 */
package com.sytaro.utils;

public interface CartGoodsSumLitener {
    public void onCallback();
}
