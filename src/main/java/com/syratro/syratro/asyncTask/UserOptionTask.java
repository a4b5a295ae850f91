/*
 * Sends one UserOptionItem to the server when the task runs: performWork hands the item to
 * OptionRequests.updateOption, with one listener object serving as both the success and the error
 * callback. The pre- and post-execute hooks do nothing. The reply goes to handleResponse, which is
 * empty here, and errors are not acted on.
 */
package com.syratro.syratro.asyncTask;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syratro.syratro.model.UserOptionItem;

import org.json.JSONObject;

import app.network2.OptionRequests;

public class UserOptionTask extends BaseAsyncTask {

    protected Context context;
    private UserOptionItem option;

    public UserOptionTask(Context context, UserOptionItem option) {
        this.context = context;
        this.option = option;
    }

    @Override
    protected void onPreExecuteHook() {
    }

    @Override
    protected void afterPostExecute() {

    }

    @Override
    protected void performWork() {
        submitOption(option);
    }

    private void submitOption(UserOptionItem option) {
        UserOptionResponseListener listener = new UserOptionResponseListener(option);
        // The same object is passed twice because it implements both Volley callback interfaces.
        OptionRequests.getInstance().updateOption(option, listener, listener);

    }

    protected class UserOptionResponseListener implements Response.Listener<JSONObject>, Response.ErrorListener {

        private UserOptionItem option;

        public UserOptionResponseListener(UserOptionItem option) {
            this.option = option;
        }

        public void handleResponse(JSONObject response) {
        }

        @Override
        public void onResponse(JSONObject response) {
            handleResponse(response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
        }
    }
}
