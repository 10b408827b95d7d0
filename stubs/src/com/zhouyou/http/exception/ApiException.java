/*
 * Stand-in for EasyHttp's ApiException (see com.zhouyou.http.EasyHttp): why a request failed.
 */
package com.zhouyou.http.exception;

public class ApiException extends Exception {

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
