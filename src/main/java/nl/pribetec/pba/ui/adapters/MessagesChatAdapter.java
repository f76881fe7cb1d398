/*
 * Renders chat messages into cell_message rows. Sent messages sit on the right in a blue tint and
 * received ones on the left in white, each with a formatted time and the message text in an emoji
 * font. Rows are recycled through a holder stored as the view tag. A reused row may last have
 * shown a message going the other way, so gravity and both colours are set on every bind.
 */
package nl.pribetec.pba.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import nl.pribetec.pba.R;
import nl.pribetec.pba.dto.MessageDto;
import nl.pribetec.pba.utils.DatesUtils;

public class MessagesChatAdapter extends ArrayAdapter<MessageDto>{

	private LayoutInflater mInflater;
	private Typeface emoticonsFace;

	public MessagesChatAdapter(Context context, ArrayList<MessageDto> messages) {
		super(context, 0, messages);
		mInflater = LayoutInflater.from(context);
		emoticonsFace = Typeface.createFromAsset(context.getAssets(), "fonts/AndroidEmoji.ttf");		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
		}
		else {
			holder = (ViewHolder)convertView.getTag();
		}

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.cell_message, null);

			holder.mLayout = (LinearLayout)convertView.findViewById(R.id.layoutMessage);
			holder.mTime = (TextView)convertView.findViewById(R.id.txtTime);
			holder.mMessage = (TextView)convertView.findViewById(R.id.txtMessage);
			// The typeface is set only once, at inflation, because no later bind changes it,
			// unlike the colours and alignment.
			holder.mMessage.setTypeface(emoticonsFace);

			if (convertView != null) {
				convertView.setTag(holder);
			}			
		}

		MessageDto message = getItem(position);
		if (message != null) {			

			// Both branches set all three properties; leaving one out would let a recycled row
			// keep the previous message's alignment or colour.
			if (message.isSent()) {
				holder.mLayout.setGravity(Gravity.RIGHT);
				holder.mTime.setTextColor(Color.parseColor("#00a6ff"));
				holder.mMessage.setTextColor(Color.parseColor("#00a6ff"));
			} else {
				holder.mLayout.setGravity(Gravity.LEFT);
				holder.mTime.setTextColor(Color.WHITE);
				holder.mMessage.setTextColor(Color.WHITE);
			}						
			
			holder.mTime.setText(DatesUtils.formatMessageTime(message.getTimeStamp()));			
			holder.mMessage.setText(message.getMessage());
			
		}

		return convertView;
	}

	class ViewHolder {
		private LinearLayout mLayout;
		private TextView mTime, mMessage;
	}

}
