/*
 * Handles the reply to a booking request from the price detail screen. On success it parses the
 * booking, opens the booking status screen as a fresh task and closes the current one. On failure
 * it shows an error dialog. Both paths hide the loading overlay and clear bookingInProgress, which
 * the confirm button sets before a request goes out.
 */
package app.pricedetail;

import android.content.Intent;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syratro.syratro.activity.dortalia.bookStatus.BookingStatusActivity;
import com.syratro.syratro.activity.dortalia.priceDetail.DortaliaPriceDetailActivity;
import com.syratro.syratro.model.DortaliaBookingItem;

import app.bundles.BundleFactory;
import app.ui.attrs.GsonHolder;
import app.util2.Logger;

import org.json.JSONObject;

public abstract class BookingRequestFragment extends PriceDetailBaseFragment {
    /**
     * Inner class, so it reads and writes the enclosing fragment's loadingLayout and
     * bookingInProgress directly.
     */
    protected class CreateBookingListener implements Response.Listener<JSONObject>, Response.ErrorListener {
        @Override
        public void onResponse(JSONObject response) {
            try {
                loadingLayout.setVisibility(View.GONE);
                // The "booking" field is read as a string and parsed again with Gson, so the
                // server must send it as a JSON string.
                DortaliaBookingItem bookingItem = GsonHolder.gson.fromJson(response.getString("booking"), DortaliaBookingItem.class);
                bookingInProgress = false;
                Intent i = new Intent(getHostActivity(), BookingStatusActivity.class);
                i.putExtras(BundleFactory.getInstance().bookingIdBundle(bookingItem.getBooking_id()));
                // CLEAR_TASK with NEW_TASK clears the current task before the status screen
                // starts, so back does not return to the price detail flow.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getHostActivity().startActivity(i);
                ((DortaliaPriceDetailActivity) getHostActivity()).onBookingCreated();
                getHostActivity().finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Nothing is reset when the fragment has no host or a different host type.
            if (getHostActivity() != null && getHostActivity() instanceof DortaliaPriceDetailActivity) {
                ((DortaliaPriceDetailActivity) getHostActivity()).showErrorDialogOptions("301", false, false);
                Logger.getInstance().log("SplytechCreateBookingListener onErrorResponse " + error);
                loadingLayout.setVisibility(View.GONE);
                // Clearing the flag lets the user tap confirm again to retry.
                bookingInProgress = false;
            }
        }
    }
}
