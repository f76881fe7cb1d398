/*
 * Strips the YouTube embed prefix from video URLs and reads the debug flag from a string resource.
 */
package nl.pribetec.pba.utils;

import nl.pribetec.pba.PBAApp;
import nl.pribetec.pba.R;

public class Utils {
	
	public static String getVideoId(String videoUrl) {
		if ( videoUrl.contains("http://www.youtube.com/embed/") ) {
			videoUrl = videoUrl.substring("http://www.youtube.com/embed/".length());
		}
		
		return videoUrl;
	}
	
	public static boolean isDebug() {
		// Only "true", in any letter case, turns debug on.
		return Boolean.parseBoolean(PBAApp.getInstance().getString(R.string.debug));
	}
}
