package com.ralmeza.common.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * GET string request whose body is read in the charset set through setCharset; until then the
 * response headers' charset is used, as in StringRequest.
 */
public class CharsetStringRequest extends HeaderStringRequest {

    private String charset = null;

    public CharsetStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    @Override
    protected String charsetOf(NetworkResponse response) {
        return charset != null ? charset : HttpHeaderParser.parseCharset(response.headers);
    }
}
