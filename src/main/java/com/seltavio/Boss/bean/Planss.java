package com.seltavio.Boss.bean;

/**
 * One plan of the packages screen. The constructor takes (image, duration, price, description,
 * button text, id); the screen shows the duration, price and description.
 */
public class Planss {
    private final String pType, pPrice, pDesc;

    public Planss(String pImage, String pType, String pPrice, String pDesc, String pBuy, String id) {
        this.pType = pType;
        this.pPrice = pPrice;
        this.pDesc = pDesc;
    }

    public String getpType() {
        return pType;
    }

    public String getpPrice() {
        return pPrice;
    }

    public String getpDesc() {
        return pDesc;
    }
}
