/*
 * Binds a WeChat access token to the inherited RestTemplate and exposes it both raw and through
 * user operations. The constructor builds a single UserTemplate that shares this RestTemplate and
 * token, so profile requests use the same converters and the same mock in tests.
 */
package com.elnotia.social.boxes.wechat.api.impl;

import com.elnotia.social.boxes.wechat.api.UserOperations;
import com.elnotia.social.boxes.wechat.api.WechatMp;

import java.util.Arrays;

import org.springframework.http.MediaType;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.social.oauth2.AbstractOAuth2ApiBinding;
import org.springframework.web.client.RestOperations;

/**
 * Wechat 接口实现
 */
public class WechatTemplate extends AbstractOAuth2ApiBinding implements WechatMp {

    private UserOperations userOperations;

    public WechatTemplate(String accessToken) {
        super(accessToken);
        // getRestTemplate() can be used here because super(accessToken) has already created the
        // template.
        this.userOperations = new UserTemplate(getRestTemplate(), accessToken);
    }

    @Override
    public UserOperations userOperations() {
        return userOperations;
    }

    @Override
    public RestOperations restOperations() {
        return getRestTemplate();
    }

    /**
     * 微信以 text/plain 返回 JSON
     */
    @Override
    protected MappingJackson2HttpMessageConverter getJsonMessageConverter() {
        MappingJackson2HttpMessageConverter converter = super.getJsonMessageConverter();
        // setSupportedMediaTypes replaces the converter's list, so application/json must be listed
        // again next to text/plain. Otherwise JSON served as text/plain would find no converter.
        converter.setSupportedMediaTypes(Arrays.asList(MediaType.APPLICATION_JSON, MediaType.TEXT_PLAIN));
        return converter;
    }
}
