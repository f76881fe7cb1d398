/*
 * Lazily builds and keeps one shared HttpClient, connection manager and HTTPS scheme registry for
 * the app, and offers a network check. getHttpClient draws on the other getters. DrawableManager
 * reuses the scheme registry with a connection manager of its own for each request.
 */
package nl.pribetec.pba.utils;

import android.content.Context;
import android.net.ConnectivityManager;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

public class NetworkUtils {

    private static ThreadSafeClientConnManager connectionManager;
    private static SchemeRegistry schemeRegistry;
    private static HttpClient httpClient;
    private static HttpClient defaultHttpClient;

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True whenever an active network is reported, whatever its connection state.
        return (cm.getActiveNetworkInfo() != null);
    }

    public static HttpClient getHttpClient() {
        if (httpClient == null) {
            // Starts from the shared default client's parameters, which are changed in place, and
            // adds the system user agent.
            HttpParams httpParams = getDefaultHttpClient().getParams();
            httpParams.setParameter("http.useragent", System.getProperty("http.agent"));
            httpClient = new DefaultHttpClient(getConnectionManager(httpParams, getSchemeRegistry()), httpParams);
        }

        return httpClient;
    }

    protected static HttpClient getDefaultHttpClient() {
        if (defaultHttpClient == null) {
            defaultHttpClient = new DefaultHttpClient();
        }

        return defaultHttpClient;
    }

    /**
     * The arguments only count on the first call. Later calls return the manager already built.
     */
    protected static ThreadSafeClientConnManager getConnectionManager(HttpParams httpParams, SchemeRegistry schemeRegistry) {
        if (connectionManager == null) {
            connectionManager = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
        }

        return connectionManager;
    }

    protected static SchemeRegistry getSchemeRegistry() {
        if (schemeRegistry == null) {
            // Also sets the default verifier for every HttpsURLConnection in the process, not only
            // for this registry.
            HostnameVerifier hostnameVerifier = org.apache.http.conn.ssl.SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;
            HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);

            org.apache.http.conn.ssl.SSLSocketFactory sslSocketFactory = org.apache.http.conn.ssl.SSLSocketFactory.getSocketFactory();
            sslSocketFactory.setHostnameVerifier((X509HostnameVerifier) hostnameVerifier);

            // Registers only https on port 443, so only https URLs can be requested through
            // clients built on this registry.
            schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));
        }

        return schemeRegistry;
    }
}
