/*
 * Chat screen for one conversation with the user from the "user" extra, sending through
 * XMPPManager. The message list is taken from the manager's chats map under the lowercased XMPP
 * id, or created and stored there, so this adapter shows the same list object the manager holds.
 * The activity registers itself as actualSessionChatActivity in onCreate and clears that in
 * finish(). Sent texts are appended locally, then the list is redrawn and moved to its end.
 */
package nl.pribetec.pba.ui.activities;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import java.util.ArrayList;

import nl.pribetec.pba.R;
import nl.pribetec.pba.controller.XMPPManager;
import nl.pribetec.pba.dto.MessageDto;
import nl.pribetec.pba.dto.UserDto;
import nl.pribetec.pba.ui.adapters.EmoticonsAdapter;
import nl.pribetec.pba.ui.adapters.MessagesChatAdapter;

import org.springframework.util.StringUtils;

public class SessionChatActivity extends AbstractActivity {

	private static String TAG = SessionChatActivity.class.getSimpleName();

	private ListView messagesList;
	private EditText editText;

	private MessagesChatAdapter messagesAdapter;
	private UserDto user;
	/**
	 * Shared with XMPPManager.chats; anything added through the map shows here after
	 * notifyDataSetChanged.
	 */
	private ArrayList<MessageDto> messages;
	private ArrayList<String> emoticons = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_session_chat);
		user = (UserDto) getIntent().getSerializableExtra("user");
		if (user != null) {
			showTitle(user.getPamId());
		} else {
			// No one to chat with: the screen closes.
			finish();
			return;
		}
		
		findViewById(R.id.btnSettings).setVisibility(View.GONE);

		messagesList = (ListView) findViewById(R.id.listMessages);

		// Keys are lowercased, so ids that differ only in case share one conversation.
		messages = XMPPManager.getInstance().chats.get(user.getXmppId().toLowerCase());
		if (messages == null) {
			messages = new ArrayList<MessageDto>();
			XMPPManager.getInstance().chats.put(user.getXmppId().toLowerCase(), messages);
		}
		
		messagesAdapter = new MessagesChatAdapter(this, messages);
		editText = (EditText) findViewById(R.id.editMessage);
		messagesList.setAdapter(messagesAdapter);

		// Fixed set of strings offered by showEmoticons, in this order.
		emoticons.add("\uD83D\uDE01");
		emoticons.add("\uD83D\uDE03");
		emoticons.add("\uD83D\uDE04");
		emoticons.add("\uD83D\uDE05");
		emoticons.add("\uD83D\uDE06");
		emoticons.add("\uD83D\uDE09");
		emoticons.add("\uD83D\uDE0A");
		emoticons.add("\uD83D\uDE0B");
		emoticons.add("\uD83D\uDE0C");
		emoticons.add("\uD83D\uDE0D");
		emoticons.add("\uD83D\uDE0F");
		emoticons.add("\uD83D\uDE12");
		emoticons.add("\uD83D\uDE13");
		emoticons.add("\uD83D\uDE14");
		emoticons.add("\uD83D\uDE16");
		emoticons.add("\uD83D\uDE18");
		emoticons.add("\uD83D\uDE1A");
		emoticons.add("\uD83D\uDE1C");
		emoticons.add("\uD83D\uDE1D");
		emoticons.add("\uD83D\uDE1E");
		emoticons.add("\uD83D\uDE20");
		emoticons.add("\uD83D\uDE21");
		emoticons.add("\uD83D\uDE33");
		emoticons.add("\uD83D\uDE3B");
		emoticons.add("\uD83D\uDE49");

		
		// The edit field draws its text with this bundled font file.
		Typeface emoticonsFace = Typeface.createFromAsset(getAssets(), "fonts/AndroidEmoji.ttf");
		editText.setTypeface(emoticonsFace);
		XMPPManager.getInstance().actualSessionChatActivity = this;

	}
	


	@Override
    public void finish() {
		// Also runs when onCreate finishes early without a user.
		XMPPManager.getInstance().actualSessionChatActivity = null;
        super.finish();
    } 

	public void sendMessage(View view) {
		// Blank or whitespace-only text is not sent, and the field keeps its content.
		if (StringUtils.hasText(editText.getEditableText().toString())) {
			this.sendMessage(editText.getEditableText().toString());
			editText.setText("");
		}
		
	}
	
	public void showEmoticons(View view) {
		final Dialog dialog = new Dialog(this);
		dialog.setTitle(null);
		dialog.setContentView(R.layout.dialog_emoticons);
		GridView gridView = (GridView) dialog.findViewById(R.id.gridEmoticons);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				String emoticon = (String) parent.getItemAtPosition(position);
				// The chosen string replaces whatever was typed rather than being inserted.
				editText.setText(emoticon);
				
				dialog.dismiss();
				
			}
		});
		EmoticonsAdapter adapter = new EmoticonsAdapter(this, emoticons);
		gridView.setAdapter(adapter);
		
		dialog.show();
		
	}

	private void sendMessage(String messageStr) {
		
		// Sending uses the raw id, while the chats map key is lowercased.
		XMPPManager.getInstance().sendMessage(user.getXmppId(), messageStr);
		MessageDto message = new MessageDto();
		message.setTimeStamp(System.currentTimeMillis());
		message.setMessage(messageStr);
		// Local copy is marked sent and stamped with the current time in milliseconds.
		message.setSent(true);
		messages.add(message);
		this.refreshAdapter();
	}

	/**
	 * Public entry point for redrawing; the work is posted, so it runs on the UI thread whichever
	 * thread calls it.
	 */
	public void refreshAdapter() {
		this.scrollMyListViewToBottom();
	}
	
	private void scrollMyListViewToBottom() {
		// View.post queues the refresh behind pending UI work, so the adapter count used below
		// already includes the new message.
		messagesList.post(new Runnable() {
			@Override
			public void run() {
				// Select the last row so it will scroll into view...
				messagesAdapter.notifyDataSetChanged();
				messagesList.setSelection(messagesAdapter.getCount() - 1);
			}
		});
	}
	
	public String getXmppId() {
		return user.getXmppId();
	}

}
