/*
 * Bottom sheet telling the user an app update is available. initViews finds the layout,
 * description and update button in rootView, and loadData then wires the button and fills the
 * description. The description text comes from the host intent's "VERSION_ITEM" extra. The button
 * looks up a Play Store URL config entry for the customer's city and opens it through
 * DeviceHelper.
 */
package app.ui.update;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.teldevik.syratro.R;
import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.layout.GhostButton;
import com.syratro.syratro.model.ConfigKeyValueItem;

import app.config2.AppPreferences;
import app.dao.ConfigKeyValueDao;
import app.base2.BottomSheetView;
import app.util2.DeviceHelper;
import app.util2.DisplayHelper;

public class AppUpdateFragment extends BottomSheetView {
    protected LinearLayout generalLayout;
    protected FontTextView descriptionView2;
    protected GhostButton updateButton;

    public AppUpdateFragment() {
    }

    /**
     * When the intent has no extras or no "VERSION_ITEM" string, nothing is changed and the
     * layout's own text stays in place.
     */
    private void loadVersionText() {
        if (this.getHostActivity().getIntent().getExtras() != null && this.getHostActivity().getIntent().getExtras().getString("VERSION_ITEM") != null) {
            String sversion = this.getHostActivity().getIntent().getExtras().getString("VERSION_ITEM");
            final String template = this.getResources().getString(R.string.app_update_description);
            // The app version is the fixed "192". For example, extra "193" fills the template with
            // 192 and 193.
            String description = template.replace("@@app_version@@", "192").replace("@@server_version@@", String.valueOf(sversion));
            this.descriptionView2.setText(description);
        }

    }

    /**
     * The config lookup runs on each click rather than at setup, so it uses the customer's city as
     * stored at the moment of the tap.
     */
    private void setupUpdateButton() {
        this.updateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ConfigKeyValueItem item =
                        ConfigKeyValueDao.getInstance().findByKeyAndCity("play_store_url_cust_android", null, "31", AppPreferences.getInstance().getCustomer().getCityId());
                DeviceHelper.getInstance().openUrlPreferPlayStore(AppUpdateFragment.this.getHostActivity(), item.getConfig_value());

            }
        });
    }

    /**
     * attachToRoot is false because the fragment framework adds the returned view to the container
     * itself.
     */
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.app_update_fragment_layout, container, false);
    }

    /**
     * Runs after initViews, so updateButton and descriptionView2 are already set.
     */
    protected void loadData() {
        this.setupUpdateButton();
        this.loadVersionText();
    }

    /**
     * Must run before loadData, since it assigns descriptionView2 and updateButton, which loadData
     * dereferences; rootView must already be inflated.
     */
    protected void initViews() {
        this.generalLayout = (LinearLayout)this.rootView.findViewById(R.id.general_layout);
        DisplayHelper.getInstance().setStatusBarTopMargin(this.getHostActivity(), this.generalLayout);
        this.descriptionView2 = (FontTextView)this.rootView.findViewById(R.id.app_update_description);
        this.updateButton = (GhostButton)this.rootView.findViewById(R.id.update_button);
    }
}
