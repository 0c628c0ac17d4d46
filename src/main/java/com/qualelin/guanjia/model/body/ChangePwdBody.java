/*
 * A request body that holds the old and the new password; set both through the setters, then pass
 * it to AppRepository.changePwd.
 */
package com.qualelin.guanjia.model.body;

/**
 * Body of changePassword; both passwords are md5 hex.
 */
public class ChangePwdBody {

    public String oldPassword;

    public String newPassword;

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
