/*
 * Describes one change to a product quantity: which product, how many, and whether to add or
 * delete, using the two operation constants.
 */
package com.melteza.mall.model.vo;

import java.io.Serializable;

public class UpdateProductVo implements Serializable{
	
	private static final long serialVersionUID = 625690661912787534L;
	
	public static final String		PRODUCT_OPERATION_ADD	= "add";	// 增加
	public static final String		PRODUCT_OPERATION_DELETE = "del";	// 删除
	
	/**
	 * Leaves productId and operation null and count 0 until set.
	 */
	public UpdateProductVo(){
		
	}
	
	public UpdateProductVo(String productId , String operation, 
			int count){
		this.productId = productId;
		this.operation = operation;
		this.count     = count;
	}

	private String  productId;		// 商品ID
	private int count;				// 数量
	private String operation;	// 操作
						
	/**
	 * count is a primitive int, so it is boxed here, and passing null to setCount throws
	 * NullPointerException when unboxed.
	 */
	public Integer getCount() {
		return count;
	}
	public String getOperation() {
		return operation;
	}
	public String getProductId() {
		return productId;
	}
	public void setCount(Integer count) {
		this.count = count;
	}
	public void setOperation(String operation) {
		this.operation = operation;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	
}
