/*
 * Immutable event object whose single flag is set in the constructor.
 */
package com.jalrarex.assist.eventbus;

/**
 * 订单列表刷新事件
 * 
 */
public class OrderListRefreshEvent {

	public final boolean isRefresh;

	public OrderListRefreshEvent(boolean isRefresh) {
		this.isRefresh = isRefresh;
	}
}
