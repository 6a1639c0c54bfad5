/*
 * Serializable pairing of an AsopUserExt with a score; the score is held as a String, and both are
 * set and read without checks.
 */
package com.dorvodex.bean;

import java.io.Serializable;

public class ActiveUserBean implements Serializable {

    private static final long serialVersionUID = -4829858646507469974L;
    private AsopUserExt asopUser;
    private String score;

    public AsopUserExt getAsopUser() {
        return asopUser;
    }

    public String getScore() {
        return score;
    }

    public void setAsopUser(AsopUserExt asopUser) {
        this.asopUser = asopUser;
    }

    public void setScore(String score) {
        this.score = score;
    }

}
