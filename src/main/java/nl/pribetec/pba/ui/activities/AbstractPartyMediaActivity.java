/*
 * Provides the base for media viewers. It loads the layout, reads the party-media and photo extras
 * and hands off to the subclass's init.
 */
package nl.pribetec.pba.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import nl.pribetec.pba.R;
import nl.pribetec.pba.dto.MediaDto;
import nl.pribetec.pba.dto.PartyMediaDto;

public abstract class AbstractPartyMediaActivity extends AbstractActivity {

	protected PartyMediaDto partyMedia;
	protected MediaDto photo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_photo);

		// The extras are read, and init runs, only when a "photos" extra is present; otherwise
		// both fields stay null.
		if (getIntent().hasExtra("photos")) {
			partyMedia = (PartyMediaDto) getIntent().getSerializableExtra(
					"partyMedia");
			photo = (MediaDto) getIntent()
					.getSerializableExtra("photo");
			init();
		}
	}
	
	protected abstract void init();
	
	public void shareOnTwitter(View view) {
	}
	
	public void shareOnFacebook(View view) {
	}
	
	public void shareByMail(View view) {
	}
}
