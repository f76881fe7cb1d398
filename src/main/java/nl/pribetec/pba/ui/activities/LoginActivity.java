/*
 * Shows the login form and signs the user in against the web service. onCreate either fills the
 * fields from the registration extras and logs in at once, or fills in the saved username and
 * clears other saved profile values. doLogin checks the fields before calling doLoginCall.
 * doLoginCall sends the credentials with the push APID to WsApi.loginUser. On success it saves the
 * values, stores the returned MQTT settings on the app singleton, starts MqttService and shows the
 * parties. onSuccesPBAOrganisationAndUserLogin repeats the call with whatever the fields hold at
 * that moment.
 */
package nl.pribetec.pba.ui.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.urbanairship.push.PushManager;

import nl.pribetec.pba.PBAApp;
import nl.pribetec.pba.R;
import nl.pribetec.pba.controller.JsonParser;
import nl.pribetec.pba.controller.WsApi;
import nl.pribetec.pba.controller.WsCallBack;
import nl.pribetec.pba.controller.WsResponse;
import nl.pribetec.pba.controller.mqtt.MqttService;
import nl.pribetec.pba.dto.LoginUserResultDto;

import org.springframework.util.StringUtils;

/**
 * Login activity for PBA app
 * 
 */
public class LoginActivity extends AbstractActivity {
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);
        findViewById(R.id.btnSettings).setVisibility(View.GONE);
        showTitle("");
        // The "justRegistered" flag only has to be present; its value is never read.
        if (getIntent().hasExtra("justRegistered")) {
        	// if the user registered, we simulate a login click by filling in the forms and the automatic log in
        	String username = getIntent().getStringExtra("username");
        	String password = getIntent().getStringExtra("password");
        	
        	EditText editUsername = (EditText)findViewById(R.id.editUsername);
        	editUsername.setText(username);
        	
        	EditText editPassword = (EditText)findViewById(R.id.editPassword);
        	editPassword.setText(password);
        	
        	doLoginCall(username, password);
        } else {
        	if (PBAApp.getInstance().getPrefs().contains("username")) {
	        	EditText editUsername = (EditText)findViewById(R.id.editUsername);
	        	editUsername.setText(PBAApp.getInstance().getPrefs().getString("username", ""));
        	}
        	
        	// Only password, firstname and lastname are blanked, so the username filled in above
        	// is still there on the next launch.
        	resetPreferences();
        }
    }
	
	/**
	 * Does login call to WS
	 */
	private void doLoginCall(final String username, final String password) {
		// When the pre-check returns false, loginApp runs instead, and no progress dialog or login
		// request is started.
		if (!preCheckNetworkCall()) {
    		loginApp();
    	} else {
	    	showProgressDialog("");
	    	
	    	// The device's push APID is sent with the credentials as the last argument of
	    	// loginUser.
	    	String uatoken = PushManager.shared().getAPID();
	    	WsApi.loginUser(new WsCallBack() {
				
				@Override
				public void onSuccessful(WsResponse response) {
					hideProgressDialog();
					// Values are saved before the entity is checked, so they are stored even when
					// the response has no body.
					saveValues(username, password);
					
					Object result = response.getEntity();
					// With a null entity, MqttService is not started, but doShowParties still
					// runs.
					if (result != null) {
						LoginUserResultDto dto = JsonParser.parseLoginUserResult(result.toString());
						
						PBAApp.getInstance().setMqttDto(dto.getMqtt());
						
						// start the MQTT service
						Intent intent = new Intent(LoginActivity.this, MqttService.class);
						startService(intent);
					}
					
					// now show the parties
					doShowParties();
				}
				
				@Override
				public void onError(WsResponse response) {
					hideProgressDialog();
					
					// SERVER_UNAVAILABLE and NO_INTERNET_CONNECTION show no dialog here; any other
					// error shows the registration_error text. The progress dialog is hidden on
					// both paths.
					if (response.getStatus() != WsResponse.Status.SERVER_UNAVAILABLE && response.getStatus() != WsResponse.Status.NO_INTERNET_CONNECTION) {
						AbstractActivity.showAlertDialog(LoginActivity.this, getString(R.string.registration_error));
					}
				}
			}, username, password, uatoken);
    	}
	}
	
	/**
	 * Do login
	 */
	public void doLogin(View v) {
		EditText editUsername = (EditText)findViewById(R.id.editUsername);
		EditText editPassword = (EditText)findViewById(R.id.editPassword);
		
		// hasText treats whitespace-only input as empty. An empty username with a filled password
		// asks for the email, and both empty asks for both. A filled username with an empty
		// password asks for the password. The raw, untrimmed texts are passed to doLoginCall.
		if (!StringUtils.hasText(editUsername.getEditableText().toString())) {
			if (StringUtils.hasText(editPassword.getEditableText().toString())) {
				AbstractActivity.showAlertDialog(this, this.getString(R.string.please_enter_email));
			} else {
				AbstractActivity.showAlertDialog(this, this.getString(R.string.please_enter_email_and_password));
			}
		} else if (!StringUtils.hasText(editPassword.getEditableText().toString())) {
			AbstractActivity.showAlertDialog(this, this.getString(R.string.please_enter_password));
		} else {
			doLoginCall(editUsername.getEditableText().toString(), editPassword.getEditableText().toString());
		}
	}
	
	/**
	 * Show forgot password activity
	 */
	public void doForgotPassword(View v) {
		Intent i = new Intent(this, ForgotPasswordActivity.class);
		EditText editUsername = (EditText)findViewById(R.id.editUsername);
		// The email extra is added only when the username field has text, so
		// ForgotPasswordActivity may receive no "email" extra.
		if (StringUtils.hasText(editUsername.getText().toString())) {
			i.putExtra("email", editUsername.getText().toString());
		}
		startActivity(i);
	}
	
	/**
	 * Reset preferences
	 */
	public void resetPreferences() {
		SharedPreferences prefs = PBAApp.getInstance().getPrefs();
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putString("password", "");
    	editor.putString("firstname", "");
    	editor.putString("lastname", "");
    	// commit writes the values synchronously before returning.
    	editor.commit();
	}
	
	/**
	 * On success, take the username and password from the fields and do login call
	 */
	@Override
	public void onSuccesPBAOrganisationAndUserLogin() {
		EditText editUsername = (EditText)findViewById(R.id.editUsername);
		EditText editPassword = (EditText)findViewById(R.id.editPassword);
		
		// The empty-field checks done by doLogin are not repeated here.
		doLoginCall(editUsername.getEditableText().toString(), editPassword.getEditableText().toString());
	}
}
