/*
 * Shared logic for a contact bottom sheet shown to tourists, with a subclass supplying the layout
 * and assigning the protected view fields. setupViews wires the close button, and
 * bindContactOptions reads the contact type from the host activity. A "mainland" type sets up a
 * WeChat button; a "no_hk_number" type sets up a WhatsApp button plus a hotline row. Tapping that
 * row turns the same button into a phone-call button. Both methods dereference the view fields, so
 * those fields must be assigned before either method runs.
 */
package app.tourist.contact;

import app.base2.BottomSheetView;

import app.fleet.WhatsAppHelper;

import app.helper.AppHelper;

import app.session.AppSession;

import app.localdb.HotlineDao;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syratro.syratro.activity.tourist.TouristContactActivity;
import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.layout.GhostButton;
import com.syratro.syratro.model.HotlineItem;

import java.util.List;

import app.resources2.DrawableIds;
import app.resources2.ResourceIds;

public abstract class TouristContactBase extends BottomSheetView {

    /**
     * The view fields are not assigned here; a subclass must set them from its layout before
     * setupViews or bindContactOptions is called.
     */
    protected LinearLayout container;
    protected ImageView closeButton3;
    protected FontTextView titleView2;
    protected TextView subtitleView;
    protected GhostButton actionButton2;
    protected LinearLayout hotlineLayout;
    /**
     * Stays null unless the host is a TouristContactActivity. When it is null or matches neither
     * known value, both branches below are skipped and the texts keep their layout defaults.
     */
    protected String contactType;

    protected void setupViews() {
        applyWindowInsets(container, true, true, true, true);

        closeButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes the whole host activity, not just this sheet.
                getHostActivity().finish();
            }
        });
    }

    protected void bindContactOptions() {
        // The instanceof check also rejects null, so the cast below cannot fail.
        if (getHostActivity() != null && getHostActivity() instanceof TouristContactActivity) {
            TouristContactActivity a = (TouristContactActivity) getHostActivity();
            contactType = a.getTouristItem();
        }

        if (contactType != null && contactType.equals("mainland")) {
            titleView2.setText(getString(ResourceIds.touristMainlandTitle));
            subtitleView.setText(getString(ResourceIds.touristMainlandSubtitle));
            actionButton2.setTitle(getString(ResourceIds.touristMainlandButton));
            actionButton2.setLeftImage(ContextCompat.getDrawable(getHostActivity(), DrawableIds.wechatIcon));
            actionButton2.setGhostBackground(ContextCompat.getDrawable(getHostActivity(), DrawableIds.wechatButtonBackground));
            hotlineLayout.setVisibility(View.GONE);

            // This listener stays in place until another setOnClickListener call on the same
            // button replaces it.
            actionButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AppHelper.getInstance().isWeChatInstalled(getHostActivity()))
                    {
                        AppHelper.getInstance().openWeChatMiniApp(getHostActivity(), "YOUR_WECHAT_APP_ID", "pages/index/index");
                    } else {
                        ((TouristContactActivity) getHostActivity()).showMessage(getResources().getString(ResourceIds.weChatNotInstalledMessage));
                    }
                }
            });
        }

        if (contactType != null && contactType.equals("no_hk_number")) {
            titleView2.setText(getString(ResourceIds.touristNoHkNumberTitle));
            subtitleView.setText(getString(ResourceIds.touristNoHkNumberSubtitle));
            actionButton2.setTitle(getString(ResourceIds.touristNoHkNumberButton));
            actionButton2.setLeftImage(ContextCompat.getDrawable(getHostActivity(), DrawableIds.whatsAppIcon));
            hotlineLayout.setVisibility(View.VISIBLE);

            actionButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Looks up the hotlines for the current city each time the button is tapped,
                    // so it relies on AppSession having a current city at that moment.
                    List<HotlineItem> hotlineItems = HotlineDao.getInstance().listHotlinesByCity(AppSession.getInstance().getCurrentCity().getCityId());
                    for (HotlineItem item : hotlineItems) {
                        // WhatsApp is opened once for each matching item, so several
                        // "tourist_w_team" entries open it several times and none does nothing.
                        // Each item's team must be non-null, because equals is called on it.
                        if (item.getTeam().equals("tourist_w_team")) {
                            WhatsAppHelper.getInstance().openWhatsApp(getHostActivity(), WhatsAppHelper.getInstance().getCountryCode(), item.getTel(), getString(ResourceIds.touristWhatsAppText));
                        }
                    }
                }
            });
        }

        // Switches the action button to calling the tourist hotline
        hotlineLayout.setOnClickListener(new View.OnClickListener() {
            // The row's listener is attached whatever the contact type, but it can only be tapped
            // while the row is visible, which the mainland branch prevents by hiding it.
            @Override
            public void onClick(View view) {
                titleView2.setText(getString(ResourceIds.touristCallTitle));
                subtitleView.setText(getString(ResourceIds.touristCallSubtitle));
                actionButton2.setTitle(getString(ResourceIds.touristCallButton));
                actionButton2.setLeftImage(ContextCompat.getDrawable(getHostActivity(), DrawableIds.phoneIcon));
                // Hiding the row after the switch means it cannot be tapped again, so the call
                // setup runs at most once per binding.
                hotlineLayout.setVisibility(View.GONE);

                // Replaces the WhatsApp listener set earlier, so from now on the same button dials
                // the hotline instead.
                actionButton2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<HotlineItem> hotlineItems = HotlineDao.getInstance().listHotlinesByCity(AppSession.getInstance().getCurrentCity().getCityId());
                        for (HotlineItem item : hotlineItems) {
                            if (item.getTeam().equals("tourist_c_team")) {
                                // The number is "+" followed by the country code and the stored
                                // tel. For example, a code of "852" and tel "12345678" give
                                // "+85212345678". Every "tourist_c_team" match triggers its own
                                // dial.
                                AppHelper.getInstance().dialPhone(getHostActivity(), "+" + WhatsAppHelper.getInstance().getCountryCode() + item.getTel());
                            }
                        }
                    }
                });
            }
        });
    }
}
