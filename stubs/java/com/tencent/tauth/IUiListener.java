// Stand-in for the Tencent QQ SDK's com.tencent.tauth.IUiListener (not served by any registry),
// with the three callbacks QqAgent.BaseUiListener implements.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
