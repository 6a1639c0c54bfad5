package com.dorvodex.activity.event;

/**
 * 登录或注册成功后发送，携带当前用户的id，收到的页面重新加载列表
 */
public class UserIdEvent {
    /** 用户id */
    public String userId;
}
