/*
 * Holds one process-wide CookieStore in a static field that other code sets and reads; it starts
 * as null.
 */
package com.dorvodex.activity.util;

import org.apache.http.client.CookieStore;

/**
 * 登录后保存的会话cookie，之后的请求带上它
 */
public class CookieStoreHolder {

    public static CookieStore cookieStore;
}
