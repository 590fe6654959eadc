package com.jalrarex.common.model;

import java.io.Serializable;

/**
 * A part on a repair quote: price is in fen.
 */
public class PartInfo implements Serializable {
	public String url;
	public String id;
	public String name;
	public int price;
	public int count;
}
