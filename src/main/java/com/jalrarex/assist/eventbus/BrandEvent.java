/*
 * Immutable carrier of one chosen brand: its name and its id are set once and only read
 * afterwards.
 */
package com.jalrarex.assist.eventbus;

/**
 * 品牌选择事件：OtherActivity 提交自定义品牌后通知 AddEquipmentActivity
 */
public class BrandEvent {
	private final String brandName;
	private final int brandId;

	public BrandEvent(String brandName, int brandId) {
		this.brandName = brandName;
		this.brandId = brandId;
	}

	public String getBrandName() {
		return brandName;
	}

	public int getBrandId() {
		return brandId;
	}
}
