package com.dorvodex.activity.publish.event;

import java.io.Serializable;

/**
 * 性别限制（性别选择页发送，发布页接收）
 * sexType 0 无  1 男生  2 女生；isOpen 为 true 表示不限
 */
public class SexLimit implements Serializable {
    public boolean isOpen;
    public int sexType;
    public String content;
}
