/*
 * Listeners can tell it apart only by its class, so any new instance serves.
 */
package com.qualelin.guanjia.model.event;

/**
 * Carries no data. Its type alone signals that a password was set in the forgot-password flow.
 */
public class ChangePwdEvent {

    public ChangePwdEvent() {

    }
}
