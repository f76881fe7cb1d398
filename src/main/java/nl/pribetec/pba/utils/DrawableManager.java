/*
 * Downloads images over HTTP with the app's cookie store, decodes them into drawables and keeps up
 * to 70 of them in a process-wide LRU cache keyed by URL. Callers take the single instance and
 * call fetchDrawableOnThread. That method downloads on a new thread and hands the results back
 * through a Handler to the thread that made the call. The calling thread needs a Looper, because
 * the no-argument Handler constructor binds to it. The cache is emptied by clearCache, which
 * fetchDrawable also calls when decoding runs out of memory.
 */
package nl.pribetec.pba.utils;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import nl.pribetec.pba.PBAApp;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.springframework.util.StringUtils;

public class DrawableManager {

	/**
	 * Counts entries, not bytes, because sizeOf is not overridden.
	 */
	private LruCache<String, Drawable> imagesCache;
	private static DrawableManager instance = null;
	
	private DrawableManager() {
		final int cacheSize = 70;
		imagesCache = new LruCache<String, Drawable>(cacheSize);
    }
    
    public static DrawableManager getInstance() {
    	if ( instance == null ) {
    		instance = new DrawableManager();
    	}
    	
        return instance;
    }

    /**
     * Returns the cached drawable when there is one, otherwise downloads and decodes the image.
     * Returns null for a URL without text or on any failure, and the failure is logged.
     */
    private Drawable fetchDrawable(String urlString) {
    	Drawable drawable = null;
    	
    	if ( StringUtils.hasText(urlString) ) {
    		
    		if ( imagesCache.get(urlString) != null ) {
    			drawable = imagesCache.get(urlString);
    		} else {
    			try {
        			InputStream inputStream = this.fetch(urlString);
        			
        			BitmapDrawable bitmapDrawable;
        			
        			try {
        				bitmapDrawable = new BitmapDrawable(PBAApp.getInstance().getResources(), inputStream);
        			} catch ( OutOfMemoryError e ) {
        				// Empties the cache to free memory before the second decode attempt, which
        				// reads the image anew: the first stream is partly read.
        				this.clearCache();
        				inputStream.close();
        				inputStream = this.fetch(urlString);
        				bitmapDrawable = new BitmapDrawable(PBAApp.getInstance().getResources(), inputStream);
        			}
        			// Closing the stream hands the connection back.
        			inputStream.close();
        			
        	        // Only images that decoded to a bitmap are cached, so a failed decode is tried
        	        // again on the next request.
        	        if ( bitmapDrawable.getBitmap() != null ) {
        	        	imagesCache.put(urlString, bitmapDrawable);
        	        }
        	        
        	        drawable = bitmapDrawable;
    			} catch (Exception e) {
    				Log.e(e);
    			}
    		}
    	}
    	
        return drawable;
    }
    
    public void fetchDrawableOnThread(final String urlString, final ImageView imageView, final int idDefaultDrawable, final Object tag) {
    	final Handler handler = new Handler() {
	            @Override
	            public void handleMessage(Message message) {
	            	// A view may be reused for another item while a download runs. The tag check
	            	// drops results whose view now shows something else, and nothing is set when
	            	// tag is null.
	            	if ( tag != null && tag.equals(imageView.getTag()) ) {
	            		imageView.setImageDrawable((Drawable) message.obj);
	            	}
	            }
        	};

        Thread thread = new Thread() {
            @Override
            public void run() {
            	// -1 means no placeholder. Otherwise the placeholder is posted first, so it shows
            	// until the downloaded image replaces it.
            	if ( idDefaultDrawable != -1 ) {
            		Message m = handler.obtainMessage(1, PBAApp.getInstance().getResources().getDrawable(idDefaultDrawable));
            		handler.sendMessage(m);
            	}
            	
                Drawable drawable = fetchDrawable(urlString);
                
                if ( drawable != null ) {
	                Message message = handler.obtainMessage(1, drawable);
	                handler.sendMessage(message);
                }
            }
        };
        
        thread.start();
    }

    /**
     * Builds a new client for every request. Returns the response body stream, which the caller
     * must close, or null when there is no response.
     */
    private InputStream fetch(String urlString) throws IOException {
    	// The default scheme registry of httpclient 4.5 can't use the platform's legacy SSLSocketFactory.
    	HttpClient httpClient = new DefaultHttpClient(new SingleClientConnManager(null, NetworkUtils.getSchemeRegistry()), null);
    	HttpGet request = new HttpGet(urlString);
    	
    	HttpContext localContext = new BasicHttpContext();
        // Image requests send the cookies the app already holds.
        localContext.setAttribute(ClientContext.COOKIE_STORE, PBAApp.getInstance().getCookieStore());
        
    	HttpResponse response = httpClient.execute(request, localContext);
    	
        return response != null ? response.getEntity().getContent() : null;
    }
    
    public void clearCache() {
    	 imagesCache.evictAll();
    }
}
