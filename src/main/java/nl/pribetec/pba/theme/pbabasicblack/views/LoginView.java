/*
 * Builds the themed login screen in code rather than from XML. The root is a vertical LinearLayout
 * holding a ScrollView, which wraps an inner vertical layout with a logo image and a single-line
 * email field. The logo and the field are added to the inner layout in that order, so the logo
 * appears above the field.
 */
package nl.pribetec.pba.theme.pbabasicblack.views;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import nl.pribetec.pba.R;
import nl.pribetec.pba.theme.PBALoginView;

public class LoginView extends LinearLayout implements PBALoginView {

	public LoginView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		// This same params object is given to both the root and the ScrollView, so changing it
		// later would change both.
		LinearLayout.LayoutParams layoutParam = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		this.setLayoutParams(layoutParam);
		this.setBackgroundColor(getResources().getColor(R.color.background));

		ScrollView scrollView = new ScrollView(context);

		scrollView.setLayoutParams(layoutParam);
		// Fill-viewport makes the scroll content at least as tall as the screen, so the background
		// colour covers the area below short content.
		scrollView.setFillViewport(true);
		scrollView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		LinearLayout innerLinearLayout = new LinearLayout(context);
		LinearLayout.LayoutParams innerLinearLayoutLayoutParam = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		innerLinearLayout.setLayoutParams(innerLinearLayoutLayoutParam);
		innerLinearLayout.setBackgroundColor(getResources().getColor(
				R.color.background));
		innerLinearLayout.setOrientation(LinearLayout.VERTICAL);
		// setPadding takes raw pixels, so this 8-pixel top gap is not scaled by screen density.
		innerLinearLayout.setPadding(0, 8, 0, 0);

		ImageView imageView = new ImageView(context);
		LinearLayout.LayoutParams imageInnerLinearLayoutLayoutParam = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		 imageView.setLayoutParams(imageInnerLinearLayoutLayoutParam);
		 // The margin and gravity are set on the params object after it is attached, and they
		 // still apply because the view keeps that same object.
		 imageInnerLinearLayoutLayoutParam.setMargins(0, 0, 0, 10);
		 imageView.setScaleType(ScaleType.FIT_CENTER);
		 imageView.setMinimumHeight(130);
		 imageInnerLinearLayoutLayoutParam.gravity = Gravity.CENTER_HORIZONTAL;
		 imageView.setImageResource(R.drawable.logo_login);

		EditText usernameEditText = new EditText(context);
		LinearLayout.LayoutParams usernameEditTextLayoutParam = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		usernameEditText.setLayoutParams(usernameEditTextLayoutParam);
		usernameEditTextLayoutParam.setMargins(8, 0, 8, 0);
		usernameEditText.setHint(R.string.email);
		// IME_ACTION_NEXT shows a "next" key on the soft keyboard instead of "done".
		usernameEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		usernameEditText.setSingleLine(true);
		// The size is in scaled pixels, so it follows the user's font-size setting.
		usernameEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		usernameEditText.setTextAppearance(context, R.style.PBA_EditText);
		innerLinearLayout.addView(imageView);
		innerLinearLayout.addView(usernameEditText);

		scrollView.addView(innerLinearLayout);

		addView(scrollView);
	}
	

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Only delegates to LinearLayout, so the layout is the standard vertical one.
		super.onLayout(changed, l, t, r, b);
	}
	
	
	@Override
	public void loginButtonTapped(String username, String password) {

	}



}
