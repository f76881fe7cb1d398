/*
 * Shows a party's pictures in a grid and loads them from the web service one page at a time.
 * callWs asks for PAGESIZE items starting at the grid's current count, and onSuccessful appends
 * the returned items to pictures, which is the list the adapter shows. The scroll listener uses
 * load() to request the next page once the last cell is fully on screen. The loading flag allows
 * one request at a time until a callback clears it.
 */
package nl.pribetec.pba.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

import nl.pribetec.pba.R;
import nl.pribetec.pba.controller.JsonParser;
import nl.pribetec.pba.controller.WsApi;
import nl.pribetec.pba.controller.WsCallBack;
import nl.pribetec.pba.controller.WsResponse;
import nl.pribetec.pba.dto.MediaCollectionDto;
import nl.pribetec.pba.dto.MediaDto;
import nl.pribetec.pba.dto.PartyDto;
import nl.pribetec.pba.dto.PartyMediaDto;
import nl.pribetec.pba.ui.adapters.PhotosAdapter;
import nl.pribetec.pba.utils.DatesUtils;

public final class PhotosActivity extends AbstractActivity implements WsCallBack {

	private String partyId;
	private PartyDto party;
	private PartyMediaDto partyMedia;

	private ArrayList<MediaDto> pictures = new ArrayList<MediaDto>();
	private PhotosAdapter adapter;
	private GridView gridView;

	protected static final int PAGESIZE = 20;
	/**
	 * Server-reported total, refreshed by each successful page; it stays zero until the first page
	 * arrives, so load() asks for nothing more before then.
	 */
	protected int totalItems;

	protected boolean loading = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_pictures);
		showTitle(R.string.partymedia_party_pictures);
		findViewById(R.id.btnSettings).setVisibility(View.GONE);

		gridView = (GridView) findViewById(R.id.gridPictures);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(PhotosActivity.this, PhotoActivity.class);
				i.putExtra("photos", pictures);
				i.putExtra("actualIndex", position);
				// partyMedia wins for name and date when both are present; the party object itself
				// is passed whenever it exists.
				if (partyMedia != null) {
					i.putExtra("partyName", partyMedia.getPartyName());
					i.putExtra("partyDate", DatesUtils.parseDate(partyMedia.getInfoStartDateTime()));
					if (party != null) {
						i.putExtra("party", party);
					}
				} else if (party != null) {
					i.putExtra("partyName", party.getName());
					i.putExtra("partyDate", DatesUtils.parseDate(party.getInfoStartDateTime()));
					i.putExtra("party", party);
				}
				i.putExtra("messageType", "pictureMassage");
				startActivity(i);
			}
		});

		// With neither extra, partyId stays null and is still sent with the request.
		if (getIntent().hasExtra("partyMedia")) {
			partyMedia = (PartyMediaDto) getIntent().getExtras().getSerializable("partyMedia");
			partyId = partyMedia.getPartyId();
		} else if (getIntent().hasExtra("party")) {
			party = (PartyDto) getIntent().getExtras().getSerializable("party");
			partyId = party.getId();
		}

		adapter = new PhotosAdapter(this, pictures);
		gridView.setAdapter(adapter);


		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				if (load(firstVisibleItem, visibleItemCount, totalItemCount)) {
					loading = true;
					callWs();
				}
			}
		});

		callWs();

	}

	protected void callWs() {
		if (preCheckNetworkCall()) {
			// The offset is the number of cells already in the grid, for example 40 after two full
			// pages of 20.
			WsApi.getPartyPictures(this, partyId, gridView.getCount(), PAGESIZE);
		} else {
			// After a successful login, onSuccesPBAOrganisationAndUserLogin calls callWs again.
			this.loginApp();
		}
	}

	@Override
	public void onError(WsResponse response) {
		loading = false;
		// The entity text is read before handleWsError runs and is then shown as the alert
		// message.
		String error = response.getEntity().toString();
		super.handleWsError(response);
		showAlertDialog(this, error);
	}

	@Override
	public void onSuccessful(WsResponse response) {
		loading = false;

		Object result = response.getEntity();

		MediaCollectionDto mediaResult = JsonParser.parseGetMediaResult(result.toString());
		if (mediaResult != null) {
			if (mediaResult.getCollection() != null) {
				// A null result or collection leaves the list and totalItems unchanged, but the
				// adapter is still notified.
				pictures.addAll(mediaResult.getCollection());
				totalItems = mediaResult.getTotal();
			}
		}

		adapter.notifyDataSetChanged();
		
	}

	/**
	 * Example: with totalItems 45, counts of 20 and 40 allow another page and 45 does not. A first
	 * page of fewer than 20 items never leads to more, because moreRows needs at least PAGESIZE
	 * cells. lastItem needs the bottom of the last visible child to fit inside the grid, so a
	 * half-hidden last row does not count.
	 */
	protected boolean load(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		boolean lastItem = firstVisibleItem + visibleItemCount == totalItemCount && gridView.getChildAt(visibleItemCount - 1) != null && gridView.getChildAt(visibleItemCount - 1).getBottom() <= gridView.getHeight();
		boolean moreRows = gridView.getCount() < totalItems && gridView.getCount() >= PAGESIZE;
		if (moreRows && lastItem && !loading) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onSuccesPBAOrganisationAndUserLogin() {
		callWs();
	}

}
