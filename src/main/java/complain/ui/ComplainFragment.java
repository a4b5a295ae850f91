/*
 * Concrete complaint screen: it inflates the layout, binds every view field the base classes
 * declare, and starts the flow by wiring the buttons and then loading the type list. The city
 * background image is reloaded on resume and on configuration change, and released on stop.
 */
package complain.ui;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldevik.syratro.R;

import app.ui.attrs.ComplainScreen;
import app.util2.DisplayHelper;

public class ComplainFragment extends ComplainSubmitFragment {
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.complain_fragment_layout, container, false);
    }

    @Override
    protected void setupContent() {
        setupViews();
        // Must run after setupViews, because it fills the adapter that setupViews creates, and
        // setupViews in turn uses the views found in bindViews.
        loadComplainTypes();
    }

    @Override
    protected void bindViews() {
        generalLayout = rootView.findViewById(R.id.general_layout);
        // Pushes the general layout below the status bar.
        DisplayHelper.getInstance().setStatusBarTopMargin(getHostActivity(), generalLayout);

        backgroundLayout = rootView.findViewById(R.id.background_layout);
        complainTypeList = rootView.findViewById(R.id.complain_type_recycle_layout);
        contentLayout2 = rootView.findViewById(R.id.complain_content_layout);
        typeTitle = rootView.findViewById(R.id.complain_type_title);
        firstOptionBox = rootView.findViewById(R.id.first_option_box);
        secondOptionBox = rootView.findViewById(R.id.second_option_box);
        thirdOptionBox = rootView.findViewById(R.id.third_option_box);
        contentBox = rootView.findViewById(R.id.edit_content_box);
        loadingLayout = rootView.findViewById(R.id.loading_layout);
        backButton = rootView.findViewById(R.id.back_button);
        titleText = rootView.findViewById(R.id.title_text);
        sendButton = rootView.findViewById(R.id.send_button);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reloads the city background for the new configuration before passing the change on.
        refreshBackground(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
        // No configuration is at hand here, so null is passed.
        refreshBackground(null);
    }

    @Override
    public void onStop() {
        super.onStop();
        recycleBackground();
    }

    public ComplainScreen getPageState() {
        return pageState;
    }
}
