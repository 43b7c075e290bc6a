/*
 * Describes one section entry as plain Strings behind getters and setters: ids, a display name, an
 * icon, three colour strings, a URL or function string and a status.
 */
package com.seltavio.Boss.bean;

public class MoreModel {
    /**
     * No constructor is declared, so every field starts null until its setter runs. Colour values
     * such as backColor, lite_color and dark_color are kept as text and never parsed into colour
     * numbers here.
     */
    private String section_id;
    private String company_id;
    private String backColor;
    private String name;
    private String icon;
    private String lite_color;
    private String dark_color;
    private String url_function;
    private String status;

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getBackColor() {
        return backColor;
    }

    public void setBackColor(String backColor) {
        this.backColor = backColor;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLite_color() {
        return lite_color;
    }

    public void setLite_color(String lite_color) {
        this.lite_color = lite_color;
    }

    public String getDark_color() {
        return dark_color;
    }

    public void setDark_color(String dark_color) {
        this.dark_color = dark_color;
    }

    public String getUrl_function() {
        return url_function;
    }

    /**
     * Stored as given; nothing in this type opens or calls the value.
     */
    public void setUrl_function(String url_function) {
        this.url_function = url_function;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
