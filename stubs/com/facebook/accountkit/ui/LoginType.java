// Stand-in for Facebook AccountKit: how the user signs in.
package com.facebook.accountkit.ui;

public enum LoginType {
    /**
     * The real enum also has EMAIL.
     */
    PHONE
}
