/*
 * A read-only holder for one deal, set once through the constructor and read through getters.
 * Price, discount, percentage and final price are all strings, so no arithmetic happens here and
 * the final price is stored as supplied rather than computed.
 */
package com.seltavio.Boss.bean;

/**
 * One deal of the day: product name, image, price, discount, percentage off, final price and
 * description.
 */
public class Deals_of_day_bean {
    String deals_of_the_day_id, customer_id, image, price, discount, nameProduct, percentage,
            final_price_after_discount, description;

    /**
     * Several parameters are stored under other names: company_id as customer_id, product_name as
     * nameProduct and percent as percentage. All nine arguments are positional strings, so
     * swapping two still compiles but fills the wrong fields.
     */
    public Deals_of_day_bean(String deals_of_the_day_id, String company_id, String image, String price, String discount,
                             String product_name, String percent, String final_price_after_discount, String description) {
        this.deals_of_the_day_id = deals_of_the_day_id;
        this.customer_id = company_id;
        this.image = image;
        this.price = price;
        this.discount = discount;
        this.nameProduct = product_name;
        this.percentage = percent;
        this.final_price_after_discount = final_price_after_discount;
        this.description = description;
    }

    public String getDeals_of_the_day_id() {
        return deals_of_the_day_id;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getDiscount() {
        return discount;
    }

    public String getNameProduct() {
        return nameProduct;
    }

    public String getPercentage() {
        return percentage;
    }

    public String getFinal_price_after_discount() {
        return final_price_after_discount;
    }

    public String getDescription() {
        return description;
    }
}
