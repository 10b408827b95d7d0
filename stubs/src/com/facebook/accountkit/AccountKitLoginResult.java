/*
 * Stand-in for Account Kit's login result (see com.facebook.accountkit.AccountKit): an error, a
 * cancel, or neither for a success.
 */
package com.facebook.accountkit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A success here carries no access token or authorization code, unlike Account Kit's result, which
 * hands one back.
 */
public final class AccountKitLoginResult implements Parcelable {

    private final AccountKitError.Type errorType;
    private final boolean cancelled;

    public AccountKitLoginResult(AccountKitError.Type errorType, boolean cancelled) {
        this.errorType = errorType;
        this.cancelled = cancelled;
    }

    public AccountKitError getError() {
        return errorType == null ? null : new AccountKitError(errorType);
    }

    public boolean wasCancelled() {
        return cancelled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(errorType == null ? null : errorType.name());
        dest.writeInt(cancelled ? 1 : 0);
    }

    public static final Creator<AccountKitLoginResult> CREATOR = new Creator<AccountKitLoginResult>() {
        @Override
        public AccountKitLoginResult createFromParcel(Parcel source) {
            String type = source.readString();
            return new AccountKitLoginResult(type == null ? null : AccountKitError.Type.valueOf(type), source.readInt() == 1);
        }

        @Override
        public AccountKitLoginResult[] newArray(int size) {
            return new AccountKitLoginResult[size];
        }
    };
}
