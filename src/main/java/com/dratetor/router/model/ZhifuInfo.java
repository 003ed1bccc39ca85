/*
 * Four strings, all null until set, stored without checks. amount is text, so a value such as
 * "6.00" is kept exactly as given and any conversion falls to the reader.
 */
package com.dratetor.router.model;

/**
 * A payment that the game asks the channel for.
 */
public class ZhifuInfo {

    private String orderNo;
    private String productId;
    private String amount;
    private String ext;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
