package com.jalrarex.assist.zxing.activity;

/**
 * Where a scan request came from; NONE means no source applies.
 */
public enum IntentSource {

	NATIVE_APP_INTENT,

	PRODUCT_SEARCH_LINK,

	ZXING_LINK,

	NONE

}
