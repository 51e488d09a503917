/*
 * Volley request that posts a list of name-value pairs as form parameters with a fixed User-agent
 * header. It parses the response body into a JSONObject for the success listener, and any decoding
 * or JSON failure goes to the error listener as a ParseError.
 */
package com.dortero.sdk.android.core;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class KulPostRequest extends Request<JSONObject> {

    private List<BasicNameValuePair> params;
    private Listener<JSONObject> listener;

    public KulPostRequest(int method,
                          String url, List<BasicNameValuePair> params,
                          Listener<JSONObject> reponseListener, ErrorListener errorListener) {
        super(method, url, errorListener);

        this.params = params;
        this.listener = reponseListener;

        // The first attempt has a 30 s timeout and there is at most one retry. With multiplier 1,
        // the retry's timeout doubles to 60 s.
        setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
    }

    @Override
    protected void deliverResponse(JSONObject arg0) {
        // With a null listener, the parsed result is dropped without notice.
        if (listener != null)
            listener.onResponse(arg0);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("User-agent", "kul SKD 1.0");
        return headers;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params1 = new HashMap<String, String>();
        // Duplicate names keep the last value, and params must be non-null whenever Volley builds
        // the request body.
        for (BasicNameValuePair paramKul : params) {
            params1.put(paramKul.getName(), paramKul.getValue());
        }
        return params1;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Response<JSONObject> response1 = null;
        try {
            // The charset comes from the response's Content-Type header. A body that is not a JSON
            // object, such as a JSON array, fails with JSONException.
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            response1 = Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            response1 = Response.error(new ParseError(e));
        } catch (JSONException je) {
            response1 = Response.error(new ParseError(je));
        }
        return response1;
    }

}
