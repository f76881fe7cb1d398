// Replacement for kankan.wheel.widget.adapters.NumericWheelAdapter (no registry serves it): the digits "0".."9".
package kankan.wheel.widget.adapters;

import android.content.Context;

public class NumericWheelAdapter implements WheelViewAdapter {

	public NumericWheelAdapter(Context context) {
	}

	@Override
	public int getItemsCount() {
		return 10;
	}

	@Override
	public CharSequence getItemText(int index) {
		// Any index gives text here; kankan's adapter returns null outside its range.
		return Integer.toString(index);
	}
}
