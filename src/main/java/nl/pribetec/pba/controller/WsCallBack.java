package nl.pribetec.pba.controller;

/**
 * <p> 
 * Callback methods to grab the response of Web Service call
 * </p> 
 */
public interface WsCallBack 
{
	/**
	 * Receives the response of a successful call; onError receives a failed one.
	 */
	public void onSuccessful(WsResponse response);
	
	public void onError(WsResponse response);
}
