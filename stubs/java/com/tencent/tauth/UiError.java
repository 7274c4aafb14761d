// Stand-in for the Tencent QQ SDK's com.tencent.tauth.UiError (not served by any registry): the
// error IUiListener.onError receives. QqAgent only names the type.
package com.tencent.tauth;

public class UiError {
}
