/*
 * Lists artists page by page for the list base class: initList builds the view and an adapter over
 * the artists field, doCallWs requests the next page, and doAfterCallWs appends the parsed page
 * and records the server's total. Tapping a row opens ArtistActivity with that artist as an extra.
 */
package nl.pribetec.pba.ui.activities;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import nl.pribetec.pba.R;
import nl.pribetec.pba.controller.JsonParser;
import nl.pribetec.pba.controller.WsApi;
import nl.pribetec.pba.controller.WsResponse;
import nl.pribetec.pba.dto.ArtistDto;
import nl.pribetec.pba.dto.GetArtistsResultDto;
import nl.pribetec.pba.ui.adapters.ArtistsAdapter;

public final class ArtistsActivity extends AbstractListActivity {

	
	/**
	 * Shared with the adapter built in initList, so rows are appended to this list and the adapter
	 * is told to refresh, never replaced; the click handler's row index reads from it.
	 */
	private ArrayList<ArtistDto> artists = new ArrayList<ArtistDto>();
	
		
	protected void initList() {		
				
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_artists);        
        showTitle(R.string.artists);        
        initMenu();
    	
    	listView = (ListView)findViewById(R.id.listArtists);
    	
    	listView.setOnItemClickListener(new ListView.OnItemClickListener() {
    		
    		@Override
    		public void onItemClick(AdapterView<?> parent, View view, int index,
    				long id) {
    			ArtistDto artist = artists.get(index);
    			
    			Intent intent = new Intent(ArtistsActivity.this, ArtistActivity.class);
    			intent.putExtra("artist", artist);
    			startActivity(intent);
    			
    		}
		});
    	
    	adapter = new ArtistsAdapter(this, artists);
	}
	
	protected void doCallWs() {			
		if (preCheckNetworkCall()) {				
			// The adapter's current count is sent as the offset, so each call asks for the
			// PAGESIZE items after those the adapter already holds.
			WsApi.getArtists(this, adapter.getCount(), PAGESIZE);
		} else
			loginApp();
	}
	
	@Override
	public void onError(WsResponse response) {
		super.onError(response);
	}
	
	@Override
	protected void doAfterCallWs(Object result) {		
		
		//parse the artists
		GetArtistsResultDto resultDto = JsonParser.parseGetArtistsResult(result.toString());

		// A null result or null collection leaves the list and totalItems as they were; the
		// adapter is still notified.
		if (resultDto != null && resultDto.getCollection() != null) {
			artists.addAll(resultDto.getCollection());
			totalItems = resultDto.getTotal();
		}

		adapter.notifyDataSetChanged();				

	}

	@Override
	public void onSuccesPBAOrganisationAndUserLogin() {			
		doCallWs();
	}
	
	
	
}
