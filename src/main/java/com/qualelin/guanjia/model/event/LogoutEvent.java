/*
 * Carries no data; only its type tells it apart from other event objects.
 */
package com.qualelin.guanjia.model.event;

public class LogoutEvent {

    public LogoutEvent(){

    }
}
