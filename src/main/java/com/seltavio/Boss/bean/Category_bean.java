/*
 * An immutable holder for one catalogue category, filled only through the constructor. The
 * constructor's company_id argument is stored as customer_id, and role is stored but has no
 * getter.
 */
package com.seltavio.Boss.bean;

/**
 * One catalogue category: its name, description, image file and ids.
 */
public class Category_bean {
    /**
     * These fields have package access, so classes in this package can read them directly as well
     * as through the getters.
     */
    String cat_image, cat_name, cat_des, micro_cat_id, role, customer_id;

    public Category_bean(String image, String category, String description, String micro_cat_id, String role, String company_id) {
        this.cat_image = image;
        this.cat_name = category;
        this.cat_des = description;
        this.micro_cat_id = micro_cat_id;
        this.role = role;
        this.customer_id = company_id;
    }

    public String getCat_image() {
        return cat_image;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getCat_des() {
        return cat_des;
    }

    public String getMicro_cat_id() {
        return micro_cat_id;
    }

    public String getCustomer_id() {
        return customer_id;
    }
}
