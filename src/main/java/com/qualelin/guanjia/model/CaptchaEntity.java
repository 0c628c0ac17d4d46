/*
 * Serializable holder of one status string, compared as text rather than as a number.
 */
package com.qualelin.guanjia.model;

import java.io.Serializable;

/**
 * Answer of sendCode. enableStatus "1" means the account is active.
 */
public class CaptchaEntity implements Serializable {

    public String enableStatus;

    public String getEnableStatus() {
        return enableStatus;
    }
}
