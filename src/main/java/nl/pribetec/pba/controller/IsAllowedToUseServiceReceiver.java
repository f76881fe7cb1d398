/*
 * On each broadcast passes the intent's "pamId" extra to WsApi.isAllowedToUseWS and reacts only
 * through the callback's onError: an answer with an error status or 401 closes the XMPPManager
 * connection.
 */
package nl.pribetec.pba.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Fired by ChatsActivity's repeating alarm: asks the server whether the PAM may still chat, and
 * closes the chat connection when it refuses.
 */
public class IsAllowedToUseServiceReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        WsApi.isAllowedToUseWS(new WsCallBack()
        {
            @Override
            public void onSuccessful(final WsResponse response)
            {
            }

            @Override
            public void onError(final WsResponse response)
            {
                // Only an answer of the server refuses; an unreachable server leaves the chat as it is.
                if (response.getStatus() == WsResponse.Status.ERROR || response.getStatus() == WsResponse.Status.UNAUTHORIZED)
                {
                    XMPPManager.getInstance().disconnect();
                }
            }
        }, intent.getStringExtra("pamId"));
    }
}
