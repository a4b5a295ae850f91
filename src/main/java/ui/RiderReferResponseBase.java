/*
 * Turns refer API responses into form steps. LoadListener parses the load result into referItem,
 * fills the rules message, table and error text, and shows step one. SubmitListener shows step
 * four on success or returns to step three with a message. Both treat as failure any status code
 * other than the string "200", an exception, or a Volley error.
 */
package ui;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syratro.syratro.activity.riderRefer.RiderReferActivity;
import com.syratro.syratro.model.ResponseStatus;
import com.syratro.syratro.model.RiderReferItem;

import org.json.JSONObject;

import app.helper.AnalyticsTracker;

import app.resources2.DateFormats;
import app.resources2.ResourceIds;
import app.resources2.StepState;

public abstract class RiderReferResponseBase extends ValueUtils {

    protected class LoadListener implements Response.Listener, Response.ErrorListener {

        @Override
        public void onResponse(Object response) {
            handleLoadResponse((JSONObject)response);
        }

        public void handleLoadResponse(JSONObject response) {
            try {
                // Showing step one first replaces the loading view even if the status is not 200
                // or parsing below fails.
                showStep(StepState.FIRST);
                AnalyticsTracker.getInstance().log2(response.toString());
                ResponseStatus status = DateFormats.GSON.fromJson(response.toString(), ResponseStatus.class);

                // Only the exact string "200" counts as success. The host must be a
                // RiderReferActivity for the message cast.
                if (!status.getStatus_code().equals("200")) {
                    titleText.setVisibility(View.VISIBLE);
                    ((RiderReferActivity)getHostActivity()).showMessage(status.getMessage());
                    return;
                }

                // The item comes from the "data" field, parsed separately from the status wrapper.
                referItem = DateFormats.GSON.fromJson(response.getString("data"), RiderReferItem.class);

                // The title, which advances the form, is shown only when all three rules are
                // valid.
                if (referItem.getDriver_different().isIs_valid() && referItem.getBooks_days_cr().isIs_valid() && referItem.getRider_refer_count().isIs_valid()) {
                    titleText.setVisibility(View.VISIBLE);
                } else {
                    titleText.setVisibility(View.GONE);
                }

                // Fills @@day@@ and @@point@@ with String.valueOf of the target day and earn
                // point.
                String message1 = getString(ResourceIds.referRules)
                        .replace("@@day@@", String.valueOf(referItem.getTarget_day()))
                        .replace("@@point@@", String.valueOf(referItem.getEarn_point()));
                messageText.setText(message1);
                // Rows are appended in the order two, one, three, four.
                infoTable.addView(createInfoRowTwo());
                infoTable.addView(createInfoRowOne());
                infoTable.addView(createInfoRowThree());
                infoTable.addView(createInfoRowFour());

                // Shows the first non-empty fail message, checking the driver rule before the
                // booking rule, formatted as message (code); the rider refer count's message is
                // never shown here.
                if (!TextUtils.isEmpty(referItem.getDriver_different().getFail_message())){
                    errorText.setText(referItem.getDriver_different().getFail_message() + " (" + referItem.getDriver_different().getFail_code() + ")");
                } else if (!TextUtils.isEmpty(referItem.getBooks_days_cr().getFail_message())) {
                    errorText.setText(referItem.getBooks_days_cr().getFail_message() + " (" + referItem.getBooks_days_cr().getFail_code() + ")");
                } else {
                    errorText.setText("");
                }
            } catch (Exception e) {
                AnalyticsTracker.getInstance().recordException2(e);
                e.printStackTrace();
            }

        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ((RiderReferActivity)getHostActivity()).showMessage(getResources().getString(ResourceIds.networkError));
            // Keeps the title visible so that, if no item has loaded yet, tapping it calls
            // requestReferInfo again.
            titleText.setVisibility(View.VISIBLE);
            showStep(StepState.FIRST);
        }
    }

    protected class SubmitListener implements Response.Listener, Response.ErrorListener {

        @Override
        public void onResponse(Object response) {
            handleSubmitResponse((JSONObject)response);
        }

        public void handleSubmitResponse(JSONObject response) {
            try {
                AnalyticsTracker.getInstance().log2(response.toString());
                ResponseStatus status = DateFormats.GSON.fromJson(response.toString(), ResponseStatus.class);

                if (!status.getStatus_code().equals("200")) {
                    showStep(StepState.THIRD);
                    // showStep(THIRD) clears thirdMessage, so the error is written after it,
                    // formatted as message (code).
                    thirdMessage.setText(status.getMessage() + " (" + status.getStatus_code() + ")");
                    return;
                }

                // The success text reuses referItem from the load and the raw driver id input.
                String message1 = getString(ResourceIds.referSuccess)
                        .replace("@@day@@", String.valueOf(referItem.getTarget_day()))
                        .replace("@@point@@", String.valueOf(referItem.getEarn_point()))
                        .replace("@@driver_id@@", driverIdInput.getText().toString());
                successText.setText(message1);

                showStep(StepState.FOURTH);
            } catch (Exception e) {
                AnalyticsTracker.getInstance().recordException2(e);
                e.printStackTrace();
                // Any parsing or formatting failure returns to step three with the message area
                // cleared.
                showStep(StepState.THIRD);
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ((RiderReferActivity)getHostActivity()).showMessage(getResources().getString(ResourceIds.networkError));
            titleText.setVisibility(View.VISIBLE);
            // A network error returns to step three so the same inputs can be submitted again.
            showStep(StepState.THIRD);
        }
    }
}
