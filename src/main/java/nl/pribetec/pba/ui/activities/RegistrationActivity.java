/*
 * Registers a new account from the email and password typed on screen. doRegister checks the
 * fields, and doRegisterCall either sends the request or first logs the app in. After a successful
 * login, onSuccesPBAOrganisationAndUserLogin re-reads the fields and retries. On success the
 * values are saved, the returned MQTT settings are stored and MqttService is started, and the
 * server's message leads on to LoginActivity.
 */
package nl.pribetec.pba.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import nl.pribetec.pba.PBAApp;
import nl.pribetec.pba.R;
import nl.pribetec.pba.controller.JsonParser;
import nl.pribetec.pba.controller.WsApi;
import nl.pribetec.pba.controller.WsCallBack;
import nl.pribetec.pba.controller.WsResponse;
import nl.pribetec.pba.controller.mqtt.MqttService;
import nl.pribetec.pba.dto.LoginUserResultDto;

import org.springframework.util.StringUtils;

public class RegistrationActivity extends AbstractActivity implements WsCallBack {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_registration);
		findViewById(R.id.btnSettings).setVisibility(View.GONE);
		showTitle(R.string.registration);		
	}

	@Override
	public void doRegister(View view) {
		final EditText email = (EditText) findViewById(R.id.editEmail);
		final EditText password = (EditText) findViewById(R.id.editPassword);

		// hasText treats blank or whitespace-only text as empty. Both fields empty gives the
		// combined message, and only the email empty gives the email message.
		if (!StringUtils.hasText(email.getEditableText().toString())) {
			if (StringUtils.hasText(password.getEditableText().toString())) {
				showAlertDialog(this, getString(R.string.please_enter_email));
				return;
			}
			showAlertDialog(this, getString(R.string.please_enter_email_and_password));
			return;
		}
		if (!StringUtils.hasText(password.getEditableText().toString())) {
			showAlertDialog(this, getString(R.string.please_enter_password));
			return;
		}
		this.doRegisterCall(email.getEditableText().toString(), password.getEditableText().toString());
	}
	
	private void doRegisterCall(String email, String password) {
		// When the network pre-check fails, no progress dialog is shown and loginApp runs instead.
		if (preCheckNetworkCall()) {
			showProgressDialog("");
			WsApi.registerUser(this, email, password);
		} else {
			loginApp();
		}
	}


	@Override
	public void onError(WsResponse response) {
		hideProgressDialog();
		super.handleWsError(response);
		// These two statuses get no registration alert; any other status shows it after
		// handleWsError.
		if ((response.getStatus() != WsResponse.Status.SERVER_UNAVAILABLE) && (response.getStatus() != WsResponse.Status.NO_INTERNET_CONNECTION)) {
			showAlertDialog(this, getString(R.string.registration_error));
		}
	}

	@Override
	public void onSuccessful(WsResponse response) {
		hideProgressDialog();
		Object result = response.getEntity();
		final EditText email = (EditText) findViewById(R.id.editEmail);
		final EditText password = (EditText) findViewById(R.id.editPassword);
		// The values are read from the fields at response time, not taken from the request.
		saveValues(email.getEditableText().toString(), password.getEditableText().toString());
		
		LoginUserResultDto dto = JsonParser.parseLoginUserResult(result.toString());
		PBAApp.getInstance().setMqttDto(dto.getMqtt());
		Intent intent = new Intent(this, MqttService.class);
		this.startService(intent);
		
		// Only a message with what 0 leads on. This screen is finished, and LoginActivity receives
		// justRegistered plus the field values read when the message arrives.
		Handler showParitesHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg != null) {
					switch (msg.what) {
					case 0:
						RegistrationActivity.this.finish();
						Intent intent = new Intent(RegistrationActivity.this, LoginActivity.class);
						intent.putExtra("justRegistered", true);
						intent.putExtra("username", email.getEditableText().toString());
						intent.putExtra("password", password.getEditableText().toString());
						RegistrationActivity.this.startActivity(intent);
						break;
					default:
						break;
					}
				}
			}
		};
		// The alert shows the raw response text and is given the handler above.
		showAlertDialog(this, result.toString(), showParitesHandler);

	}


	@Override
	public void onSuccesPBAOrganisationAndUserLogin() {
		final EditText email = (EditText) findViewById(R.id.editEmail);
		final EditText password = (EditText) findViewById(R.id.editPassword);
		doRegisterCall(email.getEditableText().toString(), password.getEditableText().toString());
	}
}
