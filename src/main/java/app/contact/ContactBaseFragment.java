/*
 * Shows a bottom sheet listing the support hotlines for the stored customer's city, and turns a
 * tap on a row into a phone call or a WhatsApp chat. A subclass must assign recyclerView and
 * backgroundLayout before the helpers run. setupRecycler creates the adapter that loadHotlines
 * later fills, so it has to be called first. Hotline rows are changed in place before display:
 * call-team rows get a car-type description and tech-team rows get a fixed image and string.
 * applyBackground picks a drawable whose name is built from the city id.
 */
package app.contact;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.syratro.R;
import com.syratro.syratro.model.HotlineItem;
import com.syratro.syratro.model.LanguageKeyValueItem;

import java.util.List;

import app.adapter.HotlineAdapter;
import app.config2.AppPreferences;
import app.dao.HotlineDao;
import app.dao.LanguageKeyValueDao;
import app.fare.calc.WhatsAppHelper;
import app.base2.BottomSheetView;
import app.util2.DeviceHelper;
import app.util2.DrawableResolver;

public abstract class ContactBaseFragment extends BottomSheetView  {
    protected RelativeLayout generalLayout;
    protected RecyclerView recyclerView;
    protected LinearLayoutManager layoutManager;
    protected HotlineAdapter adapter;

    protected void loadHotlines() {
        // Hotlines are looked up by the city id of the stored customer, so getCustomer must return
        // a customer here.
        List<HotlineItem> hotlines = HotlineDao.getInstance().findByCity(AppPreferences.getInstance().getCustomer().getCityId());
        for (HotlineItem hotlineItem : hotlines) {
            // equals is called on the team value, so a hotline with a null team throws here.
            if (hotlineItem.getTeam().equals("call_team")) {
                // Looks up the "car_type" entry whose "id" matches the hotline's getCt value; when
                // none is found the row keeps its existing description.
                LanguageKeyValueItem languageKeyValueItem = LanguageKeyValueDao.getInstance().findKeyValue("car_type", "id", hotlineItem.getCt());
                if (languageKeyValueItem != null) {
                    hotlineItem.setLang_desc(languageKeyValueItem.getLang_desc());
                }
            }
            if (hotlineItem.getTeam().equals("tech_team")) {
                // Tech-team rows always get this image name and description, whatever the stored
                // row held.
                hotlineItem.setImage("tech_image");
                hotlineItem.setLang_desc(getResources().getString(R.string.connection_error_tech_team));
            }
        }
        // adapter is only created in setupRecycler; calling this first throws
        // NullPointerException.
        adapter.setItems(hotlines);
    }

    protected void setupRecycler() {
        layoutManager = new LinearLayoutManager(getHostActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HotlineAdapter(getHostActivity(), actionListener, null);
        recyclerView.setAdapter(adapter);
    }

    protected void applyBackground(Configuration newConfig) {
        // For example, a city id of "12" gives the resource name "image_bg_city_12", which is then
        // resolved to a drawable id.
        String image_bg_id = "image_bg_city_" + AppPreferences.getInstance().getCustomer().getCityId();
        int drawable_bg = DrawableResolver.getInstance().getDrawableResourceId(getHostActivity(), image_bg_id);
        // newConfig can be null, since ContactFragment.onResume calls this with null.
        loadBackground(backgroundLayout, newConfig, drawable_bg);
    }

    private HotlineAdapter.HotlineListener actionListener = new HotlineAdapter.HotlineListener() {
        @Override
        public void onTechCall(String name, String number) {
            // The @@device_id@@ and @@imei@@ placeholders both receive the Android ID, and an
            // empty or null phone number becomes "".
            String message = getResources().getString(R.string.complain_whatsapp_client_other_message)
                    .replace("@@device_id@@", DeviceHelper.getInstance().getAndroidId(getHostActivity()))
                    .replace("@@imei@@", DeviceHelper.getInstance().getAndroidId(getHostActivity()))
                    .replace("@@city_id@@", AppPreferences.getInstance().getCustomer().getCityId())
                    .replace("@@number@@", TextUtils.isEmpty(AppPreferences.getInstance().getCustomer().getTel()) ? "" : AppPreferences.getInstance().getCustomer().getTel())
                    ;
            WhatsAppHelper.getInstance().openChat(getHostActivity(), name, number, message);
        }

        @Override
        public void onCall(String phone) {
            // With CALL_PHONE granted, ACTION_CALL places the call at once; without it,
            // ACTION_DIAL opens the dialer with the number filled in, which needs no permission.
            if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                activity.startActivity(intent);
            }
            else {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                activity.startActivity(intent);
            }
        }


    };
}
