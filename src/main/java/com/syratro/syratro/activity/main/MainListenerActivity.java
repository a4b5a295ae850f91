/*
 * Volley callback classes that activity subclasses attach to their network requests.
 * LoginTokenListener turns a successful token response into a URL made of the configured API base,
 * a path and the token, and opens it with ACTION_VIEW. It hides the loading layout on both success
 * and error. NearByListener converts a successful list of nearby locations into address items
 * stored in AppSession and records the request's location as the pickup location. Both read the
 * response status with the shared Gson instance and do nothing more when its token check fails.
 */
package com.syratro.syratro.activity.main;

import session.AppSession;
import app.config.ServerConfig;
import app.endpoint.ApiPaths;
import app.helper.Logger;
import app.resources2.DateFormats;
import app.resources2.ResourceIds;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.syratro.syratro.model.AddressItem;
import com.syratro.syratro.model.LocationItem;
import com.syratro.syratro.model.LoginTokenItem;
import com.syratro.syratro.model.ResponseStatus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class MainListenerActivity extends SlideMenuActivity {

    protected class LoginTokenListener implements Response.Listener, Response.ErrorListener {
        @Override
        public void onResponse(Object object) {
            handleLoginResponse((JSONObject) object);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // On a network error, the loading layout is hidden and a connection error message is
            // shown, with no retry.
            loadingLayout.setVisibility(View.GONE);
            showErrorMessage(getString(ResourceIds.connection_error));
        }

        public void handleLoginResponse(JSONObject jsonObject) {
            try {
                // The loading layout is hidden before parsing, so it disappears even if parsing
                // throws.
                loadingLayout.setVisibility(View.GONE);
                ResponseStatus status = DateFormats.GSON.fromJson(jsonObject.toString(), ResponseStatus.class);
                if (status.tokenCheck()) {
                    // The status code is compared as a string. Any code other than "200" shows the
                    // server's message together with that code.
                    if (status.getStatus_code().equals("200")) {
                        String data = jsonObject.getJSONObject("data").toString();
                        LoginTokenItem loginTokenItem = DateFormats.GSON.fromJson(data, LoginTokenItem.class);
                        String login_url = ServerConfig.getInstance().getApiBaseUrl() + ApiPaths.lostItemTokenPath + loginTokenItem.getLogin_token();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(login_url));
                        startActivity(intent);
                    } else {
                        showServerMessage(jsonObject.getString("message"), status.getStatus_code(), true, false);
                    }
                }
            } catch (Exception e) {
                // Parsing failures are only printed; the user sees nothing beyond the hidden
                // loading layout.
                e.printStackTrace();
            }
        }
    }

    protected class NearByListener implements Response.Listener, Response.ErrorListener {

        /**
         * The location the nearby request was made for; it becomes the pickup location on success.
         */
        private LocationItem location;

        public NearByListener(LocationItem location) {
            this.location = location;
        }

        @Override
        public void onResponse(Object object) {
            handleNearByResponse((JSONObject) object);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Errors are only logged; the stored addresses and the pickup location stay as they
            // were.
            Logger.getInstance().log(error.toString());
        }

        public void handleNearByResponse(JSONObject jsonObject) {
            try {
                ResponseStatus status = DateFormats.GSON.fromJson(jsonObject.toString(), ResponseStatus.class);
                if (status.tokenCheck()) {
                    if (status.getStatus_code().equals("200")) {

                        Type listType = new TypeToken<ArrayList<LocationItem>>() {
                        }.getType();
                        List<LocationItem> nearbyPs = DateFormats.GSON.fromJson(jsonObject.getJSONArray("data").toString(), listType);

                        // An empty list keeps the previously stored nearby addresses, but the
                        // pickup location below is still set.
                        if (nearbyPs.size() > 0) {
                            List<AddressItem> addresses = new ArrayList<AddressItem>();
                            // Each location becomes one address with its name and its coordinates
                            // parsed to Double. If one fails to convert, the exception skips the
                            // store and the pickup update.
                            for (LocationItem nearbyPsItem : nearbyPs) {
                                AddressItem addressItem = new AddressItem();
                                addressItem.setAddressName(nearbyPsItem.getAddress_name());
                                addressItem.setLatitude(Double.valueOf(nearbyPsItem.getLat()));
                                addressItem.setLongitude(Double.valueOf(nearbyPsItem.getLng()));
                                addresses.add(addressItem);
                            }

                            AppSession.getInstance().setNearbyAddresses(addresses);
                        }
                        // Set only for status "200", after any address update, using the location
                        // given to the constructor.
                        m_pickupLocation = new LocationItem(this.location.getLatitude(), this.location.getLongitude());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
