/*
 * Stand-in for Account Kit's error (see com.facebook.accountkit.AccountKit).
 */
package com.facebook.accountkit;

public final class AccountKitError {

    /**
     * Account Kit defines more error types; this stub keeps two.
     */
    public enum Type {
        INVALID_PARAMETER("No phone number was given"),
        LOGIN_INVALIDATED("No account is signed in");

        private final String message;

        Type(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    private final Type errorType;

    public AccountKitError(Type errorType) {
        this.errorType = errorType;
    }

    public Type getErrorType() {
        return errorType;
    }
}
