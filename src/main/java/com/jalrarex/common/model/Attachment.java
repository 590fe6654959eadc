/*
 * Holds a list of picture entries, each with a url string that starts empty; the constructor
 * supplies an empty list.
 */
package com.jalrarex.common.model;

import java.util.ArrayList;
import java.util.List;

public class Attachment {

	public List<UrlClass> pic;

	public Attachment(){
		this.pic = new ArrayList<UrlClass>();
	}
	public class UrlClass {
		public String url="";
	}

}
