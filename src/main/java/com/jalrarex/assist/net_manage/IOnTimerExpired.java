/*
 * Callback fired by a request timer with the id it was armed with.
 */
package com.jalrarex.assist.net_manage;

public interface IOnTimerExpired {
	
	public abstract void OnTimeExpired(int timeId);

}
