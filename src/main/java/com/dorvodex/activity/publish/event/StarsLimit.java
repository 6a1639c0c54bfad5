/*
 * The list is created with the object, so it starts empty rather than null.
 */
package com.dorvodex.activity.publish.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 星座限制，strList 为选中的星座
 */
public class StarsLimit implements Serializable {
    public List<String> strList = new ArrayList<>();
}
