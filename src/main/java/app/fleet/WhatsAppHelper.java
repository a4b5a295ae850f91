/*
 * Builds a tech-support WhatsApp message and opens a WhatsApp chat through an ACTION_VIEW intent.
 * The country code comes from the user's city in the local database, and the phone number from a
 * hotline picked at random from the city's "tech_team" entries. buildHotlineMessage fills both
 * into a string resource's placeholders.
 */
package app.fleet;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.session.AppSession;

import app.localdb.CityDao;
import app.resources2.ResourceIds;

import com.syratro.syratro.model.CityItem;
import com.syratro.syratro.model.HotlineItem;

public class WhatsAppHelper {

    public static WhatsAppHelper getInstance() {
        return Holder.instance;
    }

    /**
     * Falls back to "852" when the user's city is not in the local database.
     */
    public String getCountryCode() {
        CityItem cityItem = CityDao.getInstance().getCityById(AppSession.getInstance().getUser().getCityId());
        if (cityItem != null) {
            return cityItem.getCountry_code();
        } else {
            return "852";
        }
    }

    public String buildHotlineMessage(Context context) {
        // Each call picks a hotline again, and that pick is random, so two calls can produce
        // different numbers. If no hotline is found, the phone placeholder becomes "".
        return context.getResources().getString(ResourceIds.tech_hotline_message).replace("@@country_code@@", getCountryCode()).replace("@@phone_number@@", getTechTeamPhone());
    }

    public String getTechTeamPhone() {
        // "-1" is passed as the car type, and "tech_team" as the hotline type.
        HotlineItem techTeamPickedHotline = HotlineRepository.getInstance().pickHotline(AppSession.getInstance().getUser().getCityId(), "-1", "tech_team");
        String phoneNo = "";
        if (techTeamPickedHotline != null) {
            phoneNo = techTeamPickedHotline.getTel();
        }
        return phoneNo;
    }

    public void openWhatsApp(Context context, String countryCode, String phone, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            // The country code and phone are joined with no separator, so "852" and "1234" give
            // "8521234". The message is URL-encoded before it is added as the text parameter.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/" + countryCode + phone + "?text=" + Uri.encode(msg)));
            context.startActivity(i);
        } else {
            // With an empty or null message, the link opens the chat without prefilled text.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/" + countryCode + phone));
            context.startActivity(i);
        }
    }

    private static abstract class Holder {
        public static final WhatsAppHelper instance = new WhatsAppHelper();
    }
}
