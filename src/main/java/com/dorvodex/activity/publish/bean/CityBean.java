/*
 * Row data for the city list: a display name and the sort letters that group, order and label it.
 */
package com.dorvodex.activity.publish.bean;

/**
 * 城市列表项：城市名和拼音首字母
 */
public class CityBean {
    private String name;
    /**
     * Compared whole by PinyinComparator; only its first character picks the header group.
     */
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
