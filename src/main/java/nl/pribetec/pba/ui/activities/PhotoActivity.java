/*
 * Full-screen pager over the pictures passed in the intent. init reads the extras and builds a
 * PagerAdapter that inflates one page per picture and loads its image in the background through
 * DrawableManager. It keeps the base class's photo field pointing at the page on screen. Mail and
 * Twitter share the loaded bitmap of the current page, found through the position tag each image
 * carries; Facebook shares only the current photo's URL. The intent must carry a non-empty
 * "photos" list.
 */
package nl.pribetec.pba.ui.activities;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import nl.pribetec.pba.R;
import nl.pribetec.pba.controller.ShareManager;
import nl.pribetec.pba.dto.MediaDto;
import nl.pribetec.pba.dto.PartyDto;
import nl.pribetec.pba.utils.DrawableManager;

/**
 * Pages through the "photos" list starting at "actualIndex"; the share buttons share the picture
 * on screen with the texts chosen by "messageType".
 */
public final class PhotoActivity extends AbstractPartyMediaActivity {

	private ArrayList<MediaDto> photos;
	private PartyDto party;
	private String partyName, partyDate, partyLocation, partyCity, messageType;
	private ViewPager viewPager;

	@SuppressWarnings("unchecked")
	@Override
	protected void init() {
		Intent intent = getIntent();
		// Unchecked cast: the "photos" extra must be an ArrayList of MediaDto.
		photos = (ArrayList<MediaDto>) intent.getSerializableExtra("photos");
		// Defaults to the first photo and must lie inside the list, since photos.get below uses it
		// unchecked.
		int actualIndex = intent.getIntExtra("actualIndex", 0);
		partyName = intent.getStringExtra("partyName");
		partyDate = intent.getStringExtra("partyDate");
		partyLocation = intent.getStringExtra("partyLocation");
		partyCity = intent.getStringExtra("partyCity");
		messageType = intent.getStringExtra("messageType");
		party = (PartyDto) intent.getSerializableExtra("party");
		// The grid passes the party but no address fields; take them from the party then.
		if (partyLocation == null && party != null && party.getAddress() != null) {
			partyLocation = party.getAddress().getLocation();
			partyCity = party.getAddress().getCity();
		}

		// The layout may have no settings button, hence the null check.
		View settings = findViewById(R.id.btnSettings);
		if (settings != null) {
			settings.setVisibility(View.GONE);
		}
		// No title is shown when the intent has no party name.
		if (partyName != null) {
			showTitle(partyName);
		}

		viewPager = (ViewPager) findViewById(R.id.view_pager);
		viewPager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return photos.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself as the key, so identity comparison
				// suffices.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Inflated with attachToRoot false and added by hand, because instantiateItem must
				// add the page itself and return it as the key.
				View page = LayoutInflater.from(PhotoActivity.this).inflate(R.layout.layout_photo, container, false);
				ImageView image = (ImageView) page.findViewById(R.id.imgPhoto);
				// The tag both guards the async load and lets the share handlers find the page.
				image.setTag(position);
				DrawableManager.getInstance().fetchDrawableOnThread(photos.get(position).getUrl(), image, -1, position);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Called for pages that leave the range the pager keeps; the view is simply
				// dropped.
				container.removeView((View) object);
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Keeps photo in step with the page so Facebook shares what is on screen.
				photo = photos.get(position);
			}
		});
		viewPager.setCurrentItem(actualIndex);
		// setCurrentItem does not call onPageSelected when the index is unchanged, e.g. 0 on a
		// fresh pager, so photo is set here directly.
		photo = photos.get(actualIndex);
	}

	/**
	 * The picture shown by the current page, or null while it is still loading.
	 */
	private BitmapDrawable currentDrawable() {
		// Looks up the image tagged with the current index: on page 3 the ImageView tagged Integer
		// 3 matches, while neighbour pages the pager keeps carry other tags.
		View image = viewPager.findViewWithTag(viewPager.getCurrentItem());
		if (image instanceof ImageView && ((ImageView) image).getDrawable() instanceof BitmapDrawable) {
			return (BitmapDrawable) ((ImageView) image).getDrawable();
		}
		return null;
	}

	@Override
	public void shareByMail(View view) {
		// ShareManager gets a null drawable when the picture is still loading.
		ShareManager.shareByMail(this, messageType, partyDate, partyName, partyLocation, partyCity, currentDrawable(), false);
	}

	@Override
	public void shareOnTwitter(View view) {
		ShareManager.shareByTwitter(this, messageType, partyName, partyLocation, partyCity, currentDrawable(), false);
	}

	@Override
	public void shareOnFacebook(View view) {
		// Uses the URL, so it works even before the bitmap has loaded.
		ShareManager.shareByFacebook(this, photo.getUrl(), false);
	}
}
