// Stand-in for Facebook SDK FacebookActivity (the login screen): logs in a stand-in Facebook user with the asked read permissions and returns an access token made from them; register it in the manifest.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class FacebookActivity extends Activity {

    public static final String EXTRA_PERMISSIONS = "stand_in.permissions";
    public static final String EXTRA_ACCESS_TOKEN = "stand_in.access_token";
    public static final String EXTRA_USER_ID = "stand_in.user_id";
    public static final String EXTRA_ERROR = "stand_in.error";

    private static final String STAND_IN_USER_ID = "10000000000001";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> permissions = getIntent().getStringArrayListExtra(EXTRA_PERMISSIONS);
        if (permissions == null) {
            permissions = new ArrayList<>();
        }
        if (!permissions.contains("public_profile")) {
            permissions.add(0, "public_profile");
        }
        Intent result = new Intent();
        try {
            JSONObject payload = new JSONObject()
                    .put("user_id", STAND_IN_USER_ID)
                    .put("scopes", new JSONArray(permissions))
                    .put("issued_at", System.currentTimeMillis() / 1000L);
            // Facebook user tokens start with "EAA"; the rest here is the login itself, encoded.
            String token = "EAA" + Base64.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8),
                    Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            result.putExtra(EXTRA_ACCESS_TOKEN, token);
            result.putExtra(EXTRA_USER_ID, STAND_IN_USER_ID);
            result.putStringArrayListExtra(EXTRA_PERMISSIONS, permissions);
            setResult(RESULT_OK, result);
        } catch (JSONException e) {
            result.putExtra(EXTRA_ERROR, e.getMessage());
            setResult(RESULT_FIRST_USER, result);
        }
        finish();
    }
}
