// Stand-in for Facebook AccountKit, a phone sign-in service that closed long ago: the number to verify.
package com.facebook.accountkit;

import java.io.Serializable;

public class PhoneNumber implements Serializable {
    private final String countryCode;
    private final String phoneNumber;
    private final String countryIso;

    public PhoneNumber(String countryCode, String phoneNumber, String countryIso) {
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
        this.countryIso = countryIso;
    }

    @Override
    public String toString() {
        return countryCode + phoneNumber;
    }
}
