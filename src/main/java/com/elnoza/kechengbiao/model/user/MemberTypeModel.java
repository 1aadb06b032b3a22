/*
 * Read-only membership product. price and discountPrice are strings, so any arithmetic or
 * comparison needs parsing first; tag is free text shown alongside.
 */
package com.elnoza.kechengbiao.model.user;

/**
 * 会员产品，价格以元为单位
 */
public class MemberTypeModel {

    private String productId;
    private String productName;
    private String price;
    private String discountPrice;
    private String tag;

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getPrice() {
        return price;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getTag() {
        return tag;
    }
}
