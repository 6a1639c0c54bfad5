package com.dorvodex.model.bean;

public class ToVideoMyLibrary {
    public String  id;     // ID
    public String  userId;     // 上传视频的用户
   public String  title;     // 标题
   /**
    * fileName and desc start with defaults; all other fields start null.
    */
   public String  fileName = "hy";     // 来源
  public   String  desc = "暂无描述";     // 简介
   public  String  tag;
   public String  vedioLink;     // 视频链接
   public String  imgSrc;     // 视频封面链接
  public  String  duration;     // 视频时长
 public    String  status;
  public   String  modifyTime;       // 修改时间
}
