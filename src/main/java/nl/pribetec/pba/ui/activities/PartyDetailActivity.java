/*
 * Shows one party that arrives in the launching intent under "party". The screen is drawn first
 * from that copy, then from a fresh copy fetched by id each time the activity resumes. onCreate
 * draws only the header through showMainField. onResume calls getParty, and its success callback
 * replaces the shared party field and redraws everything through bindView. When the network
 * pre-check fails, loginApp runs instead, and onSuccesPBAOrganisationAndUserLogin repeats the
 * fetch. The click handlers read the current party to open maps, calendar, ticket sale, sharing
 * and media screens. A Facebook UiLifecycleHelper receives each lifecycle call so that share
 * dialogs can report back in onActivityResult.
 */
package nl.pribetec.pba.ui.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;

import java.util.ArrayList;
import java.util.Date;

import nl.pribetec.pba.R;
import nl.pribetec.pba.controller.JsonParser;
import nl.pribetec.pba.controller.ShareManager;
import nl.pribetec.pba.controller.WsApi;
import nl.pribetec.pba.controller.WsCallBack;
import nl.pribetec.pba.controller.WsResponse;
import nl.pribetec.pba.dto.AddressDto;
import nl.pribetec.pba.dto.AttendeeDto;
import nl.pribetec.pba.dto.LineUpDto;
import nl.pribetec.pba.dto.MediaDto;
import nl.pribetec.pba.dto.PartyDto;
import nl.pribetec.pba.dto.PartyReportDto;
import nl.pribetec.pba.utils.DatesUtils;
import nl.pribetec.pba.utils.DrawableManager;
import nl.pribetec.pba.utils.Log;

import org.springframework.util.StringUtils;

import us.feras.mdv.MarkdownView;

public final class PartyDetailActivity extends AbstractActivity implements WsCallBack {

    /**
     * Created in onCreate before any lifecycle forwarding below uses it, so every forwarding
     * override depends on onCreate having run first.
     */
    private UiLifecycleHelper uiHelper;
    /**
     * Session callback handed to the helper; its implementation ignores every state change.
     */
    private Session.StatusCallback callback;
    /**
     * Starts as the intent's copy and is replaced by each successful fetch; handlers and listeners
     * read it when they run, not when they were created.
     */
    private PartyDto party;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The helper must get onCreate with the saved state before the onResume, onPause,
        // onSaveInstanceState and onDestroy calls it receives later.
        callback = new SessionStatusCallback();
        uiHelper = new UiLifecycleHelper(this, callback);
        uiHelper.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, because Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_party_detail);

        showTitle(R.string.details);

        findViewById(R.id.btnSettings).setVisibility(View.GONE);

        // The launching intent must carry a serialized PartyDto under "party"; every later method
        // dereferences this field.
        party = (PartyDto)getIntent().getExtras().getSerializable("party");

        ImageView mLogo = (ImageView)findViewById(R.id.imgParty);

        // The party is read at click time, so the refreshed server copy is used once loaded.
        mLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PartyDetailActivity.this,PhotoActivity.class);

                // Wraps the logo in a one-item list so the photo viewer, opened at index 0, shows
                // just this image.
                ArrayList<MediaDto> pictures = new ArrayList<>();
                MediaDto media = new MediaDto();
                media.setUrl(party.getLogo());
                media.setTitle(party.getName());
                pictures.add(media);

                intent.putExtra("photos",pictures);
                intent.putExtra("actualIndex",0);
                intent.putExtra("partyName", party.getName());
                // address() returns an empty AddressDto for a party without an address, so these
                // getters never run on a null address.
                intent.putExtra("partyLocation", address().getLocation());
                intent.putExtra("partyCity", address().getCity());
                intent.putExtra("partyDate", DatesUtils.parseDate(party.getInfoStartDateTime()));
                intent.putExtra("party", party);
                intent.putExtra("messageType","partyMessage");


                startActivity(intent);
            }
        });

        // Only the header is drawn here; the other sections wait for bindView after the fetch
        // started in onResume.
        showMainField();
    }

    @Override
    public void onError(WsResponse response) {
        // Closes the progress dialog that getParty opened before the request.
        hideProgressDialog();
        handleWsError(response);
    }

    @Override
    public void onSuccessful(WsResponse response) {
        hideProgressDialog();
        Object result = response.getEntity();
        // Replaces the party with the parsed server copy, so later clicks and shares see the fresh
        // data.
        party = JsonParser.parseGetPartyDetail(result.toString());
        bindView();
    }

    private void getParty(String partyId) {

        // If the pre-check fails, loginApp runs instead of the request; after a successful login
        // the hook below calls this again with the same id.
        if(preCheckNetworkCall() == true) {
            showProgressDialog("");
            WsApi.getParty(this,partyId);
        } else {
            loginApp();
        }
    }

    @Override
    public void onSuccesPBAOrganisationAndUserLogin() {
        getParty(party.getId());
    }

    /**
     * Draws the name, the date and a "start - end" time line, e.g. start and end times that parse
     * to 22:00 and 04:00 give "22:00 - 04:00". For a party that is not OVERDUE, it also asks the
     * server whether the current user already attends.
     */
    private void showMainField() {
        TextView mDate = (TextView)findViewById(R.id.txtDate);
        TextView mTime = (TextView)findViewById(R.id.txtTime);
        TextView mName = (TextView)findViewById(R.id.txtName);
        ImageView mLogo = (ImageView)findViewById(R.id.imgParty);

        mName.setText(party.getName());
        mDate.setText(DatesUtils.parseDate(party.getInfoStartDateTime()));
        String time = DatesUtils.parseTime(party.getInfoStartDateTime());
        time += " - " + DatesUtils.parseTime(party.getInfoEndDateTime());
        mTime.setText(time);

        // Clears the previous image and resets the tag before the logo fetch at the end of this
        // method loads the new one.
        mLogo.setImageBitmap(null);
        mLogo.setTag(0);
        // For any status other than OVERDUE, price and purchase are made visible here; bindView
        // then hides the purchase button again when there is no presale URL.
        if (PartyDto.Status.OVERDUE.toString().equals(party.getStatus()) == false) {
            findViewById(R.id.layoutPrice).setVisibility(View.VISIBLE);
            findViewById(R.id.btnPurchase).setVisibility(View.VISIBLE);

            WsApi.checkMeForAttendees(new WsCallBack() {
                @Override
                public void onSuccessful(WsResponse response) {
                    Object result = response.getEntity();

                    AttendeeDto attendee = JsonParser.parseAttend(result);
                    if (attendee == null) {
                        // Not attending yet: show the attend button and place the count next to it
                        Button btnAttend = (Button) findViewById(R.id.btnAttend);
                        btnAttend.setVisibility(View.VISIBLE);

                        TextView nroAttendee = (TextView) findViewById(R.id.txtAttendees);
                        nroAttendee.setText("" + party.getNumberOfAttendees());
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nroAttendee.getLayoutParams();
                        // Passing 0 removes the parent-right rule, so the count can be aligned
                        // with the attend button's left edge instead.
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                        params.addRule(RelativeLayout.ALIGN_LEFT, btnAttend.getId());
                        nroAttendee.setLayoutParams(params);
                    } else {
                        // A non-null attendee means the user already attends, so the attend button
                        // stays hidden.
                        findViewById(R.id.btnAttend).setVisibility(View.GONE);
                    }


                }

                @Override
                public void onError(WsResponse response) {
                    handleWsError(response);
                }
            }, party.getId());
        }

        DrawableManager.getInstance().fetchDrawableOnThread(party.getLogo(), mLogo, -1, 0);
    }

    /**
     * Redraws the header, then fills each optional section or hides it when its data is empty.
     * Because this runs after every resume fetch, the lineup and report containers are emptied
     * before they are refilled; otherwise rows would be added again on each resume.
     */
    private void bindView() {
        showMainField();

        // Without an address the three address fields keep whatever text they already had.
        if (party.getAddress() != null) {
            TextView mLocation = (TextView) findViewById(R.id.txtLocation);
            TextView mStreet = (TextView) findViewById(R.id.txtStreet);
            TextView mCity = (TextView) findViewById(R.id.txtCity);

            mLocation.setText(party.getAddress().getLocation());
            mStreet.setText(party.getAddress().getStreet());
            mCity.setText(party.getAddress().getCity());
        }

        TextView mAttendees = (TextView)findViewById(R.id.txtAttendees);
        mAttendees.setText("" + party.getNumberOfAttendees());

        if (party.getPrice() != null) {
            TextView mPrice = (TextView) findViewById(R.id.txtPrice);
            mPrice.setText(party.getPrice().toString());
        }

        // Purchase is shown only with a price, a non-blank presale URL and a status other than
        // OVERDUE. For example, an OVERDUE party with a presale URL keeps the button hidden. This
        // overrides the visibility set in showMainField.
        if ((party.getPrice() != null && StringUtils.hasText(party.getPrice().getPresaleUrl())) && PartyDto.Status.OVERDUE.toString().equals(party.getStatus()) == false)
            findViewById(R.id.btnPurchase).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.btnPurchase).setVisibility(View.GONE);

        // hasText is false for null, empty or whitespace-only text, and in each of those cases
        // both the divider and the row are hidden.
        if (!StringUtils.hasText(party.getMusicStyle())) {
            findViewById(R.id.viewMusicStyle).setVisibility(View.GONE);
            findViewById(R.id.layoutMusicStyle).setVisibility(View.GONE);
        } else {
            TextView mMusicStyle = (TextView) findViewById(R.id.txtMusicStyle);
            mMusicStyle.setText(party.getMusicStyle());
        }

        TextView mMinimumAge = (TextView)findViewById(R.id.txtMinimumAge);
        mMinimumAge.setText(party.getMinAge());

        MarkdownView mDescription = (MarkdownView) findViewById(R.id.txtDescription);
        mDescription.setBackgroundColor(Color.BLACK);
        if (StringUtils.hasText(party.getDescription()))
        {
            // Wraps the description in a white font tag so it stands out against the black
            // background set just above.
            String partyDescription="<font color='white'>" + party.getDescription() + "</font>";
            mDescription.loadMarkdown(partyDescription);
        }

        // An empty lineup hides both the label and its divider; the list itself is expected to be
        // non-null.
        if (party.getLineup().isEmpty()) {
            TextView lineupText = (TextView) findViewById(R.id.labelLineup);
            lineupText.setVisibility(View.GONE);

            View lineupView = findViewById(R.id.viewLineup);
            lineupView.setVisibility(View.GONE);
        } else {
            LinearLayout lineupLayout = (LinearLayout) findViewById(R.id.layoutLineup);
            if (lineupLayout.getChildCount() > 0){
                lineupLayout.removeAllViews();
            }
            for (final LineUpDto lineup : party.getLineup()) {
                View view = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.cell_artist, null);
                TextView title = (TextView) view.findViewById(R.id.txtArtist);
                // Entries without an artist are skipped, so they get neither a row nor a click
                // handler.
                if (lineup.getArtist() != null) {
                    title.setText(lineup.getArtist().getName());

                    lineupLayout.addView(view);

                    // The final loop variable lets each row's listener open its own artist.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(PartyDetailActivity.this, ArtistActivity.class);
                            i.putExtra("artist", lineup.getArtist());
                            startActivity(i);
                        }
                    });
                }
            }
        }

        if (party.getPartyReports().isEmpty()) {
            findViewById(R.id.viewReports).setVisibility(View.GONE);

            TextView reportsText = (TextView) findViewById(R.id.txtReports);
            reportsText.setVisibility(View.GONE);
        } else {
            LinearLayout reportsLayout = (LinearLayout) findViewById(R.id.layoutReports);

            if(reportsLayout.getChildCount() > 0){
                reportsLayout.removeAllViews();
            }

            for (final PartyReportDto report : party.getPartyReports())
            {
                View view = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.cell_report, null);
                TextView title = (TextView) view.findViewById(R.id.txtTitle);
                // Each row shows the formatted report date in its title view and the report title
                // in its time view.
                title.setText(DatesUtils.parseDate(report.getDate()));

                TextView time = (TextView) view.findViewById(R.id.txtTime);
                time.setText(report.getTitle());

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(PartyDetailActivity.this, PartyReportActivity.class);
                        // PartyReportActivity reads both the "report" and the "party" extras, so
                        // both are passed.
                        i.putExtra("report", report);
                        i.putExtra("party", party);
                        startActivity(i);
                    }
                });
                reportsLayout.addView(view);
            }
        }
    }

    /**
     * Prefers coordinates: a centre of lat 52.1, lng 5.1 gives "geo:52.1,5.1?q=52.1,5.1 (name)".
     * Without coordinates it uses "geo:0,0?q=street,location,city (name)" so the map app searches
     * the address text. With neither, no intent is started.
     */
    public void showAddress(View view) {
        Uri uri = null;
        if (party.getLocation() != null && party.getLocation().getCenter() != null) {
            uri = Uri.parse("geo:" + party.getLocation().getCenter().getLat() + "," + party.getLocation().getCenter().getLng() +
                    "?q=" + party.getLocation().getCenter().getLat() + "," + party.getLocation().getCenter().getLng() + " (" + party.getName() + ")");
        } else if (party.getAddress() != null) {
            uri = Uri.parse("geo:" + 0 + "," + 0 + "?q=" + party.getAddress().getStreet() + "," + party.getAddress().getLocation() + "," + party.getAddress().getCity() + " (" + party.getName() + ")");
        }
        if (uri != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * Opens the calendar's event editor with the title and with begin and end times in epoch
     * milliseconds. A time whose parse yields null is left out. An OVERDUE party gets an alert
     * instead of the editor.
     */
    public void addToCalendar(View view) {
        if (PartyDto.Status.OVERDUE.toString().equals(party.getStatus()) == false) {
            Intent intent = new Intent(Intent.ACTION_EDIT);
            intent.setType("vnd.android.cursor.item/event");
            intent.putExtra("allDay", false);
            intent.putExtra("title", party.getName());

            Date beginTime = DatesUtils.getDate(party.getInfoStartDateTime());
            if (beginTime != null)
                intent.putExtra("beginTime", beginTime.getTime());

            Date endTime = DatesUtils.getDate(party.getInfoEndDateTime());
            if (endTime != null)
                intent.putExtra("endTime", endTime.getTime());

            startActivity(intent);
        } else {
            showAlertDialog(this, getString(R.string.party_detail_party_overdue));
        }
    }

    public void doAttend(View view) {
        // Disabled while the request runs so repeated taps cannot send another request meanwhile;
        // both callbacks enable it again.
        findViewById(R.id.btnAttend).setEnabled(false);
        WsApi.addMeToAttendees(new WsCallBack() {
                                   @Override
                                   public void onSuccessful(WsResponse response) {
                                       findViewById(R.id.btnAttend).setEnabled(true);
                                       findViewById(R.id.btnAttend).setVisibility(View.GONE);
                                       TextView nroAttendee = (TextView) findViewById(R.id.txtAttendees);
                                       RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nroAttendee.getLayoutParams();
                                       // With the button gone, the count returns to the parent's
                                       // right edge with no margin, which undoes the alignment set
                                       // in showMainField.
                                       params.rightMargin = 0;
                                       params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
                                       nroAttendee.setLayoutParams(params);
                                   }

                                   @Override
                                   public void onError(WsResponse response) {
                                       handleWsError(response);

                                       // The response body text is shown to the user as the alert
                                       // message.
                                       String error = response.getEntity().toString();
                                       findViewById(R.id.btnAttend).setEnabled(true);
                                       showAlertDialog(PartyDetailActivity.this, error);
                                   }
                               }, party.getId());

    }

    public void doPurchaseTicket(View view) {
        if (party.getPrice() != null && StringUtils.hasText(party.getPrice().getPresaleUrl())) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(party.getPrice().getPresaleUrl()));
            startActivity(intent);
        }
    }

    /**
     * The party's address, or an empty one for a party without an address, which bindView allows.
     */
    private AddressDto address() {
        return party.getAddress() != null ? party.getAddress() : new AddressDto();
    }

    public void shareByMail(View view) {
        ImageView imageView = (ImageView) findViewById(R.id.imgParty);
        // The logo view's current drawable is passed as a BitmapDrawable for the mail share.
        ShareManager.shareByMail(this, "partyMessage",party.getInfoStartDateTime(),party.getName() , address().getLocation(), address().getCity(), (BitmapDrawable) imageView.getDrawable(),false);
    }

    public void shareByFacebook(View view) {

        // The description reuses the Twitter share string resource, filled with name, location and
        // city.
        String descriptionString= getString(R.string.party_detail_share_twitter, party.getName(), address().getLocation(), address().getCity());
        FacebookDialog.ShareDialogBuilder builder = new FacebookDialog.ShareDialogBuilder(this)
                .setLink("http://www.sharelink.example")
                .setDescription(descriptionString)
                .setPicture(party.getLogo())
                .setName("I want to share a party");

        // When the builder cannot present the share dialog, this method does nothing.
        if (builder.canPresent()) {
            FacebookDialog fbDialog = builder.build();
            fbDialog.present();

        }
    }

    public void shareByTwitter(View view) {
        ImageView imageView = (ImageView) findViewById(R.id.imgParty);
        ShareManager.shareByTwitter(this, "partyMessage",party.getName() , address().getLocation(), address().getCity(), (BitmapDrawable) imageView.getDrawable(),false);
    }

    @Override
    public void showPictures(View view) {
        Intent i = new Intent(this, PhotosActivity.class);
        i.putExtra("party", party);
        startActivity(i);
    }

    public void showMusic(View view) {
        Intent i = new Intent(this, MusicActivity.class);
        i.putExtra("party", party);
        startActivity(i);
    }

    @Override
    public void showVideos(View view) {
        Intent i = new Intent(this, VideosActivity.class);
        i.putExtra("party", party);
        startActivity(i);
    }


    /**
     * Forwarding to the helper lets a finished or failed Facebook share dialog reach this
     * callback, which only logs the outcome.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        uiHelper.onActivityResult(requestCode, resultCode, data, new FacebookDialog.Callback() {
            @Override
            public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
                Log.e("Activity", String.format("Error: %s", error.toString()));
            }

            @Override
            public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
                Log.i("Activity", "Success!");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        uiHelper.onResume();
        // Fetching on every resume refreshes the screen whenever the user returns from any screen
        // this activity started.
        getParty(party.getId());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        uiHelper.onSaveInstanceState(outState);
    }


    @Override
    public void onPause() {
        super.onPause();
        uiHelper.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        uiHelper.onDestroy();
    }

    /**
     * Ignores every session change; it serves only as the callback the helper requires.
     */
    private class SessionStatusCallback implements Session.StatusCallback {
        @Override
        public void call(Session session, SessionState state, Exception exception) {
        }
    }

}
