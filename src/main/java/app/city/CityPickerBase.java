/*
 * Base bottom sheet where the user picks a city and its language, keeping the choice in
 * AppSession. Subclasses call setupListeners before initAdapter, because initAdapter hands
 * cityClickListener to the CityAdapter it builds. initAdapter then either shows the profile's
 * saved city or the plain list, and loads languages. selectedCity, cityItems and languageItems are
 * shared with the subclasses. Those subclasses fill the abstract hooks for display, submission and
 * leaving the screen.
 */
package app.city;

import app.adapter.CityAdapter;
import app.base2.BottomSheetView;
import app.fleet.WhatsAppHelper;
import app.helper.AppHelper;
import app.helper.DrawableResolver;
import app.localdb.CityDao;
import app.dao.CityLanguageDao;
import app.dao.LanguageDao;
import app.resources2.DrawableIds;
import app.resources2.StringIds;
import app.session.AppSession;

import adapter.CarAdapter;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syratro.syratro.activity.city.CitySelectionActivity;
import com.syratro.syratro.layout.LockGridView;
import com.syratro.syratro.model.CityItem;
import com.syratro.syratro.model.CityLanguageItem;
import com.syratro.syratro.model.LanguageItem;

import java.util.ArrayList;
import java.util.List;

public abstract class CityPickerBase extends BottomSheetView {
    /**
     * Holds CityItem entries; subclasses replace it before initAdapter passes it to the adapter.
     */
    protected List cityItems = new ArrayList();
    /**
     * Mixed list filled by LanguagePicker: a header string first, then LanguageItem entries, which
     * is why clicks check instanceof.
     */
    protected List languageItems = new ArrayList();

    protected boolean cityRequired = true;
    protected LinearLayout adContainer;

    protected TextView hotlineText;
    protected LockGridView languageGrid;
    protected Spinner languageSpinner;
    protected CarAdapter gridAdapter;
    /**
     * Null until a city is shown or clicked; it gates the hotline wiring, the city background and
     * the city-name click.
     */
    protected CityItem selectedCity;
    protected RecyclerView cityRecyclerView;
    protected CityAdapter cityAdapter;
    protected CityAdapter.OnCityClickListener cityClickListener;
    protected LinearLayout hotlineLayout;
    /**
     * Loading overlay shown while a city and language submission is in flight.
     */
    protected LinearLayout loadingLayout7;
    protected ImageView backButton;

    protected TextView cityNameView;

    protected abstract void showCity(CityItem item);

    /**
     * Runs when a profile id exists and the user confirms the selected city by tapping its name.
     */
    protected abstract void onCityLanguageSelected(CityItem cityItem, LanguageItem languageItem);

    /**
     * Runs when no profile id is present, and after a successful submission in CityPickerRequest.
     */
    protected abstract void onCityRequired();

    protected abstract void showCityList();

    protected abstract void loadLanguages();

    /**
     * The adapter captures cityClickListener here, so calling this before setupListeners would
     * give it a null listener.
     */
    protected void initAdapter() {
        cityAdapter = new CityAdapter(
                getHostActivity(),
                cityClickListener,
                cityItems
        );
        cityRecyclerView.setAdapter(cityAdapter);
        // A non-empty profile city id preselects that city, otherwise the unselected list is
        // shown; getProfile() is dereferenced without a null check.
        if (!TextUtils.isEmpty(AppSession.getInstance().getProfile().getCityId())) {
            CityItem cityItem = CityDao.getInstance()
                    .getCityById(AppSession.getInstance().getProfile().getCityId());
            showCity(cityItem);
        } else {
            showCityList();
        }
        loadLanguages();
    }

    protected void setupListeners() {
        backButton.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getHostActivity());
        cityRecyclerView.setLayoutManager(linearLayoutManager);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getHostActivity().onBackPressed();
            }
        });
        // Uses the first city-language row of the clicked city as its default language, stores
        // both in the session, then recreates the host so the new locale applies; the host must be
        // a CitySelectionActivity or the cast throws.
        cityClickListener = new CityAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(CityItem item) {
                selectedCity = item;
                CityLanguageItem cityLanguageItem = CityLanguageDao.getInstance().findFirstByCityId(selectedCity.getId());
                LanguageItem selectedLanguage = LanguageDao.getInstance().findById(cityLanguageItem.getLanguage());
                AppSession.getInstance().setCityId(selectedCity.getId());
                AppSession.getInstance().setLanguage(selectedLanguage.getId(), selectedLanguage.getAndroid_key());
                ((CitySelectionActivity) getHostActivity()).applyLocaleAndRecreate();
            }
        };
        cityNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the name does nothing until a city is selected.
                if (selectedCity != null) {
                    CityLanguageItem cityLanguageItem = CityLanguageDao.getInstance().findFirstByCityId(selectedCity.getId());
                    LanguageItem selectedLanguage = LanguageDao.getInstance().findById(cityLanguageItem.getLanguage());
                    // Only a profile with a non-empty id submits the city and language; without
                    // one the user is sent away through onCityRequired.
                    if (!TextUtils.isEmpty(AppSession.getInstance().getProfile().getId())) {
                        onCityLanguageSelected(selectedCity, selectedLanguage);
                    } else {
                        onCityRequired();
                        return;
                    }
                }
            }
        });
    }


    protected void updateCityInfo() {
        if (selectedCity != null) {
            // The hotline text and click handler are set up only for a selected city.
            String message = WhatsAppHelper.getInstance().buildHotlineMessage(getHostActivity());
            hotlineText.setText(message);
            hotlineLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Fill the message template's placeholders with device and profile details
                    String msg = getResources().getString(StringIds.Z);
                    // The device id fills both the device-id and the imei placeholders.
                    msg = msg.replace("@@device_id@@", AppHelper.getInstance().getDeviceId(getHostActivity()));
                    msg = msg.replace("@@imei@@", AppHelper.getInstance().getDeviceId(getHostActivity()));
                    msg = msg.replace("@@city_id@@", AppSession.getInstance().getProfile().getCityId());
                    // A missing phone number replaces its placeholder with an empty string, so the
                    // raw token never reaches the message.
                    if(AppSession.getInstance().getProfile() != null && AppSession.getInstance().getProfile().getTel() != null){
                        msg = msg.replace("@@number@@", AppSession.getInstance().getProfile().getTel());
                    } else {
                        msg = msg.replace("@@number@@", "");
                    }
                    // Sends the filled message to the tech-team number with its country code.
                    WhatsAppHelper.getInstance().openWhatsApp(
                            getHostActivity(),
                            WhatsAppHelper.getInstance().getCountryCode(),
                            WhatsAppHelper.getInstance().getTechTeamPhone(),
                            msg
                    );
                }
            });
        }

        // Visibility follows the profile's stored city id, not selectedCity, so the layout can
        // show without a handler attached.
        if (!TextUtils.isEmpty(AppSession.getInstance().getProfile().getCityId())) {
            hotlineLayout.setVisibility(View.VISIBLE);
        } else {
            hotlineLayout.setVisibility(View.GONE);
        }
    }

    /**
     * newConfiguration may be null, as showCity and onResume pass it.
     */
    protected void updateBackground(Configuration newConfiguration) {
        if (selectedCity != null) {
            // The drawable is found by name from the city id; for example, city id "12" resolves
            // "image_bg_city_12".
            String bgName = "image_bg_city_" + selectedCity.getId();
            int bgDrawableId = DrawableResolver.getInstance().getDrawableId(getHostActivity(), bgName);
            loadBackground(backgroundLayout, newConfiguration, bgDrawableId);
        } else {
            // With no selected city the fixed DrawableIds.j0 background is used.
            loadBackground(backgroundLayout, newConfiguration, DrawableIds.j0);
        }
    }
}
