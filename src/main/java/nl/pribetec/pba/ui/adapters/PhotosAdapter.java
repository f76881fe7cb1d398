/*
 * Binds each MediaDto to a grid cell inflated from cell_photo and hands the item's URL to
 * DrawableManager, which loads the picture in the background into the cell's ImageView. Cells are
 * recycled through a ViewHolder stored in the view's tag, while the ImageView's own tag carries
 * the position it currently shows.
 */
package nl.pribetec.pba.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import nl.pribetec.pba.R;
import nl.pribetec.pba.dto.MediaDto;
import nl.pribetec.pba.utils.DrawableManager;

/**
 * Grid cells with a picture loaded in the background.
 */
public class PhotosAdapter extends ArrayAdapter<MediaDto> {

	private LayoutInflater mInflater;

	public PhotosAdapter(Context context, ArrayList<MediaDto> pictures) {
		super(context, 0, pictures);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// A new cell is inflated and its holder attached only when no recycled view is given; a
		// recycled cell yields the holder stored earlier.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.cell_photo, null);

			holder.mPhoto = (ImageView)convertView.findViewById(R.id.imgPhoto);

			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder)convertView.getTag();
		}

		MediaDto media = getItem(position);
		if (media != null) {
			// Cleared and re-tagged first, so a reused cell never shows another picture.
			holder.mPhoto.setImageBitmap(null);
			holder.mPhoto.setTag(position);
			// Every bind starts a new fetch, recycled cells included, with the same position that
			// was just put in the image view's tag.
			DrawableManager.getInstance().fetchDrawableOnThread(media.getUrl(), holder.mPhoto, -1, position);
		}

		return convertView;
	}

	class ViewHolder {
		private ImageView mPhoto;
	}

}
