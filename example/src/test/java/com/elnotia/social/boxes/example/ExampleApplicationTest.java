/*
 * Runs the example app on a random port and signs in through each provider, following every
 * redirect by hand. It then checks the home page and, for WeChat, the authorize URL that was
 * visited.
 */
package com.elnotia.social.boxes.example;

import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.boot.context.embedded.LocalServerPort;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.util.StreamUtils;

@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = WebEnvironment.RANDOM_PORT)
public class ExampleApplicationTest {

    @LocalServerPort
    private int port;

    /**
     * Holds the last https Location seen, which is the provider's authorize URL, so tests can
     * assert on it after sign-in.
     */
    private String authorizeUrl;

    /** Follows /auth/{provider} through the provider's authorize page, signed in there as the user; returns the home page. */
    private String signIn(String provider, String user) throws IOException {
        // A cookie manager keeps the app's session cookie across the redirect chain; it is set as
        // the JVM-wide default.
        CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
        URL url = new URL("http://localhost:" + port + "/auth/" + provider);
        // Each pass makes one request, then moves to its Location until a response has none.
        for (;;) {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setInstanceFollowRedirects(false);
            String location = connection.getHeaderField("Location");
            // A response without Location is the final page, and its body is returned.
            if (location == null) {
                return StreamUtils.copyToString(connection.getInputStream(), StandardCharsets.UTF_8);
            }
            // Only the provider's authorize page is https, so the user is added only there, after
            // dropping the fragment so the parameter reaches the server.
            if (location.startsWith("https://")) {
                authorizeUrl = location;
                location = location.replace("#wechat_redirect", "") + "&user=" + user;
            }
            // Resolves a relative Location against the current URL.
            url = new URL(url, location);
        }
    }

    @Test
    public void signInWithQQ() throws Exception {
        String page = signIn("qq", "alice");
        // The heading shows "qq:" plus the 32-hex open id, and the backreference requires the
        // avatar URL to contain that same id and end with /50.
        assertTrue(page, page.matches("<h1>qq:([0-9A-F]{32})</h1><p>qq alice http://\\S+/\\1/50</p>"));
    }

    @Test
    public void signInWithWechat() throws Exception {
        String page = signIn("wechat", "bob");
        // The website WeChat flow uses the qrconnect page, unlike the official-account flow in
        // WechatTest.
        assertTrue(authorizeUrl, authorizeUrl.matches("https://open\\.weixin\\.qq\\.com/connect/qrconnect\\?appid=wx1000000000000001&.*#wechat_redirect"));
        assertTrue(page, page.matches("<h1>wechat:o[0-9a-f]{27}</h1>.*"));
    }

    @Test
    public void signInWithWeibo() throws Exception {
        String page = signIn("weibo", "carol");
        // The Weibo id is ten digits, and the image URL must end with that same id plus ".jpg".
        assertTrue(page, page.matches("<h1>weibo:(\\d{10})</h1><p>weibo carol https://\\S+/\\1\\.jpg</p>"));
    }
}
