/*
 * Request body for ApiRequest.checkAppUpdate, carrying a client type string and a version string;
 * the accessors keep the lower-case c of the field names.
 */
package com.qualelin.guanjia.model.body;

public class CheckUpdateBody {
    public String cType;
    public String cVersion;

    public String getcType() {
        return cType;
    }

    public String getcVersion() {
        return cVersion;
    }

    public void setcType(String cType) {
        this.cType = cType;
    }

    public void setcVersion(String cVersion) {
        this.cVersion = cVersion;
    }
}
