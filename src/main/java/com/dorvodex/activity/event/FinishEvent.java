package com.dorvodex.activity.event;

/**
 * 发布流程结束时发送，收到后关闭发布页面并刷新列表
 */
public class FinishEvent {
}
