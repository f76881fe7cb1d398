/*
 * Binds each MediaDto to a row inflated from cell_music that shows only its title. Recycled rows
 * are reused by keeping their TextView in a ViewHolder stored as the row's tag, so findViewById
 * runs once per inflated row.
 */
package nl.pribetec.pba.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import nl.pribetec.pba.R;
import nl.pribetec.pba.dto.MediaDto;

/**
 * Shows media titles; used for both music and videos.
 */
public class MusicAdapter extends ArrayAdapter<MediaDto> {

	private LayoutInflater mInflater;

	public MusicAdapter(Context context, ArrayList<MediaDto> medias) {
		super(context, 0, medias);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// A row is inflated and its holder attached only when the list offers no recycled view;
		// otherwise the tag already holds the holder set here earlier.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.cell_music, null);

			holder.mName = (TextView)convertView.findViewById(R.id.txtAudioName);

			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder)convertView.getTag();
		}

		MediaDto media = getItem(position);
		// A null item leaves whatever title the recycled row showed before.
		if (media != null) {
			holder.mName.setText(media.getTitle());
		}

		return convertView;
	}

	class ViewHolder {
		private TextView mName;
	}

}
