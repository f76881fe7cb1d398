/*
 * Drives the parties screen against the backend. One test pages through the list until the
 * server's total, one starts with only saved credentials, and one walks every sidebar entry.
 * scrollToEnd and waitForImage are also used by PartyDetailTest.
 */
package nl.pribetec.pba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import nl.pribetec.pba.dto.PartyDto;
import nl.pribetec.pba.ui.activities.ArtistsActivity;
import nl.pribetec.pba.ui.activities.ChatsActivity;
import nl.pribetec.pba.ui.activities.PartiesActivity;
import nl.pribetec.pba.ui.activities.PartiesMediaActivity;
import nl.pribetec.pba.ui.activities.SettingsActivity;

import org.junit.Test;

/** The parties list pages by 10 as the user scrolls; the sidebar menu opens the app's screens. */
public class PartiesTest extends AppTestBase {

	/** Scrolls the list to its last row and lays it out; true when that started loading a page (footer shown). */
	static boolean scrollToEnd(ListView list) {
		list.setSelection(list.getCount() - 1);
		// Measuring and laying the list out at its current bounds makes the new selection take
		// effect, so the last rows are bound before the footer is checked.
		list.measure(MeasureSpec.makeMeasureSpec(list.getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(list.getHeight(), MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		// A footer is present only while a page load is under way.
		return list.getFooterViewsCount() > 0;
	}

	/** Waits for the server's square (100 px or more): the view holds an empty bitmap drawable until then. */
	static void waitForImage(ImageView view) {
		waitFor(() -> view.getDrawable().getIntrinsicWidth() >= 100);
	}

	@Test
	public void partiesLoadPageByPageUntilTheTotal() {
		login(DEMO_USER, DEMO_PASSWORD);
		ListView list = (ListView) launch(PartiesActivity.class).findViewById(R.id.listParties);
		waitFor(() -> list.getCount() == 10);
		assertEquals("Maassilo Nights", ((PartyDto) list.getItemAtPosition(0)).getName());
		// The rows show the logos the server links.
		ImageView logo = (ImageView) list.getChildAt(0).findViewById(R.id.imgParty);
		waitForImage(logo);

		// Traced example: with 10 rows shown, reaching the end loads one page, and the total of 15
		// adds 5 rows. A further scroll then starts nothing because the total is reached.
		assertTrue(scrollToEnd(list));
		waitFor(() -> list.getCount() == 15);
		assertEquals("Secret Forest Rave", ((PartyDto) list.getItemAtPosition(14)).getName());
		assertFalse(scrollToEnd(list));
	}

	@Test
	public void withoutASessionTheListLogsInWithTheSavedUserFirst() {
		app().getPrefs().edit().putString("username", DEMO_USER).putString("password", DEMO_PASSWORD).commit();
		ListView list = (ListView) launch(PartiesActivity.class).findViewById(R.id.listParties);
		waitFor(() -> list.getCount() == 10);
		assertEquals(PBAApp.Status.ORGANISATION_LOGGED_IN_AND_USER_LOGGED_IN, app().getStatus());
	}

	@Test
	public void sidebarEntriesOpenTheirScreensOnlyWhileOpen() {
		login(DEMO_USER, DEMO_PASSWORD);
		PartiesActivity screen = launch(PartiesActivity.class);
		View sidebar = screen.findViewById(R.id.animation_layout_sidebar);
		ViewGroup entries = (ViewGroup) ((ViewGroup) sidebar).getChildAt(0);
		// The sidebar is still closed here, so clicking entry 4 must start no activity.
		entries.getChildAt(4).performClick();
		assertNull(shadowOf(app()).getNextStartedActivity());

		// screens and types pair by index, so entry i opens screens[i]. Only the three media
		// entries carry a type extra, and -1 stands for an absent extra.
		List<Class<? extends Activity>> screens = Arrays.asList(PartiesActivity.class, PartiesMediaActivity.class,
				PartiesMediaActivity.class, PartiesMediaActivity.class, ArtistsActivity.class, ChatsActivity.class,
				SettingsActivity.class);
		int[] types = {-1, PartiesMediaActivity.SHOW_PICTURES, PartiesMediaActivity.SHOW_AUDIO,
				PartiesMediaActivity.SHOW_VIDEOS, -1, -1, -1};
		for (int i = 0; i < screens.size(); i++) {
			// btnSettings opens the sidebar, and each entry closes it again, so the sidebar is
			// reopened on every round.
			click(screen, R.id.btnSettings);
			assertEquals(View.VISIBLE, sidebar.getVisibility());
			entries.getChildAt(i).performClick();
			assertEquals(types[i], started(screens.get(i)).getIntExtra("type", -1));
			assertEquals(View.GONE, sidebar.getVisibility());
		}
		assertTrue(screen.isFinishing());
	}
}
