/*
 * Opens the party screen in two ways, from a row of the live parties list or from a party fetched
 * directly. It checks what the screen shows, what it starts inside the app and which intents it
 * hands to other apps. row launches the list once per test and reuses it, show waits for the
 * server's copy, and tap finds a button by its label. next pulls the next started intent, and
 * install registers a share target with the package manager.
 */
package nl.pribetec.pba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;

import nl.pribetec.pba.controller.JsonParser;
import nl.pribetec.pba.controller.WsApi;
import nl.pribetec.pba.controller.WsResponse;
import nl.pribetec.pba.dto.ArtistDto;
import nl.pribetec.pba.dto.MediaDto;
import nl.pribetec.pba.dto.PartyDto;
import nl.pribetec.pba.ui.activities.ArtistActivity;
import nl.pribetec.pba.ui.activities.MusicActivity;
import nl.pribetec.pba.ui.activities.PartiesActivity;
import nl.pribetec.pba.ui.activities.PartyDetailActivity;
import nl.pribetec.pba.ui.activities.PartyReportActivity;
import nl.pribetec.pba.ui.activities.PhotoActivity;
import nl.pribetec.pba.ui.activities.PhotosActivity;
import nl.pribetec.pba.ui.activities.VideosActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import us.feras.mdv.MarkdownView;

/** The party screen opened from a party row, what it shows and opens; the report screen. */
public class PartyDetailTest extends AppTestBase {

	/**
	 * Launched by the first row call of a test and reused by later calls.
	 */
	private ListView parties;

	/** The intent the parties list builds for a tap on the row. */
	private Intent row(int position) {
		if (parties == null) {
			parties = (ListView) launch(PartiesActivity.class).findViewById(R.id.listParties);
			// Waits for at least 10 rows, so positions 0 to 9 are all available.
			waitFor(() -> parties.getCount() >= 10);
		}
		// No row view is passed. The position serves as both position and id.
		parties.performItemClick(null, position, position);
		return started(PartyDetailActivity.class);
	}

	/** Opens the party screen and waits until the server's copy of the party is shown. */
	private static PartyDetailActivity show(Intent intent) {
		PartyDetailActivity screen = launch(PartyDetailActivity.class, intent);
		// A non-empty price is the sign used here that the server's copy of the party has been
		// bound.
		waitFor(() -> !text(screen, R.id.txtPrice).isEmpty());
		return screen;
	}

	private static void tap(Activity screen, String label) {
		ArrayList<View> found = new ArrayList<>();
		// FIND_VIEWS_WITH_TEXT matches any view whose text contains the label, ignoring case.
		screen.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		for (View view : found) {
			// Only a Button counts, so labels and text views with the same words are skipped. If
			// no button matches, the test fails with the label as its message.
			if (view instanceof Button) {
				view.performClick();
				return;
			}
		}
		fail(label);
	}

	private static Intent next() {
		// Robolectric removes the intent it returns, so each call yields the next started
		// activity.
		Intent intent = shadowOf(app()).getNextStartedActivity();
		assertNotNull(intent);
		return intent;
	}

	private static void install(String type, String packageName) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = packageName + ".Share";
		// Answers ACTION_SEND only for exactly this MIME type. Until this is called, a share of
		// that type finds no target app.
		shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType(type), info);
	}

	/** The picture a share attaches: a content URI that the receiving app is allowed to read, and its provider serves. */
	static void assertReadablePicture(Intent share) {
		Uri picture = share.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", picture.getScheme());
		// Without the read grant the receiving app could not open the content URI.
		assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		try (Cursor file = app().getContentResolver().query(picture, null, null, null, null)) {
			assertTrue(file.moveToFirst());
			// The provider must return a row whose SIZE is positive, which means a non-empty file.
			assertTrue(file.getLong(file.getColumnIndex(OpenableColumns.SIZE)) > 0);
		}
	}

	@Test
	public void partyScreenShowsThePartyAndOpensItsParts() {
		login(DEMO_USER, DEMO_PASSWORD);
		PartyDetailActivity screen = show(row(0));
		assertEquals("Maassilo Nights", text(screen, R.id.txtName));
		// The demo party is dated today, and both its start and end times are midnight.
		assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), text(screen, R.id.txtDate));
		assertEquals("00:00 - 00:00", text(screen, R.id.txtTime));
		assertEquals("Maassilo", text(screen, R.id.txtLocation));
		assertEquals("Maashaven Zuidzijde 1", text(screen, R.id.txtStreet));
		assertEquals("Rotterdam", text(screen, R.id.txtCity));
		assertEquals("EUR 15.00", text(screen, R.id.txtPrice));
		assertEquals("Techno", text(screen, R.id.txtMusicStyle));
		assertEquals("18+", text(screen, R.id.txtMinimumAge));
		String html = shadowOf((MarkdownView) screen.findViewById(R.id.txtDescription)).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("<strong>Two days</strong>") && html.contains("<li>Main room</li>"));
		ImageView logo = (ImageView) screen.findViewById(R.id.imgParty);
		PartiesTest.waitForImage(logo);

		ViewGroup lineup = (ViewGroup) screen.findViewById(R.id.layoutLineup);
		assertEquals(3, lineup.getChildCount());
		lineup.getChildAt(0).performClick();
		assertEquals("DJ Nova", ((ArtistDto) started(ArtistActivity.class).getSerializableExtra("artist")).getName());

		logo.performClick();
		Intent photo = started(PhotoActivity.class);
		assertEquals("partyMessage", photo.getStringExtra("messageType"));
		// The logo opens the photo viewer with one media entry, the logo's URL.
		assertEquals("https://localhost:8443/media/party/1.png",
				((MediaDto) ((ArrayList<?>) photo.getSerializableExtra("photos")).get(0)).getUrl());

		click(screen, R.id.btnPictures);
		// Each media button passes the party from row 0, whose id is 1.
		assertEquals("1", ((PartyDto) started(PhotosActivity.class).getSerializableExtra("party")).getId());
		tap(screen, app().getString(R.string.music));
		assertEquals("1", ((PartyDto) started(MusicActivity.class).getSerializableExtra("party")).getId());
		click(screen, R.id.btnVideos);
		assertEquals("1", ((PartyDto) started(VideosActivity.class).getSerializableExtra("party")).getId());

		// The report row opens the report screen.
		View reportRow = ((ViewGroup) screen.findViewById(R.id.layoutReports)).getChildAt(0);
		// In a report row, txtTime holds the title and txtTitle holds the day. The report screen
		// joins that day with 00:00.
		assertEquals("Maassilo warms up", ((TextView) reportRow.findViewById(R.id.txtTime)).getText().toString());
		String reportDay = ((TextView) reportRow.findViewById(R.id.txtTitle)).getText().toString();
		reportRow.performClick();
		PartyReportActivity report = follow(PartyReportActivity.class);
		MarkdownView body = (MarkdownView) report.findViewById(R.id.txtDescription);
		// The markdown body is loaded later, so the test waits until the view has received data
		// before reading it.
		waitFor(() -> shadowOf(body).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("<em>Maashaven</em>"));
		assertEquals("Maassilo Nights", text(report, R.id.txtName));
		assertEquals("Maassilo warms up", text(report, R.id.txtReportTitle));
		assertEquals(reportDay + " 00:00", text(report, R.id.txtReportDate));
	}

	@Test
	public void partyIsHandedToOtherApps() {
		login(DEMO_USER, DEMO_PASSWORD);
		PartyDetailActivity screen = show(row(0));
		PartiesTest.waitForImage((ImageView) screen.findViewById(R.id.imgParty));
		click(screen, R.id.btnPurchase);
		Intent ticket = next();
		assertEquals(Intent.ACTION_VIEW, ticket.getAction());
		assertEquals("https://tickets.partyapp.example/maassilo-nights", ticket.getDataString());

		tap(screen, "Add to calendar");
		Intent calendar = next();
		assertEquals(Intent.ACTION_EDIT, calendar.getAction());
		assertEquals("Maassilo Nights", calendar.getStringExtra("title"));
		// beginTime is midnight today in the default zone, which matches the party's 00:00 start.
		assertEquals(LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(),
				calendar.getLongExtra("beginTime", 0));

		tap(screen, app().getString(R.string.location));
		// The coordinates appear twice: once as the geo point and once in the query, with the
		// party name as the label.
		assertEquals("geo:51.9068,4.4963?q=51.9068,4.4963 (Maassilo Nights)", next().getDataString());

		click(screen, R.id.btnMail);
		// The mail button starts a chooser, and the mail intent itself is the EXTRA_INTENT inside
		// it.
		Intent mail = next().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", mail.getType());
		assertEquals("Maassilo Nights in Rotterdam", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).matches(
				"I am going to Maassilo Nights on .+ at Maassilo, Rotterdam\\. Found with PBA: http://product\\.example/"));

		click(screen, R.id.btnTwitter);
		// With no Twitter app registered, a toast appears and no activity starts.
		assertEquals(app().getString(R.string.error_twitter_not_installed), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app()).getNextStartedActivity());
		// Twitter is registered for image/jpg because the tweet carries the logo as its stream.
		install("image/jpg", "com.twitter.android");
		click(screen, R.id.btnTwitter);
		Intent tweet = next();
		assertEquals("com.twitter.android", tweet.getComponent().getPackageName());
		assertEquals("I am going to Maassilo Nights at Maassilo, Rotterdam", tweet.getStringExtra(Intent.EXTRA_TEXT));
		assertReadablePicture(tweet);

		click(screen, R.id.btnFacebook);
		// With Facebook missing, nothing starts. No toast is checked for this case.
		assertNull(shadowOf(app()).getNextStartedActivity());
		install("text/plain", "com.facebook.katana");
		click(screen, R.id.btnFacebook);
		assertEquals("com.facebook.katana", next().getPackage());
	}

	@Test
	public void aPartyWithoutAnAddressIsSharedAndItsLogoOpened() {
		login(DEMO_USER, DEMO_PASSWORD);
		// Party 15 is fetched straight from the web service, so the screen starts from a party
		// that has no address.
		PartyDto party = JsonParser.parseGetPartyDetail(call(cb -> WsApi.getParty(cb, "15")).getEntity().toString());
		assertNull(party.getAddress());
		PartyDetailActivity screen = show(new Intent(app(), PartyDetailActivity.class).putExtra("party", party));
		click(screen, R.id.imgParty);
		assertEquals("Secret Forest Rave", started(PhotoActivity.class).getStringExtra("partyName"));
		click(screen, R.id.btnMail);
		Intent mail = next().getParcelableExtra(Intent.EXTRA_INTENT);
		// Only the start of the subject is checked, because the rest depends on the address that
		// is missing.
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Secret Forest Rave"));
		install("image/jpg", "com.twitter.android");
		click(screen, R.id.btnTwitter);
		assertEquals("com.twitter.android", next().getComponent().getPackageName());
		install("text/plain", "com.facebook.katana");
		click(screen, R.id.btnFacebook);
		assertEquals("com.facebook.katana", next().getPackage());
	}

	@Test
	public void partiesShowOnlyWhatTheyHave() {
		login(DEMO_USER, DEMO_PASSWORD);
		// Row 6 has no lineup, reports or music style but does have presale. Row 2 has a lineup
		// but no presale. Row 9 is a past party.
		PartyDetailActivity block = show(row(6));
		for (int id : new int[] {R.id.labelLineup, R.id.txtReports, R.id.layoutMusicStyle}) {
			assertEquals(View.GONE, block.findViewById(id).getVisibility());
		}
		assertEquals(View.VISIBLE, block.findViewById(R.id.btnPurchase).getVisibility());
		PartyDetailActivity noPresale = show(row(2));
		assertEquals(View.GONE, noPresale.findViewById(R.id.btnPurchase).getVisibility());
		assertEquals(View.VISIBLE, noPresale.findViewById(R.id.labelLineup).getVisibility());

		PartyDetailActivity over = show(row(9));
		tap(over, "Add to calendar");
		// For a past party, the calendar button shows the overdue alert instead of starting an
		// intent.
		assertEquals(app().getString(R.string.party_detail_party_overdue), alertMessage());
	}

	@Test
	public void attendingCountsTheUserAndIsCheckedOnReopening() {
		// A new user, so the attendance starts unset and the count rises by exactly one.
		String user = "x" + System.nanoTime() + "@test.example";
		call(WsApi::loginOrganization);
		assertEquals(WsResponse.Status.SUCCESS, call(cb -> WsApi.registerUser(cb, user, "pw")).getStatus());
		login(user, "pw");
		Intent intent = row(1);
		PartyDetailActivity screen = show(intent);
		View attend = screen.findViewById(R.id.btnAttend);
		// The button shows only once the screen has found that this user is not attending.
		waitFor(() -> attend.getVisibility() == View.VISIBLE);
		int before = Integer.parseInt(text(screen, R.id.txtAttendees));
		attend.performClick();
		waitFor(() -> attend.getVisibility() == View.GONE);

		PartyDetailActivity again = show(intent);
		// Reopening with the same intent shows the server's new count.
		assertEquals(before + 1, Integer.parseInt(text(again, R.id.txtAttendees)));
		// Web calls run one at a time: this one answers after the screen's attendance checks.
		assertTrue(call(cb -> WsApi.checkMeForAttendees(cb, "2")).getEntity().toString().contains(user));
		assertEquals(View.GONE, again.findViewById(R.id.btnAttend).getVisibility());
	}
}
