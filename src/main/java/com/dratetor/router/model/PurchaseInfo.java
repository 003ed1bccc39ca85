/*
 * Holds an order number and product id as strings, both null until set;
 * ComponentBasicEventListener's payment success and failure callbacks both receive it.
 */
package com.dratetor.router.model;

/**
 * The channel's answer to a payment.
 */
public class PurchaseInfo {

    private String orderNo;
    private String productId;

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
}
