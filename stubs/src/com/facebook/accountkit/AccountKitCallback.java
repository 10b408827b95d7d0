/*
 * Stand-in for Account Kit's callback (see com.facebook.accountkit.AccountKit).
 */
package com.facebook.accountkit;

public interface AccountKitCallback<T> {

    void onSuccess(T result);

    void onError(AccountKitError error);
}
