/*
 * Robolectric tests for the party media screens, photos, music and videos, reached from the
 * sidebar of the parties screen. Every test logs in first; openFirstParty then opens the menu
 * entry, checks the first party row and its count, and launches the media screen with the intent
 * the app started. The photo test pages the grid and drives the viewer's share buttons, the music
 * test records every MediaPlayer shadow to check playback and a track that cannot be played, and
 * the video test checks the id cued in the player view.
 */
package nl.pribetec.pba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nl.pribetec.pba.dto.MediaDto;
import nl.pribetec.pba.dto.PartyMediaDto;
import nl.pribetec.pba.ui.activities.MusicActivity;
import nl.pribetec.pba.ui.activities.PartiesActivity;
import nl.pribetec.pba.ui.activities.PartiesMediaActivity;
import nl.pribetec.pba.ui.activities.PhotoActivity;
import nl.pribetec.pba.ui.activities.PhotosActivity;
import nl.pribetec.pba.ui.activities.PlayMusicActivity;
import nl.pribetec.pba.ui.activities.VideosActivity;
import nl.pribetec.pba.ui.activities.YoutubeVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Parties with media, the photos grid and viewer, the music and the videos. */
public class MediaTest extends AppTestBase {

	@Before
	public void logIn() {
		login(DEMO_USER, DEMO_PASSWORD);
	}

	/** Clicks the first view under root that shows the given text. */
	static void press(View root, int text) {
		ArrayList<View> found = new ArrayList<>();
		root.findViewsWithText(found, app().getString(text), View.FIND_VIEWS_WITH_TEXT);
		// Throws if no view under root shows the text.
		found.get(0).performClick();
	}

	/** Opens the sidebar of a screen and taps one of its entries. */
	static void menu(Activity screen, int text) {
		click(screen, R.id.btnSettings);
		// The entry is searched only inside the sidebar layout, so the same label elsewhere on the
		// screen cannot be clicked instead.
		press(screen.findViewById(R.id.animation_layout_sidebar), text);
	}

	/** Waits for a list row showing textId, taps it and returns it. */
	private static View tap(ListView list, int position, int textId) {
		// getChildAt counts from the first visible row, so position must be visible with the list
		// at its top; the wait also requires the row to hold the textId view.
		waitFor(() -> list.getChildCount() > position && list.getChildAt(position).findViewById(textId) != null);
		View row = list.getChildAt(position);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		return row;
	}

	/** The menu entry lists the parties with that media and their counts; the first party opens. */
	private static <T extends Activity> T openFirstParty(int menuText, int amountText, int amount, Class<T> screen) {
		menu(launch(PartiesActivity.class), menuText);
		PartiesMediaActivity parties = follow(PartiesMediaActivity.class);
		assertEquals(app().getString(menuText), text(parties, R.id.txtTitle));
		View row = tap((ListView) parties.findViewById(R.id.listParties), 0, R.id.txtAmount);
		assertEquals("MAASSILO NIGHTS", ((TextView) row.findViewById(R.id.txtName)).getText().toString());
		// The amount is formatted into the string resource as text, so 28 appears in the expected
		// label as "28".
		assertEquals(app().getString(amountText, "" + amount), ((TextView) row.findViewById(R.id.txtAmount)).getText().toString());
		Intent intent = started(screen);
		// The first party must carry party id "1", as a string, in its PartyMediaDto extra.
		assertEquals("1", ((PartyMediaDto) intent.getSerializableExtra("partyMedia")).getPartyId());
		return launch(screen, intent);
	}

	@Test
	public void photosPageByTwentyAndTheViewerSharesTheShownPhoto() throws Exception {
		PhotosActivity photos = openFirstParty(R.string.pictures, R.string.partymedia_pictures, 28, PhotosActivity.class);
		GridView grid = photos.findViewById(R.id.gridPictures);
		waitFor(() -> grid.getCount() == 20);
		// Selecting the last of the 20 loaded cells makes the grid load the next page; 28 in all
		// means 8 more arrived.
		grid.setSelection(19);
		waitFor(() -> grid.getCount() == 28);
		grid.setSelection(27);
		// Waits until the grid has laid out the last cell, because the click below needs the
		// cell's child view.
		waitFor(() -> grid.getLastVisiblePosition() == 27);
		assertEquals(28, grid.getCount());
		// getChildAt takes an index among the visible cells, so the first visible position is
		// subtracted; if the grid shows from cell 16, cell 25 is child 9.
		grid.performItemClick(grid.getChildAt(25 - grid.getFirstVisiblePosition()), 25, 25);

		PhotoActivity viewer = follow(PhotoActivity.class);
		ViewPager pager = viewer.findViewById(R.id.view_pager);
		assertEquals(25, pager.getCurrentItem());
		pager.setCurrentItem(26);
		// The pager's images are tagged with their positions, so the pages for 25 and 26 are found
		// by tag after moving to 26.
		ImageView before = pager.findViewWithTag(25), shown = pager.findViewWithTag(26);
		PartiesTest.waitForImage(before);
		PartiesTest.waitForImage(shown);
		// The backend's pictures differ in size.
		int size = ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth();
		assertNotEquals(((BitmapDrawable) before.getDrawable()).getBitmap().getWidth(), size);

		click(viewer, R.id.btnMail);
		// The mail button starts a chooser; the mail intent itself is the chooser's EXTRA_INTENT.
		Intent mail = shadowOf(app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith(
				app().getString(R.string.party_detail_email_subject_picture, "Maassilo Nights", "")));
		Uri attached = mail.getParcelableExtra(Intent.EXTRA_STREAM);
		PartyDetailTest.assertReadablePicture(mail);
		// The attachment is the file named by the URI's last segment in the app's files dir; its
		// width must equal the picture on the current page, not the one before.
		assertEquals(size, BitmapFactory.decodeFile(new File(app().getFilesDir(), attached.getLastPathSegment()).getPath()).getWidth());

		click(viewer, R.id.btnTwitter);
		// With no matching app installed, a toast reports it instead of starting a share.
		assertEquals(app().getString(R.string.error_twitter_not_installed), ShadowToast.getTextOfLatestToast());

		ResolveInfo facebook = new ResolveInfo();
		facebook.activityInfo = new ActivityInfo();
		facebook.activityInfo.packageName = "com.facebook.katana";
		facebook.activityInfo.name = "com.facebook.katana.ShareActivity";
		// Registers an app that resolves plain-text ACTION_SEND, so the share button finds it and
		// the started activity must belong to that package.
		shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), facebook);
		click(viewer, R.id.btnFacebook);
		assertEquals("com.facebook.katana", shadowOf(app()).getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void musicPlaysTheTappedTrackAndReportsOneThePlayerCannotPlay() {
		MusicActivity music = openFirstParty(R.string.music, R.string.partymedia_records, 2, MusicActivity.class);
		ListView list = music.findViewById(R.id.listMedia);
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// The listener records every ShadowMediaPlayer created from here on, so the test can
		// inspect the player the screen creates.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

		tap(list, 0, R.id.txtAudioName);
		Intent intent = started(PlayMusicActivity.class);
		String url = ((MediaDto) intent.getSerializableExtra("media")).getUrl();
		// Media info for the first track's URL is registered before the screen launches so the
		// shadow player can prepare it: 1000 ms duration, no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
		PlayMusicActivity play = launch(PlayMusicActivity.class, intent);
		assertEquals("Opening set", text(play, R.id.txtAudioName));
		waitFor(() -> players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
		assertEquals(DataSource.toDataSource(url), players.get(0).getDataSource());

		// No media info is registered for the second track, so the shadow player cannot use it and
		// the screen reports error_player.
		tap(list, 1, R.id.txtAudioName);
		follow(PlayMusicActivity.class);
		assertEquals(app().getString(R.string.error_player), alertMessage());
	}

	@Test
	public void videoCuesTheIdOfItsEmbedUrl() {
		VideosActivity videos = openFirstParty(R.string.videos, R.string.partymedia_videos, 1, VideosActivity.class);
		tap((ListView) videos.findViewById(R.id.listMedia), 0, R.id.txtAudioName);
		YoutubeVideoActivity player = follow(YoutubeVideoActivity.class);
		// The cued id must be the id taken from the video's embed URL.
		assertEquals("pbaMaassil1", ((YouTubePlayerView) player.findViewById(R.id.youtube_view)).getCuedVideoId());
	}
}
