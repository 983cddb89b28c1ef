/*
 * Registers QQ as the OAuth2 provider with ID "qq", pairing a QQServiceProvider built from the app
 * ID and secret with a QQAdapter.
 */
package com.elnotia.social.boxes.qq.connect;

import com.elnotia.social.boxes.qq.api.QQ;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.social.connect.support.OAuth2ConnectionFactory;

/**
 * QQ 连接工厂
 */
public class QQConnectionFactory extends OAuth2ConnectionFactory<QQ> {

    private static final Logger log = LoggerFactory.getLogger(QQConnectionFactory.class);

    /**
     * 创建一个新的QQConnectionFactory
     * @param appId appId
     * @param appSecret appSecret
     */
    public QQConnectionFactory(String appId, String appSecret) {
        // The "qq" provider ID is the key under which connections made through this factory are
        // identified.
        super("qq", new QQServiceProvider(appId, appSecret), new QQAdapter());
    }
}
