package com.zalnotra.entity;

import java.io.Serializable;

/**
 * A trophy title the teacher can award, shown beside a student's chat name.
 */
public class RewardTilte implements Serializable {
    private String id;
    private String name;
    private String icon;

    public RewardTilte() {
    }

    public RewardTilte(String id, String name, String icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
