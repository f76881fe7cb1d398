/*
 * Lets the user turn push notifications on or off with one switch. The switch starts from the
 * "pushNotifications" preference, which counts as on when it was never stored. Each change is
 * first committed to that preference and then applied through PushManager.enablePush or
 * disablePush. The stored flag and the push state therefore follow every toggle.
 */
package nl.pribetec.pba.ui.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;

import com.urbanairship.push.PushManager;

import nl.pribetec.pba.PBAApp;
import nl.pribetec.pba.R;
import nl.pribetec.pba.ui.components.Switch;

/**
 * Notifications activity for the PBA app
 * 
 */
public class NotificationsActivity extends AbstractActivity {
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_notifications);
        
        findViewById(R.id.btnSettings).setVisibility(View.GONE);
        showTitle(getString(R.string.notifications_title));
        
        Switch switchPushNotifications = (Switch)findViewById(R.id.switchPushNotifications);
        switchPushNotifications.setChecked(PBAApp.getInstance().getPrefs().getBoolean("pushNotifications", true));
        switchPushNotifications.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharedPreferences prefs = PBAApp.getInstance().getPrefs();
		    	SharedPreferences.Editor editor = prefs.edit();
		    	editor.putBoolean("pushNotifications", isChecked);
		    	editor.commit();
		    	if (isChecked) {
		    		PushManager.enablePush();
		    	} else {
		    		PushManager.disablePush();
		    	}
			}
        	
        });
	}
}
