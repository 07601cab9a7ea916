/*
 * Redirects every request of the app's AsyncHttpClient under Robolectric by replacing the
 * library's URL conversion. With no adserver property set, the URL is used as given.
 */
package welratra.vidsplayerra.e;

import com.loopj.android.http.AsyncHttpClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.URI;

/**
 * The host's network for the app's HTTP client: the system property "adserver" (say
 * http://127.0.0.1:8089) replaces the scheme, host and port of each request's URL, so the app talks
 * to the ad server on this machine. Registered in robolectric.properties.
 */
@Implements(AsyncHttpClient.class)
public class ShadowAsyncHttpClient {

    @Implementation
    protected URI getURI(String url) {
        String server = System.getProperty("adserver");
        // Only the raw path is kept. A query string or fragment on the app's URL is dropped, so a
        // request for /a.php?id=1 reaches the server as /a.php.
        return URI.create(server == null ? url : server + URI.create(url).getRawPath());
    }
}
