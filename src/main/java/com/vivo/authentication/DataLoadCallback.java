/*
 * Reports a load: the result object on success, onLoadFailed otherwise.
 */
package com.vivo.authentication;

/**
 * 数据加载的回调：加载成功时传回结果，失败时通知失败
 */
public interface DataLoadCallback {

    void onResult(Object result);

    void onLoadFailed();
}
