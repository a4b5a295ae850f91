package appinterface;

// The first-start language choice shown by AppInterfaceActivity: the city's languages, then back to the splash.

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.syratro.syratro.activity.appInterface.AppInterfaceActivity;
import com.syratro.syratro.activity.splashScreen.SplashScreenActivity;
import com.syratro.syratro.layout.GhostButton;
import com.syratro.syratro.model.CityLanguageItem;
import com.syratro.syratro.model.LanguageItem;
import com.teldevik.syratro.R;

import java.util.ArrayList;
import java.util.List;

import app.base2.BottomSheetView;
import app.dao.CityLanguageDao;
import app.dao.LanguageDao;
import app.session.AppSession;

public class AppInterfaceFragment extends BottomSheetView {

    protected LinearLayout contentLayout9;
    protected RadioGroup languageGroup;
    protected GhostButton confirmButton;

    protected List<LanguageItem> languageItems = new ArrayList<>();

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.app_interface_fragment_layout, container, false);
    }

    @Override
    protected void initViews() {
        contentLayout9 = rootView.findViewById(R.id.app_interface_layout);
        languageGroup = (RadioGroup) rootView.findViewById(R.id.language_group);
        confirmButton = (GhostButton) rootView.findViewById(R.id.confirm_button);
    }

    @Override
    protected void loadData() {
        applyWindowInsets(contentLayout9, true, true, true, true);
        loadLanguages();
        setupConfirmButton();
    }

    /**
     * One radio button per language of the customer's city, the current language checked.
     * Picking another one stores it and rebuilds the screen under its locale.
     */
    protected void loadLanguages() {
        List<CityLanguageItem> cityLanguages = CityLanguageDao.getInstance().findAllByCityId(AppSession.getInstance().getCustomer().getCityId());
        for (CityLanguageItem cityLanguageItem : cityLanguages) {
            LanguageItem languageItem = LanguageDao.getInstance().findById(cityLanguageItem.getLanguage());
            if (languageItem == null) {
                continue;
            }
            languageItems.add(languageItem);
            RadioButton radioButton = new RadioButton(getHostActivity());
            radioButton.setId(View.generateViewId());
            radioButton.setText(app.helper.HtmlTextHelper.getInstance().getStringResourceByName(getHostActivity(), languageItem.getLanguage_name()));
            radioButton.setChecked(languageItem.getId().equals(AppSession.getInstance().getCustomer().getLanguageId()));
            languageGroup.addView(radioButton);
        }
        languageGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int position = group.indexOfChild(group.findViewById(checkedId));
                if (position < 0) {
                    return;
                }
                LanguageItem language = languageItems.get(position);
                AppSession.getInstance().setLanguage(language.getId(), language.getAndroid_key());
                ((AppInterfaceActivity) getHostActivity()).applyLocaleAndRecreate();
            }
        });
    }

    /**
     * Confirming stores the chosen language's place (1-based), so the splash no longer stops
     * here, and returns to the splash.
     */
    protected void setupConfirmButton() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = 0;
                for (int i = 0; i < languageItems.size(); i++) {
                    if (languageItems.get(i).getId().equals(AppSession.getInstance().getCustomer().getLanguageId())) {
                        position = i;
                    }
                }
                AppSession.getInstance().setLanguageIndex(position + 1);
                Intent intent = new Intent(getHostActivity(), SplashScreenActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                getHostActivity().startActivity(intent);
                getHostActivity().finish();
            }
        });
    }
}
