/*
 * List adapter for artists: each row shows a name and a logo that DrawableManager loads on another
 * thread. Rows are recycled through the ViewHolder kept in the row's tag, so findViewById runs
 * only when a row is first inflated. The logo ImageView's own tag holds the position its pending
 * load belongs to.
 */
package nl.pribetec.pba.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import nl.pribetec.pba.R;
import nl.pribetec.pba.dto.ArtistDto;
import nl.pribetec.pba.utils.DrawableManager;

/**
 * Shows artists with their name and a logo loaded in the background.
 */
public class ArtistsAdapter extends ArrayAdapter<ArtistDto> {

	private LayoutInflater mInflater;

	public ArtistsAdapter(Context context, ArrayList<ArtistDto> artists) {
		super(context, 0, artists);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent; the list lays it out once the row is returned.
			convertView = mInflater.inflate(R.layout.cell_artist_with_photo, null);

			holder.mName = (TextView)convertView.findViewById(R.id.txtArtistName);
			holder.mLogo = (ImageView)convertView.findViewById(R.id.imgArtist);

			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder)convertView.getTag();
		}

		ArtistDto artist = getItem(position);
		// A null item leaves the recycled row with its earlier contents.
		if (artist != null) {
			holder.mName.setText(artist.getName());

			// Cleared and re-tagged first, so a reused row never shows another artist's logo.
			holder.mLogo.setImageBitmap(null);
			holder.mLogo.setTag(position);
			DrawableManager.getInstance().fetchDrawableOnThread(artist.getLogo(), holder.mLogo, -1, position);
		}

		return convertView;
	}

	/**
	 * Caches the row's two views; stored in the row's tag.
	 */
	class ViewHolder {
		private TextView mName;
		private ImageView mLogo;
	}

}
