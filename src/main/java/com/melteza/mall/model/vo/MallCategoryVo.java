/*
 * Serializable category record whose child list lets instances nest into a category tree; every
 * accessor reads or writes one field directly, with no checks.
 */
package com.melteza.mall.model.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MallCategoryVo implements Serializable {
	
	/**
	 * Changing this value stops previously serialized instances from deserializing into this
	 * class.
	 */
	private static final long   serialVersionUID  = -402771577828726933L;
	
	private String id; // ID
	private String parentId; // 父节点
	private String name; // 类目名称
	private String type; // 类目类型,读取字典表独立管理
	private String status; // 记录状态 0 可用 1不可用
	private String dn; // 三级节点，Parent(*)|Parent(*)|Parent(*)
	/**
	 * A wrapper type, so an unset position is null rather than 0.
	 */
	private Integer pos; // 节点位置
	private String createTime; // 创建时间
	private String modifyTime; // 更新时间
	/**
	 * Starts empty so a new node reports no children instead of null; the setter replaces the
	 * reference and accepts null.
	 */
	private List<MallCategoryVo> mallCategoryVoList = new ArrayList<MallCategoryVo>();
	
	public String getCreateTime() {
		return createTime;
	}
	public String getDn() {
		return dn;
	}
	public String getId() {
		return id;
	}
	/**
	 * Returns the live list, so adding to it changes this node's children directly.
	 */
	public List<MallCategoryVo> getMallCategoryVoList() {
		return mallCategoryVoList;
	}
	public String getModifyTime() {
		return modifyTime;
	}
	public String getName() {
		return name;
	}
	public String getParentId() {
		return parentId;
	}
	public Integer getPos() {
		return pos;
	}
	public String getStatus() {
		return status;
	}
	public String getType() {
		return type;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setDn(String dn) {
		this.dn = dn;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setMallCategoryVoList(List<MallCategoryVo> mallCategoryVoList) {
		this.mallCategoryVoList = mallCategoryVoList;
	}
	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	public void setPos(Integer pos) {
		this.pos = pos;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setType(String type) {
		this.type = type;
	}

	
	
}
