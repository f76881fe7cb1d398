/*
 * Sends an HTTP DELETE through AbstractWsAsyncCall.send, with no request body and no Content-Type;
 * the outcome reaches the callback as for every other call.
 */
package nl.pribetec.pba.controller;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpDelete;

/**
 * DELETEs the ws_url resource plus a relative path.
 */
public class DeleteWsAsyncCall extends AbstractWsAsyncCall
{
    public DeleteWsAsyncCall(final String URL, final WsCallBack wsCB)
    {
        super(URL, wsCB);
    }

    @Override
    protected HttpResponse call(final String url) throws IOException
    {
        return send(new HttpDelete(), url, null);
    }
}
