/*
 * Robolectric tests of the artists list and an artist's details against the backend's data. Both
 * tests log in, open ArtistsActivity and wait for a first page of 10 rows, and they load further
 * pages by scrolling to the end with PartiesTest.scrollToEnd. The second test makes the request
 * for one page run while the shadow network reports no connection.
 */
package nl.pribetec.pba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;
import android.widget.ListView;

import java.time.LocalDate;
import java.time.Period;

import nl.pribetec.pba.ui.activities.ArtistActivity;
import nl.pribetec.pba.ui.activities.ArtistsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The artists list pages by 10; a row opens the artist with age and genres. */
public class ArtistsTest extends AppTestBase {

	@Test
	public void artistsPageByTenAndOpenTheirDetails() {
		login(DEMO_USER, DEMO_PASSWORD);
		ListView list = (ListView) launch(ArtistsActivity.class).findViewById(R.id.listArtists);
		waitFor(() -> list.getCount() == 10);
		assertTrue(PartiesTest.scrollToEnd(list));
		// 13 rows in all is the first 10 plus 3 from the second page.
		waitFor(() -> list.getCount() == 13);

		list.performItemClick(null, 0, 0);
		ArtistActivity artist = follow(ArtistActivity.class);
		// The artist's logo from the server.
		ImageView logo = (ImageView) artist.findViewById(R.id.imgArtist);
		PartiesTest.waitForImage(logo);
		// The age is computed from today's date, so the assertion holds on any run; on the day
		// before the birthday it is one year less than on the birthday itself.
		int age = Period.between(LocalDate.of(1986, 3, 14), LocalDate.now()).getYears();
		assertEquals("DJ Nova", text(artist, R.id.txtArtistName));
		assertEquals("March 14, 1986 (" + age + " years)", text(artist, R.id.txtDateOfBirth));
		assertEquals("House, Techno", text(artist, R.id.txtArtistGenre));
		assertEquals("Female", text(artist, R.id.txtArtistGender));
		assertEquals("Netherlands", text(artist, R.id.txtArtistCountry));
		assertEquals("Rotterdam", text(artist, R.id.txtArtistLocation));
	}

	@Test
	public void aPageThatFailedLoadsOnTheNextScroll() {
		login(DEMO_USER, DEMO_PASSWORD);
		ListView list = (ListView) launch(ArtistsActivity.class).findViewById(R.id.listArtists);
		waitFor(() -> list.getCount() == 10);
		// The network drops while the second page is on its way.
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// The override catches only the next AsyncTask: it removes itself first, then runs that
		// task with the active network set to null and restores the saved network afterwards, so
		// later tasks see normal connectivity.
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			ShadowPausedAsyncTask.overrideExecutor(null);
			shadowOf(cm).setActiveNetworkInfo(null);
			task.run();
			shadowOf(cm).setActiveNetworkInfo(network);
		});
		assertTrue(PartiesTest.scrollToEnd(list));
		assertEquals(app().getString(R.string.no_internet_connection), alertMessage());

		// The user scrolls on to the end of the list.
		list.scrollListBy(list.getHeight());
		// Footers are subtracted because getCount includes header and footer views; 13 data rows
		// means the page that failed was requested again.
		waitFor(() -> list.getCount() - list.getFooterViewsCount() == 13);
	}
}
