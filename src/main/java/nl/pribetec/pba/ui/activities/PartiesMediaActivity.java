/*
 * Lists parties for one media kind, chosen by the "type" extra: SHOW_PICTURES (0), SHOW_VIDEOS (1)
 * or SHOW_AUDIO (2). That one value picks the title, the web service call in doCallWs and the
 * screen a tap opens. That screen is PhotosActivity, VideosActivity or MusicActivity, each given
 * the tapped PartyMediaDto as "partyMedia". Loaded pages are appended to the parties list, and
 * totalItems is set from the result.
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
import nl.pribetec.pba.dto.PartyMediaCollectionDto;
import nl.pribetec.pba.dto.PartyMediaDto;
import nl.pribetec.pba.ui.adapters.PartiesMediaAdapter;

/**
 * Media parties activity for PBA app
 * 
 */
public class PartiesMediaActivity extends AbstractListActivity {
	
	public static int SHOW_PICTURES = 0;
	public static int SHOW_VIDEOS = 1;
	public static int SHOW_AUDIO = 2;
	
	private ArrayList<PartyMediaDto> parties = new ArrayList<PartyMediaDto>();
	private int type;

	/**
	 * Init the list
	 */
	@Override
	protected void initList() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_parties);
		
		initMenu();
		
		listView = (ListView)findViewById(R.id.listParties);
		
		// Without a "type" extra, the screen defaults to pictures but no title is set, since
		// showTitle runs only inside the extra branch.
		type = SHOW_PICTURES;
		
		if (getIntent().hasExtra("type")) {
			// A value other than 0, 1 or 2 sets no title, makes taps do nothing and makes doCallWs
			// send no request.
			type = getIntent().getIntExtra("type", SHOW_PICTURES);
			if (type == SHOW_PICTURES) {
				showTitle(R.string.pictures);
			} else if (type == SHOW_AUDIO) {
				showTitle(R.string.music);
			} else if (type == SHOW_VIDEOS) {
				showTitle(R.string.videos);
			}
		}
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				PartyMediaDto party = parties.get(position);
				if (type == SHOW_PICTURES) {
					Intent i = new Intent(PartiesMediaActivity.this, PhotosActivity.class);
					i.putExtra("partyMedia", party);
					startActivity(i);
				} else if (type == SHOW_AUDIO) {
					Intent i = new Intent(PartiesMediaActivity.this, MusicActivity.class);
					i.putExtra("partyMedia", party);
					startActivity(i);
				} else if (type == SHOW_VIDEOS) {
					Intent i = new Intent(PartiesMediaActivity.this, VideosActivity.class);
					i.putExtra("partyMedia", party);
					startActivity(i);
				}
			}
			
		});
		
		// type is passed to the adapter after it is resolved, so the rows match the chosen media
		// kind.
		adapter = new PartiesMediaAdapter(this, parties, type);
		listView.setAdapter(adapter);
	}

	/**
	 * Do call
	 */
	@Override
	protected void doCallWs() {
		// Unlike PartiesActivity, a failed pre-check triggers loginApp. The return then stops any
		// fetch until onSuccesPBAOrganisationAndUserLogin calls doCallWs again.
		if (!preCheckNetworkCall()) {
			loginApp();
			return;
		}
		
		// Each branch uses the loaded count as offset. For example, after 10 picture parties,
		// getPartiesPictures is asked for PAGESIZE more starting at 10.
		if (type == SHOW_PICTURES) {
			WsApi.getPartiesPictures(this, adapter.getCount(), PAGESIZE);
		} else if (type == SHOW_AUDIO) {
			WsApi.getPartiesAudios(this, adapter.getCount(), PAGESIZE);
		} else if (type == SHOW_VIDEOS) {
			WsApi.getPartiesVideos(this, adapter.getCount(), PAGESIZE);
		}
	}

	/**
	 * After call, parse the results and notify
	 */
	@Override
	protected void doAfterCallWs(Object result) {
		PartyMediaCollectionDto partyMediaCollection = JsonParser.parseGetPartiesMediaResult(result.toString());
		// A null parse result or collection leaves the list, view and total untouched.
		if (partyMediaCollection != null && partyMediaCollection.getCollection() != null) {
			parties.addAll(partyMediaCollection.getCollection());
			adapter.notifyDataSetChanged();
			
			totalItems = partyMediaCollection.getTotal();
		}
	}
	
	/**
	 * On success, do call
	 */
	@Override
	public void onSuccesPBAOrganisationAndUserLogin() {
		doCallWs();
	}
	
}
