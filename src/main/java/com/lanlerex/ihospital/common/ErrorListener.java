/*
 * Callback that receives a JsonWrapper when a request fails.
 */
package com.lanlerex.ihospital.common;

/**
 * 错误监听器，当请求失败时被调用。
 */
public interface ErrorListener {

    void onError(JsonWrapper d);
}
