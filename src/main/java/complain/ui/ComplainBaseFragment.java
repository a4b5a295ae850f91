/*
 * Shared base for the complaint screen: it holds the view references and state that subclasses
 * bind and read, loads the list of complaint types, and wires the back and send buttons. Picking a
 * type in the list stores it and switches to the content page. Send checks the text box, swaps the
 * form for the loading view and hands off to submitComplain. setupViews must run before
 * loadComplainTypes, because the adapter that loadComplainTypes fills is created in setupViews.
 */
package complain.ui;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.syratro.R;
import com.syratro.syratro.activity.complain.ComplainActivity;
import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.layout.IconEditText;
import com.syratro.syratro.model.ComplainTypeItem;
import com.syratro.syratro.model.OrderItem;

import java.util.List;

import app.adapter.ComplainAdapter;
import app.ui.base.BottomPanelFragment;
import app.config2.AppPreferences;
import app.dao.ComplainTypeDao;
import app.ui.attrs.ComplainScreen;
import app.util2.DrawableResolver;

public abstract class ComplainBaseFragment extends BottomPanelFragment {
    protected LinearLayout generalLayout;

    protected LinearLayout loadingLayout;
    protected ImageView backButton;
    protected FontTextView titleText;
    protected FontTextView sendButton;
    /**
     * Last page shown, written by showPage and read through getPageState.
     */
    protected ComplainScreen pageState;

    /**
     * Set only by the list listener below, and showPage reads it when building the content page,
     * so the content page must not be shown before a type has been picked.
     */
    protected ComplainTypeItem selectedComplainType;
    protected IconEditText contentBox;
    protected IconEditText firstOptionBox, secondOptionBox, thirdOptionBox;

    protected List<ComplainTypeItem> complainTypes;
    protected ComplainAdapter complainTypeAdapter;
    protected ComplainAdapter.ComplainListener typeSelectListener = new ComplainAdapter.ComplainListener() {
        @Override
        public void onComplainSelected(ComplainTypeItem complainTypeItem) {
            selectedComplainType = complainTypeItem;
            showPage(ComplainScreen.CONTENT);
        }
    };
    protected RecyclerView complainTypeList;

    protected ScrollView contentLayout2;
    protected FontTextView typeTitle;

    /**
     * Stays null when the host intent carries no ORDER_ITEM extra.
     */
    protected OrderItem orderItem;

    protected abstract void showPage(ComplainScreen screen);

    protected abstract void submitComplain();

    protected void loadComplainTypes() {
        showPage(ComplainScreen.TYPE);

        // With an order passed in, only types matching that order's ct and status are listed;
        // otherwise the query uses ct "-1".
        if (getHostActivity().getIntent().getExtras() != null &&
                getHostActivity().getIntent().getExtras().getParcelable("ORDER_ITEM") != null) {
            orderItem = getHostActivity().getIntent().getExtras().getParcelable("ORDER_ITEM");
            complainTypes = ComplainTypeDao.getInstance().findByCtAndStatus(orderItem.getCt(), orderItem.getStatus());
        } else {
            complainTypes = ComplainTypeDao.getInstance().findByCt("-1");
        }
        complainTypeAdapter.setItems(complainTypes);
    }

    protected void setupViews() {
        complainTypeList.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        complainTypeAdapter = new ComplainAdapter(getHostActivity(), typeSelectListener, null);
        complainTypeList.setAdapter(complainTypeAdapter);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible list means the user is on the first page, so back closes the host
                // activity; from the content page it returns to the type list instead.
                if (complainTypeList.getVisibility() == View.VISIBLE) {
                    getHostActivity().finish();
                }
                else {
                    showPage(ComplainScreen.TYPE);
                }
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text blocks sending; the error dialog appears only when the host is
                // MainActivity or ComplainActivity, and for any other host nothing is shown.
                if (TextUtils.isEmpty(contentBox.getEditTextContent())) {
                    if( getHostActivity() instanceof MainActivity ) {
                        ((MainActivity) getHostActivity()).showErrorDialog(getResources().getString(R.string.complain_type_empty_description));
                    }
                    if( getHostActivity() instanceof ComplainActivity ) {
                        ((ComplainActivity) getHostActivity()).showErrorDialog(getResources().getString(R.string.complain_type_empty_description));
                    }
                }
                else {
                    // The loading view replaces the form and send button before the request
                    // starts; ComplainSubmitCallback puts them back when the reply or an error
                    // arrives.
                    loadingLayout.setVisibility(View.VISIBLE);
                    contentLayout2.setVisibility(View.GONE);
                    sendButton.setVisibility(View.GONE);
                    submitComplain();
                }
            }
        });
    }

    protected void refreshBackground(Configuration newConfig) {
        // The drawable name is built from the customer's city id, so city id 12 gives
        // image_bg_city_12; newConfig may be null, as onResume passes.
        String assetsName = "image_bg_city_" + (AppPreferences.getInstance().getCustomer().getCityId());
        int resourceID = DrawableResolver.getInstance().getDrawableResourceId(getHostActivity(), assetsName);
        // backgroundLayout is inherited and assigned by the subclass's bindViews.
        loadBackground(backgroundLayout, newConfig, resourceID);
    }
}
