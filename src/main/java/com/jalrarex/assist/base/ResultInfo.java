/*
 * Holds a reply's integer ret field.
 */
package com.jalrarex.assist.base;

public class ResultInfo{
    public int ret;

}
