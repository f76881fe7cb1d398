// Replacement for kankan.wheel.widget.adapters.ArrayWheelAdapter (no registry serves it): the items of an array.
package kankan.wheel.widget.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> implements WheelViewAdapter {

	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public CharSequence getItemText(int index) {
		// An index out of range throws here, where kankan's adapter returns null.
		return String.valueOf(items[index]);
	}
}
