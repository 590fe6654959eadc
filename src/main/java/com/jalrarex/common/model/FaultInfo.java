/*
 * Holder for a list of fault entries, each pairing an integer id with a description.
 */
package com.jalrarex.common.model;

import java.util.List;

public class FaultInfo {
	
	public List<FaultData> data;

    public class FaultData {

    	public int id;
        public String descript;


    }
}
