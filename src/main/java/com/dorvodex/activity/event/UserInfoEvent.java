package com.dorvodex.activity.event;

/**
 * 登录或注册成功后发送，携带当前用户的基本信息，收到的页面据此刷新用户头部
 */
public class UserInfoEvent {
    /** 用户id */
    public String userId;
    /** 头像地址 */
    public String avatarSrc;
    /** 昵称 */
    public String nickName;
    /** 性别 */
    public String sex;
    /** 充值余额 */
    public double cardBalance;
    /** 收益余额 */
    public double rewardBalance;
}
