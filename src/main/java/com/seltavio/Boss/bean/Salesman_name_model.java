package com.seltavio.Boss.bean;

/**
 * A salesman as offered in a spinner (constructor: id, name); the spinner shows the name.
 */
public class Salesman_name_model {
    private final String name;

    public Salesman_name_model(String id, String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
