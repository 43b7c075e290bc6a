/*
 * Holds one product's display and pricing data as Strings, and implements Serializable so an
 * instance can be written with Java serialization along with its ten fields. The ten-argument
 * constructor fills every field; getters and setters then read or replace single values without
 * checking them.
 */
package com.seltavio.Boss.bean;

import java.io.Serializable;

public class Products_bean implements Serializable {
    /**
     * These fields are package-private, so same-package code can reach them directly. Price,
     * discount, percentage and final price are all text, and no method here computes one from
     * another.
     */
    String product_image,product_name,product_description,product_price,product_discount,role,
            discountPercentage,final_price_after_discount,micro_pro_id,customer_id;

    /**
     * The argument order differs from the field declaration order: micro_pro_id and customer_id
     * come before role, discountPercentage and final_price_after_discount. Since all ten are
     * Strings, passing values in field order still compiles but stores role in micro_pro_id,
     * discountPercentage in customer_id, and so on.
     */
    public Products_bean( String image,String name, String Description, String price, String ProDiscount,String micro_pro_id,String customer_id

            ,String role,                String discountPercentage,
                                          String final_price_after_discount                        ){

        this.product_image=image;
        this.product_name=name;
        this.product_description=Description;
        this.product_price=price;
        this.product_discount=ProDiscount;
        this.micro_pro_id=micro_pro_id;
        this.customer_id=customer_id;
        this.role=role;
        this.discountPercentage=discountPercentage;
        this.final_price_after_discount=final_price_after_discount;

    }

    public String getDiscountPercentage() {
        return discountPercentage;
    }

    public void setDiscountPercentage(String discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    /**
     * Returned as stored, so a product priced 100 with a 10 percent discount reads 90 only if the
     * caller set that text.
     */
    public String getFinal_price_after_discount() {
        return final_price_after_discount;
    }

    public void setFinal_price_after_discount(String final_price_after_discount) {
        this.final_price_after_discount = final_price_after_discount;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getProduct_image() {
        return product_image;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_description() {
        return product_description;
    }

    public void setProduct_description(String product_description) {
        this.product_description = product_description;
    }

    public String getProduct_price() {
        return product_price;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public String getProduct_discount() {
        return product_discount;
    }

    public void setProduct_discount(String product_discount) {
        this.product_discount = product_discount;
    }

    public String getMicro_pro_id() {
        return micro_pro_id;
    }

    public void setMicro_pro_id(String micro_pro_id) {
        this.micro_pro_id = micro_pro_id;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }
}
