// Stand-in for the Tencent QQ SDK's com.tencent.tauth.UiError (not served by any registry): the
// error IUiListener.onError receives. QqAgent only names the type.
package com.tencent.tauth;

public class UiError {
    public final int errorCode;
    public final String errorMessage;
    public final String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
