/*
 * Holder for a list of device type entries, each pairing an integer class id with a description.
 */
package com.jalrarex.common.model;

import java.util.List;

public class DevType {

	public List<DevTypeInfo> data;

	public class DevTypeInfo {

		public int class_id;
		public String descript;

	}
}
