/*
 * Lists parties with their media in cell_party_media rows: the upper-cased party name, the start
 * date, a count line and the party logo fetched in the background. The type given at construction
 * chooses which count is shown (audio, video or pictures) by matching the SHOW_ constants of
 * PartiesMediaActivity. Rows are recycled through a holder kept in the view tag.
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
import nl.pribetec.pba.dto.PartyMediaDto;
import nl.pribetec.pba.ui.activities.PartiesMediaActivity;
import nl.pribetec.pba.utils.DatesUtils;
import nl.pribetec.pba.utils.DrawableManager;

public class PartiesMediaAdapter extends ArrayAdapter<PartyMediaDto>{

	private LayoutInflater mInflater;
	private Context context;
	/**
	 * Compared against PartiesMediaActivity.SHOW_AUDIO, SHOW_VIDEOS and SHOW_PICTURES; any other
	 * value leaves the count text untouched, so a recycled row keeps its old count.
	 */
	private int type;

	public PartiesMediaAdapter(Context context, ArrayList<PartyMediaDto> parties, int type) {
		super(context, 0, parties);
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.type = type;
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
			convertView = mInflater.inflate(R.layout.cell_party_media, null);

			holder.mName = (TextView)convertView.findViewById(R.id.txtName);
			holder.mDate = (TextView)convertView.findViewById(R.id.txtDate);			
			holder.mAmount = (TextView)convertView.findViewById(R.id.txtAmount);
			holder.mLogo = (ImageView)convertView.findViewById(R.id.imgParty);			

			if (convertView != null) {
				convertView.setTag(holder);
			}			
		}

		PartyMediaDto party = getItem(position);
		if (party != null) {

			holder.mName.setText(					
					party.getPartyName().toUpperCase());

			holder.mDate.setText(DatesUtils.parseDate(party.getInfoStartDateTime()));
			
			if (type == PartiesMediaActivity.SHOW_AUDIO) {
				// The count is turned into a string and inserted into a format resource, so for 3
				// recordings the partymedia_records string receives "3".
				holder.mAmount.setText(context.getString(R.string.partymedia_records, "" + party.getTotalAudio()));
			} else if (type == PartiesMediaActivity.SHOW_VIDEOS) {
				holder.mAmount.setText(context.getString(R.string.partymedia_videos, "" + party.getTotalVideo()));
			} else if (type == PartiesMediaActivity.SHOW_PICTURES) {
				holder.mAmount.setText(context.getString(R.string.partymedia_pictures, "" + party.getTotalPictures()));
			}

			// Cleared and tagged with the position before the fetch, so a reused row shows no
			// stale logo while the new one loads.
			holder.mLogo.setImageBitmap(null);
			holder.mLogo.setTag(position);
			DrawableManager.getInstance().fetchDrawableOnThread(party.getPartyLogo(), holder.mLogo, -1, position);

		}

		return convertView;
	}

	class ViewHolder {
		private TextView mName, mDate, mAmount;		
		private ImageView mLogo;
	}

}
