/*
 * A plain record whose public field names become the child keys when it is written to the
 * database; balance is kept as text, such as "4.5".
 */
package com.oblario.apps.ROYELCASH2;

public class User {
    public String name, phone, password, deviceId, referCode, emailId, balance;

    public User(String name, String phone, String password, String deviceId,
                String referCode, String emailId, String balance) {
        this.name = name;
        this.phone = phone;
        this.password = password;
        this.deviceId = deviceId;
        this.referCode = referCode;
        this.emailId = emailId;
        this.balance = balance;
    }
}
