/*
 * Carries a call's outcome from AbstractWsAsyncCall to its WsCallBack: a status and the body,
 * which that class always fills with a String.
 */
package nl.pribetec.pba.controller;

/**
 * The outcome of a web-service call: its status and the answer's body as text ("" when none).
 */
public class WsResponse
{
	public enum Status
	{
		/**
		 * Only SUCCESS goes to onSuccessful; the other four reach onError.
		 */
		SUCCESS, NO_INTERNET_CONNECTION, SERVER_UNAVAILABLE, UNAUTHORIZED, ERROR
	}

	private final Status status;
	private final Object entity;

	public WsResponse(final Status status, final Object entity)
	{
		this.status = status;
		this.entity = entity;
	}

	public Status getStatus()
	{
		return status;
	}

	public Object getEntity()
	{
		return entity;
	}
}
