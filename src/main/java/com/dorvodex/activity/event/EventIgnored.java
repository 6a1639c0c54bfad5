package com.dorvodex.activity.event;

/**
 * 通知监听者页面已关闭（返回时发送，收到的页面刷新余额等信息）
 */
public class EventIgnored {
}
