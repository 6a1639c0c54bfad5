/*
 * Carries version-check data: a version code, an update link and one state string per platform.
 * Each value is stored and returned unchanged by its getter and setter pair.
 */
package com.dorvodex.model.entity;

public class VersionUpdate {

    private String AndroidState;
    private String IosState;
    private String VersionCode;
    private String getUpdateUrl;

    public String getVersionCode() {
        return VersionCode;
    }

    /**
     * Assigns without this because the lowercase parameter name differs from the capitalised field
     * and so never shadows it.
     */
    public void setVersionCode(String versionCode) {
        VersionCode = versionCode;
    }

    public String getAndroidState() {
        return AndroidState;
    }

    public void setAndroidState(String androidState) {
        AndroidState = androidState;
    }

    public String getIosState() {
        return IosState;
    }

    public void setIosState(String iosState) {
        IosState = iosState;
    }

    public String getGetUpdateUrl() {
        return getUpdateUrl;
    }

    public void setGetUpdateUrl(String getUpdateUrl) {
        this.getUpdateUrl = getUpdateUrl;
    }
}
