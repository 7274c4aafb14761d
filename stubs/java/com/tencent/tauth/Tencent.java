// Stand-in for the Tencent QQ SDK's com.tencent.tauth.Tencent (not served by any registry). Written
// from its caller QqAgent: it logs and keeps every login, share and send (getSent(), for tests) and
// answers the listener on the main thread, as the QQ app would: a login with a JSONObject holding
// openid, access_token and expires_in, a share or send with {"ret":0}.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Tencent {
    private static final String TAG = "Tencent";
    public static final String LOGIN_OPENID = "standin-openid";
    public static final String LOGIN_ACCESS_TOKEN = "standin-access-token";
    public static final String LOGIN_EXPIRES_IN = "7776000";

    private static final List<Sent> sent = new ArrayList<>();

    /** One call as it was sent: the method name and its parameters ("scope" for login). */
    public static final class Sent {
        public final String method;
        public final Bundle params;

        Sent(String method, Bundle params) {
            this.method = method;
            this.params = params;
        }
    }

    private final QQToken token;

    private Tencent() {
        token = new QQToken();
    }

    public static Tencent createInstance(String appId, Context context) {
        Log.d(TAG, "createInstance()");
        return new Tencent();
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        Bundle params = new Bundle();
        params.putString("scope", scope);
        record("login", params);
        JSONObject json = new JSONObject();
        try {
            json.put("openid", LOGIN_OPENID);
            json.put("access_token", LOGIN_ACCESS_TOKEN);
            json.put("expires_in", LOGIN_EXPIRES_IN);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        answer(listener, json);
    }

    public void logout(Context context) {
        record("logout", new Bundle());
        token.setAccessToken(null, "0");
        token.setOpenId(null);
    }

    public void releaseResource() {
        record("releaseResource", new Bundle());
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public QQToken getQQToken() {
        return token;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        record("shareToQQ", params);
        answer(listener, okAnswer());
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        record("shareToQzone", params);
        answer(listener, okAnswer());
    }

    public void sendToMyComputer(Activity activity, Bundle params, IUiListener listener) {
        record("sendToMyComputer", params);
        answer(listener, okAnswer());
    }

    private static synchronized void record(String method, Bundle params) {
        Log.d(TAG, method + " " + params);
        sent.add(new Sent(method, new Bundle(params)));
    }

    /** {"ret":0}, the answer of a share that went through. */
    public static JSONObject okAnswer() {
        try {
            return new JSONObject().put("ret", 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers later on the main thread, as the QQ app's answer comes back after the call returns. */
    public static void answer(final IUiListener listener, final Object response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
    }

    /** For tests: every call sent, in order. */
    public static synchronized List<Sent> getSent() {
        return new ArrayList<>(sent);
    }

    public static synchronized void reset() {
        sent.clear();
    }
}
