/*
 * Lists parties in cell_party rows, each with its upper-cased name, start date, a start-to-end
 * time range and a logo fetched in the background. Recycled rows reuse the holder kept in their
 * tag. Before the fetch starts, the logo view is cleared and tagged with the row position.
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
import nl.pribetec.pba.dto.PartyDto;
import nl.pribetec.pba.utils.DatesUtils;
import nl.pribetec.pba.utils.DrawableManager;

public class PartiesAdapter extends ArrayAdapter<PartyDto>{

	private LayoutInflater mInflater;

	public PartiesAdapter(Context context, ArrayList<PartyDto> parties) {
		super(context, 0, parties);
		mInflater = LayoutInflater.from(context);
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
			convertView = mInflater.inflate(R.layout.cell_party, null);

			holder.mDate = (TextView)convertView.findViewById(R.id.txtDate);
			holder.mTime = (TextView)convertView.findViewById(R.id.txtTime);
			holder.mName = (TextView)convertView.findViewById(R.id.txtName);
			holder.mLogo = (ImageView)convertView.findViewById(R.id.imgParty);			

			if (convertView != null) {
				convertView.setTag(holder);
			}			
		}

		PartyDto party = getItem(position);
		if (party != null) {

			// A null name shows as empty text rather than failing on toUpperCase.
			holder.mName.setText(
					party.getName() != null ? party.getName().toUpperCase() : "");

			// The date view is null-checked, so a cell_party layout without txtDate still works;
			// the other views are assumed present.
			if (holder.mDate != null) {
				holder.mDate.setText(DatesUtils.parseDate(party.getInfoStartDateTime()));
			}

			String time = DatesUtils.parseTime(party.getInfoStartDateTime());
			// Produces text of the form "<start> - <end>", with each part coming from
			// DatesUtils.parseTime.
			time += " - " + DatesUtils.parseTime(party.getInfoEndDateTime()); 
			holder.mTime.setText(time);

			// Cleared so a recycled row does not keep showing the previous party's logo until the
			// new fetch delivers.
			holder.mLogo.setImageBitmap(null);
			holder.mLogo.setTag(position);
			DrawableManager.getInstance().fetchDrawableOnThread(party.getLogo(), holder.mLogo, -1, position);

		}

		return convertView;
	}

	class ViewHolder {
		private TextView mName, mDate, mTime;
		private ImageView mLogo;
	}

}
