package com.dorvodex.activity.event;

/**
 * 退出登录时发送，收到的页面清空当前用户的内容
 */
public class LogoutEvent {
}
