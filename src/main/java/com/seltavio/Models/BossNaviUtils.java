package com.seltavio.Models;

/**
 * One row of the boss's drawer: its icon and its name.
 */
public class BossNaviUtils {
    private int iconImageBoss;
    private String name;

    public int getIconImageBoss() {
        return iconImageBoss;
    }

    public void setIconImageBoss(int iconImageBoss) {
        this.iconImageBoss = iconImageBoss;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
