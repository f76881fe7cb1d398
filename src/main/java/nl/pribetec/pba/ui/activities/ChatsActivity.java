/*
 * Runs a party chat screen. onCreate builds the user list, a dialog of five wheels for composing a
 * contact name, and a timer task, then asks the web service for the party's PAM data. The success
 * handler stores that data app-wide, shows it, starts a once-a-minute alarm broadcast, connects
 * the XMPP manager and starts a 20-second who-is-at-party refresh. Each refresh replaces the
 * listed users and makes sure the XMPP manager has a chat entry for each user. The
 * whoAtPartyRunning flag keeps refreshes from overlapping, and finish and onDestroy stop the alarm
 * and the timer.
 */
package nl.pribetec.pba.ui.activities;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

import nl.pribetec.pba.PBAApp;
import nl.pribetec.pba.R;
import nl.pribetec.pba.controller.IsAllowedToUseServiceReceiver;
import nl.pribetec.pba.controller.JsonParser;
import nl.pribetec.pba.controller.WsApi;
import nl.pribetec.pba.controller.WsCallBack;
import nl.pribetec.pba.controller.WsResponse;
import nl.pribetec.pba.controller.XMPPManager;
import nl.pribetec.pba.dto.PamDto;
import nl.pribetec.pba.dto.UserDto;
import nl.pribetec.pba.dto.UsersDto;
import nl.pribetec.pba.ui.adapters.ChatsAdapter;

public class ChatsActivity extends AbstractActivity implements WsCallBack {

	private static String TAG = "ChatsActivity";	
	private AlarmManager mAlarmManager;
	private PendingIntent mPendingIntent;
	/**
	 * Scheduled only from onSuccessful and cancelled in onDestroy; once cancelled, a Timer accepts
	 * no new tasks.
	 */
	private Timer refreshWhoAtPartyTimer;
	private TimerTask refreshWhoAtPartyTimerTask;
	
	/**
	 * Word choices for the middle name wheel. createName and inviteContact both index this array
	 * with the wheel's position, so its order decides which word is sent.
	 */
	private String[] items = new String[] {"CRAZY", "SEXY", "COOL"};
	
	/**
	 * Null until the PAM call succeeds. The timer tick and onResume check it before refreshing,
	 * while edit and inviteContact read it without a check.
	 */
	private PamDto pamDto;
	private ListView chatsList;
	private ChatsAdapter chatsAdapter;
	/**
	 * The adapter's backing list; refreshes clear and refill this same instance so the adapter
	 * sees the change.
	 */
	private ArrayList<UserDto> usersLogged;
	
	private Dialog addContactDialog;
	private TextView contactName;
	
	private WheelView firstNumberWV;
	private WheelView secondNumberWV;
	private WheelView thirdNumberWV;
	private WheelView fourthNumberWV;
	private WheelView nameWV;
	
	/**
	 * True while a whoAtParty request is in flight. It is set and cleared on the UI thread, so a
	 * timer tick or resume during a pending call is skipped.
	 */
	private boolean whoAtPartyRunning = false;
	
	
	@Override	
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);		
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_chats);		
		showTitle(R.string.chats);		
		initMenu();
		
		refreshWhoAtPartyTimerTask = new TimerTask() {			
			@Override
			public void run() {
				// The Timer's own thread hands the tick to the UI thread, where the callbacks and
				// onResume also read and set whoAtPartyRunning.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (pamDto != null && !whoAtPartyRunning)
							getWhoAtParty(pamDto.getPamId());
					}
				});
			}
		};
		
		refreshWhoAtPartyTimer = new Timer();
		
		chatsList = (ListView)findViewById(R.id.listChats);
		
		chatsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long id) {
				UserDto user = (UserDto)adapter.getItemAtPosition(position);
				Intent i = new Intent (ChatsActivity.this, SessionChatActivity.class);
				i.putExtra("user", user);
				startActivity(i);
			}
		});
		
		//adapter
		usersLogged = new ArrayList<UserDto>();		
		chatsAdapter = new ChatsAdapter(this, usersLogged);
    	chatsList.setAdapter(chatsAdapter);		
		
		LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.layout_add_contact, null);
		this.contactName = (TextView)layout.findViewById(R.id.txtTitle);
		// Any wheel change rebuilds the preview title from all five wheels.
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				createName();
			}
		};
		firstNumberWV = (WheelView)layout.findViewById(R.id.firstNumber);
		firstNumberWV.setViewAdapter(new NumericWheelAdapter(this));
		firstNumberWV.addChangingListener(listener);
		
		secondNumberWV = (WheelView)layout.findViewById(R.id.secondNumber);
		secondNumberWV.setViewAdapter(new NumericWheelAdapter(this));
		secondNumberWV.addChangingListener(listener);
		
		thirdNumberWV = (WheelView)layout.findViewById(R.id.thirdNumber);
		thirdNumberWV.setViewAdapter(new NumericWheelAdapter(this));
		thirdNumberWV.addChangingListener(listener);
		
		fourthNumberWV = (WheelView)layout.findViewById(R.id.fourthNumber);
		fourthNumberWV.setViewAdapter(new NumericWheelAdapter(this));
		fourthNumberWV.addChangingListener(listener);
		
		nameWV = (WheelView)layout.findViewById(R.id.name);
		nameWV.setViewAdapter(new ArrayWheelAdapter<String>(this, items));
		nameWV.addChangingListener(listener);
		
		// dialog for adding a contact
		addContactDialog = new AlertDialog.Builder(this).setView(layout).create();
		
		((Button)layout.findViewById(R.id.btnCancel)).setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick (View v) {
				addContactDialog.dismiss();		
				
			}
		});
		
		((Button)layout.findViewById(R.id.btnDone)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				inviteContact();
				
			}
		});
		
		// The PAM id request is made only here, so this activity's own onSuccessful and onError
		// handle that one call; the whoAtParty and invite calls use their own callbacks.
		showProgressDialog("");
		WsApi.obtainPAMID(this);
	}

	@Override
	public void onError(WsResponse response) {
		super.handleWsError(response);
		hideProgressDialog();
		
	}

	@Override
	public void onSuccessful(WsResponse response) {	
		hideProgressDialog();
		
		Object result = response.getEntity();
		pamDto = JsonParser.parseGetPam(result.toString());
		// Stored app-wide for use outside this screen.
		PBAApp.getInstance().setPamDto(pamDto);
		
		TextView partyName = (TextView)findViewById(R.id.txtPartyName);
		partyName.setText(pamDto.getPartyName());
		TextView pamId = (TextView)findViewById(R.id.txtPamId);
		pamId.setText(pamDto.getPamId());

        // This progress dialog is closed by the whoAtParty callback's hideProgressDialog, which
        // the timer's first tick, 10 ms later, triggers.
        showProgressDialog("");
		startIsAllowedToUseServiceProccess(pamDto.getPamId());
		XMPPManager.getInstance().connect(pamDto);
		// A TimerTask can be scheduled only once, so a second success on this activity would throw
		// IllegalStateException. After the first run at 10 ms, ticks come every 20000 ms.
		refreshWhoAtPartyTimer.schedule(refreshWhoAtPartyTimerTask, 10, 20000); //execute almost immediately		
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Refreshes when the user comes back, not only on the timer; skipped before the PAM data
		// arrives.
		if (pamDto != null && !whoAtPartyRunning)
			getWhoAtParty(pamDto.getPamId());
	}
	
	private void getWhoAtParty(String pamID) {
		
		whoAtPartyRunning = true;
		WsApi.whoAtParty(new WsCallBack() {
			
			@Override
			public void onSuccessful(WsResponse response) {
					hideProgressDialog();
				
					Object result = response.getEntity();
					UsersDto users = JsonParser.parseWhoAtParty(result.toString());
					
					// Cleared and refilled rather than reassigned, because the adapter holds this
					// list instance.
					usersLogged.clear();
					
					usersLogged.addAll(users.getCollection());
					chatsAdapter.notifyDataSetChanged();
					
					for(UserDto user : users.getCollection()) {
						// Keys are lower-cased XMPP ids. Existing entries are left alone so their
						// messages survive a refresh, and new users get an empty list.
						if (!XMPPManager.getInstance().chats.containsKey(user.getXmppId().toLowerCase()))
							XMPPManager.getInstance().chats.put(user.getXmppId().toLowerCase(), new ArrayList<>());
					}	
					
					whoAtPartyRunning = false;
				
			}
			
			@Override
			public void onError(WsResponse response) {
				hideProgressDialog();
				
				ChatsActivity.this.handleWsError(response);
				
				String errorBody = response.getEntity().toString();
				// Cleared on error too; otherwise every later tick and resume would be skipped.
				whoAtPartyRunning = false;
				
				AbstractActivity.showAlertDialog(ChatsActivity.this, errorBody);					
			}
		}, pamID);
	}
	
	public void showTour(View view) {
		
	}
	
	public void edit(View view) {
		
		WsApi.declineInviteForChatting(new WsCallBack() {
			
			@Override
			public void onSuccessful(WsResponse response) {				
			}
			
			@Override
			public void onError(WsResponse response) {
				ChatsActivity.this.handleWsError(response);
				
			}
		}, pamDto.getPamId(), "52a129fa0cf2c8b7f0cb98a2");
	}
	
	private void startIsAllowedToUseServiceProccess(String pamId) {
        mAlarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this, IsAllowedToUseServiceReceiver.class);
        intent.putExtra("pamId", pamId);
        // FLAG_CANCEL_CURRENT replaces any earlier broadcast PendingIntent with request code 0 for
        // this receiver, so the current pamId extra is the one delivered.
        mPendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // First fires 60 seconds from now, then every 60 seconds, waking the device.
        mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60 * 1000, 60 * 1000, mPendingIntent);
    }

    @Override
    public void finish() {
        super.finish();
        // Cancels the repeating alarm when the screen closes; nulling the intent makes a second
        // finish call skip the cancel.
        if (mAlarmManager != null && mPendingIntent != null) {
            mAlarmManager.cancel(mPendingIntent);
            mPendingIntent = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the whoAtParty refresh with the screen.
        refreshWhoAtPartyTimer.cancel();
        super.onDestroy();
    }
	
	public void addContact(View view) {
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		// Starts from the dialog window's current attributes and overrides only size and gravity,
		// so the dialog sits full-width at the bottom-left. The attributes are applied after
		// show().
		lp.copyFrom(addContactDialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
		addContactDialog.show();
		addContactDialog.getWindow().setAttributes(lp);
	}
	
	private void createName() {
		// With wheel positions 1, 2, name 0, 3, 4 this gives "12-CRAZY-34".
		String name = "" + firstNumberWV.getCurrentItem()
				+ secondNumberWV.getCurrentItem() + "-"
				+ items[nameWV.getCurrentItem()] + "-"
				+ thirdNumberWV.getCurrentItem()
				+ fourthNumberWV.getCurrentItem();
		contactName.setText(name);
	}

	private void inviteContact() {
		addContactDialog.dismiss();		
					
		showProgressDialog("");
		// Dismisses the dialog first, then sends a name built like createName's preview but
		// without dashes, so the positions 1, 2, 0, 3, 4 send "12CRAZY34".
		WsApi.inviteForChatting(new WsCallBack() {
			
			@Override
			public void onSuccessful(WsResponse response) {	
				hideProgressDialog();
				
				AbstractActivity.showAlertDialog(ChatsActivity.this, ChatsActivity.this.getString(R.string.chats_invitation_sent));
			}
			
			@Override
			public void onError(WsResponse response) {
				hideProgressDialog();
				
				ChatsActivity.this.handleWsError(response);
				
				AbstractActivity.showAlertDialog(ChatsActivity.this, ChatsActivity.this.getString(R.string.chats_error_sending_invitation));					
			}
		}, pamDto.getPamId(), "" + firstNumberWV.getCurrentItem()
				+ secondNumberWV.getCurrentItem()
				+ items[nameWV.getCurrentItem()]
				+ thirdNumberWV.getCurrentItem()
				+ fourthNumberWV.getCurrentItem());
	}

}
