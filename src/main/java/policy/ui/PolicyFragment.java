/*
 * Concrete policy screen: it inflates its layout and binds the inherited view fields to it. It
 * then fills the content by wiring the buttons, loading the policy text and building the language
 * picker.
 */
package policy.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.teldevik.syratro.R;
import com.syratro.syratro.layout.GhostButton;
import com.syratro.syratro.layout.LockGridView;

import app.util2.DisplayHelper;

public class PolicyFragment extends LanguageSelectionFragment {

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the returned view is not yet added to container.
        return inflater.inflate(R.layout.app_policy_fragment_layout, container, false);
    }

    @Override
    protected void setupContent() {
        // Each of these reads fields set in bindViews, so the views must be bound before this
        // runs.
        setupButtons();
        loadPolicyDescription();
        loadLanguages();
    }

    @Override
    protected void bindViews() {
        generalLayout = rootView.findViewById(R.id.general_layout);
        DisplayHelper.getInstance().setStatusBarTopMargin(getHostActivity(), generalLayout);
        backgroundLayout = rootView.findViewById(R.id.background_layout);
        policyDescription = rootView.findViewById(R.id.policy_description);
        // The casts narrow each found view to the custom type the inherited field declares.
        languageGridView = (LockGridView) rootView.findViewById(R.id.language_grid_view);
        languageSpinner = (Spinner) rootView.findViewById(R.id.language_spinner);
        disagreeButton = (GhostButton) rootView.findViewById(R.id.disagree_button);
        agreeButton = (GhostButton) rootView.findViewById(R.id.agree_button);
    }


}
