package com.seltavio.Boss.bean;

/**
 * A business type as offered in the business type spinners: shows the name, carries the id.
 */
public class Business_type_model_boss {
    private String business_type_id;
    private String business_type;

    public Business_type_model_boss(String business_type_id, String business_type) {
        this.business_type_id = business_type_id;
        this.business_type = business_type;
    }

    public String getBusiness_type_id() {
        return business_type_id;
    }

    @Override
    public String toString() {
        return business_type;
    }
}
