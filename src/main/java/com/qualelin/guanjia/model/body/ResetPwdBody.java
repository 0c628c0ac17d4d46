/*
 * The request body that AppRepository.updatePwd sends: the phone and its new password.
 */
package com.qualelin.guanjia.model.body;

/**
 * Body of resetPassword; newPassword is md5 hex.
 */
public class ResetPwdBody {

    public String mobilePhone;

    public String newPassword;
}
