/*
 * Starts with a centred indeterminate progress bar, then swaps it for a newly built ImageView once
 * gotImage receives a non-null bitmap; a null bitmap is ignored and the bar stays. A scale type
 * set beforehand is applied to the new image, with CENTER_INSIDE as the default. reset puts the
 * same progress bar back so the view can be reused.
 */
package nl.pribetec.pba.ui.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Shows a progress indicator until an image is handed over via gotImage.
 *
 */

public class AsyncImageView extends LinearLayout {
	
	public ImageView imageView;
	public String url;
	public String extra;
	private ProgressBar loading;
	private ImageView.ScaleType scaleType = null;
	private int failureImage = 0;
	    
	private Context context;
	
    public AsyncImageView(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }
    
    public AsyncImageView(Context context) {
        super(context);
        init(context);
    }
    
    public AsyncImageView(Context context, String url){
    	super(context);
    	
    	init(context);
    }
    
    public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs);
    	
    	init(context);
    };

    public void setScaleType(ImageView.ScaleType st){
        this.scaleType = st;
        // Until an image has arrived imageView is null, so the choice is only stored here and
        // applied later in gotImage.
        if(imageView != null) imageView.setScaleType(st);
    }
    
    public void setFailureImage(int imageResId) {
        failureImage = imageResId;
    }

    public void init(Context context){
    	setGravity(Gravity.CENTER);
    	this.context = context;
    	
        loading = new ProgressBar(context);
        loading.setIndeterminate(true);
        loading.setVisibility(VISIBLE);
        loading.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
        addView(loading);       
    }
	
    public void gotImage(Bitmap image){
        if(image != null){
	    	// Marks the bitmap as baseline density so the framework scales it for the current
	    	// screen's density.
	    	image.setDensity(DisplayMetrics.DENSITY_DEFAULT);
	        imageView = new ImageView(context);
	        imageView.setImageBitmap(image);
	        if(scaleType != null){
	            imageView.setScaleType(scaleType);
	        }
	        else{ 
	            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
	        }
	        ViewGroup.LayoutParams params = this.getLayoutParams();
	        // Copies this container's own layout params onto the image so it takes the size this
	        // view was given; this is skipped when the view has no params yet.
	        if(params != null) imageView.setLayoutParams(AsyncImageView.this.getLayoutParams());
	        imageView.setAdjustViewBounds(true);
	        // Clears the progress bar or any earlier image before the new one is added.
	        removeAllViews();
	        addView(imageView);
        }
    }
    
    public void reset() {
        removeAllViews();
        addView(loading);        
    }          
}
