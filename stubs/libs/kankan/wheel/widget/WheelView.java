// Replacement for kankan.wheel.widget.WheelView (no registry serves it): a NumberPicker showing an
// adapter's items by index; changes by the user or by setCurrentItem go to the changing listeners.
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends NumberPicker {

	private final List<OnWheelChangedListener> listeners = new ArrayList<>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnValueChangedListener((picker, oldVal, newVal) -> notifyChanged(oldVal, newVal));
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		String[] values = new String[adapter.getItemsCount()];
		for (int i = 0; i < values.length; i++) {
			values[i] = String.valueOf(adapter.getItemText(i));
		}
		setDisplayedValues(null);
		setMinValue(0);
		setMaxValue(values.length - 1);
		setDisplayedValues(values);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		listeners.add(listener);
	}

	public int getCurrentItem() {
		return getValue();
	}

	public void setCurrentItem(int index) {
		int old = getValue();
		// NumberPicker clamps or wraps an index outside 0..max, whereas kankan's WheelView ignores
		// such an index when it is not cyclic.
		setValue(index);
		if (getValue() != old) {
			notifyChanged(old, getValue());
		}
	}

	private void notifyChanged(int oldValue, int newValue) {
		for (OnWheelChangedListener l : listeners) {
			l.onChanged(this, oldValue, newValue);
		}
	}
}
