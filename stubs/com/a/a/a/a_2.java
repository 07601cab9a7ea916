// Stand-in for the app's HTTP client (a library under a name no registry serves). It hands on to
// the served android-async-http. A setting points it at this machine: the system property
// "adserver" (say http://localhost:8089) replaces the scheme, host and port of each request's URL.
package com.a.a.a;

import com.loopj.android.http.AsyncHttpClient;

import java.net.URI;

public class a_2 extends AsyncHttpClient {

    /** Sends the request with the given params and calls the handler back on the main thread. */
    public void a(String url, p params, h handler) {
        String server = System.getProperty("adserver");
        if (server != null) {
            url = server + URI.create(url).getRawPath();
        }
        post(url, params, handler);
    }
}
