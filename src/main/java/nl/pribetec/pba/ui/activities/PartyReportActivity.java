/*
 * Shows a party report for the party and report passed in the intent under "party" and "report".
 * onCreate draws the header from those copies. Each onResume fetches the report by id; on success
 * Gson parses the response into the report field and bindView redraws the screen. If the network
 * pre-check fails, loginApp runs, and the login success hook retries the fetch.
 */
package nl.pribetec.pba.ui.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import nl.pribetec.pba.R;
import nl.pribetec.pba.controller.WsApi;
import nl.pribetec.pba.controller.WsCallBack;
import nl.pribetec.pba.controller.WsResponse;
import nl.pribetec.pba.dto.PartyDto;
import nl.pribetec.pba.dto.PartyReportDto;
import nl.pribetec.pba.utils.DrawableManager;

import org.springframework.util.StringUtils;

import us.feras.mdv.MarkdownView;

public final class PartyReportActivity extends AbstractActivity implements WsCallBack {

    /**
     * Both objects must be present in the launching intent; report is replaced by each fetched
     * copy.
     */
    private PartyDto party;
    private PartyReportDto report;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The window feature must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_party_report);

        showTitle(R.string.party_report_title);
        findViewById(R.id.btnSettings).setVisibility(View.GONE);

        party = (PartyDto)getIntent().getExtras().getSerializable("party");
        report = (PartyReportDto)(getIntent().getExtras().getSerializable("report"));

        showMainField();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetching here rather than in onCreate refreshes the report each time the screen returns
        // to the foreground.
        doGetPartyReportDetails(report.getId());
    }


    private void doGetPartyReportDetails(String partyReportId) {
        if (preCheckNetworkCall() == true) {
            showProgressDialog("");
            WsApi.getPartyReportDetails(this,report.getId());
        } else {
            loginApp();
        }
    }


    @Override
    public void onError(WsResponse response) {
        hideProgressDialog();
        handleWsError(response);

        super.handleWsError(response);

        String error = response.getEntity().toString();
        // The response body text is shown as an alert after the error is handled.
        showAlertDialog(PartyReportActivity.this, error);
    }

    @Override
    public void onSuccessful(WsResponse response) {
        hideProgressDialog();
        Object result = response.getEntity();

        // Gson maps the response text directly onto a new PartyReportDto, which replaces the
        // report from the intent.
        report = new Gson().fromJson(result.toString(),PartyReportDto.class);
        bindView();
    }

    private void showMainField() {
        TextView mName = (TextView)findViewById(R.id.txtName);
        ImageView mLogo = (ImageView)findViewById(R.id.imgParty);
        TextView mReportDate = (TextView)findViewById(R.id.txtReportDate);
        TextView mReportTitle = (TextView)findViewById(R.id.txtReportTitle);

        mName.setText(party.getName());
        // The report date is shown as received, without DatesUtils formatting.
        mReportDate.setText(report.getDate());
        mReportTitle.setText(report.getTitle());
        mLogo.setImageBitmap(null);
        mLogo.setTag(0);
        DrawableManager.getInstance().fetchDrawableOnThread(party.getLogo(), mLogo, -1, 0);
    }

    private void bindView() {
        showMainField();

        MarkdownView mDescription = (MarkdownView) findViewById(R.id.txtDescription);
        mDescription.setBackgroundColor(Color.BLACK);
        if (StringUtils.hasText(party.getDescription()))
        {
            String partyDescription="<font color='white'>" + party.getDescription() + "</font>";
            mDescription.loadMarkdown(partyDescription);
        }


    }

    @Override
    public void onSuccesPBAOrganisationAndUserLogin() {
        doGetPartyReportDetails(report.getId());

    }


}
