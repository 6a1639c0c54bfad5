package com.dorvodex.activity.rolling;

/**
 * 推送收到的滚动消息（谁在什么时间做了什么），通过 EventBus 发给显示滚动消息的页面
 */
public class RollingMessage {
    /** 消息内容 */
    public String data;
    /** 头像地址 */
    public String avatarSrc;
    /** 昵称 */
    public String nickname;
    /** 时间 */
    public String time;
}
