/*
 * A plain holder for the version check result: Gson fills the three public fields by name, and
 * being Serializable lets the whole object be written out in one piece.
 */
package com.qualelin.guanjia.model;

import java.io.Serializable;

/**
 * Answer of checkVersion: the newest version, what it brings and where to get it.
 */
public class VersionEntity implements Serializable {

    public String versionName;

    public String content;

    public String downloadUrl;

    public String getVersionName() {
        return versionName;
    }

    public String getContent() {
        return content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
