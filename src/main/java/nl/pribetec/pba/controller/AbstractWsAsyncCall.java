/*
 * Runs a web-service request on an AsyncTask worker thread. doInBackground checks connectivity,
 * calls the subclass's call(url), which builds a request and passes it to send, and turns the HTTP
 * status and body into a WsResponse. onPostExecute then runs on the main thread and routes SUCCESS
 * to the callback's onSuccessful and every other status to onError. All requests share the
 * application's cookie store, so a login cookie set by one call is sent on the next.
 */
package nl.pribetec.pba.controller;

import android.os.AsyncTask;

import java.io.IOException;
import java.util.Locale;

import nl.pribetec.pba.PBAApp;
import nl.pribetec.pba.R;
import nl.pribetec.pba.utils.Log;
import nl.pribetec.pba.utils.NetworkUtils;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * Runs one web-service call off the main thread and hands the outcome to the callback on it.
 */
public abstract class AbstractWsAsyncCall extends AsyncTask<Void, Void, WsResponse>
{
    private final String url;
    private final WsCallBack callBack;

    public AbstractWsAsyncCall(final String url, final WsCallBack callBack)
    {
        this.url = url;
        this.callBack = callBack;
    }

    protected abstract HttpResponse call(String url) throws IOException;

    /**
     * Subclasses may override this to use another store; by default every call shares PBAApp's.
     */
    protected CookieStore getCookieStore()
    {
        return PBAApp.getInstance().getCookieStore();
    }

    /**
     * Sends a request to ws_url plus url with the headers, timeouts and cookies PostWsAsyncCall uses.
     */
    protected HttpResponse send(final HttpRequestBase request, final String url, final String contentType) throws IOException
    {
        final HttpParams httpParams = NetworkUtils.getHttpClient().getParams();
        // 5000 ms to connect; the read timeout comes from PostWsAsyncCall so all call types wait
        // alike.
        HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
        HttpConnectionParams.setSoTimeout(httpParams, PostWsAsyncCall.DEFAULT_HTTP_TIMEOUT);
        // Plain concatenation: the ws_url resource and url together must supply the separating
        // slash.
        request.setURI(java.net.URI.create(PBAApp.getInstance().getString(R.string.ws_url) + url));
        request.setHeader(WsConfig.HEADER_ACCEPT_LANGUAGE, Locale.getDefault().getDisplayLanguage());
        // DELETE passes null here, so no Content-Type header is sent for it.
        if (contentType != null)
        {
            request.setHeader("Content-Type", contentType);
        }
        request.setHeader(WsConfig.HEADER_X_REQUESTED_WITH, WsConfig.AJAX);
        request.setParams(httpParams);
        final HttpContext localContext = new BasicHttpContext();
        // The client takes the cookies to send from this store and saves the server's new cookies
        // into it.
        localContext.setAttribute("http.cookie-store", getCookieStore());
        return NetworkUtils.getHttpClient().execute(request, localContext);
    }

    @Override
    protected WsResponse doInBackground(final Void... params)
    {
        // Without a connection no request is tried and the callback gets NO_INTERNET_CONNECTION
        // with an empty body.
        if (!NetworkUtils.isNetworkConnected(PBAApp.getInstance()))
        {
            return new WsResponse(WsResponse.Status.NO_INTERNET_CONNECTION, "");
        }
        try
        {
            final HttpResponse response = call(url);
            final int code = response.getStatusLine().getStatusCode();
            // The body is read completely here, on the worker thread, so the callback gets plain
            // text and never touches the stream.
            final String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
            // 401 is tested before the 2xx rule so an expired session can be told apart from other
            // failures.
            if (code == HttpStatus.SC_UNAUTHORIZED)
            {
                return new WsResponse(WsResponse.Status.UNAUTHORIZED, body);
            }
            // Integer division groups the status by its first digit: 200 and 204 give 2 and
            // SUCCESS, while 302, 404 or 500 give ERROR; the body is kept either way so onError
            // can read it.
            return new WsResponse(code / 100 == 2 ? WsResponse.Status.SUCCESS : WsResponse.Status.ERROR, body);
        }
        catch (IOException e)
        {
            Log.e(e);
            // Timeouts, refused connections and unknown hosts all end here as SERVER_UNAVAILABLE.
            return new WsResponse(WsResponse.Status.SERVER_UNAVAILABLE, "");
        }
    }

    @Override
    protected void onPostExecute(final WsResponse response)
    {
        // A null callback makes the call fire-and-forget.
        if (callBack == null)
        {
            return;
        }
        // Every other status, including NO_INTERNET_CONNECTION, goes to onError; the callback
        // tells them apart with getStatus.
        if (response.getStatus() == WsResponse.Status.SUCCESS)
        {
            callBack.onSuccessful(response);
        }
        else
        {
            callBack.onError(response);
        }
    }
}
