/*
 * Serializable value with public fields read and written directly; both age bounds default to 0.
 */
package com.dorvodex.activity.publish.event;

import java.io.Serializable;

/**
 * 年龄限制，ageRange 为显示的年龄段文字，空表示不限
 */
public class AgeLimit implements Serializable {
    public String ageRange;
    public int minAge;
    public int maxAge;
}
