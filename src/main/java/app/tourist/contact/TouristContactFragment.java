/*
 * Concrete tourist contact sheet: it inflates its own layout, fills the inherited view fields from
 * it, and then runs the shared setup and binding. loadData depends on initViews having already
 * assigned those fields, because both base methods use them.
 */
package app.tourist.contact;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.resources2.ResourceIdsPrimary;
import app.resources2.ResourceIdsSecondary;

public class TouristContactFragment extends TouristContactBase {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Passes false so the inflated view is returned without being attached to the container;
        // attaching it is left to the caller.
        return inflater.inflate(ResourceIdsSecondary.touristContactFragment, container, false);
    }

    @Override
    protected void loadData() {
        // The close button is wired first, then the texts and button actions are bound for the
        // current contact type.
        setupViews();
        bindContactOptions();
    }

    @Override
    protected void initViews() {
        // Each base field is looked up by ID in rootView; a missing ID leaves that field null, and
        // the base methods would then fail when they use it.
        container = rootView.findViewById(ResourceIdsPrimary.contactContainer);
        closeButton3 = rootView.findViewById(ResourceIdsPrimary.closeButton);
        titleView2 = rootView.findViewById(ResourceIdsPrimary.titleText);
        subtitleView = rootView.findViewById(ResourceIdsPrimary.subtitleText);
        actionButton2 = rootView.findViewById(ResourceIdsPrimary.actionButton);
        hotlineLayout = rootView.findViewById(ResourceIdsPrimary.hotlineLayout);
    }
}
