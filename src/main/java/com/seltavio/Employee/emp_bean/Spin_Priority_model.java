package com.seltavio.Employee.emp_bean;

/**
 * One row of a priority spinner: the priority's name and its icon.
 */
public class Spin_Priority_model {
    private String name;
    private int image;

    public Spin_Priority_model(String name, int image) {
        this.name = name;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }
}
