/*
 * Builds WhatsApp support content from the customer's city. The country code comes from the city
 * record. The phone number comes from a "tech_team" hotline with car type "-1", which
 * HotlineHelper picks at random, so separate calls can return different numbers.
 * getSupportDescription fills both into a string resource, and openChat opens a wa.me link with an
 * ACTION_VIEW intent.
 */
package app.fare.calc;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.teldevik.syratro.R;
import com.syratro.syratro.model.HotlineItem;

import app.config2.AppPreferences;
import app.dao.CityDao;

public class WhatsAppHelper {

    public static WhatsAppHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public String getCountryCode() {
        return CityDao.getInstance().findById(AppPreferences.getInstance().getCustomer().getCityId()).getCountry_code();
    }

    public String getSupportDescription(Context context) {
        return context.getResources().getString(R.string.whats_app_support_description)
                .replace("@@country_code@@", getCountryCode())
                .replace("@@phone_number@@", getTechTeamPhone());
    }


    public String getTechTeamPhone() {
        HotlineItem item = HotlineHelper.getInstance().pickHotline(AppPreferences.getInstance().getCustomer().getCityId(), "-1", "tech_team");
        if (item != null) {
            return item.getTel();
        }
        // Returns an empty string when no tech-team hotline exists, so the phone placeholder is
        // replaced by nothing.
        return "";
    }

    public void openChat(Context context, String countryCode, String phoneNumber, String message) {
        // With no message, the link is wa.me/ followed by the country code and number. Otherwise
        // the message is URL-encoded into the text parameter, so "Hi there" becomes "Hi%20there".
        if (TextUtils.isEmpty(message)) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/" + countryCode + phoneNumber)));
        } else {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/" + countryCode + phoneNumber + "?text=" + Uri.encode(message))));

        }
    }

    private static class InstanceHolder {
        public static final WhatsAppHelper INSTANCE = new WhatsAppHelper();
    }
}
