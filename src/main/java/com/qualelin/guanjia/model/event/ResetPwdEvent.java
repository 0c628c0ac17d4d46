/*
 * Listeners can tell it apart only by its class, so any new instance serves.
 */
package com.qualelin.guanjia.model.event;

/**
 * Carries no data. Its type alone signals that a new password was saved, so the screens of the
 * flow close.
 */
public class ResetPwdEvent {

    public ResetPwdEvent() {

    }
}
