/*
 * Binds the social.boxes.weibo, wechat and qq properties into one app-id and app-secret pair per
 * provider. The nested objects are created eagerly, so their getters never return null and binding
 * fills the existing instances through App's setters.
 */
package com.elnotia.social.boxes.stater.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 社交登录配置：social.boxes.{weibo,wechat,qq}.app-id / app-secret
 */
@ConfigurationProperties(prefix = "social.boxes")
public class SocialBoxesConfigure {

    private Weibo weibo = new Weibo();
    private Wechat wechat = new Wechat();
    private QQ qq = new QQ();

    public Weibo getWeibo() {
        return weibo;
    }

    public Wechat getWechat() {
        return wechat;
    }

    public QQ getQq() {
        return qq;
    }

    /**
     * 应用的 appId 与 appSecret
     */
    public static class App {
        private String appId;
        private String appSecret;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getAppSecret() {
            return appSecret;
        }

        public void setAppSecret(String appSecret) {
            this.appSecret = appSecret;
        }
    }

    /**
     * These subclasses add nothing; they give each provider its own property group.
     */
    public static class Weibo extends App {
    }

    public static class Wechat extends App {
    }

    public static class QQ extends App {
    }
}
