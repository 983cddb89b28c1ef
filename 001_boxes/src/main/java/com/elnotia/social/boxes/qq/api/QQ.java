package com.elnotia.social.boxes.qq.api;

import com.qq.connect.api.qzone.UserInfo;

import org.springframework.social.ApiBinding;
import org.springframework.web.client.RestOperations;

/**
 * QQ 接口 Api
 */
public interface QQ extends ApiBinding {


    /**
     * 获取用户信息
     * @return UserInfo
     */
    UserInfo getUserInfo();

    /**
     * 获取 Open ID
     * @return String
     */
    String getOpenId();

    /**
     * 获取 RestTemplate
     * @return RestOperations
     */
    RestOperations restOperations();
}
