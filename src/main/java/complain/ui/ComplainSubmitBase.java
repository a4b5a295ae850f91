/*
 * Handles the server reply to a complaint submission. A ComplainSubmitCallback is built for each
 * send with the request item and the order, and serves as both the success and the error listener.
 * On a good reply it builds a chat message from a string template chosen by the request's screen
 * code, opens a chat with the city's tech_team hotline if one is found, and shows a success dialog
 * whose confirm button closes the host activity. On a bad status, a failed parse or a network
 * error it restores the form so the user can send again; on a failed token check it restarts the
 * app.
 */
package complain.ui;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldevik.syratro.R;
import com.syratro.syratro.activity.complain.ComplainActivity;
import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.model.ComplainTypeItem;
import com.syratro.syratro.model.HotlineItem;
import com.syratro.syratro.model.OrderItem;
import com.syratro.syratro.model.ResponseStatus;

import org.json.JSONObject;

import app.base.DialogBaseActivity;
import app.config2.AppPreferences;
import app.dialog.AlertDialogFragment;
import app.fare.calc.HotlineHelper;
import app.fare.calc.WhatsAppHelper;
import app.ui.attrs.GsonHolder;
import app.util2.RestartHelper;

public abstract class ComplainSubmitBase extends ComplainPageBase {
    /**
     * An inner class, so it reaches the fragment's views, resources and host activity directly.
     */
    protected class ComplainSubmitCallback implements Response.Listener<JSONObject>, Response.ErrorListener {

        /**
         * Holds the request as sent, including the user's option values and remark, which fill the
         * message template.
         */
        private ComplainTypeItem complainItem;
        /**
         * May be null when the screen was opened without an order.
         */
        private OrderItem orderItem;

        public ComplainSubmitCallback(ComplainTypeItem complainItem, OrderItem orderItem) {
            this.complainItem = complainItem;
            this.orderItem = orderItem;
        }

        @Override
        public void onResponse(JSONObject response) {
            try {
                // The whole reply is parsed once as a status object before its data part is read.
                ResponseStatus rs = GsonHolder.gson.fromJson(response.toString(), ResponseStatus.class);
                // A failed token check restarts the app and skips all other handling.
                if (!rs.tokenCheck()) {
                    RestartHelper.getInstance().restartApp(getHostActivity());
                    return;
                }
                // Any status code other than the string "200" counts as failure: the server
                // message is shown with its code on MainActivity or ComplainActivity hosts, and
                // the form comes back.
                if (!rs.getStatus_code().equals("200")) {
                    if( getHostActivity() instanceof MainActivity ) {
                        ((MainActivity) getHostActivity()).showErrorDialogWithCode(rs.getMessage(), rs.getStatus_code());
                    }
                    if( getHostActivity() instanceof ComplainActivity ) {
                        ((ComplainActivity) getHostActivity()).showErrorDialogWithCode(rs.getMessage(), rs.getStatus_code());
                    }
                    loadingLayout.setVisibility(View.GONE);
                    contentLayout2.setVisibility(View.VISIBLE);
                    sendButton.setVisibility(View.VISIBLE);
                    return;
                }
                // The data field carries the stored complaint, and only its complain_id is used
                // here, to fill @@user_complain.id@@.
                ComplainTypeItem receivedComplainItem = GsonHolder.gson.fromJson(response.getString("data"), ComplainTypeItem.class);

                String whatsappContent = "";
                // The screen code picks the template; each replace swaps one @@...@@ placeholder,
                // and empty optional values are replaced with an empty string.
                if (!TextUtils.isEmpty(complainItem.getScreen_code())) {
                    if (complainItem.getScreen_code().equals("driver_late")) {
                        // For driver_late the option values fill target time, actual time and
                        // driver reason; the feedback type is joined with the remark, so type Late
                        // and remark waited long give Late > waited long.
                        whatsappContent = getResources().getString(R.string.complain_whatsapp_driver_late_message)
                                .replace("@@user_complain.id@@", receivedComplainItem.getComplain_id())
                                .replace("@@user_complain.cid@@", AppPreferences.getInstance().getCustomer().getId())
                                .replace("@@user_complain.bid@@", (!TextUtils.isEmpty(orderItem.getId())) ? this.orderItem.getId() : "")
                                .replace("@@feedback_type@@", complainItem.getFeedbackType()
                                                                + " > " + complainItem.getRemark())
                                .replace("@@target_time@@", (!TextUtils.isEmpty(complainItem.getFirstOption())) ? complainItem.getFirstOption() : "")
                                .replace("@@actual_time@@", (!TextUtils.isEmpty(complainItem.getSecondOption())) ? complainItem.getSecondOption() : "")
                                .replace("@@driver_reason@@", (!TextUtils.isEmpty(complainItem.getThirdOption())) ? complainItem.getThirdOption() : "");
                    }
                    else if (complainItem.getScreen_code().equals("driver_bad_attitude")) {
                        // driver_bad_attitude uses only the first option, for the actual dialog.
                        whatsappContent = getResources().getString(R.string.complain_whatsapp_driver_bad_attitude_message)
                                .replace("@@user_complain.id@@", receivedComplainItem.getComplain_id())
                                .replace("@@user_complain.cid@@", AppPreferences.getInstance().getCustomer().getId())
                                .replace("@@user_complain.bid@@", (!TextUtils.isEmpty(this.orderItem.getId())) ? this.orderItem.getId() : "")
                                .replace("@@feedback_type@@", complainItem.getFeedbackType()
                                                                + " > " + complainItem.getRemark())
                                .replace("@@actual_dialog@@", (!TextUtils.isEmpty(complainItem.getFirstOption())) ? complainItem.getFirstOption() : "");
                    }
                    else if (complainItem.getScreen_code().equals("driver_overcharge")) {
                        // driver_overcharge maps the three options to original price, surcharge
                        // and actual price.
                        whatsappContent = getResources().getString(R.string.complain_whatsapp_driver_overcharge_message)
                                .replace("@@user_complain.id@@", receivedComplainItem.getComplain_id())
                                .replace("@@user_complain.cid@@", AppPreferences.getInstance().getCustomer().getId())
                                .replace("@@user_complain.bid@@", (!TextUtils.isEmpty(this.orderItem.getId())) ? this.orderItem.getId() : "")
                                .replace("@@feedback_type@@", complainItem.getFeedbackType()
                                                                + " > " + complainItem.getRemark())
                                .replace("@@original_price@@", (!TextUtils.isEmpty(complainItem.getFirstOption())) ? complainItem.getFirstOption() : "")
                                .replace("@@surcharge@@", (!TextUtils.isEmpty(complainItem.getSecondOption())) ? complainItem.getSecondOption() : "")
                                .replace("@@actual_price@@", (!TextUtils.isEmpty(complainItem.getThirdOption())) ? complainItem.getThirdOption() : "");
                    }
                    else if (complainItem.getScreen_code().equals("driver_no_come")) {
                        // driver_no_come uses the no-show template, with the first option as the
                        // driver reason.
                        whatsappContent = getResources().getString(R.string.complain_whatsapp_driver_no_show_message)
                                .replace("@@user_complain.id@@", receivedComplainItem.getComplain_id())
                                .replace("@@user_complain.cid@@", AppPreferences.getInstance().getCustomer().getId())
                                .replace("@@user_complain.bid@@", (!TextUtils.isEmpty(this.orderItem.getId())) ? this.orderItem.getId() : "")
                                .replace("@@feedback_type@@", complainItem.getFeedbackType()
                                                                + " > " + complainItem.getRemark())
                                .replace("@@driver_reason@@", (!TextUtils.isEmpty(complainItem.getFirstOption())) ? complainItem.getFirstOption() : "");
                    }
                    else if (complainItem.getScreen_code().equals("driver_longer_route")) {
                        // driver_longer_route also fills @@message@@ with the remark, on top of
                        // the route and reason placeholders.
                        whatsappContent = getResources().getString(R.string.complain_whatsapp_driver_longer_route_message)
                                .replace("@@user_complain.id@@", receivedComplainItem.getComplain_id())
                                .replace("@@user_complain.cid@@", AppPreferences.getInstance().getCustomer().getId())
                                .replace("@@user_complain.bid@@", (!TextUtils.isEmpty(this.orderItem.getId())) ? this.orderItem.getId() : "")
                                .replace("@@feedback_type@@", complainItem.getFeedbackType()
                                                                + " > " + complainItem.getRemark())
                                .replace("@@typical_route@@", (!TextUtils.isEmpty(complainItem.getFirstOption())) ? complainItem.getFirstOption() : "")
                                .replace("@@actual_route@@", (!TextUtils.isEmpty(complainItem.getSecondOption())) ? complainItem.getSecondOption() : "")
                                .replace("@@driver_reason@@", (!TextUtils.isEmpty(complainItem.getThirdOption())) ? complainItem.getThirdOption() : "")
                                .replace("@@message@@", complainItem.getRemark());
                    }
                    else {
                        // An unknown screen code falls back to the generic template, which has no
                        // option placeholders.
                        whatsappContent = getResources().getString(R.string.complain_whatsapp_generic_message)
                                .replace("@@user_complain.id@@", receivedComplainItem.getComplain_id())
                                .replace("@@user_complain.cid@@", AppPreferences.getInstance().getCustomer().getId());
                        // The generic template shows N/A for the order id when no order was passed
                        // or its id is empty.
                        if( this.orderItem!=null && !TextUtils.isEmpty(this.orderItem.getId()) ) {
                            whatsappContent = whatsappContent.replace("@@user_complain.bid@@", this.orderItem.getId());
                        }
                        else {
                            whatsappContent = whatsappContent.replace("@@user_complain.bid@@", "N/A");
                        }
                        whatsappContent = whatsappContent
                                .replace("@@feedback_type@@", complainItem.getFeedbackType() +
                                        " > " + complainItem.getRemark());
                    }
                }
                else {
                    // A missing screen code takes the same generic path as an unknown one.
                    whatsappContent = getResources().getString(R.string.complain_whatsapp_generic_message)
                            .replace("@@user_complain.id@@", receivedComplainItem.getComplain_id())
                            .replace("@@user_complain.cid@@", AppPreferences.getInstance().getCustomer().getId());
                    if( this.orderItem!=null && !TextUtils.isEmpty(this.orderItem.getId()) ) {
                        whatsappContent = whatsappContent.replace("@@user_complain.bid@@", this.orderItem.getId());
                    }
                    else {
                        whatsappContent = whatsappContent.replace("@@user_complain.bid@@", "N/A");
                    }
                    whatsappContent = whatsappContent
                            .replace("@@feedback_type@@", complainItem.getFeedbackType()
                                        + " > " + complainItem.getRemark());
                }

                // The hotline is chosen by the customer's city with the arguments "-1" and
                // "tech_team"; a null result skips the chat but not the success dialog.
                HotlineItem hotline = HotlineHelper.getInstance().pickHotline(
                        AppPreferences.getInstance().getCustomer().getCityId(),
                        "-1", "tech_team");

                // The form is restored before the chat opens and the dialog shows.
                loadingLayout.setVisibility(View.GONE);
                contentLayout2.setVisibility(View.VISIBLE);
                sendButton.setVisibility(View.VISIBLE);

                if (hotline != null) {
                    // The chat opens with the hotline's country code and number and receives the
                    // built message as its content.
                    WhatsAppHelper.getInstance().openChat(
                            getHostActivity(),
                            hotline.getCountry_code(),
                            hotline.getTel(),
                            whatsappContent);
                }

                // The main screens are DialogBaseActivity, whose showCustomDialog takes this listener.
                ((DialogBaseActivity) getHostActivity()).showCustomDialog(
                        getResources().getString(R.string.complain_send_success_title),
                        rs.getMessage(),
                        0, new AlertDialogFragment.AlertDialogListener() {
                                    @Override
                                    public void onPositiveClick() {
                                        // Confirming the success dialog closes the host activity,
                                        // which ends the complaint flow.
                                        getHostActivity().finish();
                                    }
                                    @Override
                                    public void onNegativeClick() {
                                    }
                                }, getResources().getString(R.string.confirm_text),
                                null, false, false);
            }
            catch (Exception e) {
                // Any exception while parsing or building the message is printed, and the form is
                // restored so the user can send again.
                e.printStackTrace();
                loadingLayout.setVisibility(View.GONE);
                contentLayout2.setVisibility(View.VISIBLE);
                sendButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // On a network error no message is shown; only the form and the send button come back.
            loadingLayout.setVisibility(View.GONE);
            contentLayout2.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.VISIBLE);
        }
    }
}
