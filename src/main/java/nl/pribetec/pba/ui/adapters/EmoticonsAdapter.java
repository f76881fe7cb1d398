/*
 * Shows a list of emoji strings, one per cell_emoticons cell, drawn with an emoji font loaded from
 * the app's assets. Inflated cells keep their text view in a holder tag, so recycled cells are
 * rebound without new lookups.
 */
package nl.pribetec.pba.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import nl.pribetec.pba.R;

public class EmoticonsAdapter extends ArrayAdapter<String>{

	private LayoutInflater mInflater;
	private Typeface emoticonsFace;

	public EmoticonsAdapter(Context context, ArrayList<String> emoticons) {
		super(context, 0, emoticons);
		mInflater = LayoutInflater.from(context);
		// Loaded once per adapter, so every cell reuses the same typeface instead of reading the
		// asset for each row.
		emoticonsFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/AndroidEmoji.ttf");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
		}
		else {
			// A recycled cell is expected to carry the holder that was set on it when this method
			// first inflated it.
			holder = (ViewHolder)convertView.getTag();
		}

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.cell_emoticons, null);

			holder.mEmoticon = (TextView)convertView.findViewById(R.id.txtEmoticon);
			holder.mEmoticon.setTypeface(emoticonsFace);

			if (convertView != null) {
				convertView.setTag(holder);
			}			
		}

		String emoji = getItem(position);
		if (emoji != null) {			
			holder.mEmoticon.setText(emoji);
			holder.mEmoticon.setTypeface(emoticonsFace);
			
		}

		return convertView;
	}

	class ViewHolder {
		private TextView mEmoticon;
	}

}
