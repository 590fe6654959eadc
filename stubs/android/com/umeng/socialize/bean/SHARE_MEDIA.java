package com.umeng.socialize.bean;

/** Stand-in for Umeng share's platform list (a share service that can't be had here): the ones the app names. */
public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA
}
