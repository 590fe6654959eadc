/*
 * Eagerly created singleton whose getPhontNull returns an empty string.
 */
package com.jalrarex.common;

/**
 * 应用场景 ：获取提示信息
 */
class PromptInfo {
    private static PromptInfo info=new PromptInfo();
    private PromptInfo(){}
    public static PromptInfo getPromptInfo(){
        return info;
    }

    public String getPhontNull() {
        return "";
    }
}
