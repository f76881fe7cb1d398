// Replacement for org.zeroxlab.widget.AnimationLayout (no registry serves it): holds a sidebar child
// (R.id.animation_layout_sidebar) and a content child (R.id.animation_layout_content). Opening shows the
// sidebar over the left 70% and shifts the content beside it at once (no animation).
package org.zeroxlab.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import nl.pribetec.pba.R;

public class AnimationLayout extends ViewGroup {

	public interface Listener {
		void onSidebarOpened();
		void onSidebarClosed();
		boolean onContentTouchedWhenOpening();
	}

	private View mSidebar;
	private View mContent;
	private Listener mListener;
	private boolean mOpened;

	public AnimationLayout(Context context) {
		super(context);
	}

	public AnimationLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mSidebar = findViewById(R.id.animation_layout_sidebar);
		mContent = findViewById(R.id.animation_layout_content);
		if (mSidebar == null || mContent == null) {
			throw new IllegalStateException("AnimationLayout needs children animation_layout_sidebar and animation_layout_content");
		}
		mSidebar.setVisibility(GONE);
	}

	public void setListener(Listener listener) {
		mListener = listener;
	}

	public boolean isOpening() {
		return mOpened;
	}

	public void toggleSidebar() {
		setOpened(!mOpened);
	}

	public void closeSidebar() {
		if (mOpened) {
			setOpened(false);
		}
	}

	private void setOpened(boolean opened) {
		mOpened = opened;
		mSidebar.setVisibility(opened ? VISIBLE : GONE);
		requestLayout();
		// The listener is told synchronously, inside toggleSidebar or closeSidebar and before the
		// new layout is drawn, whereas zeroxlab's layout tells it only when its animation ends.
		if (mListener != null) {
			if (opened) {
				mListener.onSidebarOpened();
			} else {
				mListener.onSidebarClosed();
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(w, h);
		int hs = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
		mContent.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), hs);
		mSidebar.measure(MeasureSpec.makeMeasureSpec(w * 7 / 10, MeasureSpec.EXACTLY), hs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int sw = mSidebar.getMeasuredWidth(), x = mOpened ? sw : 0;
		mSidebar.layout(0, 0, sw, b - t);
		mContent.layout(x, 0, x + r - l, b - t);
	}

	// While open, a touch on the content goes to the listener instead of the content's views.
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return mOpened && mListener != null && ev.getX() >= mContent.getLeft();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && onInterceptTouchEvent(ev)) {
			return mListener.onContentTouchedWhenOpening();
		}
		return super.onTouchEvent(ev);
	}
}
