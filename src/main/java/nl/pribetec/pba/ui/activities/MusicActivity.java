/*
 * Shows a paged list of one party's audio items and opens PlayMusicActivity for the tapped item.
 * initList takes the party id from a "partyMedia" extra, or otherwise from a "party" extra.
 * doCallWs asks for the next page. doAfterCallWs appends that page to musicList and records the
 * server total. After a retried login, onSuccesPBAOrganisationAndUserLogin fetches again.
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
import nl.pribetec.pba.dto.MediaCollectionDto;
import nl.pribetec.pba.dto.MediaDto;
import nl.pribetec.pba.dto.PartyDto;
import nl.pribetec.pba.dto.PartyMediaDto;
import nl.pribetec.pba.ui.adapters.MusicAdapter;

/**
 * Activity for music audios
 * 
 */
public class MusicActivity extends AbstractListActivity {
	private PartyDto party;
	private PartyMediaDto partyMedia;
	private ArrayList<MediaDto> musicList = new ArrayList<MediaDto>();
	private String partyId;
	
	/**
	 * Init list
	 */
	@Override
	protected void initList() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_medias);
        showTitle(R.string.partymedia_party_music);
        
        findViewById(R.id.btnSettings).setVisibility(View.GONE);
        
        // "partyMedia" wins when both extras are present; with neither, partyId stays null and is
        // sent as is.
        if (getIntent().hasExtra("partyMedia")) {
			partyMedia = (PartyMediaDto)getIntent().getExtras().getSerializable("partyMedia");
			partyId = partyMedia.getPartyId();
		} else if (getIntent().hasExtra("party")) {
			party = (PartyDto)getIntent().getExtras().getSerializable("party");
			partyId = party.getId();
		}
		
		listView = (ListView)findViewById(R.id.listMedia);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes musicList directly, because the adapter is built on that same
				// list.
				MediaDto mediaDto = musicList.get(position);
				
				Intent i = new Intent(MusicActivity.this, PlayMusicActivity.class);
				i.putExtra("media", mediaDto);
				startActivity(i);
			}
			
		});
		
		adapter = new MusicAdapter(this, musicList);
	}

	/**
	 * Do call to WS
	 */
	@Override
	protected void doCallWs() {
		if (preCheckNetworkCall()) {
			// The adapter's count is the offset, so each call asks for the PAGESIZE items after
			// those already loaded. With 20 items shown, the next request starts at 20.
			WsApi.getPartyAudios(this, partyId, adapter.getCount(), PAGESIZE);
		} else {
			loginApp();
		}
	}

	/**
	 * After WS call
	 */
	@Override
	protected void doAfterCallWs(Object result) {
		MediaCollectionDto mediaDto = JsonParser.parseGetMediaResult(result.toString());
		
		// A null result or a null collection leaves musicList and totalItems unchanged.
		if (mediaDto != null && mediaDto.getCollection() != null) {
			musicList.addAll(mediaDto.getCollection());
			totalItems = mediaDto.getTotal();
		}
		
		// The adapter is notified even when nothing was added.
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * On success, do call to WS
	 */
	@Override
	public void onSuccesPBAOrganisationAndUserLogin() {
		doCallWs();
	}
}
