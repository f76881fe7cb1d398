/*
 * Serves two flows with one input field. Started with an "email" extra, it asks the service to
 * send a forgotten-password mail. Opened from a link whose path has four segments, it takes the
 * last segment as a token and turns the field into a masked new-password entry. doSubmit sends the
 * matching request, the login callback resends it when the network pre-check forced a login first,
 * and a successful response's message is shown before the screen closes.
 */
package nl.pribetec.pba.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import java.util.List;

import nl.pribetec.pba.R;
import nl.pribetec.pba.controller.JsonParser;
import nl.pribetec.pba.controller.WsApi;
import nl.pribetec.pba.controller.WsCallBack;
import nl.pribetec.pba.controller.WsResponse;

import org.springframework.util.StringUtils;

public class ForgotPasswordActivity extends AbstractActivity implements WsCallBack {

	/**
	 * Null in forgot-password mode and set only from the link; whether it is set picks both the
	 * request and the navigation after success.
	 */
	private String token = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_forgot_password);        
        
        findViewById(R.id.btnSettings).setVisibility(View.GONE);
        showTitle(getString(R.string.forgot_password));        
               
        if (getIntent().hasExtra("email")) {
        	
        	EditText email = (EditText)findViewById(R.id.editEmail);
        	email.setText(getIntent().getStringExtra("email"));
        	
        } else {
	        Uri data = getIntent().getData();
	        if (data != null) {
	            List<String> params = data.getPathSegments();
	            // Only exactly four segments count, e.g. a path /a/b/c/xyz gives token xyz; any
	            // other shape leaves the screen in forgot-password mode.
	            if (params != null && params.size() == 4) {
	            	
	            	token = params.get(3);	            	
	            	EditText email = (EditText)findViewById(R.id.editEmail);
	            	email.setTransformationMethod(PasswordTransformationMethod.getInstance());
	            	email.setHint(R.string.new_password);
	            }
	        }
	    }
	}
	
	public void doSubmit(View view) {
		EditText email = (EditText)findViewById(R.id.editEmail);
		
		// hasText rejects empty or whitespace-only input, in either mode.
		if (!StringUtils.hasText(email.getEditableText().toString())) {
			showAlertDialog(this, getString(R.string.please_enter_email));			
			return;
		}		
		
		showProgressDialog("");
		
		if (token == null) { //is coming because of FORGOT PASSWORD
		
			if (preCheckNetworkCall())
				WsApi.forgotPassword(this, email.getEditableText().toString());
			else
				loginApp();
			
		} else { //is coming because of CHANGE PASSWORD
			if (preCheckNetworkCall())
				WsApi.changePassword(this, token, email.getEditableText().toString());
			else
				loginApp();
		}
		
	}

	@Override
	public void onSuccessful(WsResponse response) {		
		hideProgressDialog();
		
		Object result = response.getEntity();
		String message = JsonParser.parseMessage(result.toString());
		
		// A blank message shows nothing and leaves the screen open.
		if (StringUtils.hasText(message)) {
			Handler closeActivityHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) { 
					// When the alert reports code 0, change-password mode goes on to
					// LoginActivity; both modes then close this screen.
					if (msg != null && msg.what == 0) { 
						
						if (token != null) {
				        	Intent i = new Intent (ForgotPasswordActivity.this, LoginActivity.class);
						
				        	startActivity(i);
				        }
						
						ForgotPasswordActivity.this.finish();
					}
				}
			};
			showAlertDialog(this, message, closeActivityHandler);
		}
	}

	@Override
	public void onError(WsResponse response) {
		hideProgressDialog();
		
		super.handleWsError(response);
		
		// Connection problems are left to handleWsError alone; any other error also gets the
		// incorrect-name alert.
		if (response.getStatus() != WsResponse.Status.SERVER_UNAVAILABLE && response.getStatus() != WsResponse.Status.NO_INTERNET_CONNECTION)
			showAlertDialog(this, getString(R.string.forgot_password_name_incorrect));	
	}
	
	@Override
	public void onSuccesPBAOrganisationAndUserLogin() {
		
		EditText email = (EditText)findViewById(R.id.editEmail);
		// Reads the field again, so the request uses whatever text is there when login completes.
		if (token == null) //is coming because of FORGOT PASSWORD
			WsApi.forgotPassword(this, email.getEditableText().toString());
		else //is coming because of CHANGE PASSWORD
			WsApi.changePassword(this, token, email.getEditableText().toString());
	}
	
}
