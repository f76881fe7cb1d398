/*
 * Loads a PBATheme by class name through reflection and keeps it in a static field for later
 * calls.
 */
package nl.pribetec.pba.theme;

import org.springframework.util.StringUtils;

public class PBAThemeFactory {

	private static PBATheme pbaTheme;

	public static PBATheme getPBATheme(String themeClassName) {
		// hasText rejects null, empty and whitespace-only names before any loading starts.
		if (!StringUtils.hasText(themeClassName)) {
			throw new IllegalArgumentException("'themeClassName' parameter must not be blank");
		}
		// Only the first successful call builds the theme. Later calls return the cached instance
		// even when given another class name. A failed load leaves the cache null, so the next
		// call tries again.
		if (pbaTheme == null) {
			try {
				Class<?> themeClazz = Class.forName(themeClassName);
				// The class needs an accessible no-argument constructor. A class that is not a
				// PBATheme fails the cast, and the catch wraps that failure like any other load
				// error.
				pbaTheme = (PBATheme) themeClazz.newInstance();
			} catch (Exception e) {
				throw new IllegalStateException("Unable to load and instantiate theme '" + themeClassName + "' class", e);
			}
		}
		return pbaTheme;
	}
}
