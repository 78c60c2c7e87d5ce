/*
 * Plain holder for a full name, full address, pin code, mobile number and email address.
 */
package com.melvidor.care.db.model.util;

public class Address {
    public static final String ADDRESS_OBJ = "ADDRESS_OBJ";
    public String fullAddress;
    public String emailAddress;
    public String mobileNumber;
    public String pinCode;
    public String fullName;
}
