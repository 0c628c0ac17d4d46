/*
 * Carries one gender string, set by the constructor and read through getGender.
 */
package com.qualelin.guanjia.model.event;

public class UpdateGenderEvent {

    public String gender;

    public UpdateGenderEvent(String gender) {
        this.gender = gender;
    }

    public String getGender() {
        return gender;
    }
}
