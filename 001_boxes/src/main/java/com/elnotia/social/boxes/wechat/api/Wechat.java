package com.elnotia.social.boxes.wechat.api;

import org.springframework.social.ApiBinding;
import org.springframework.web.client.RestOperations;

/**
 * Wechat - 接口
 */
public interface Wechat extends ApiBinding {

    /**
     * 获取User操作接口
     * @return UserOperations
     */
    UserOperations userOperations();

    /**
     * 获取RestTemplate
     * @return RestOperations
     */
    RestOperations restOperations();
}
