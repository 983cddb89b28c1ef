/*
 * Runs a sample web app in which any request is allowed and Spring Social handles sign-in at
 * /auth/{provider}. The home page shows sign-in links, or, once signed in, the user id and each
 * stored connection's provider, display name and image URL.
 */
package com.elnotia.social.boxes.example;

import java.security.Principal;
import java.util.LinkedHashSet;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;
import org.springframework.security.core.authority.AuthorityUtils;
import org.springframework.social.connect.Connection;
import org.springframework.social.connect.ConnectionRepository;
import org.springframework.social.security.SocialUser;
import org.springframework.social.security.SocialUserDetailsService;
import org.springframework.social.security.SpringSocialConfigurer;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.util.HtmlUtils;

/**
 * 示例应用：经 starter 以 QQ、微信、微博登录（/auth/qq、/auth/wechat、/auth/weibo）
 */
@SpringBootApplication
@RestController
public class ExampleApplication extends WebSecurityConfigurerAdapter {

    @Autowired
    private ConnectionRepository connectionRepository;

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    @Override
    protected void configure(HttpSecurity http) throws Exception {
        // Every request is permitted; SpringSocialConfigurer adds the social authentication filter
        // that serves the /auth paths.
        http.authorizeRequests().anyRequest().permitAll().and().apply(new SpringSocialConfigurer());
    }

    /**
     * 本地用户即 SocialBoxesConnectionSignUp 生成的用户标识
     */
    @Bean
    public SocialUserDetailsService socialUserDetailsService() {
        // Any user id is accepted as a user with an empty password and ROLE_USER only.
        return userId -> new SocialUser(userId, "", AuthorityUtils.createAuthorityList("ROLE_USER"));
    }

    @GetMapping(value = "/", produces = "text/html;charset=UTF-8")
    public String home(Principal principal) {
        // No principal means nobody is signed in, so only the three sign-in links are shown.
        if (principal == null) {
            return "<a href=\"/auth/qq\">QQ</a> <a href=\"/auth/wechat\">WeChat</a> <a href=\"/auth/weibo\">Weibo</a>";
        }
        // The name and the connection values come from the sign-in, so they are HTML-escaped
        // before going into the page.
        StringBuilder page = new StringBuilder("<h1>").append(HtmlUtils.htmlEscape(principal.getName())).append("</h1>");
        for (List<Connection<?>> connections : connectionRepository.findAllConnections().values()) {
            // 内存连接库在每次登录时再次加入同一连接，故去重
            for (Connection<?> connection : new LinkedHashSet<>(connections)) {
                page.append("<p>").append(connection.getKey().getProviderId())
                        .append(" ").append(HtmlUtils.htmlEscape(String.valueOf(connection.getDisplayName())))
                        .append(" ").append(HtmlUtils.htmlEscape(String.valueOf(connection.getImageUrl()))).append("</p>");
            }
        }
        return page.toString();
    }
}
