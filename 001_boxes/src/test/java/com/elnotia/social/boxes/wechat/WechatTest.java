/*
 * Tests the WeChat official-account connection and its authorize URL, the language sent with
 * profile requests, and that a failed profile request fails the connection.
 */
package com.elnotia.social.boxes.wechat;

import static org.hamcrest.Matchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.anything;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.content;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withServerError;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withSuccess;

import com.elnotia.social.boxes.SignInServer;
import com.elnotia.social.boxes.wechat.api.User;
import com.elnotia.social.boxes.wechat.api.WechatLang;
import com.elnotia.social.boxes.wechat.api.WechatMp;
import com.elnotia.social.boxes.wechat.api.impl.WechatTemplate;
import com.elnotia.social.boxes.wechat.connect.WechatAdapter;
import com.elnotia.social.boxes.wechat.connect.WechatConnectionFactory;
import com.elnotia.social.boxes.wechat.connect.WechatMpConnectionFactory;

import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.social.connect.Connection;
import org.springframework.social.connect.ConnectionKey;
import org.springframework.social.connect.ConnectionValues;
import org.springframework.test.web.client.MockRestServiceServer;
import org.springframework.web.client.RestClientException;

public class WechatTest {

    private static final String APP_ID = "wx1000000000000001";

    @Test
    public void officialAccountConnectionCarriesTheUsersProfile() throws Exception {
        // A first sign-in through the website factory learns the openid the server assigns to this
        // user; the official-account adapter below is built with that openid.
        String openid = SignInServer.signIn(new WechatConnectionFactory(APP_ID, "secret"), "carol").getKey().getProviderUserId();
        WechatMpConnectionFactory factory = new WechatMpConnectionFactory(APP_ID, "secret", new WechatAdapter<WechatMp>(openid));
        String authorizeUrl = SignInServer.authorizeUrl(factory);
        // The official-account flow uses the oauth2/authorize page, with appid as the first
        // parameter and the #wechat_redirect fragment at the end.
        assertTrue(authorizeUrl.startsWith("https://open.weixin.qq.com/connect/oauth2/authorize?appid=" + APP_ID + "&"));
        assertTrue(authorizeUrl.endsWith("#wechat_redirect"));

        Connection<WechatMp> connection = SignInServer.signIn(factory, "carol");
        // Both factories key the user by the same openid, but under provider id "wechatmp".
        assertEquals(new ConnectionKey("wechatmp", openid), connection.getKey());
        assertEquals("carol", connection.getDisplayName());
        assertEquals(connection.getApi().userOperations().getUserProfile(openid).getHeadimgurl(), connection.getImageUrl());
    }

    @Test
    public void userProfileIsAskedInEnglishUnlessALanguageIsGiven() {
        WechatTemplate wechat = new WechatTemplate("token");
        // The mock server replaces the template's request factory, so requests through
        // userOperations go to the expectations below instead of the network.
        MockRestServiceServer server = MockRestServiceServer.createServer(wechat.getRestTemplate());
        // Two expectations are queued in order: the call without a language must send lang=en, and
        // the ZH_CN call must send lang=zh-CN. content() matches the request body, so the language
        // has to be sent there.
        for (String lang : new String[] {"lang=en", "lang=zh-CN"}) {
            server.expect(content().string(containsString(lang))).andRespond(withSuccess(
                    "{\"openid\":\"o1\",\"nickname\":\"dave\",\"sex\":1,\"headimgurl\":\"https://img/o1\"}", MediaType.TEXT_PLAIN));
        }
        for (User user : new User[] {wechat.userOperations().getUserProfile("o1"), wechat.userOperations().getUserProfile("o1", WechatLang.ZH_CN)}) {
            assertEquals("o1 dave https://img/o1", user.getOpenid() + " " + user.getNickname() + " " + user.getHeadimgurl());
        }
        // Fails if either queued request was never made.
        server.verify();
    }

    @Test(expected = RestClientException.class)
    public void aFailedProfileRequestFailsTheConnection() {
        WechatTemplate wechat = new WechatTemplate("token");
        // Any request gets a 500. RestTemplate's default error handler raises that as
        // HttpServerErrorException, a RestClientException subclass.
        MockRestServiceServer.createServer(wechat.getRestTemplate()).expect(anything()).andRespond(withServerError());
        // ConnectionValues is mocked because only the exception matters.
        new WechatAdapter<WechatMp>("o1").setConnectionValues(wechat, mock(ConnectionValues.class));
    }
}
