/*
 * Holds eleven public fields with no accessors or checks; callers read and assign them directly.
 */
package com.dorvodex.bean;

public class TaskVedioVo {

	public String desc;

	public Integer duration;

	public String fileName;

	public String id;

	public String imgSrc;

	public String modifyTime;

	public String status;

	public String tag;

	public String title;

	public String userId;

	public String vedioLink;
}
