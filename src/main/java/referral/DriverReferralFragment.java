package referral;

// Main-screen page 6: shows the driver the user has referred, or takes a driver id and submits it.

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syratro.syratro.layout.GhostButton;
import com.syratro.syratro.model.ResponseStatus;
import com.teldevik.syratro.R;

import org.json.JSONObject;

import app.base2.BottomSheetView;
import app.helper.AnalyticsTracker;
import app.helper.AppRestarter;
import app.helper.LayoutHelper;
import app.resources2.DateFormats;

public class DriverReferralFragment extends BottomSheetView {
    protected LinearLayout generalLayout;
    protected TextView referredText;
    protected LinearLayout inputLayout;
    protected EditText driverIdInput;
    protected GhostButton submitButton;
    protected TextView messageText;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.driver_referral_fragment_layout, container, false);
    }

    @Override
    protected void initViews() {
        generalLayout = rootView.findViewById(R.id.general_layout);
        LayoutHelper.getInstance().setStatusBarTopMargin(getHostActivity(), generalLayout);
        backgroundLayout = rootView.findViewById(R.id.background_layout);
        referredText = rootView.findViewById(R.id.referred_driver_text);
        inputLayout = rootView.findViewById(R.id.referral_input_layout);
        driverIdInput = rootView.findViewById(R.id.referral_driver_id_input);
        submitButton = rootView.findViewById(R.id.referral_submit_button);
        messageText = rootView.findViewById(R.id.referral_message_text);
        loadingLayout = rootView.findViewById(R.id.loading_layout);
    }

    @Override
    protected void loadData() {
        submitButton.setTitle(getString(R.string.referral_submit_button));
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String driverId = driverIdInput.getText().toString().trim();
                if (TextUtils.isEmpty(driverId)) {
                    messageText.setText(getString(R.string.referral_empty_driver_id));
                    return;
                }
                loadingLayout.setVisibility(View.VISIBLE);
                ReferralListener listener = new ReferralListener(driverId);
                DriverReferralApi.getInstance().addReferral(driverId, listener, listener);
            }
        });
        loadingLayout.setVisibility(View.VISIBLE);
        ReferralListener listener = new ReferralListener(null);
        DriverReferralApi.getInstance().fetchReferral(listener, listener);
    }

    /**
     * An empty id leaves the input open; otherwise the referred driver is shown and the input hidden.
     */
    protected void showReferral(String driverId) {
        if (TextUtils.isEmpty(driverId)) {
            referredText.setText(getString(R.string.referral_none));
            inputLayout.setVisibility(View.VISIBLE);
        } else {
            referredText.setText(getString(R.string.referral_driver_id).replace("@@driver_id@@", driverId));
            inputLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Serves both requests: submittedId is null for the lookup and the typed id for a submission.
     */
    protected class ReferralListener implements Response.Listener<JSONObject>, Response.ErrorListener {
        private String submittedId;

        public ReferralListener(String submittedId) {
            this.submittedId = submittedId;
        }

        @Override
        public void onResponse(JSONObject response) {
            if (getHostActivity() == null) return;
            loadingLayout.setVisibility(View.GONE);
            try {
                ResponseStatus status = DateFormats.GSON.fromJson(response.toString(), ResponseStatus.class);
                if (!status.tokenCheck()) {
                    AppRestarter.getInstance().restartApp(getHostActivity());
                    return;
                }
                if (!status.getStatus_code().equals("200")) {
                    messageText.setText(status.getMessage() + " (" + status.getStatus_code() + ")");
                    return;
                }
                if (submittedId != null) {
                    messageText.setText(getString(R.string.referral_success));
                    showReferral(submittedId);
                } else {
                    JSONObject data = response.optJSONObject("data");
                    showReferral(data == null ? null : data.optString("did", null));
                }
            } catch (Exception e) {
                AnalyticsTracker.getInstance().recordException2(e);
                e.printStackTrace();
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (getHostActivity() == null) return;
            loadingLayout.setVisibility(View.GONE);
            messageText.setText(getString(R.string.referral_network_error));
        }
    }
}
