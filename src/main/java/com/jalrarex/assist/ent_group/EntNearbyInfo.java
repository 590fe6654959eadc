/*
 * Response holder pairing a result code with a list of nearby group entries.
 */
package com.jalrarex.assist.ent_group;

import java.util.List;

public class EntNearbyInfo {
	public int ret;
	public List<NearInfo> data;
}
