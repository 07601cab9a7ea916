// Stand-in for the HTTP client's JSON response handler; hands on to android-async-http's
// JsonHttpResponseHandler, whose callbacks arrive on the main thread.
package com.a.a.a;

import a.a.a.a.e_2;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class h extends JsonHttpResponseHandler {

    /** A JSON object reply. */
    public void a(int statusCode, e_2[] headers, JSONObject response) {
    }

    /** A failure with no JSON reply: the server can't be reached, or its reply is no JSON. */
    public void a(int statusCode, e_2[] headers, String responseString, Throwable throwable) {
    }

    /** A failure whose reply is JSON. */
    public void a(int statusCode, e_2[] headers, Throwable throwable, JSONObject errorResponse) {
    }

    /** Not called by this stand-in. */
    public void a(int statusCode) {
    }

    /** The request has finished. */
    public void e() {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        a(statusCode, e_2.of(headers), response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        a(statusCode, e_2.of(headers), responseString, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        if (errorResponse == null) {
            a(statusCode, e_2.of(headers), (String) null, throwable);
        } else {
            a(statusCode, e_2.of(headers), throwable, errorResponse);
        }
    }

    @Override
    public void onFinish() {
        e();
    }
}
