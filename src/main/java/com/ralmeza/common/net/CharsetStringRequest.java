package com.ralmeza.common.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;

/**
 * GET string request whose body is read in the charset set through setCharset; until then the
 * response headers' charset is used, as in StringRequest.
 */
public class CharsetStringRequest extends StringRequest {

    private String charset = null;

    public CharsetStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        if (charset == null) {
            return super.parseNetworkResponse(response);
        }
        String parsed;
        try {
            parsed = new String(response.data, charset);
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
