/*
 * A request body for AppRepository.updateInfo with five optional string fields, each with its own
 * setter. A caller sets only the fields it means to change and leaves the others at their default
 * null.
 */
package com.qualelin.guanjia.model.body;

/**
 * Body of user/update; a null field is left out and so left unchanged.
 */
public class UploadInfoBody {

    public String profilePhoto;

    public String nickname;

    public String projectId;

    public String projectName;

    public String sex;

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
