// Replacement for kankan.wheel.widget.adapters.WheelViewAdapter (no registry serves it): the items a wheel shows.
package kankan.wheel.widget.adapters;

public interface WheelViewAdapter {
	int getItemsCount();
	CharSequence getItemText(int index);
}
