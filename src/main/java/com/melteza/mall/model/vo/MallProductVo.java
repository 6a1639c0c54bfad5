/*
 * Serializable product record carrying naming, pricing, points-exchange and listing data;
 * ConditionMallProduct extends it to add paging. Each accessor reads or writes one field as
 * stored, with no defaults, validation or conversion between the prices and scores.
 */
package com.melteza.mall.model.vo;

import java.io.Serializable;

public class MallProductVo implements Serializable {
	
	/**
	 * The ConditionMallProduct subclass's serialized form includes this class too, so changing it
	 * breaks reading stored instances of either class.
	 */
	private static final long   serialVersionUID  = 5161751697336678317L;
	
	/**
	 * All fields start null; nothing here fills them, so callers must handle absent values.
	 */
	private String 		id; // ID
	private String 		brand; // 品牌
	private String 		name; // 产品名称
	private String 		type; // 产品类型 虚拟VIRTUAL 实体ENTITY
	private String 		categoryId; // 分类ID
    private String 		provider; // 服务商
	private String 		description; // 商品描述
	private String 		descImgUrls; // 详情图片
	private String 		imgUrls; // 图片
	/**
	 * Prices use Double rather than double, so null marks an unset price and unboxing it into a
	 * primitive throws NullPointerException.
	 */
	private Double 	    price; // 原价    		 正常价格
	private Double 	    salePrice; // 售价           活动价格
    /**
     * Scores are Integer for the same reason: null is distinct from a score of 0.
     */
    private Integer     exchangeScore; // 兑换积分	 正常兑换积分
	private Integer     saleExchangeScore; // 兑换积分  活动兑换积分
	private String 		exchangeRule; // 兑换规则  
	private Integer     exchangeReal; // 用低至分支   现金优惠券等可折换成现金的比例
	private String 		timeLimit; // 有效期    	
	private String 		status; // 状态 Y上架 N下架  所有人可见
	private String 		productCode; // 商品编码
	/**
	 * Held as text, so numeric use needs parsing by the caller.
	 */
	private String 		exchangeTotal; // 兑换总量   
	/**
	 * A Double, like the prices; no unit or meaning is enforced here.
	 */
	private Double 	    orderTime; // 限制规则; 
	/**
	 * Start and end times are plain strings; their format and ordering are not checked.
	 */
	private String 		exchangeStartTime; // 开始时间
	private String 		exchangeEndTime; // 结束时间
	
	public String getBrand() {
		return brand;
	}
	public String getCategoryId() {
		return categoryId;
	}
	public String getDescImgUrls() {
		return descImgUrls;
	}
	public String getDescription() {
		return description;
	}
	public String getExchangeEndTime() {
		return exchangeEndTime;
	}
	public Integer getExchangeReal() {
		return exchangeReal;
	}
	public String getExchangeRule() {
		return exchangeRule;
	}
	public Integer getExchangeScore() {
		return exchangeScore;
	}
	public String getExchangeStartTime() {
		return exchangeStartTime;
	}
	public String getExchangeTotal() {
		return exchangeTotal;
	}
	public String getId() {
		return id;
	}
	public String getImgUrls() {
		return imgUrls;
	}
	public String getName() {
		return name;
	}
	public Double getOrderTime() {
		return orderTime;
	}
	public Double getPrice() {
		return price;
	}
	public String getProductCode() {
		return productCode;
	}
	public String getProvider() {
		return provider;
	}
	public Integer getSaleExchangeScore() {
		return saleExchangeScore;
	}
	/**
	 * Returns the sale price alone; choosing between it and price is left to callers.
	 */
	public Double getSalePrice() {
		return salePrice;
	}
	public String getStatus() {
		return status;
	}
	public String getTimeLimit() {
		return timeLimit;
	}
	public String getType() {
		return type;
	}
	/**
	 * Setters assign without checks, so null or inconsistent values, such as an end time before
	 * the start, are kept as given.
	 */
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	public void setDescImgUrls(String descImgUrls) {
		this.descImgUrls = descImgUrls;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setExchangeEndTime(String exchangeEndTime) {
		this.exchangeEndTime = exchangeEndTime;
	}
	public void setExchangeReal(Integer exchangeReal) {
		this.exchangeReal = exchangeReal;
	}
	public void setExchangeRule(String exchangeRule) {
		this.exchangeRule = exchangeRule;
	}
	public void setExchangeScore(Integer exchangeScore) {
		this.exchangeScore = exchangeScore;
	}
	public void setExchangeStartTime(String exchangeStartTime) {
		this.exchangeStartTime = exchangeStartTime;
	}
	public void setExchangeTotal(String exchangeTotal) {
		this.exchangeTotal = exchangeTotal;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImgUrls(String imgUrls) {
		this.imgUrls = imgUrls;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOrderTime(Double orderTime) {
		this.orderTime = orderTime;
	}
	public void setPrice(Double price) {
		this.price = price;
	}
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
	public void setProvider(String provider) {
		this.provider = provider;
	}
	public void setSaleExchangeScore(Integer saleExchangeScore) {
		this.saleExchangeScore = saleExchangeScore;
	}
	public void setSalePrice(Double salePrice) {
		this.salePrice = salePrice;
	}
	/**
	 * Status is stored as given; the listing values described on the field are not enforced.
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTimeLimit(String timeLimit) {
		this.timeLimit = timeLimit;
	}
	public void setType(String type) {
		this.type = type;
	}

}
