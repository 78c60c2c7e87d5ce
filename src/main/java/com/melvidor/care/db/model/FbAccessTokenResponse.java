/*
 * Gson target for a response whose access_token key fills accessToken, alongside a userId.
 */
package com.melvidor.care.db.model;

import com.google.gson.annotations.SerializedName;

public class FbAccessTokenResponse {
    @SerializedName(value = "access_token")
    public String accessToken;

    public String userId;
}
