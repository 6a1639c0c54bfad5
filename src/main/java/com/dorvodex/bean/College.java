/*
 * Serializable holder for one college's numeric id and name, with plain getters and setters.
 */
package com.dorvodex.bean;

import java.io.Serializable;

/**
 * 学院（本地数据库 college 表的一行）
 */
public class College implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Reads 0 until set, being a primitive int.
     */
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
