package com.dortero.sdk.android.core;

import com.android.volley.f;
import com.android.volley.m;
import com.android.volley.o;
import com.android.volley.p;
import com.android.volley.t;
import com.android.volley.toolbox.h;
import com.android.volley.u;
import com.android.volley.v;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class KulPostRequest extends p<JSONObject> {

    private List<BasicNameValuePair> params;
    private v<JSONObject> listener;

    public KulPostRequest(int method,
                          String url, List<BasicNameValuePair> params,
                          v<JSONObject> reponseListener, u errorListener) {
        super(method, url, errorListener);

        this.params = params;
        this.listener = reponseListener;

        setRetryPolicy(new f(30000, 1, 1f));
    }

    @Override
    protected void deliverResponse(JSONObject arg0) {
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
        for (BasicNameValuePair paramKul : params) {
            params1.put(paramKul.getName(), paramKul.getValue());
        }
        return params1;
    }

    @Override
    protected t<JSONObject> parseNetworkResponse(m response) {
        t<JSONObject> response1 = null;
        try {
            String jsonString = new String(response.b,
                    h.a(response.c));
            response1 = t.a(new JSONObject(jsonString),
                    h.a(response));
        } catch (UnsupportedEncodingException e) {
            response1 = t.a(new o(e));
        } catch (JSONException je) {
            response1 = t.a(new o(je));
        }
        return response1;
    }

}
