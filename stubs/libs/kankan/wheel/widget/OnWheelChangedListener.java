// Replacement for kankan.wheel.widget.OnWheelChangedListener (no registry serves it): told of wheel value changes.
package kankan.wheel.widget;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
