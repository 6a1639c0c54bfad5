/*
 * Product query adding paging fields to MallProductVo, with Lombok generating their accessors;
 * contentNum defaults to 10 and pullType to an empty string.
 */
package com.melteza.mall.model.vo;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ConditionMallProduct extends MallProductVo implements Serializable{
	/**
	 * 序列化ID
	 */
	private static final long	serialVersionUID	= 6996801854333628119L;

	
	private int			contentNum		= 10; // 每页显示内容
	private String		pullType		= ""; // 拉取方式 first(首次加载)  pull(上拉) push(下拉)
	private int			totalContentNum	= 0; // 数据内容总数

}
