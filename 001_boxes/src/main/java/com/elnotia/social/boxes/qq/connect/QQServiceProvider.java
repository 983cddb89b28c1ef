/*
 * Builds the QQ service provider from an OAuth2Template aimed at QQ's authorize and token
 * endpoints, with the token step changed to read QQ's query-string reply. It also makes a fresh
 * QQTemplate for each access token. The constructor writes the app id into the QQ SDK's static
 * config, so that process-wide setting holds the app id of the most recently built provider.
 */
package com.elnotia.social.boxes.qq.connect;

import com.qq.connect.utils.QQConnectConfig;
import com.elnotia.social.boxes.qq.api.QQ;
import com.elnotia.social.boxes.qq.api.impl.QQTemplate;

import java.util.Map;

import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.social.oauth2.AbstractOAuth2ServiceProvider;
import org.springframework.social.oauth2.AccessGrant;
import org.springframework.social.oauth2.OAuth2Template;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * QQ - ServiceProvider
 * 服务商
 */
public class QQServiceProvider extends AbstractOAuth2ServiceProvider<QQ> {

    public QQServiceProvider(String appId, String appSecret) {
        // The template is built in a static method because it has to exist before the superclass
        // constructor runs, and instance methods cannot be called that early.
        super(getOAuth2Template(appId, appSecret));
        // QQ SDK 以 app_ID 作为 oauth_consumer_key 请求用户资料
        QQConnectConfig.updateProperties("app_ID", appId);
    }

    /**
     * 获取QQ oAuth2Template
     * @param appId appId
     * @param appSecret appSecret
     * @return OAuth2Template
     */
    private static OAuth2Template getOAuth2Template(String appId, String appSecret) {
        OAuth2Template oAuth2Template = new OAuth2Template(appId, appSecret,
                "https://graph.qq.com/oauth2.0/authorize", "https://graph.qq.com/oauth2.0/token") {

            @Override
            protected RestTemplate createRestTemplate() {
                RestTemplate restTemplate = super.createRestTemplate();
                // The appended String converter accepts any media type, so postForObject below can
                // return QQ's text/html body as a raw String.
                restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
                return restTemplate;
            }

            /**
             * QQ 以 text/html 返回 access_token=…&amp;expires_in=…&amp;refresh_token=…，而非 JSON
             */
            @Override
            protected AccessGrant postForAccessGrant(String accessTokenUrl, MultiValueMap<String, String> parameters) {
                String response = getRestTemplate().postForObject(accessTokenUrl, parameters, String.class);
                // Parses the body as a URL query string. For example,
                // "access_token=A&expires_in=7776000&refresh_token=R" becomes a map with three
                // entries, and toSingleValueMap keeps the first value of a repeated key.
                Map<String, String> result = UriComponentsBuilder.newInstance().query(response).build().getQueryParams().toSingleValueMap();
                if (!result.containsKey("access_token")) {
                    // An error reply has no access_token, so the whole body becomes the exception
                    // message; SignInErrorsTest expects this type when a code is reused.
                    throw new RestClientException(response);
                }
                // The scope is left null because QQ sends none. A missing expires_in makes
                // Long.valueOf throw NumberFormatException.
                return new AccessGrant(result.get("access_token"), null, result.get("refresh_token"), Long.valueOf(result.get("expires_in")));
            }
        };
        // Sends client_id and client_secret as form parameters rather than in an HTTP Basic
        // header.
        oAuth2Template.setUseParametersForClientAuthentication(true);
        return oAuth2Template;
    }

    @Override
    public QQ getApi(String accessToken) {
        // Each call binds a new QQTemplate to the given token; nothing is cached.
        return new QQTemplate(accessToken);
    }
}
