/*
 * Starts and stops LocationService and picks the best available position fix. checkLocation asks
 * the platform LocationManager whether the network provider is on. If it is off and the caller
 * allows asking, a dialog offers the location settings screen; otherwise the service is started.
 * getLastKnownLocation takes the position cached in PBAApp first and falls back to the enabled
 * providers' last fixes, ranked by isBetterLocation. One shared instance keeps the LocationManager
 * after its first lookup.
 */
package nl.pribetec.pba.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import java.util.List;

import nl.pribetec.pba.PBAApp;

public class LocationHelper
{
    /**
     * Request code sent with the settings screen, so the calling activity's onActivityResult can
     * recognise the return from that screen.
     */
    public static final int GPS_TURN_ON = 13;
    /**
     * Age threshold in milliseconds (120000) beyond which a newer or older fix wins or loses on
     * time alone.
     */
    private static final int TWO_MINUTES = 1000 * 60 * 2;
    private static LocationHelper instance;

    private LocationManager mLocationManager;

    /**
     * Creates the shared instance lazily on the first call; later calls return the same object.
     */
    public static LocationHelper getInstance()
    {
        if (LocationHelper.instance == null)
        {
            LocationHelper.instance = new LocationHelper();
        }
        return LocationHelper.instance;
    }

    private LocationHelper()
    {
    }

    /**
     * With askSecurity false the service starts even when the provider is off. The provider check
     * is evaluated first, so every call also caches the LocationManager that getLastKnownLocation
     * reads.
     */
    public void checkLocation(final Activity activity, final boolean askSecurity)
    {
        if (!isGPSEnabled(activity) && askSecurity)
        {
            showGPSMessage(activity);
        }
        else
        {
            startGPS(activity);
        }

    }

    private void startGPS(final Context context)
    {
        final Intent mServiceIntent = new Intent(context, LocationService.class);
        context.startService(mServiceIntent);
    }

    /**
     * Checks the "network" provider; its state alone decides whether checkLocation may show the
     * dialog.
     */
    private boolean isGPSEnabled(final Context context)
    {
        final LocationManager manager = getLocationManager(context);
        return manager.isProviderEnabled("network"); //$NON-NLS-1$
    }

    private void showGPSMessage(final Activity activity)
    {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setTitle("GPS esta deshabilitado");
        dialogBuilder.setMessage("Do you want open the Settings to allow Locations?");
        dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener()
        {

            @Override
            public void onClick(final DialogInterface dialog, final int id)
            {
                // Opens the system location settings for result; the activity sees GPS_TURN_ON as
                // the request code when the user comes back.
                final Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                activity.startActivityForResult(myIntent, GPS_TURN_ON);
            }
        });
        // A null listener makes Cancel only dismiss the dialog, so the service is not started.
        dialogBuilder.setNegativeButton("Cancel", null);
        dialogBuilder.show();
    }

    public void stopGPS(final Context context)
    {
        final Intent mServiceIntent = new Intent(context, LocationService.class);
        context.stopService(mServiceIntent);
    }

    /**
     * Looks the system service up once, with the first context given, and reuses it afterwards.
     */
    private LocationManager getLocationManager(final Context context)
    {
        if (mLocationManager == null)
        {
            mLocationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        }
        return mLocationManager;
    }

    /**
     * Returns null when PBAApp holds no position and no enabled provider has a last fix.
     */
    public Location getLastKnownLocation()
    {
        Location lastKnownLocation = PBAApp.getInstance().getLastLocation();
        if (lastKnownLocation == null)
        {
            // Uses the manager cached by getLocationManager, so checkLocation must have run at
            // least once before.
            final List<String> providers = mLocationManager.getProviders(true);
            for (final String provider : providers)
            {
                final Location location = mLocationManager.getLastKnownLocation(provider);
                // The first provider's fix is taken as it is, even when null; a null start is then
                // replaced by the next provider's fix without any comparison.
                if (lastKnownLocation == null)
                {
                    lastKnownLocation = location;
                }
                else if (location != null && isBetterLocation(location, lastKnownLocation))
                {
                    lastKnownLocation = location;
                }
            }
        }

        return lastKnownLocation;
    }

    /**
     * Ranks a candidate against the current best, on time first and then on accuracy. Example: a
     * fix 90 s newer with accuracy 150 m against 20 m gives accuracyDelta 130. It is less
     * accurate, but not by more than 200, so it wins only if both fixes come from the same
     * provider.
     */
    protected boolean isBetterLocation(final Location location, final Location currentBestLocation)
    {
        if (currentBestLocation == null)
        {
            // A new location is always better than no location
            return true;
        }

        // Check whether the new location fix is newer or older
        final long timeDelta = location.getTime() - currentBestLocation.getTime();
        final boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
        final boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
        final boolean isNewer = timeDelta > 0;

        // If it's been more than two minutes since the current location, use the new location
        // because the user has likely moved
        if (isSignificantlyNewer)
        {
            return true;
            // If the new location is more than two minutes older, it must be worse
        }
        else if (isSignificantlyOlder)
        {
            return false;
        }

        // Check whether the new location fix is more or less accurate
        final int accuracyDelta = (int)(location.getAccuracy() - currentBestLocation.getAccuracy());
        final boolean isLessAccurate = accuracyDelta > 0;
        final boolean isMoreAccurate = accuracyDelta < 0;
        final boolean isSignificantlyLessAccurate = accuracyDelta > 200;

        // Check if the old and new location are from the same provider
        final boolean isFromSameProvider = isSameProvider(location.getProvider(), currentBestLocation.getProvider());

        // Determine location quality using a combination of timeliness and accuracy
        if (isMoreAccurate)
        {
            return true;
        }
        else if (isNewer && !isLessAccurate)
        {
            return true;
        }
        else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider)
        {
            return true;
        }
        return false;
    }

    // Checks whether two providers are the same
    private boolean isSameProvider(final String provider1, final String provider2)
    {
        // Two null providers count as the same; a null and a non-null one do not.
        if (provider1 == null)
        {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }
}
