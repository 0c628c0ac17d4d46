/*
 * The field names follow the JSON keys, hence access_token; saveNativeUserInfo stores that token
 * and saves a null one as empty.
 */
package com.qualelin.guanjia.model.response;

/**
 * Bare body of the oauth endpoints: the token, or message on an error.
 */
public class LoginResponse {

    public String access_token;

    public String message;

    public String getAccess_token() {
        return access_token;
    }

    public String getMessage() {
        return message;
    }
}
