/*
 * A String-keyed HashMap of any values with its own serialVersionUID.
 */
package com.dorvodex.bean;

import java.util.HashMap;

/**
 * 页面之间传递的一组值（作为 intentTranslateObject 放进 Intent）
 */
public class MessageMap extends HashMap<String, Object> {

    private static final long serialVersionUID = 1L;
}
