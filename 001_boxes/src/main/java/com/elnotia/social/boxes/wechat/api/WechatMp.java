package com.elnotia.social.boxes.wechat.api;

/**
 * Wechat Mp 接口
 * 公众微信相关接口
 */
public interface WechatMp extends Wechat {
}
