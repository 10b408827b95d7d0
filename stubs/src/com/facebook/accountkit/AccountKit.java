/*
 * Stand-in for Account Kit (com.facebook.accountkit), a phone sign-in service that can't be had
 * here: only the members this app calls. ui.AccountKitActivity takes the phone number; the account
 * it signs in stays current for this process.
 */
package com.facebook.accountkit;

public final class AccountKit {

    private static Account currentAccount;

    public static void getCurrentAccount(AccountKitCallback<Account> callback) {
        if (currentAccount == null) {
            callback.onError(new AccountKitError(AccountKitError.Type.LOGIN_INVALIDATED));
        } else {
            callback.onSuccess(currentAccount);
        }
    }

    /** Called by the sign-in screen when a number was given. */
    public static void setCurrentAccount(Account account) {
        currentAccount = account;
    }
}
