/*
 * Mutable holder of six strings, all null until set, passed along as one object. No setter
 * validates or converts, so status, errorCode and orderNo stay as text and any parsing falls to
 * the reader.
 */
package com.dratetor.router.model;

/**
 * What a collection call hands to the collection service.
 */
public class CollectInfo {

    private String status;
    private String errorCode;
    /**
     * askType and url are set independently of the error fields, and filling one never clears
     * another, so a reused instance keeps stale values until each is set again.
     */
    private String askType;
    private String url;
    private String errorInfo;
    private String orderNo;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getAskType() {
        return askType;
    }

    public void setAskType(String askType) {
        this.askType = askType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
