/*
 * Adapts Spring Social's OAuth2 flow to WeChat. The authorize URL names the app by appid and ends
 * in #wechat_redirect. The code is exchanged with a GET that carries appid, secret and code as
 * query parameters, and the JSON reply becomes a WechatAccessGrant holding the openid. The
 * credentials and token URL are copied into fields because the exchange builds its own request
 * instead of using the parent's POST.
 */
package com.elnotia.social.boxes.wechat.connect;

import java.util.Collections;
import java.util.Map;

import org.springframework.http.MediaType;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.social.oauth2.AccessGrant;
import org.springframework.social.oauth2.GrantType;
import org.springframework.social.oauth2.OAuth2Parameters;
import org.springframework.social.oauth2.OAuth2Template;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

/**
 * Wechat oAuth2Template
 * 微信以 appid、secret 代替 client_id、client_secret
 */
public class WechatOAuth2Template extends OAuth2Template {

    private String appId;
    private String appSecret;
    private String accessTokenUrl;

    public WechatOAuth2Template(String appId, String appSecret, String authorizeUrl, String accessTokenUrl) {
        super(appId, appSecret, authorizeUrl, accessTokenUrl);
        this.appId = appId;
        this.appSecret = appSecret;
        this.accessTokenUrl = accessTokenUrl;
    }

    @Override
    public String buildAuthorizeUrl(OAuth2Parameters parameters) {
        // Sends the one-argument form through the grant-type form so both get the appid and
        // fragment rewrite.
        return buildAuthorizeUrl(GrantType.AUTHORIZATION_CODE, parameters);
    }

    /**
     * Only a client_id that comes first, right after "?", is renamed. For example,
     * "...authorize?client_id=wx1&response_type=code" becomes
     * "...authorize?appid=wx1&response_type=code#wechat_redirect".
     */
    @Override
    public String buildAuthorizeUrl(GrantType grantType, OAuth2Parameters parameters) {
        // 授权地址以 appid 标识应用，并以 #wechat_redirect 结尾
        return super.buildAuthorizeUrl(grantType, parameters).replaceFirst("\\?client_id=", "?appid=") + "#wechat_redirect";
    }

    @Override
    public AccessGrant exchangeForAccess(String authorizationCode, String redirectUri, MultiValueMap<String, String> additionalParameters) {
        // redirectUri and additionalParameters are not sent. The three values fill the URI
        // template placeholders in order and are URL-encoded by RestTemplate.
        Map<?, ?> result = getRestTemplate().getForObject(accessTokenUrl + "?appid={appid}&secret={secret}&code={code}&grant_type=authorization_code",
                Map.class, appId, appSecret, authorizationCode);
        // An error reply carries errcode instead of a token, as with a reused code, and is raised
        // as "errcode: errmsg".
        if (result.containsKey("errcode")) {
            throw new RestClientException(result.get("errcode") + ": " + result.get("errmsg"));
        }
        // expires_in is cast through Number because Jackson may bind a JSON integer as Integer or
        // Long.
        return new WechatAccessGrant((String) result.get("access_token"), (String) result.get("scope"), (String) result.get("refresh_token"),
                ((Number) result.get("expires_in")).longValue(), (String) result.get("openid"));
    }

    /**
     * 微信以 text/plain 返回 JSON
     */
    @Override
    protected RestTemplate createRestTemplate() {
        RestTemplate restTemplate = super.createRestTemplate();
        MappingJackson2HttpMessageConverter converter = new MappingJackson2HttpMessageConverter();
        // This second Jackson converter is limited to text/plain and appended after the parent's
        // converters. It lets the Map above be read from JSON that WeChat serves as text/plain.
        converter.setSupportedMediaTypes(Collections.singletonList(MediaType.TEXT_PLAIN));
        restTemplate.getMessageConverters().add(converter);
        return restTemplate;
    }
}
