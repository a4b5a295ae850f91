/*
 * Holds the city selection screen's views and shared state and wires its buttons, while subclasses
 * bind the views, fill cities, and supply selection, language loading, saving and restart.
 * setupViews must run before initCityList, because the click listener it creates is handed to the
 * city adapter there. Tapping a city applies it locally and recreates the activity at once. The
 * confirm button either restarts to splash for a customer without an id or saves the choice
 * through the server.
 */
package app.ui.citysel;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.syratro.R;
import com.syratro.syratro.activity.city.CitySelectionActivity;
import com.syratro.syratro.layout.LockGridView;
import com.syratro.syratro.model.CityItem;
import com.syratro.syratro.model.CityLanguageItem;
import com.syratro.syratro.model.LanguageItem;

import java.util.ArrayList;
import java.util.List;

import app.adapter.CountryAdapter;
import app.config2.AppPreferences;
import app.dao.CityDao;
import app.dao.CityLanguageDao;
import app.dao.LanguageDao;
import app.fare.calc.WhatsAppHelper;
import app.grid.LanguageGridAdapter;
import app.ui.base.BottomPanelFragment;
import app.util2.DeviceHelper;
import app.util2.DrawableResolver;

public abstract class CitySelectionBase extends BottomPanelFragment {
    protected ImageView backButton;
    protected TextView confirmButton;
    protected LinearLayout generalLayout;
    protected RecyclerView cityRecyclerView;
    protected LockGridView languageGrid;
    protected Spinner languageSpinner;
    protected LinearLayout whatsAppLayout;
    protected TextView whatsAppDescription;
    protected LanguageGridAdapter languageAdapter;
    /**
     * Holds a leading title String followed by LanguageItem entries, which is why it is typed
     * List<Object> and the listeners check each element's type.
     */
    protected List<Object> languageItems = new ArrayList<Object>();
    protected CountryAdapter.CountryListener cityClickListener;
    protected LinearLayout loadingLayout;

    protected List<CityItem> cities = new ArrayList<CityItem>();

    /**
     * Set by a tap on a city or by selectCity with a non-null city, and null until then; several
     * steps treat null as no choice.
     */
    protected CityItem selectedCity;

    protected CountryAdapter cityAdapter;
    protected boolean firstLoad = true;

    protected void initCityList() {
        cityAdapter = new CountryAdapter(getHostActivity(), cityClickListener, cities);
        cityRecyclerView.setAdapter(cityAdapter);

        // A saved city id preselects that city from the local database, and without one the
        // subclass default is used; languages are loaded afterwards in both cases.
        if (!TextUtils.isEmpty(AppPreferences.getInstance().getCustomer().getCityId())) {
            selectCity(CityDao.getInstance().findById(AppPreferences.getInstance().getCustomer().getCityId()));
        } else {
            selectDefaultCity();
        }

        loadLanguages();
    }

    protected abstract void loadLanguages();

    protected void setupViews() {
        // The back button is hidden here; the listener below still takes effect if something shows
        // it.
        backButton.setVisibility(View.GONE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getHostActivity());
        cityRecyclerView.setLayoutManager(linearLayoutManager);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getHostActivity().onBackPressed();
            }
        });

        cityClickListener = new CountryAdapter.CountryListener() {
            @Override
            public void onCountryClick(CityItem cityItem) {
                selectedCity = cityItem;

                // The city's first language from the local tables becomes the app language. City
                // and language are saved to preferences without a server call, then the activity
                // is recreated to apply the locale.
                CityLanguageItem cityLanguage = CityLanguageDao.getInstance().findFirstByCityId(selectedCity.getId());
                LanguageItem languageItem = LanguageDao.getInstance().findById(cityLanguage.getLanguage());

                AppPreferences.getInstance().setCityId(selectedCity.getId());
                AppPreferences.getInstance().setLanguage(languageItem.getId(), languageItem.getAndroid_key());

                ((CitySelectionActivity) getHostActivity()).applyLocaleAndRecreate();
            }
        };

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no city selected, the tap does nothing.
                if (selectedCity != null) {
                    CityLanguageItem cityLanguage = CityLanguageDao.getInstance().findFirstByCityId(selectedCity.getId());
                    LanguageItem languageItem = LanguageDao.getInstance().findById(cityLanguage.getLanguage());

                    // A customer with an empty id goes straight to the splash screen without the
                    // server save; otherwise saveCityLanguage sends the choice and its callback
                    // handles the rest.
                    if (TextUtils.isEmpty(AppPreferences.getInstance().getCustomer().getId())) {
                        restartToSplash();

                    } else {
                        saveCityLanguage(selectedCity, languageItem);
                    }
                }
            }
        });
    }

    protected abstract void selectCity(CityItem cityItem);

    protected abstract void selectDefaultCity();

    protected abstract void saveCityLanguage(CityItem cityItem, LanguageItem languageItem);

    protected abstract void restartToSplash();

    protected void updateBackground(Configuration conf) {
        if (selectedCity != null) {
            // The background is looked up by name, so a city id of "12" gives "image_bg_city_12";
            // without a selection the stock image is used.
            String drawableName = "image_bg_city_" + selectedCity.getId();
            int resId = DrawableResolver.getInstance()
                    .getDrawableResourceId(getHostActivity(), drawableName);
            loadBackground(backgroundLayout, conf, resId);
        } else {
            loadBackground(backgroundLayout, conf, R.drawable.image_bg_01);
        }
    }

    protected void updateWhatsAppSection() {
        if (selectedCity != null) {
            // The description and click listener are set only when a city is selected, while the
            // visibility below follows the city id saved for the customer.
            whatsAppDescription.setText(WhatsAppHelper.getInstance().getSupportDescription(getHostActivity()));
            whatsAppLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The message template gets the device id, IMEI and saved city id filled in;
                    // the number placeholder gets the customer's phone number, or an empty string
                    // when there is none.
                    String content = getResources().getString(R.string.city_selection_tech_whatsapp_text)
                            .replace("@@device_id@@", DeviceHelper.getInstance().getAndroidId(getHostActivity()))
                            .replace("@@imei@@", DeviceHelper.getInstance().getImei(getHostActivity()))
                            .replace("@@city_id@@", AppPreferences.getInstance().getCustomer().getCityId());

                    if (AppPreferences.getInstance().getCustomer() != null &&
                            AppPreferences.getInstance().getCustomer().getTel() != null) {
                        content = content.replace("@@number@@", AppPreferences.getInstance().getCustomer().getTel());
                    } else {
                        content = content.replace("@@number@@", "");
                    }

                    WhatsAppHelper.getInstance().openChat(getHostActivity(), WhatsAppHelper.getInstance().getCountryCode(), WhatsAppHelper.getInstance().getTechTeamPhone(), content);
                }
            });
        }

        if (!TextUtils.isEmpty(AppPreferences.getInstance().getCustomer().getCityId())) {
            whatsAppLayout.setVisibility(View.VISIBLE);
        } else {
            whatsAppLayout.setVisibility(View.GONE);
        }
    }
}
