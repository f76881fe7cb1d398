/*
 * Shows the about screen, fills in the description text and offers a button handler that opens the
 * product web page in a browser.
 */
package nl.pribetec.pba.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import nl.pribetec.pba.R;

public final class AboutActivity extends AbstractActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_about);

		showTitle(R.string.about_title);

		View v = findViewById(R.id.btnSettings);
		// The shared title bar includes a settings button, which is hidden on this screen.
		v.setVisibility(View.GONE);
		
		TextView description = (TextView) findViewById(R.id.txtDescription);
		description.setText(getString(R.string.about_description, getString(R.string.app_name)));
	}
	
	/**
	 * Starts an ACTION_VIEW intent, so any installed app that handles web links can open it.
	 */
	public void doVisitWebPage(View view) {
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://product.example/"));
		startActivity(i);
	}
}
