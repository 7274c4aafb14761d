package com.ralmeza.common.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;

/**
 * GET string request that reads the body in the charset the response headers name, and in UTF-8
 * when they name none (StringRequest would take ISO-8859-1).
 */
public class HeaderStringRequest extends StringRequest {

    public HeaderStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    /**
     * The charset the body is read in.
     */
    protected String charsetOf(NetworkResponse response) {
        return HttpHeaderParser.parseCharset(response.headers, "UTF-8");
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, charsetOf(response));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
