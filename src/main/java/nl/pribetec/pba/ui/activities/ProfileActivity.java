/*
 * Edits profile values kept in the app's shared preferences. First and last name are loaded into
 * the fields only if their keys exist, and they are written back only in onBackPressed. The
 * remember-email switch writes its value on every change.
 */
package nl.pribetec.pba.ui.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.EditText;

import nl.pribetec.pba.PBAApp;
import nl.pribetec.pba.R;
import nl.pribetec.pba.ui.components.Switch;

public class ProfileActivity extends AbstractActivity {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_profile);
		
		findViewById(R.id.btnSettings).setVisibility(View.GONE);
		showTitle(getString(R.string.profile));

		if (PBAApp.getInstance().getPrefs().contains("firstname")) {
			EditText firstname = (EditText) findViewById(R.id.editFirstName);
			firstname.setText(PBAApp.getInstance().getPrefs().getString("firstname", ""));
		}
		
		if (PBAApp.getInstance().getPrefs().contains("lastname")) {
			EditText lastname = (EditText) findViewById(R.id.editLastName);
			lastname.setText(PBAApp.getInstance().getPrefs().getString("lastname", ""));
		}
		
		Switch switchRememberEmail = (Switch) findViewById(R.id.switchEmail);
		// Defaults to off when the key was never stored.
		switchRememberEmail.setChecked(PBAApp.getInstance().getPrefs().getBoolean("rememberEmail", false));
		switchRememberEmail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharedPreferences prefs = PBAApp.getInstance().getPrefs();
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("rememberEmail", isChecked);
				// commit writes synchronously, so the value is stored before the listener returns.
				editor.commit();
			}
		});
		
	}

	/**
	 * The screen closes before the app-wide logout; name edits are not stored on this path.
	 */
	public void doLogout(View view) {
		this.finish();
		PBAApp.getInstance().doLogout();
		
	}
	
	public void doForgotPassword(View view) {
		Intent i = new Intent(this, ForgotPasswordActivity.class);
		// Pre-fills the stored "username", or an empty string when none is stored.
		i.putExtra("email", PBAApp.getInstance().getPrefs().getString("username", ""));
		this.startActivity(i);
	}

	@Override
	public void onBackPressed() {
		
		EditText firstname = (EditText) findViewById(R.id.editFirstName);
		EditText lastname = (EditText) findViewById(R.id.editLastName);
			
		SharedPreferences prefs = PBAApp.getInstance().getPrefs();
		SharedPreferences.Editor editor = prefs.edit();
		// Empty fields are stored as empty strings, so both keys exist afterwards and the fields
		// are filled on the next visit.
		editor.putString("firstname", firstname.getText().toString());
		editor.putString("lastname", lastname.getText().toString());
		editor.commit();
		
		super.onBackPressed();
	}

}
