/*
 * Holds one public string set by the constructor, without trimming or a null check.
 */
package com.qualelin.guanjia.model.event;

/**
 * Carries the new nickname exactly as given.
 */
public class UpdateNameEvent {

    public String name;

    public UpdateNameEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
