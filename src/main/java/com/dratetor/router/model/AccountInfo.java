package com.dratetor.router.model;

/**
 * The channel account that is logged in.
 */
public class AccountInfo {

    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void clearAll() {
        uid = null;
    }
}
