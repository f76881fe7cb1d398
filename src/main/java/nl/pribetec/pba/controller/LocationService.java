/*
 * Runs as a started service that registers itself with every enabled location provider. On each
 * fix it stores the location in PBAApp only when LocationHelper.isBetterLocation judges it better
 * than the stored one. Updates stop in onDestroy, when the listener is removed from all providers
 * at once.
 */
package nl.pribetec.pba.controller;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;

import nl.pribetec.pba.PBAApp;

/**
 * Started by LocationHelper: keeps the app's last location up to date while it runs.
 */
public class LocationService extends Service implements LocationListener
{
    /**
     * At most one update per provider every 30 000 ms and only after moving 10 metres, as hints to
     * the location manager.
     */
    private static final long MIN_TIME = 30 * 1000;
    private static final float MIN_DISTANCE = 10;

    private LocationManager locationManager;

    @Override
    public IBinder onBind(final Intent intent)
    {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId)
    {
        locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        // Only providers enabled right now are registered; one switched on later is picked up on
        // the next start command. Registering the same listener again for a provider replaces its
        // earlier request, so repeated starts do not stack updates.
        for (final String provider : locationManager.getProviders(true))
        {
            locationManager.requestLocationUpdates(provider, MIN_TIME, MIN_DISTANCE, this);
        }
        // Asks the system to restart the service after it is killed; the intent may then be null,
        // which this method never reads.
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(final Location location)
    {
        if (LocationHelper.getInstance().isBetterLocation(location, PBAApp.getInstance().getLastLocation()))
        {
            PBAApp.getInstance().setLastLocation(location);
        }
    }

    @Override
    public void onDestroy()
    {
        // Null when onStartCommand never ran.
        if (locationManager != null)
        {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }
}
