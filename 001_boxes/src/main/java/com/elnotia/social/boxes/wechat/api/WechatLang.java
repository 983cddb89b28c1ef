/*
 * Language choices for WeChat user-info requests. getValue gives the string sent as the lang
 * parameter; for example, EN sends "en".
 */
package com.elnotia.social.boxes.wechat.api;

/**
 * 微信登录语言
 */
public enum  WechatLang {


    /**
     * 简体中文
     */
    ZH_CN("zh-CN"),

    /**
     * 英文
     */
    EN("en");

    private String value;

    WechatLang(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
