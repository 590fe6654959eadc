/*
 * Serializable item describing one product for checkout, with price, count and stock kept as
 * strings and the followed and selected flags starting false. ShopDetailFragment1.getPayInfo fills
 * only some of these fields and leaves the rest unset.
 */
package com.jalrarex.assist.shop.domain;

import java.io.Serializable;

public class ProductInfo implements Serializable{
	/**
	 * 产品名字
	 */
	public String productName;
	/**
	 * 产品id
	 */
	public String productId;
	/**
	 * 产品图标地址
	 */
	public String productImageUrl;
	/**
	 * 产品价格
	 */
	public String productPrice;
	/**
	 * 产品购买的数量
	 */
	public String productNumber;
	/**
	 * 产品库存
	 */
	public String productInstock;
	/**
	 * 公司ID
	 */
	public String productCompanyId;
	/**
	 * 公司名称
	 */
	public String productCompanyName;
	/**
	 * 商品是否已关注
	 */
	public boolean productCollectionFlag = false;
	/**
	 * 商品是否已选中
	 */
	public boolean isCheck = false;
	/**
	 * 产品大类型
	 */
	public String big_type;
	/**
	 * 品牌信息
	 */
	public String brand;
}
