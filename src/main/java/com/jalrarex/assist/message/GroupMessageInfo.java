/*
 * Plain data holder for a group message; its fields match AssistMessageInfo except that type is an
 * int and there is no op field.
 */
package com.jalrarex.assist.message;

public  class GroupMessageInfo {
    private static final String CREATETABLE = "(id string, auth int, uid int, eid int,time long，type int,body string,title string)";//创建数据库的字段
    public int orderid;
    public int auth;
    public int uid;//请求方的
    public int eid;
    public Long time;
    public int type;//消息类型
    public String body;
    public int newAuth;//更换权限后的权限,申请权限后的，更换后显示的权限必填
    public String title;//消息体次要说明，群体权限归属，时间，维修地址，
}
