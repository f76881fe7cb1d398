/*
 * Shows one artist's details: the ArtistDto passed in the starting intent is drawn straight away
 * in onCreate, and onResume then asks the web service for the full record. When that call
 * succeeds, the parsed result replaces the field and the same drawing routine runs again, so the
 * screen moves from the list's summary data to the detail data. If the network pre-check fails,
 * loginApp runs instead, and the login callback repeats the fetch.
 */
package nl.pribetec.pba.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import nl.pribetec.pba.R;
import nl.pribetec.pba.controller.JsonParser;
import nl.pribetec.pba.controller.WsApi;
import nl.pribetec.pba.controller.WsCallBack;
import nl.pribetec.pba.controller.WsResponse;
import nl.pribetec.pba.dto.ArtistDto;
import nl.pribetec.pba.utils.DatesUtils;
import nl.pribetec.pba.utils.DrawableManager;

public final class ArtistActivity extends AbstractActivity implements WsCallBack {
	
	
	/**
	 * Holds the artist being shown: first the intent's copy, then the result of each successful
	 * detail response.
	 */
	private ArtistDto artist;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_artist);
		showTitle(R.string.artist_title);
		
		findViewById(R.id.btnSettings).setVisibility(View.GONE);		
		
		// Requires the intent to carry an ArtistDto under "artist", as ArtistsActivity's list
		// click supplies; the id from it is used for the detail request.
		this.artist = (ArtistDto)getIntent().getExtras().getSerializable("artist");
		
		showMainField();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
			
		// Runs on every resume, not only the first, so returning to the screen refreshes the data.
		if (preCheckNetworkCall())
			doGetArtist();
		else
			loginApp();
	}	
	
	private void doGetArtist() {
		showProgressDialog("");
		WsApi.getArtist(this, artist.getId());
	}

	@Override
	public void onError(WsResponse response) {
		hideProgressDialog();
		
		super.handleWsError(response);		
	}

	@Override
	public void onSuccessful(WsResponse response) {		
		hideProgressDialog();		
			
		Object result = response.getEntity();
		artist = JsonParser.parseGetArtistDetail(result.toString());
		
		bindView();
	}
	
	private void showMainField() {
		TextView mName = (TextView)this.findViewById(R.id.txtArtistName);
		mName.setText(this.artist.getName());
		
		//special field: dob
		TextView mDate = (TextView)this.findViewById(R.id.txtDateOfBirth);		
		mDate.setText(DatesUtils.formatLongDateWithYears(this.artist.getDateOfBirthday(), this));
		
		TextView mGender = (TextView)this.findViewById(R.id.txtArtistGender);
		mGender.setText(this.artist.getGender());
		
		TextView mCountry = (TextView)this.findViewById(R.id.txtArtistCountry);
		mCountry.setText(this.artist.getCountry());
		
		TextView mLocation = (TextView)this.findViewById(R.id.txtArtistLocation);
		mLocation.setText(this.artist.getLocation());
		
		//special field: genres
		if (this.artist.getGenres() != null && this.artist.getGenres().length > 0) {
			StringBuilder genres = new StringBuilder();
			for (int i = 0; i < this.artist.getGenres().length; i++) {
				genres.append(this.artist.getGenres()[i] + ", ");	
			}
			//remove last comma
			genres.delete(genres.length()-2, genres.length());
			TextView mGenre = (TextView)this.findViewById(R.id.txtArtistGenre);
			mGenre.setText(genres.toString());
		}
		//ArtistLogo
		ImageView mLogo = (ImageView)this.findViewById(R.id.imgArtist);
		// The image is cleared before the asynchronous fetch so a redraw does not keep showing the
		// earlier bitmap while the new one loads.
		mLogo.setImageBitmap(null);
		mLogo.setTag(Integer.valueOf(0));
		DrawableManager.getInstance().fetchDrawableOnThread(this.artist.getLogo(), mLogo, -1, 0);
	}
	
	private void bindView() {
		showMainField();
	}

	
	@Override
	public void onSuccesPBAOrganisationAndUserLogin() {			
		doGetArtist();
	}	
}
