/*
 * Stand-in for EasyHttp's SimpleCallBack (see com.zhouyou.http.EasyHttp): the two callbacks
 * that this app overrides, called on the main thread.
 */
package com.zhouyou.http.callback;

import com.zhouyou.http.exception.ApiException;

public abstract class SimpleCallBack<T> {

    public abstract void onSuccess(T response);

    public abstract void onError(ApiException e);
}
