/*
 * Mutable holder of six strings, all null until set. Setters store any value, null included, with
 * no checks, and getters return it unchanged. It is the type that
 * ComponentBasicEventListener.loginSuccess receives, so which fields are filled depends on whoever
 * builds it.
 */
package com.dratetor.router.model;

/**
 * The account that the channel's login answers with, or why it failed.
 */
public class ChannelInfo {

    private String uid;
    private String token;
    private String passport;
    private String password;
    /**
     * Setting errorCode or msg leaves the account fields as they were; nothing here clears one
     * group when the other is set.
     */
    private String errorCode;
    private String msg;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
