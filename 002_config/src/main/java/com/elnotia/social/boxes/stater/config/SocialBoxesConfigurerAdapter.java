/*
 * Registers Weibo, Wechat and QQ connection factories with Spring Social, each built from the app
 * id and secret bound into SocialBoxesConfigure. It also supplies a users connection repository
 * that keeps connections in memory and creates a local user id the first time a provider account
 * connects. Spring Social calls addConnectionFactories to fill the locator that
 * getUsersConnectionRepository later receives.
 */
package com.elnotia.social.boxes.stater.config;

import com.elnotia.social.boxes.qq.connect.QQConnectionFactory;
import com.elnotia.social.boxes.wechat.connect.WechatConnectionFactory;
import com.elnotia.social.boxes.weibo.connect.WeiboConnectionFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.core.env.Environment;
import org.springframework.social.config.annotation.ConnectionFactoryConfigurer;
import org.springframework.social.config.annotation.EnableSocial;
import org.springframework.social.config.annotation.SocialConfigurerAdapter;
import org.springframework.social.connect.ConnectionFactoryLocator;
import org.springframework.social.connect.UsersConnectionRepository;
import org.springframework.social.connect.mem.InMemoryUsersConnectionRepository;

/**
 * EnableSocial turns on the Spring Social infrastructure that calls these overrides, and the
 * properties binding makes SocialBoxesConfigure available for injection below.
 */
@EnableSocial
@EnableConfigurationProperties(SocialBoxesConfigure.class)
public class SocialBoxesConfigurerAdapter extends SocialConfigurerAdapter {
    private static final Logger log = LoggerFactory.getLogger(SocialBoxesConfigurerAdapter.class);

    /**
     * This is filled before the Spring Social callbacks run. If the weibo, wechat or qq section is
     * null, addConnectionFactories throws a NullPointerException.
     */
    @Autowired
    private SocialBoxesConfigure socialBoxesConfigure;


    @Override
    public void addConnectionFactories(ConnectionFactoryConfigurer cfConfig, Environment env) {
        // The superclass adds nothing itself, so the three factories below are the only providers
        // registered here.
        super.addConnectionFactories(cfConfig, env);

        //增加新浪微博connectionFactory
        SocialBoxesConfigure.Weibo weibo = socialBoxesConfigure.getWeibo();
        // Each provider id may be registered only once, so adding the same provider again would be
        // rejected.
        cfConfig.addConnectionFactory(
                new WeiboConnectionFactory(
                        weibo.getAppId(),
                        weibo.getAppSecret())
        );


        //增加微信connectionFactory
        SocialBoxesConfigure.Wechat wechat= socialBoxesConfigure.getWechat();
        cfConfig.addConnectionFactory(
                new WechatConnectionFactory(
                        wechat.getAppId(),
                        wechat.getAppSecret())
        );

        //增加qq connectionFactory
        SocialBoxesConfigure.QQ qq= socialBoxesConfigure.getQq();
        cfConfig.addConnectionFactory(
                new QQConnectionFactory(
                        qq.getAppId(),
                        qq.getAppSecret())
        );

    }

    /**
     * 首次登录时以 SocialBoxesConnectionSignUp 生成本地用户
     */
    @Override
    public UsersConnectionRepository getUsersConnectionRepository(ConnectionFactoryLocator connectionFactoryLocator) {
        // Connections live only in memory, so every provider link is lost when the application
        // restarts.
        InMemoryUsersConnectionRepository repository = new InMemoryUsersConnectionRepository(connectionFactoryLocator);
        // Because a sign-up is set, an unknown provider account gets a user id from it instead of
        // forcing a separate registration step.
        repository.setConnectionSignUp(new SocialBoxesConnectionSignUp());
        return repository;
    }
}
