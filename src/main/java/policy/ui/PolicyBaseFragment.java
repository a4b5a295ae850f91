/*
 * Holds the views and the language list shared by the policy screen subclasses, plus the two
 * actions that don't depend on language: showing the policy text and wiring the agree and disagree
 * buttons. Subclasses must assign the view fields before calling these methods.
 */
package policy.ui;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.syratro.syratro.activity.appPolicy.AppPolicyActivity;
import com.syratro.syratro.activity.splashScreen.SplashScreenActivity;
import com.syratro.syratro.layout.GhostButton;
import com.syratro.syratro.layout.LockGridView;
import com.syratro.syratro.model.LanguageKeyValueItem;

import java.util.ArrayList;
import java.util.List;

import adapter.CarAdapter;
import app.config2.AppPreferences;
import app.dao.LanguageKeyValueDao;
import app.ui.base.BottomPanelFragment;

public abstract class PolicyBaseFragment extends BottomPanelFragment {

    protected CarAdapter languageAdapter;

    protected LinearLayout generalLayout;
    protected TextView policyDescription;
    protected GhostButton disagreeButton;
    protected GhostButton agreeButton;
    protected LockGridView languageGridView;
    protected Spinner languageSpinner;
    /**
     * Mixed list with a title String first, then LanguageItem objects; it is filled by
     * LanguageSelectionFragment.loadLanguages.
     */
    protected List<Object> languageItems = new ArrayList<>();

    protected void loadPolicyDescription(){

        // Looks up the "app_policy" text scoped to "city" with the customer's city id; when
        // nothing is found the description keeps whatever text it already had.
        LanguageKeyValueItem languageKeyValueItem = LanguageKeyValueDao.getInstance().findKeyValue("app_policy", "city", AppPreferences.getInstance().getCustomer().getCityId());
        if (languageKeyValueItem != null) {
            policyDescription.setText(languageKeyValueItem.getLang_desc());
        }
    }

    protected void setupButtons(){

        disagreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHostActivity().finish();
            }
        });


        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation is saved before leaving; then the splash activity is started with
                // CLEAR_TOP and BROUGHT_TO_FRONT, and this host activity is finished.
                AppPreferences.getInstance().setPolicyConfirmed(true);
                Intent intent = new Intent(getHostActivity(), SplashScreenActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                startActivity(intent);
                ((AppPolicyActivity)getHostActivity()).animateForward();
                getHostActivity().finish();
            }
        });

    }

}
