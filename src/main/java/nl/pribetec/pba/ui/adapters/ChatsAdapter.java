/*
 * Binds a list of users to rows of the cell_chat layout, showing each user's pam id and an Online
 * or Offline label. Rows are reused: a new row is inflated only when the list passes no view to
 * recycle, and its looked-up child views are kept in a holder set as the row's tag, so later
 * bindings skip the lookups.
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
import nl.pribetec.pba.dto.UserDto;

public class ChatsAdapter extends ArrayAdapter<UserDto>{

	private LayoutInflater mInflater;

	public ChatsAdapter(Context context, ArrayList<UserDto> users) {
		super(context, 0, users);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
		}
		else {
			// Relies on every recycled row having been inflated by this method, which stores the
			// holder as its tag below.
			holder = (ViewHolder)convertView.getTag();
		}

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.cell_chat, null);

			holder.mStatus = (TextView)convertView.findViewById(R.id.txtStatus);
			holder.mName = (TextView)convertView.findViewById(R.id.txtName);
			holder.mLogo = (ImageView)convertView.findViewById(R.id.imgUser);

			if (convertView != null) {
				convertView.setTag(holder);
			}			
		}

		UserDto user = getItem(position);
		if (user != null) {			
			holder.mName.setText(user.getPamId());
			holder.mStatus.setText(user.isOnline() ? "Online" : "Offline");
			
		}

		return convertView;
	}

	class ViewHolder {
		private TextView mStatus, mName;
		private ImageView mLogo;
	}

}
