/*
 * Carries one image path string, set by the constructor and read through getImagePath.
 */
package com.qualelin.guanjia.model.event;

public class UpdateImageEvent {

    public String imagePath;

    public UpdateImageEvent(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }
}
