// Stand-in for the Tencent QQ SDK's com.tencent.connect.auth.QQToken (not served by any registry):
// what Tencent.getQQToken() hands to QQAvatar. Holds the token, openid and expiry.
package com.tencent.connect.auth;

public class QQToken {
    private String accessToken;
    private String openId;
    private long expiresAtMs;

    public String getOpenId() {
        return openId;
    }

    /** expiresIn is in seconds from now, as the login answer gives it. */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresAtMs = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public boolean isSessionValid() {
        return accessToken != null && System.currentTimeMillis() < expiresAtMs;
    }
}
