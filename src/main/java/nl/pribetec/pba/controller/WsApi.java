/*
 * Builds the request for each web service endpoint and starts it asynchronously; the result
 * arrives later through the given WsCallBack. Each method joins a WsConfig path with an id, a PAM
 * ID or offset and max query values. It then uses GetWsAsyncCall for reads, PostWsAsyncCall for
 * logins, registration, chat invites and other changes, and DeleteWsAsyncCall to leave a party.
 * Calls that depend on position put it into their JSON body through addLocation, which asks
 * LocationHelper. No method returns a value or waits for the response.
 */
package nl.pribetec.pba.controller;

import static nl.pribetec.pba.controller.WsConfig.*;

import android.location.Location;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import nl.pribetec.pba.PBAApp;
import nl.pribetec.pba.R;
import nl.pribetec.pba.utils.Utils;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * <p>
 * Basic Rest API handler
 * </p> 
 */
public class WsApi 
{

	/**
	 * Logs the organization in with a form-encoded body rather than JSON. The name and password
	 * come from string resources, and the remember-me field is sent as on. URLEncodedUtils joins
	 * the pairs with & and percent-encodes them as UTF-8.
	 */
	public static void loginOrganization(WsCallBack callback) 
	{
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        
        parameters.add(new BasicNameValuePair(LOGIN_ORG_NAME_PARAM, PBAApp.getInstance().getResources().getString(R.string.j_username)));
        parameters.add(new BasicNameValuePair(LOGIN_ORG_PASS_PARAM, PBAApp.getInstance().getResources().getString(R.string.j_password)));
        parameters.add(new BasicNameValuePair(LOGIN_ORG_REMEMBER_ME_PARAM, "on"));
        
        new PostWsAsyncCall(LOGIN_ORGANIZATION_URI,
        		callback,
                URLEncodedUtils.format(parameters, "UTF-8"),
                CONTENT_TYPE_URL_ENCODED)
                .execute();			
	}

	/**
	 * Sends JSON credentials and the device token with a 4000 ms read timeout; the 5000 ms
	 * connection timeout in PostWsAsyncCall still applies.
	 */
	public static void loginUser(WsCallBack callback, String username, String userpassword, String uatoken) {
		JsonObject json = new JsonObject();

		json.addProperty(LOGIN_USER_NAME_PARAM, username);
		json.addProperty(LOGIN_USER_PASS_PARAM, userpassword);
		json.addProperty(LOGIN_USER_DEVICE_UA_TOKEN_PARAM, uatoken);

		new PostWsAsyncCall(LOGIN_USER_URI,
        		callback,
        		json.toString(),
                CONTENT_TYPE_JSON,
                4000
                )
                .execute();			
		
	}

	/**
	 * The email is appended to the path unchanged, without URL encoding.
	 */
	public static void forgotPassword(WsCallBack callback, String email) {
		new GetWsAsyncCall(FORGOT_PASSWORD_URI + email,
                callback,
                CONTENT_TYPE_JSON)
                .execute();			
	}


	/**
	 * The token and the new password travel in a JSON body, not in the path.
	 */
	public static void changePassword(WsCallBack callback, String token,
			String newPassword) {
		JsonObject json = new JsonObject();

		json.addProperty(CHANGE_PASSWORD_TOKEN_PARAM, token);
		json.addProperty(CHANGE_PASSWORD_NEW_PASSWORD_PARAM, newPassword);

		new PostWsAsyncCall(CHANGE_PASSWORD_URI,
        		callback,
        		json.toString(),
                CONTENT_TYPE_JSON)
                .execute();			
	}

	/**
	 * The email is sent twice: once as the user name and once as the email field.
	 */
	public static void registerUser(WsCallBack callback, String email,
			String userpassword) {
		JsonObject json = new JsonObject();

		json.addProperty(LOGIN_USER_NAME_PARAM, email);
		json.addProperty(LOGIN_USER_PASS_PARAM, userpassword);
		json.addProperty(REGISTER_USER_EMAIL_PARAM, email);

		new PostWsAsyncCall(REGISTER_USER_URI,
        		callback,
        		json.toString(),
                CONTENT_TYPE_JSON)
                .execute();			
		
	}

	/**
	 * Pages through parties with a query string. Example: from 20 and amount 10 give
	 * GET_PARTIES_URI, then ?, OFFSET_PARAM=20, & and MAX_PARAM=10.
	 */
	public static void getParties(WsCallBack callback, int from, int amount) {
		String url = GET_PARTIES_URI + "?" + OFFSET_PARAM + "=" + from + "&" + MAX_PARAM + "=" + amount;
		
		new GetWsAsyncCall(url,
                callback,
                CONTENT_TYPE_JSON)
                .execute();			
	}


	/**
	 * The id becomes a path segment after a slash, unencoded.
	 */
	public static void getParty(WsCallBack callback, String id) {
        String url = GET_PARTY_URI + "/" + id;
        new GetWsAsyncCall(url,
                callback,
                CONTENT_TYPE_JSON)
                .execute();			
	}
	
	public static void getPartiesPictures(WsCallBack callback, int offset, int max) {
		String url = GET_PARTIES_PICTURES_URI + "?" + OFFSET_PARAM + "=" + offset + "&" + MAX_PARAM + "=" + max;
		
		new GetWsAsyncCall(url,
                callback,
                CONTENT_TYPE_JSON)
                .execute();			
	}
	
	/**
	 * Uses the same paging query as getPartiesPictures, placed after the party id segment; the
	 * audio and video variants below follow this pattern.
	 */
	public static void getPartyPictures(WsCallBack callback, String id, int offset, int max) {
        String url = GET_PARTY_PICTURES_URI + "/" + id + "?" + OFFSET_PARAM + "=" + offset + "&" + MAX_PARAM + "=" + max;
        new GetWsAsyncCall(url,
                callback,
                CONTENT_TYPE_JSON)
                .execute();
    }

	public static void getPartiesAudios(WsCallBack callback, int offset, int max) {
		String url = GET_PARTIES_AUDIOS_URI + "?" + OFFSET_PARAM + "=" + offset + "&" + MAX_PARAM + "=" + max;
		
		new GetWsAsyncCall(url,
                callback,
                CONTENT_TYPE_JSON)
                .execute();			
	}
	
	public static void getPartyAudios(WsCallBack callback, String id, int offset, int max) {
        String url = GET_PARTY_AUDIOS_URI + "/" + id + "?" + OFFSET_PARAM + "=" + offset + "&" + MAX_PARAM + "=" + max;
        new GetWsAsyncCall(url,
                callback,
                CONTENT_TYPE_JSON)
                .execute();
    }

	public static void getPartiesVideos(WsCallBack callback, int offset, int max) {
		String url = GET_PARTIES_VIDEO_URI + "?" + OFFSET_PARAM + "=" + offset + "&" + MAX_PARAM + "=" + max;
		
		new GetWsAsyncCall(url,
                callback,
                CONTENT_TYPE_JSON)
                .execute();			
	}
	
	public static void getPartyVideos(WsCallBack callback, String id, int offset, int max) {
        String url = GET_PARTY_VIDEOS_URI + "/" + id + "?" + OFFSET_PARAM + "=" + offset + "&" + MAX_PARAM + "=" + max;
        new GetWsAsyncCall(url,
                callback,
                CONTENT_TYPE_JSON)
                .execute();
    }

	/**
	 * The body holds only the position, or is {} when addLocation finds none.
	 */
	public static void obtainPAMID(WsCallBack callback) 
	{
		String url = GET_PAM_ID_URI;
		JsonObject json = new JsonObject();
		addLocation(json);
		
        new PostWsAsyncCall(url,
        		callback,
        		json.toString(),
                CONTENT_TYPE_JSON)
                .execute();			
	}

	/**
	 * The caller's PAM ID is appended to the path, and the body carries only the position.
	 */
	public static void whoAtParty(WsCallBack callback, String pamID) 
	{
		String url = GET_WHO_AT_PARTY_URI + pamID;
		JsonObject json = new JsonObject();
		addLocation(json);
		
        new PostWsAsyncCall(url,
        		callback,
        		json.toString(),
                CONTENT_TYPE_JSON)
                .execute();
	}

    public static void isAllowedToUseWS(WsCallBack callback, String pamID)
    {
        String url = GET_IS_ALLOWED_TO_USE_URI + pamID;
        JsonObject json = new JsonObject();
        addLocation(json);
        
        new PostWsAsyncCall(url,
                callback,
                json.toString(),
                CONTENT_TYPE_JSON)
                .execute();
    }

	/**
	 * The sender's PAM ID goes in the path and the invited PAM ID in the to field, next to the
	 * position.
	 */
	public static void inviteForChatting(WsCallBack callback, String fromPamID, String toPamId) 
	{
		String url = INVITE_FOR_CHATTING_URI + fromPamID;
		JsonObject json = new JsonObject();
		addLocation(json);
		json.addProperty("to", toPamId);
        new PostWsAsyncCall(url,
        		callback,
        		json.toString(),
                CONTENT_TYPE_JSON)
                .execute();			
	}

	/**
	 * Accept, decline and block share this shape: the sender's PAM ID in the path and the invite
	 * id in the inviteId field.
	 */
	public static void acceptInviteForChatting(WsCallBack callback, String fromPamID, String inviteId) 
	{
		String url = ACCEPT_INVITE_FOR_CHATTING_URI + fromPamID;
		JsonObject json = new JsonObject();
		addLocation(json);
		json.addProperty("inviteId", inviteId);
        new PostWsAsyncCall(url,
        		callback,
        		json.toString(),
                CONTENT_TYPE_JSON)
                .execute();			
	}

	public static void declineInviteForChatting(WsCallBack callback, String fromPamID, String inviteId) 
	{
		String url = DECLINE_INVITE_FOR_CHATTING_URI + fromPamID;
		JsonObject json = new JsonObject();
		addLocation(json);
		json.addProperty("inviteId", inviteId);
        new PostWsAsyncCall(url,
        		callback,
        		json.toString(),
                CONTENT_TYPE_JSON)
                .execute();			
	}

	public static void blockInviteForChatting(WsCallBack callback, String fromPamID, String inviteId) 
	{
		String url = BLOCK_INVITE_FOR_CHATTING_URI + fromPamID;
		JsonObject json = new JsonObject();
		addLocation(json);
		json.addProperty("inviteId", inviteId);
        new PostWsAsyncCall(url,
        		callback,
        		json.toString(),
                CONTENT_TYPE_JSON)
                .execute();			
	}

	/**
	 * Posts an empty body under the JSON content type; the party id in the path is the only data
	 * sent.
	 */
	public static void addMeToAttendees(WsCallBack callback, String partyId) 
	{
		String url = ADD_ATTENDEES_URI + partyId;

		new PostWsAsyncCall(url,
        		callback,
        		"",
                CONTENT_TYPE_JSON)
                .execute();		
	}
	
	/**
	 * Leaving uses HTTP DELETE on the party path, and no body or content type is given.
	 */
	public static void removeMeFromAttendees(WsCallBack callback, String partyId) 
	{
		String url = REMOVE_ATTENDEES_URI + partyId;

		new DeleteWsAsyncCall(url, callback).execute();		
	}

    public static void checkMeForAttendees(WsCallBack callback, String partyId)
    {
        String url = CHECK_ATTENDEES_URI + partyId;
        
        new GetWsAsyncCall(url,
                callback,
                CONTENT_TYPE_JSON)
                .execute();     
    }

	public static void getPartyReportDetails(WsCallBack callback, String partyReportId)
	{
        String url = GET_PARTY_REPORT_DETAILS_URI + partyReportId;
        
        new GetWsAsyncCall(url,
                callback,
                CONTENT_TYPE_JSON)
                .execute();     
    }

	public static void getArtist(WsCallBack callback, String artistId) {
        String url = GET_ARTIST_DETAILS_URI + artistId;
        
        new GetWsAsyncCall(url,
                callback,
                CONTENT_TYPE_JSON)
                .execute();     
	}

	/**
	 * Uses the same offset and max query as getParties.
	 */
	public static void getArtists(WsCallBack callback, int offset, int max){
	   String url = GET_ARTISTS_URI + "?" + OFFSET_PARAM + "=" + offset + "&" + MAX_PARAM + "=" + max;
        
        new GetWsAsyncCall(url,
                callback,
                CONTENT_TYPE_JSON)
                .execute();   	    
	}

	/**
	 * Adds latitude and longitude to the body. When Utils.isDebug() is true, fixed coordinates are
	 * sent as strings. Otherwise the last known position is sent as numbers. When there is no
	 * position, both keys are left out.
	 */
	private static void addLocation(JsonObject json) 
	{
        if (Utils.isDebug())
        {
    		json.addProperty(LATITUDE_PARAM, "51.90678244245594");
    		json.addProperty(LONGITUDE_PARAM, "4.49632540885932");
        }
        else
        {    	
    		// May be null, for example when PBAApp holds no position and no enabled provider has a
    		// fix yet.
    		Location location = LocationHelper.getInstance().getLastKnownLocation();    	
    		if (location != null)
    		{
                json.addProperty(LATITUDE_PARAM, location.getLatitude());
                json.addProperty(LONGITUDE_PARAM, location.getLongitude());
    		}
		}
	}

}
