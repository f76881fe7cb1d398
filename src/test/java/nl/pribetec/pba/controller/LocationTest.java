/*
 * Covers the location service that records the app's last fix, and LocationHelper's rule for when
 * a new fix beats the current best. fix builds fixes at one fixed point that differ only in
 * provider, time and accuracy, so each case varies only those three.
 */
package nl.pribetec.pba.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import nl.pribetec.pba.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/** The app's last location, and which fix counts as better. */
public class LocationTest extends AppTestBase {

	private static Location fix(String provider, long time, float accuracy) {
		Location location = new Location(provider);
		location.setLatitude(51.9225);
		location.setLongitude(4.4792);
		location.setTime(time);
		location.setAccuracy(accuracy);
		return location;
	}

	@Test
	public void locationServiceKeepsTheLastLocationUntilDestroyed() {
		// The service is created and started before any fix is simulated, since only fixes that
		// arrive while it runs are recorded.
		ServiceController<LocationService> service = Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
		LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		long now = System.currentTimeMillis();
		shadowOf(manager).simulateLocation(fix(LocationManager.NETWORK_PROVIDER, now, 50));
		// waitFor polls because the fix may reach the app only after the call returns.
		waitFor(() -> app().getLastLocation() != null);
		assertEquals(now, app().getLastLocation().getTime());

		// A fix much older than the one kept is not taken.
		shadowOf(manager).simulateLocation(fix(LocationManager.NETWORK_PROVIDER, now - 10 * 60 * 1000, 5));
		assertEquals(now, app().getLastLocation().getTime());

		// After destroy, even a newer and more accurate fix is ignored, so the last location keeps
		// time now.
		service.destroy();
		shadowOf(manager).simulateLocation(fix(LocationManager.NETWORK_PROVIDER, now + 10 * 60 * 1000, 5));
		assertEquals(now, app().getLastLocation().getTime());
	}

	@Test
	public void betterLocationWeighsTimeThenAccuracyThenProvider() {
		LocationHelper helper = LocationHelper.getInstance();
		Location best = fix("gps", 1_000_000, 100);
		assertTrue(helper.isBetterLocation(best, null));
		// Against best (gps, 1 000 000 ms, 100 m): a fix 150 s newer wins whatever its accuracy,
		// and one 150 s older loses whatever its accuracy. Inside that window, a more accurate fix
		// wins even if it is 10 s older. A fix 10 s newer and 150 m worse still wins from the same
		// provider but not from another, one 250 m worse loses, and an older fix of equal accuracy
		// loses.
		assertTrue(helper.isBetterLocation(fix("network", 1_150_000, 900), best));
		assertFalse(helper.isBetterLocation(fix("gps", 850_000, 1), best));
		assertTrue(helper.isBetterLocation(fix("network", 990_000, 50), best));
		assertTrue(helper.isBetterLocation(fix("gps", 1_010_000, 250), best));
		assertFalse(helper.isBetterLocation(fix("gps", 1_010_000, 350), best));
		assertFalse(helper.isBetterLocation(fix("network", 1_010_000, 250), best));
		assertFalse(helper.isBetterLocation(fix("gps", 990_000, 100), best));
	}
}
