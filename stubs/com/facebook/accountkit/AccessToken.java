// Stand-in for Facebook AccountKit: the token of a TOKEN login; the stand-in answers CODE logins only, so it makes none.
package com.facebook.accountkit;

public class AccessToken {
    private final String accountId;

    public AccessToken(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountId() {
        return accountId;
    }
}
