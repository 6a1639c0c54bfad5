package com.dorvodex.activity.event;

/**
 * 充值成功（微信支付回调）后发送，收到后重新加载余额
 */
public class RechargeSuccessEvent {
}
