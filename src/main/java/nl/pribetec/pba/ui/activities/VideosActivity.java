/*
 * Lists a party's videos one page at a time, filling the initList, doCallWs and doAfterCallWs
 * hooks it overrides from AbstractListActivity. The party id comes from a "partyMedia" extra, else
 * from a "party" extra. Each request asks for PAGESIZE items from the adapter's current count, and
 * each result is appended to videosList, the list MusicAdapter shows. Tapping a row opens
 * YoutubeVideoActivity with that item.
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

public class VideosActivity extends AbstractListActivity {

	private String partyId;
	private PartyDto party;
	private PartyMediaDto partyMedia;

	private ArrayList<MediaDto> videosList = new ArrayList<MediaDto>();

	@Override
	protected void initList() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_medias);
		showTitle(R.string.partymedia_party_videos);
		findViewById(R.id.btnSettings).setVisibility(View.GONE);

		if (getIntent().hasExtra("partyMedia")) {
			partyMedia = (PartyMediaDto) getIntent().getExtras().getSerializable("partyMedia");
			partyId = partyMedia.getPartyId();
		} else if (getIntent().hasExtra("party")) {
			party = (PartyDto) getIntent().getExtras().getSerializable("party");
			partyId = party.getId();
		}

		listView = (ListView) findViewById(R.id.listMedia);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long row) {

				// The row index is used directly on videosList, which the adapter shares.
				MediaDto media = videosList.get(index);
				Intent i = new Intent(VideosActivity.this, YoutubeVideoActivity.class);
				i.putExtra("media", media);
				startActivity(i);

			}

		});
		this.adapter = new MusicAdapter(this, videosList);

	}

	@Override
	protected void doCallWs() {
		if (preCheckNetworkCall()) {
			// Example: with 20 rows loaded, the next request starts at offset 20.
			WsApi.getPartyVideos(this, partyId, adapter.getCount(), PAGESIZE);
		} else {
			// After a successful login, onSuccesPBAOrganisationAndUserLogin repeats doCallWs.
			this.loginApp();
		}
	}

	@Override
	protected void doAfterCallWs(Object result) {
		MediaCollectionDto mediaResult = JsonParser.parseGetMediaResult(result.toString());
		if (mediaResult != null) {
			if (mediaResult.getCollection() != null) {
				videosList.addAll(mediaResult.getCollection());
				// totalItems changes only when a collection arrives; the adapter is notified
				// either way.
				totalItems = mediaResult.getTotal();
			}
		}

		adapter.notifyDataSetChanged();
	}


	@Override
	public void onSuccesPBAOrganisationAndUserLogin() {
		doCallWs();
	}

}
