/*
 * Serializable grouping of chosen products under one seller, with a selection flag that defaults
 * to false.
 */
package com.jalrarex.assist.shop.domain;

import java.io.Serializable;
import java.util.List;

public class CompanyInfo implements Serializable {
	/**
	 * 公司名称
	 */
	public String companyName;
	/**
	 * 公司ID
	 */
	public String companyId;
	/**
	 * 公司下的产品列表
	 */
	public List<ProductInfo> productInfoList;
	/**
	 * 公司选择标识
	 */
	public boolean isCheck;
}
