/*
 * Sends one HTTP POST to the web service as an AbstractWsAsyncCall: the base class holds the
 * relative URL, callback and cookie store, and call builds and executes the request. The body
 * string and content type are fixed at construction. The read timeout is DEFAULT_HTTP_TIMEOUT
 * milliseconds unless the five-argument constructor passes another value.
 */
package nl.pribetec.pba.controller;

import java.io.IOException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Locale;

import nl.pribetec.pba.PBAApp;
import nl.pribetec.pba.R;
import nl.pribetec.pba.utils.Log;
import nl.pribetec.pba.utils.NetworkUtils;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class PostWsAsyncCall extends AbstractWsAsyncCall
{
    /**
     * Read when each instance is created, so changing it only affects calls constructed
     * afterwards.
     */
    public static int DEFAULT_HTTP_TIMEOUT = 6000;
    private String data;
    private String contentType;
    private int timeout = DEFAULT_HTTP_TIMEOUT;

    public PostWsAsyncCall(final String URL, final WsCallBack wsCB, final String data, final String contentType)
    {
        super(URL, wsCB);
        this.data = data;
        this.contentType = contentType;
    }
    public PostWsAsyncCall(final String URL, final WsCallBack wsCB, final String data, final String contentType, final int timeout)
    {
        super(URL, wsCB);
        this.data = data;
        this.contentType = contentType;
        this.timeout = timeout;
    }

    @Override
    protected HttpResponse call(final String url) throws IOException
    {
        final HttpClient httpclient = NetworkUtils.getHttpClient();
        final HttpParams httpParams = httpclient.getParams();
        // The connection timeout is 5000 ms for every call; only the read timeout set below
        // follows the constructor. Example: loginUser passes 4000, giving 5 s to connect and at
        // most 4 s of silence while reading.
        final int timeoutConnection = 5000;
        HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);
        HttpConnectionParams.setSoTimeout(httpParams, timeout);
        // The relative path is appended directly to the ws_url string resource, with no separator
        // added.
        final HttpPost httpPost = new HttpPost(PBAApp.getInstance().getString(R.string.ws_url) + url);
        if (Log.isDebug())
        {
            Log.d("PBA [POST WS API call] invocation URL: " + PBAApp.getInstance().getString(R.string.ws_url) + url);
            // The body may carry credentials, so only its length is logged
            Log.d("PBA [POST WS API call] request body length: " + (this.data == null ? 0 : this.data.length()));
        }
        // Sends the display name of the default locale's language, for example "English", rather
        // than a language code.
        httpPost.setHeader(WsConfig.HEADER_ACCEPT_LANGUAGE, Locale.getDefault().getDisplayLanguage());
        httpPost.setHeader("Content-Type", this.contentType);
        httpPost.setHeader(WsConfig.HEADER_X_REQUESTED_WITH, WsConfig.AJAX);
        httpPost.setParams(httpParams);
        final HttpContext localContext = new BasicHttpContext();
        // With the base class's cookie store in the context, cookies in that store are sent, and
        // cookies set by the response are added to it.
        localContext.setAttribute("http.cookie-store", getCookieStore());

        StringEntity entity = null;
        try
        {
            // The body is encoded as UTF-8. If that charset is rejected, entity stays null and the
            // request goes out without a body.
            entity = new StringEntity(this.data,"UTF-8");
        }
        catch (UnsupportedCharsetException e)
        {
            //Do Nothing for now ...
        }
        httpPost.setEntity(entity);

        // Runs synchronously and returns the raw response for the base class to handle.
        return httpclient.execute(httpPost, localContext);
    }

}
