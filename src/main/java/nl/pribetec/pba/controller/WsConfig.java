/*
 * Holds the fixed strings the client uses to talk to the party web service: endpoint paths,
 * request parameter names, header names and content types. Every path except the organisation
 * login is built as "/api/" + CURRENT_WS_API_VERSION + a method name, so GET_PARTIES_URI evaluates
 * to "/api/v2/listParties". The fields are plain public statics computed once when the class is
 * initialised. Callers read them directly.
 */
package nl.pribetec.pba.controller;

public class WsConfig {
	/**
	 * This is the only part shared by all versioned paths. Changing it to "v3" would move every
	 * /api/ endpoint below at once, while LOGIN_ORGANIZATION_URI stays the same.
	 */
	protected static final String CURRENT_WS_API_VERSION = "v2";
    /**
     * Follows Spring Security's classic form-login path, which is why it sits outside the
     * versioned /api/ tree and pairs with the j_-prefixed parameter names further down.
     */
    public static String LOGIN_ORGANIZATION_URI = "/j_spring_security_check";
    public static String GET_PARTIES_URI = "/api/" + CURRENT_WS_API_VERSION + "/listParties";
    public static String GET_CAPTCHA_URI = "/api/" + CURRENT_WS_API_VERSION + "/simpleCaptcha/captcha";
    public static String LOGIN_USER_URI = "/api/" + CURRENT_WS_API_VERSION + "/partyUserLogin";
    public static String REGISTER_USER_URI = "/api/" + CURRENT_WS_API_VERSION + "/partyUserRegister";
    public static String GET_PARTY_URI = "/api/" + CURRENT_WS_API_VERSION + "/getPartyDetails";
    public static String GET_PAM_ID_URI = "/api/" + CURRENT_WS_API_VERSION + "/obtainPamId";
    /**
     * Paths that end in a slash give any text appended to them its own path segment, so appending
     * "42" yields "/api/v2/whoAtTheParty/42". With the paths that have no trailing slash, appended
     * text would be joined straight onto the method name.
     */
    public static String GET_WHO_AT_PARTY_URI = "/api/" + CURRENT_WS_API_VERSION + "/whoAtTheParty/";
    public static String GET_IS_ALLOWED_TO_USE_URI = "/api/" + CURRENT_WS_API_VERSION + "/isAllowedToUseService/";
    public static String GET_PARTIES_PICTURES_URI = "/api/" + CURRENT_WS_API_VERSION + "/getPicturePartyList";
    public static String GET_PARTIES_AUDIOS_URI = "/api/" + CURRENT_WS_API_VERSION + "/getAudioPartyList";
    public static String GET_PARTIES_VIDEO_URI = "/api/" + CURRENT_WS_API_VERSION + "/getVideoPartyList";
    public static String GET_PARTY_PICTURES_URI = "/api/" + CURRENT_WS_API_VERSION + "/getPartyPictures";
    public static String GET_PARTY_AUDIOS_URI = "/api/" + CURRENT_WS_API_VERSION + "/getPartyAudio";
    public static String GET_PARTY_VIDEOS_URI = "/api/" + CURRENT_WS_API_VERSION + "/getPartyVideo";
    public static String FORGOT_PASSWORD_URI = "/api/" + CURRENT_WS_API_VERSION + "/partyUserForgotPassword/";
    public static String CHANGE_PASSWORD_URI = "/api/" + CURRENT_WS_API_VERSION + "/partyUserChangePassword";
    public static String ADD_ATTENDEES_URI = "/api/" + CURRENT_WS_API_VERSION + "/addMeToAttendees/";
    public static String REMOVE_ATTENDEES_URI = "/api/" + CURRENT_WS_API_VERSION + "/removeMeFromAttendees/";
    public static String CHECK_ATTENDEES_URI = "/api/" + CURRENT_WS_API_VERSION + "/checkMeForAttendees/";
    public static String GET_PARTY_REPORT_DETAILS_URI = "/api/" + CURRENT_WS_API_VERSION + "/getPartyReportDetails/";
    public static String GET_ARTIST_DETAILS_URI = "/api/" + CURRENT_WS_API_VERSION + "/getArtistDetails/";
    public static String GET_ARTISTS_URI = "/api/" + CURRENT_WS_API_VERSION + "/getArtists";

    public static String INVITE_FOR_CHATTING_URI = "/api/" + CURRENT_WS_API_VERSION + "/inviteForChatting/";
    public static String ACCEPT_INVITE_FOR_CHATTING_URI = "/api/" + CURRENT_WS_API_VERSION + "/acceptInviteForChatting/";
    public static String DECLINE_INVITE_FOR_CHATTING_URI = "/api/" + CURRENT_WS_API_VERSION + "/declineInviteForChatting/";
    public static String BLOCK_INVITE_FOR_CHATTING_URI = "/api/" + CURRENT_WS_API_VERSION + "/blockInviteForChatting/";

    /**
     * Form field names for the organisation login at LOGIN_ORGANIZATION_URI, using the j_ prefix
     * that path's convention expects.
     */
    public static String LOGIN_ORG_NAME_PARAM = "j_username";
    public static String LOGIN_ORG_PASS_PARAM = "j_password";
    public static String LOGIN_ORG_REMEMBER_ME_PARAM = "j_remember_me";
    public static String LOGIN_USER_NAME_PARAM = "username";
    public static String LOGIN_USER_PASS_PARAM = "password";
    /**
     * Holds the same string as PUSH_PARAM, so both constants name one and the same request
     * parameter.
     */
    public static String LOGIN_USER_DEVICE_UA_TOKEN_PARAM = "pushMessagingDeviceToken";
    public static String REGISTER_USER_EMAIL_PARAM = "email";
    public static String REGISTER_USER_FIRSTNAME_PARAM = "firstName";
    public static String REGISTER_USER_LASTNAME_PARAM = "lastName";
    public static String REGISTER_USER_CAPTCHA_PARAM = "captcha";
    public static String CHANGE_PASSWORD_TOKEN_PARAM = "token";
    public static String CHANGE_PASSWORD_NEW_PASSWORD_PARAM = "newPassword";
    /**
     * Generic parameter names shared by list and location requests rather than tied to one
     * endpoint.
     */
    public static String OFFSET_PARAM = "offset";
    public static String MAX_PARAM = "max";
    public static String LATITUDE_PARAM = "lat";
    public static String LONGITUDE_PARAM = "lng";
    public static String PUSH_PARAM = "pushMessagingDeviceToken";

    /**
     * This header name is used exactly as written, with no hyphen, so it is a different name from
     * the standard Accept-Language header.
     */
    public static String HEADER_ACCEPT_LANGUAGE = "AcceptLanguage";
    public static String HEADER_X_REQUESTED_WITH = "X-Requested-With";

    /**
     * Standard MIME type strings. AJAX below is a plain value string, not a MIME type.
     */
    public static String CONTENT_TYPE_JSON = "application/json";
    public static String CONTENT_TYPE_URL_ENCODED = "application/x-www-form-urlencoded";
    public static String AJAX = "ajax";

}
