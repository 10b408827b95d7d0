/*
 * Stand-in for Account Kit's account (see com.facebook.accountkit.AccountKit): the signed-in phone
 * number.
 */
package com.facebook.accountkit;

public final class Account {

    private final String phoneNumber;

    public Account(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
