/*
 * Maps the web service's JSON answers onto DTOs with one shared Gson instance. Every typed method
 * delegates to parse, which logs malformed text and returns null, so callers only need a null
 * check. parseMessage reads a single field from an untyped JsonObject, and parseAttend screens out
 * an empty answer before parsing.
 */
package nl.pribetec.pba.controller;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import nl.pribetec.pba.controller.mqtt.MqttMessageDto;
import nl.pribetec.pba.dto.ArtistDto;
import nl.pribetec.pba.dto.AttendeeDto;
import nl.pribetec.pba.dto.GetArtistsResultDto;
import nl.pribetec.pba.dto.GetPartiesResultDto;
import nl.pribetec.pba.dto.LoginOrgResultDto;
import nl.pribetec.pba.dto.LoginUserResultDto;
import nl.pribetec.pba.dto.MediaCollectionDto;
import nl.pribetec.pba.dto.PamDto;
import nl.pribetec.pba.dto.PartyDto;
import nl.pribetec.pba.dto.PartyMediaCollectionDto;
import nl.pribetec.pba.dto.UsersDto;
import nl.pribetec.pba.utils.Log;

import org.springframework.util.StringUtils;

/**
 * Turns the web service's JSON answers into DTOs. Each parse returns null when the text is no such
 * JSON.
 */
public class JsonParser
{
	public static final String MESSAGE_KEY = "message";

	/**
	 * Reused for every parse; Gson keeps no state between calls.
	 */
	private static final Gson GSON = new Gson();

	/**
	 * Gson itself returns null for a null or empty text; malformed text throws JsonParseException
	 * (JsonSyntaxException is one), which is logged and also becomes null. Fields absent from the
	 * JSON keep their defaults.
	 */
	private static <T> T parse(String json, Class<T> type)
	{
		try
		{
			return GSON.fromJson(json, type);
		}
		catch (JsonParseException e)
		{
			Log.e(e);
			return null;
		}
	}

	/**
	 * The "message" of an answer such as {"message":"..."}, or null when it has none.
	 */
	public static String parseMessage(String json)
	{
		JsonObject object = parse(json, JsonObject.class);
		JsonElement message = object == null ? null : object.get(MESSAGE_KEY);
		// Example: {"message":"Unknown user"} gives "Unknown user"; {"message":null}, {} or
		// unparseable text give null.
		return message == null || message.isJsonNull() ? null : message.getAsString();
	}

	public static LoginOrgResultDto parseLoginResult(String json)
	{
		return parse(json, LoginOrgResultDto.class);
	}

	public static LoginUserResultDto parseLoginUserResult(String json)
	{
		return parse(json, LoginUserResultDto.class);
	}

	public static MqttMessageDto parseMqttMessage(String json)
	{
		return parse(json, MqttMessageDto.class);
	}

	public static GetPartiesResultDto parseGetPartiesResult(String json)
	{
		return parse(json, GetPartiesResultDto.class);
	}

	public static PartyDto parseGetPartyDetail(String json)
	{
		return parse(json, PartyDto.class);
	}

	public static PartyMediaCollectionDto parseGetPartiesMediaResult(String json)
	{
		return parse(json, PartyMediaCollectionDto.class);
	}

	public static MediaCollectionDto parseGetMediaResult(String json)
	{
		return parse(json, MediaCollectionDto.class);
	}

	public static GetArtistsResultDto parseGetArtistsResult(String json)
	{
		return parse(json, GetArtistsResultDto.class);
	}

	public static ArtistDto parseGetArtistDetail(String json)
	{
		return parse(json, ArtistDto.class);
	}

	public static PamDto parseGetPam(String json)
	{
		return parse(json, PamDto.class);
	}

	public static UsersDto parseWhoAtParty(String json)
	{
		return parse(json, UsersDto.class);
	}

	/**
	 * The attendee, or null when the answer is empty: the user does not attend.
	 */
	public static AttendeeDto parseAttend(Object result)
	{
		// Takes an Object such as a WsResponse entity and uses its text; text of only whitespace,
		// e.g. "  ", also means no attendance.
		if (result == null || !StringUtils.hasText(result.toString()))
		{
			return null;
		}
		return parse(result.toString(), AttendeeDto.class);
	}
}
