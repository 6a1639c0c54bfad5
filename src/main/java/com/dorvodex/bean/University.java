/*
 * Serializable holder for one university's numeric id, name and city.
 */
package com.dorvodex.bean;

import java.io.Serializable;

/**
 * 大学（本地数据库 university 表的一行）
 */
public class University implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Primitive int, so an unset id reads 0.
     */
    private int id;
    private String name;
    /**
     * City is stored as given, a free string next to the name.
     */
    private String city;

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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
