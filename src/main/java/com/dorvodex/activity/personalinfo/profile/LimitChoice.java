package com.dorvodex.activity.personalinfo.profile;

/**
 * One pick from the choice list: its mode and chosen label.
 */
public class LimitChoice {
    // 0 = star  1 = blood
    public int type;

    public String value;
}
