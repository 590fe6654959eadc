/*
 * Serializable checkout wrapper: a list of sellers, each carrying its chosen products.
 */
package com.jalrarex.assist.shop.domain;

import java.io.Serializable;
import java.util.List;

public class PayInfo implements Serializable{
	public List<CompanyInfo> companyInfoList;
}
