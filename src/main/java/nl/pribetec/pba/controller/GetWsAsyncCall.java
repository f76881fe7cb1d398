/*
 * Sends an HTTP GET through AbstractWsAsyncCall.send; the content type given at construction goes
 * out as a header, or none when it is null.
 */
package nl.pribetec.pba.controller;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

/**
 * GETs the ws_url resource plus a relative path.
 */
public class GetWsAsyncCall extends AbstractWsAsyncCall
{
    private final String contentType;

    public GetWsAsyncCall(final String URL, final WsCallBack wsCB, final String contentType)
    {
        super(URL, wsCB);
        this.contentType = contentType;
    }

    @Override
    protected HttpResponse call(final String url) throws IOException
    {
        return send(new HttpGet(), url, contentType);
    }
}
