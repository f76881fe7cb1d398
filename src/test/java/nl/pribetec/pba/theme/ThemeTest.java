/*
 * Loads the theme named by the themeClassName string through PBAThemeFactory, checks the login
 * view it builds, and checks the errors for blank, unknown and non-theme class names.
 */
package nl.pribetec.pba.theme;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.View;

import nl.pribetec.pba.AppTestBase;
import nl.pribetec.pba.theme.pbabasicblack.views.LoginView;

import org.junit.Before;
import org.junit.Test;

/** Themes are loaded by class name and build the login view. */
public class ThemeTest extends AppTestBase {

	@Before
	public void forgetLoadedTheme() throws ReflectiveOperationException {
		// PBAThemeFactory keeps the loaded theme in the static pbaTheme field. Clearing it before
		// each test makes every test load from its own class name instead of reusing a theme
		// loaded earlier.
		java.lang.reflect.Field cached = PBAThemeFactory.class.getDeclaredField("pbaTheme");
		cached.setAccessible(true);
		cached.set(null, null);
	}

	@Test
	public void themeLoadsByClassNameAndBuildsTheLoginView() {
		PBATheme theme = PBAThemeFactory.getPBATheme(app().getString(nl.pribetec.pba.R.string.themeClassName));
		PBALoginView view = theme.getLoginView(app());
		assertTrue(view instanceof LoginView);
		// A child count above zero shows the view was built with content, not just constructed.
		assertTrue(((LoginView) view).getChildCount() > 0);
	}

	@Test
	public void blankAndUnknownClassNamesAreRefused() {
		// A blank name fails early with IllegalArgumentException, while a missing class and a
		// class that is no theme both give IllegalStateException.
		assertThrows(IllegalArgumentException.class, () -> PBAThemeFactory.getPBATheme(" "));
		assertThrows(IllegalStateException.class, () -> PBAThemeFactory.getPBATheme("nl.pribetec.pba.theme.NoSuchTheme"));
		// A class that is no theme is refused as well.
		assertThrows(IllegalStateException.class, () -> PBAThemeFactory.getPBATheme(View.class.getName()));
	}
}
