/*
 * Handles the reply to a complaint submission. A single listener object serves as both Volley
 * success and error callback. On success it checks the session token and the status code, then
 * builds a chat message from a string template by replacing @@...@@ placeholders, picking a
 * type-specific template when the screen code matches one of five known values. Finally it opens
 * WhatsApp to a hotline and closes the host activity. Every failure path except the token check
 * restores the form so the user can resubmit.
 */
package app.complain2;

import app.fleet.HotlineRepository;
import app.fleet.WhatsAppHelper;
import app.helper.AppRestarter;
import app.resources2.DateFormats;
import app.resources2.ResourceIds;
import app.session.AppSession;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syratro.syratro.activity.complain.ComplainActivity;
import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.model.ComplainTypeItem;
import com.syratro.syratro.model.HotlineItem;
import com.syratro.syratro.model.OrderItem;
import com.syratro.syratro.model.ResponseStatus;

import org.json.JSONObject;

public abstract class ComplainResponseBase extends ComplainStateBase {

    /**
     * Holds the submitted type, whose remark and option fields carry the user's input, together
     * with the order, which may be null; submit passes one instance as both callbacks.
     */
    protected class ComplainResponseListener implements Response.Listener, Response.ErrorListener {
        private ComplainTypeItem complainType;
        private OrderItem orderItem;

        public ComplainResponseListener(ComplainTypeItem complainType, OrderItem orderItem) {
            this.complainType = complainType;
            this.orderItem = orderItem;
        }

        /**
         * Any exception here, such as bad JSON or a missing field, is printed and swallowed, and
         * the form is restored so the user can retry.
         */
        public void handleResponse(JSONObject response) {
            try {
                ResponseStatus res = DateFormats.GSON.fromJson(response.toString(), ResponseStatus.class);
                // A failed token check restarts the app and returns without restoring the form.
                if (!res.tokenCheck()) {
                    // 重啟應用
                    AppRestarter.getInstance().restartApp(getHostActivity());
                    return;
                }
                // The status code is compared as the string "200"; any other value shows the
                // server message and code, then puts the form back.
                if (!res.getStatus_code().equals("200")) {
                    if (getHostActivity() instanceof MainActivity){
                        ((MainActivity)getHostActivity()).showErrorDialogWithCode(res.getMessage(), res.getStatus_code());
                    }
                    if (getHostActivity() instanceof ComplainActivity){
                        ((ComplainActivity) getHostActivity()).showErrorDialogWithCode(res.getMessage(), res.getStatus_code());
                    }
                    loadingLayout2.setVisibility(View.GONE);
                    contentScroll.setVisibility(View.VISIBLE);
                    submitButton.setVisibility(View.VISIBLE);
                    return;
                }

                // Only the complain id is used from the parsed "data" object; a missing "data" key
                // throws into the catch below.
                ComplainTypeItem type = DateFormats.GSON.fromJson(response.getString("data"), ComplainTypeItem.class);
                // The generic template fills the complaint id, the session user's id as cid, the
                // order id as bid and the feedback type.
                String cnMessage = getResources().getString(ResourceIds.v0)
                        .replace("@@user_complain.id@@", type.getComplain_id())
                        .replace("@@user_complain.cid@@", AppSession.getInstance().getUserItem().getId());
                if (this.orderItem != null && !TextUtils.isEmpty(this.orderItem.getId())) {
                    cnMessage = cnMessage.replace("@@user_complain.bid@@", this.orderItem.getId());
                } else {
                    cnMessage = cnMessage.replace("@@user_complain.bid@@", "N/A");
                }
                // The remark here is the user's typed remark, because submit overwrote it;
                // feedback type "Driver" with remark "late again" gives "Driver > late again".
                cnMessage = cnMessage.replace("@@feedback_type@@", this.complainType.getFeedbackType() + " > " + this.complainType.getRemark());

                // 按投訴類型使用特定消息格式
                if (!TextUtils.isEmpty(this.complainType.getScreen_code())) {
                    if (this.complainType.getScreen_code().equals("driver_late")) {
                        // This branch writes "" for an empty order id; like the branches below, it
                        // calls orderItem.getId() directly, so a null order throws into the catch,
                        // which restores the form.
                        cnMessage = getResources().getString(ResourceIds.r0)
                                .replace("@@user_complain.id@@", type.getComplain_id())
                                .replace("@@user_complain.cid@@", AppSession.getInstance().getUserItem().getId())
                                .replace("@@user_complain.bid@@", !TextUtils.isEmpty(this.orderItem.getId()) ? this.orderItem.getId() : "")
                                .replace("@@feedback_type@@", this.complainType.getFeedbackType() + " > " + this.complainType.getRemark())
                                .replace("@@target_time@@", !TextUtils.isEmpty(this.complainType.getFirstOption()) ? this.complainType.getFirstOption() : "")
                                .replace("@@actual_time@@", !TextUtils.isEmpty(this.complainType.getSecondOption()) ? this.complainType.getSecondOption() : "")
                                .replace("@@driver_reason@@", !TextUtils.isEmpty(this.complainType.getThirdOption()) ? this.complainType.getThirdOption() : "");
                    } else if (this.complainType.getScreen_code().equals("driver_bad_attitude")) {
                        cnMessage = getResources().getString(ResourceIds.q0)
                                .replace("@@user_complain.id@@", type.getComplain_id())
                                .replace("@@user_complain.cid@@", AppSession.getInstance().getUserItem().getId())
                                .replace("@@user_complain.bid@@", this.orderItem.getId())
                                .replace("@@feedback_type@@", this.complainType.getFeedbackType() + " > " + this.complainType.getRemark())
                                .replace("@@actual_dialog@@", !TextUtils.isEmpty(this.complainType.getFirstOption()) ? this.complainType.getFirstOption() : "");
                    } else if (this.complainType.getScreen_code().equals("driver_overcharge")) {
                        cnMessage = getResources().getString(ResourceIds.u0)
                                .replace("@@user_complain.id@@", type.getComplain_id())
                                .replace("@@user_complain.cid@@", AppSession.getInstance().getUserItem().getId())
                                .replace("@@user_complain.bid@@", this.orderItem.getId())
                                .replace("@@feedback_type@@", this.complainType.getFeedbackType() + " > " + this.complainType.getRemark())
                                .replace("@@original_price@@", !TextUtils.isEmpty(this.complainType.getFirstOption()) ? this.complainType.getFirstOption() : "")
                                .replace("@@surcharge@@", !TextUtils.isEmpty(this.complainType.getSecondOption()) ? this.complainType.getSecondOption() : "")
                                .replace("@@actual_price@@", !TextUtils.isEmpty(this.complainType.getThirdOption()) ? this.complainType.getThirdOption() : "");
                    } else if (this.complainType.getScreen_code().equals("driver_no_come")) {
                        cnMessage = getResources().getString(ResourceIds.t0)
                                .replace("@@user_complain.id@@", type.getComplain_id())
                                .replace("@@user_complain.cid@@", AppSession.getInstance().getUserItem().getId())
                                .replace("@@user_complain.bid@@", this.orderItem.getId())
                                .replace("@@feedback_type@@", this.complainType.getFeedbackType() + " > " + this.complainType.getRemark())
                                .replace("@@driver_reason@@", !TextUtils.isEmpty(this.complainType.getFirstOption()) ? this.complainType.getFirstOption() : "");
                    } else if (this.complainType.getScreen_code().equals("driver_longer_route")) {
                        // Besides the three options, this template also receives the remark a
                        // second time through @@message@@.
                        cnMessage = getResources().getString(ResourceIds.s0)
                                .replace("@@user_complain.id@@", type.getComplain_id())
                                .replace("@@user_complain.cid@@", AppSession.getInstance().getUserItem().getId())
                                .replace("@@user_complain.bid@@", this.orderItem.getId())
                                .replace("@@feedback_type@@", this.complainType.getFeedbackType() + " > " + this.complainType.getRemark())
                                .replace("@@typical_route@@", !TextUtils.isEmpty(this.complainType.getFirstOption()) ? this.complainType.getFirstOption() : "")
                                .replace("@@actual_route@@", !TextUtils.isEmpty(this.complainType.getSecondOption()) ? this.complainType.getSecondOption() : "")
                                .replace("@@driver_reason@@", !TextUtils.isEmpty(this.complainType.getThirdOption()) ? this.complainType.getThirdOption() : "")
                                .replace("@@message@@", this.complainType.getRemark());
                    }
                }

                // The hotline is chosen by the user's city, "-1" and "tech_team"; a null result
                // skips WhatsApp but still closes the activity.
                HotlineItem complainService = HotlineRepository.getInstance().pickHotline(AppSession.getInstance().getUserItem().getCityId(), "-1", "tech_team");

                // 發送消息
                loadingLayout2.setVisibility(View.GONE);
                contentScroll.setVisibility(View.VISIBLE);
                submitButton.setVisibility(View.VISIBLE);
                if (complainService != null) {
                    WhatsAppHelper.getInstance().openWhatsApp(getHostActivity(), complainService.getCountry_code(), complainService.getTel(), cnMessage);
                }

                getHostActivity().finish();
            } catch (Exception e) {
                // Bad JSON, missing fields or null values all end here; the stack trace is printed
                // and the form restored, with no dialog.
                e.printStackTrace();
                loadingLayout2.setVisibility(View.GONE);
                contentScroll.setVisibility(View.VISIBLE);
                submitButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // Network and server errors only restore the form; no message is shown.
            loadingLayout2.setVisibility(View.GONE);
            contentScroll.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onResponse(Object object) {
            // The cast runs before handleResponse's try block, so a non-JSONObject response is not
            // caught there.
            handleResponse((JSONObject) object);
        }
    }
}
