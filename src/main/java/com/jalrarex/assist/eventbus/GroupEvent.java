/*
 * Wraps one NearInfo as an event, and its getter returns that object.
 */
package com.jalrarex.assist.eventbus;

import com.jalrarex.assist.ent_group.NearInfo;

public class GroupEvent {
	private NearInfo nearInfo;

	public GroupEvent (NearInfo info){
		this.nearInfo=info;
	}

	public NearInfo getNearInfo() {
		return nearInfo;
	}
}
