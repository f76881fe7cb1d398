/*
 * Shows the paged list of parties and opens PartyDetailActivity for the tapped one. When started
 * with a "message" extra, it shows that MQTT message after base creation. doCallWs fetches the
 * next page only when the app status is ORGANISATION_LOGGED_IN_AND_USER_LOGGED_IN; otherwise it
 * calls loginApp. onSuccesPBAOrganisationAndUserLogin then repeats doCallWs. doAfterCallWs appends
 * the parsed page and stores the server total in totalItems.
 */
package nl.pribetec.pba.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import nl.pribetec.pba.PBAApp;
import nl.pribetec.pba.R;
import nl.pribetec.pba.controller.JsonParser;
import nl.pribetec.pba.controller.WsApi;
import nl.pribetec.pba.controller.mqtt.MqttMessageDto;
import nl.pribetec.pba.dto.GetPartiesResultDto;
import nl.pribetec.pba.dto.PartyDto;
import nl.pribetec.pba.ui.adapters.PartiesAdapter;

/**
 * Parties activity for PBA app
 * 
 */
public class PartiesActivity extends AbstractListActivity {
	
	private ArrayList<PartyDto> parties = new ArrayList<PartyDto>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (getIntent().hasExtra("message")) {
			MqttMessageDto message = (MqttMessageDto)getIntent().getSerializableExtra("message");
			showMessage(message);
		}
	}
	
	/**
	 * Init the list
	 */
	@Override
	protected void initList() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_parties);
		
		initMenu();
		
		listView = (ListView)findViewById(R.id.listParties);
		
		adapter = new PartiesAdapter(this, parties);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes parties, the list the adapter wraps.
				PartyDto party = parties.get(position);
				
				Intent i = new Intent(PartiesActivity.this, PartyDetailActivity.class);
				i.putExtra("party", party);
				startActivity(i);
			}
			
		});
	}

	/**
	 * Do call
	 */
	@Override
	protected void doCallWs() {
		// A failed pre-check returns without calling loginApp, so nothing is fetched and no login
		// is retried.
		if (!preCheckNetworkCall()) {
			return;
		}
		
		if (PBAApp.getInstance().getStatus() == PBAApp.Status.ORGANISATION_LOGGED_IN_AND_USER_LOGGED_IN) {
			// Offset is the number of parties already loaded, so pages are appended in order.
			WsApi.getParties(this, adapter.getCount(), PAGESIZE);
		} else {
			loginApp();
		}
	}

	/**
	 * After call, parse the results and notify
	 */
	@Override
	protected void doAfterCallWs(Object result) {
		GetPartiesResultDto resultDto = JsonParser.parseGetPartiesResult(result.toString());
		// Only a parsed result with a collection changes the list, the total and the view;
		// otherwise nothing is refreshed.
		if (resultDto != null && resultDto.getCollection() != null) {
			parties.addAll(resultDto.getCollection());
			adapter.notifyDataSetChanged();
			
			totalItems = resultDto.getTotal();
		}
	}
	
	/**
	 * On success do call
	 */
	@Override
	public void onSuccesPBAOrganisationAndUserLogin() {
		doCallWs();
	}
	
}
