/*
 * Two string fields read through getters; being Serializable, the answer from checkCaptcha can be
 * handed on whole.
 */
package com.qualelin.guanjia.model.response;

import java.io.Serializable;

/**
 * Answer of checkCode: whom the phone belongs to.
 */
public class ConfirmInfoResponse implements Serializable {

    public String nickname;

    public String projectName;

    public String getNickname() {
        return nickname;
    }

    public String getProjectName() {
        return projectName;
    }
}
