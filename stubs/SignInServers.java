// Stand-in for the sign-in servers that can't be reached here: QQ Connect (graph.qq.com), WeChat
// (open.weixin.qq.com, api.weixin.qq.com) and Sina Weibo (api.weibo.com), on 127.0.0.1:443 over HTTPS with
// the key store named by -Djavax.net.ssl.keyStore. It serves the calls in ../shared/sign-in-servers.md with
// real state: single-use codes bound to the app and redirect URI that asked for them, tokens bound to one
// app and one user, and the profile of the user named at the sign-in form. Not part of the project.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.net.ssl.SSLContext;

public class SignInServers {

    /** What a code or a token was issued for: the app, the redirect URI (codes only) and the user's name. */
    record Grant(String app, String redirectUri, String user) {}

    static final Map<String, Grant> codes = new ConcurrentHashMap<>(), tokens = new ConcurrentHashMap<>();

    public static void main(String[] args) throws Exception {
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/", SignInServers::handle);
        server.start();
    }

    static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = params(exchange);
        String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        Grant token = tokens.get(String.valueOf(p.get("access_token")));
        String user = token == null ? null : token.user();
        switch (host + exchange.getRequestURI().getPath()) {
            case "graph.qq.com/oauth2.0/authorize", "api.weibo.com/oauth2/authorize" -> authorize(exchange, p, p.get("client_id"));
            case "open.weixin.qq.com/connect/qrconnect", "open.weixin.qq.com/connect/oauth2/authorize" -> authorize(exchange, p, p.get("appid"));
            case "graph.qq.com/oauth2.0/token" -> {
                // The client_secret and grant_type fields are never read here, while QQ's real
                // token endpoint requires both alongside the code.
                Grant grant = redeem(p.get("code"), p.get("client_id"), p.get("redirect_uri"));
                send(exchange, 200, "text/html", grant == null ? "callback( {\"error\":100019,\"error_description\":\"code to access token error\"} );"
                        : "access_token=" + issue(grant) + "&expires_in=7776000&refresh_token=" + UUID.randomUUID());
            }
            case "graph.qq.com/oauth2.0/me" -> send(exchange, 200, "text/html", "callback( " + (token == null
                    ? json("error", 100016, "error_description", "access token check failed")
                    : json("client_id", token.app(), "openid", id("qq", user))) + " );");
            case "graph.qq.com/user/get_user_info" -> {
                String figure = "http://qzapp.qlogo.cn/qzapp/" + p.get("oauth_consumer_key") + "/" + p.get("openid") + "/";
                send(exchange, 200, "application/json", token == null || !token.app().equals(p.get("oauth_consumer_key"))
                        || !id("qq", user).equals(p.get("openid")) ? json("ret", -1, "msg", "client request's parameters are invalid")
                        : json("ret", 0, "msg", "", "nickname", user, "gender", "男", "figureurl", figure + 30, "figureurl_1", figure + 50,
                        "figureurl_2", figure + 100, "vip", "0", "level", "0", "is_yellow_year_vip", "0"));
            }
            case "api.weixin.qq.com/sns/oauth2/access_token" -> {
                // Only code and appid are checked here; WeChat's real endpoint also requires
                // secret and grant_type and fails without them.
                Grant grant = redeem(p.get("code"), p.get("appid"), null);
                send(exchange, 200, "text/plain", grant == null ? json("errcode", 40029, "errmsg", "invalid code")
                        : json("access_token", issue(grant), "expires_in", 7200, "refresh_token", UUID.randomUUID(),
                        "openid", id("wechat", grant.user()), "scope", "snsapi_login"));
            }
            case "api.weixin.qq.com/sns/userinfo" -> {
                boolean en = "en".equals(p.get("lang"));
                send(exchange, 200, "text/plain", token == null ? json("errcode", 40001, "errmsg", "invalid credential")
                        : !id("wechat", user).equals(p.get("openid")) ? json("errcode", 40003, "errmsg", "invalid openid")
                        : json("openid", p.get("openid"), "nickname", user, "sex", 1, "province", en ? "Guangdong" : "广东",
                        "city", en ? "Guangzhou" : "广州", "country", en ? "China" : "中国",
                        "headimgurl", "https://thirdwx.qlogo.cn/mmopen/" + p.get("openid") + "/132", "unionid", id("union", user)));
            }
            case "api.weibo.com/oauth2/access_token" -> {
                // client_secret is ignored here, though Weibo's real token endpoint rejects an
                // exchange that lacks it.
                Grant grant = redeem(p.get("code"), p.get("client_id"), p.get("redirect_uri"));
                send(exchange, grant == null ? 400 : 200, "application/json", grant == null
                        ? json("error", "invalid_grant", "error_code", 21325, "error_description", "invalid authorization code")
                        : json("access_token", issue(grant), "remind_in", "157679999", "expires_in", 157679999, "uid", id("weibo", grant.user())));
            }
            case "api.weibo.com/2/account/get_uid.json", "api.weibo.com/2/users/show.json" -> {
                String uid = token == null ? null : id("weibo", user);
                boolean denied = uid == null || p.containsKey("uid") && !uid.equals(p.get("uid"));
                send(exchange, denied ? 401 : 200, "application/json", denied ? json("error", "invalid_access_token", "error_code", 21332)
                        : !p.containsKey("uid") ? "{\"uid\":" + uid + "}"
                        : json("id", Long.valueOf(uid), "idstr", uid, "screen_name", user, "name", user, "profile_url", "u/" + uid,
                        "profile_image_url", "https://tvax1.sinaimg.cn/crop.0.0.180.180.50/" + uid + ".jpg"));
            }
            default -> send(exchange, 404, "text/plain", "not found");
        }
    }

    /** The sign-in form; with a user name, the redirect back to the app with a new code. */
    static void authorize(HttpExchange exchange, Map<String, String> p, String app) throws IOException {
        String user = p.get("user"), redirect = p.get("redirect_uri");
        // Any non-empty name signs in here with no password, whereas the real services
        // authenticate the account before they issue a code.
        if (user == null || user.isEmpty()) {
            StringBuilder form = new StringBuilder("<form>Sign in as: <input name=\"user\">");
            p.forEach((name, value) -> form.append("<input type=\"hidden\" name=\"").append(escape(name)).append("\" value=\"").append(escape(value)).append("\">"));
            send(exchange, 200, "text/html", form.append("<button>Sign in</button></form>").toString());
            return;
        }
        String code = UUID.randomUUID().toString();
        // Codes wait here until redeemed, with no time limit, while the real services expire an
        // unused code after a short time.
        codes.put(code, new Grant(app, redirect, user));
        exchange.getResponseHeaders().set("Location", redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code
                + (p.containsKey("state") ? "&state=" + URLEncoder.encode(p.get("state"), StandardCharsets.UTF_8) : ""));
        send(exchange, 302, "text/plain", "");
    }

    /** Takes a code once, if it was issued to this app (and, where given, this redirect URI). */
    static Grant redeem(String code, String app, String redirectUri) {
        Grant grant = code == null ? null : codes.remove(code);
        return grant != null && grant.app().equals(app) && (redirectUri == null || grant.redirectUri().equals(redirectUri)) ? grant : null;
    }

    static String issue(Grant grant) {
        // Tokens stay valid for the life of the process whatever expires_in says, while the real
        // services stop accepting them once that time has passed.
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, new Grant(grant.app(), null, grant.user()));
        return token;
    }

    /** A user's stable id at a service: QQ's openid is 32 upper-case hex digits, Weibo's uid ten digits. */
    static String id(String service, String user) {
        UUID hash = UUID.nameUUIDFromBytes((service + ":" + user).getBytes(StandardCharsets.UTF_8));
        String hex = hash.toString().replace("-", "");
        return switch (service) {
            case "qq" -> hex.toUpperCase();
            case "weibo" -> String.valueOf(5_000_000_000L + Math.floorMod(hash.getLeastSignificantBits(), 1_000_000_000L));
            default -> "o" + hex.substring(0, 27);
        };
    }

    /** The query's and, for a form POST, the body's fields. */
    static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : (exchange.getRequestURI().getRawQuery() + "&" + body).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /** A flat JSON object from name, value pairs; numbers stay numbers. */
    static String json(Object... pairs) {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < pairs.length; i += 2) {
            String value = String.valueOf(pairs[i + 1]).replace("\\", "\\\\").replace("\"", "\\\"");
            json.append(i == 0 ? "\"" : ",\"").append(pairs[i]).append("\":").append(pairs[i + 1] instanceof Number ? value : "\"" + value + "\"");
        }
        return json.append('}').toString();
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }

    static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
