/*
 * Immutable event object whose single flag is set in the constructor.
 */
package com.jalrarex.assist.eventbus;

/**
 * 设备列表刷新事件
 * 
 */
public class EquipmentRefreshEvent {

	public final boolean isRefresh;

	public EquipmentRefreshEvent(boolean isRefresh) {
		this.isRefresh = isRefresh;
	}
}
