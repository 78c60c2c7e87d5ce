package com.melvidor.care.db.model;

import com.google.a.a.c_2;

/**
 * accessToken has the key "access_token"; userId carries no annotation.
 */
public class GoogleAccessTokenResponse {
    @c_2(a = "access_token")
    public String accessToken;

    public String userId;
}
