// Stand-in for Facebook AccountKit: a failed verification; the stand-in asks no server and never fails.
package com.facebook.accountkit;

public class AccountKitError {
    private final Type errorType;

    public AccountKitError(Type errorType) {
        this.errorType = errorType;
    }

    public Type getErrorType() {
        return errorType;
    }

    public enum Type {
        /**
         * Only this kind exists here; the real Type has several more.
         */
        INTERNAL_ERROR("The phone number could not be verified");

        private final String message;

        Type(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
