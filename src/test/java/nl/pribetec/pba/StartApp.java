/*
 * Launches the splash screen and polls until it starts another activity. It then builds that
 * activity from the captured intent and prints the activity's class name and the text of its
 * txtTitle view, or an empty title when the screen has no such view.
 */
package nl.pribetec.pba;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicReference;

import nl.pribetec.pba.ui.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start command: launches SplashActivity in its host and prints the screen it
 * reaches and that screen's title.
 */
public class StartApp extends AppTestBase {

	@Test
	public void start() throws ClassNotFoundException {
		launch(SplashActivity.class);
		AtomicReference<Intent> next = new AtomicReference<>();
		waitFor(() -> {
			next.set(shadowOf(app()).getNextStartedActivity());
			return next.get() != null;
		});
		// The class is loaded by the name in the intent's component; asSubclass throws if it is
		// not an Activity.
		Class<? extends Activity> screen = Class.forName(next.get().getComponent().getClassName()).asSubclass(Activity.class);
		Activity reached = Robolectric.buildActivity(screen, next.get()).setup().get();
		TextView title = reached.findViewById(R.id.txtTitle);
		System.out.println("The app reached " + screen.getSimpleName() + ", title: \""
				+ (title == null ? "" : title.getText()) + "\"");
	}
}
