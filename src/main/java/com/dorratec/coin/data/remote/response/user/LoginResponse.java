/*
 * Adds the logged-in User and a token string to the inherited status; both stay null until they
 * are set.
 */
package com.dorratec.coin.data.remote.response.user;

import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.entity.User;

/**
 * 登录结果：用户与令牌
 */
public class LoginResponse extends Status {

    private User user;

    private String token;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
