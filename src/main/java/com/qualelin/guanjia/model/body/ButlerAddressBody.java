/*
 * A request body of nine public strings: the contact, a code and a name field for each region
 * level, and the address line.
 */
package com.qualelin.guanjia.model.body;

/**
 * Body of addButlerAddress.
 */
public class ButlerAddressBody {

    public String contactName;

    public String contactTel;

    public String procCode;

    public String procName;

    public String cityCode;

    public String cityName;

    public String districtCode;

    public String districtName;

    public String addr;
}
