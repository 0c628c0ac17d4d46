/*
 * Gson sets the fields by name. data takes the type T of each call, and desc is the only field
 * that has a setter.
 */
package com.qualelin.guanjia.model.response;

/**
 * Envelope of every API answer: code, desc and data.
 */
public class BaseResponse<T> {

    public int code;

    public String desc;

    public T data;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public T getData() {
        return data;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
