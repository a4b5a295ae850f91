/*
 * Sets up the car group list and its selection handling on carGroupRecyclerView, which must
 * already be bound.
 */
package app.dortalia.bottomsheet;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.syratro.syratro.model.DortaliaEstimatesItem;

import app.adapter.CarGroupAdapter;
import app.location.CallTaxiBase;

public abstract class CarGroupListBase extends CallTaxiBase {

    protected void initCarGroupList() {
        linearLayoutManager = new LinearLayoutManager(getHostActivity());
        carGroupRecyclerView.setLayoutManager(linearLayoutManager);
        // A zero change duration makes the chosen item redraw at once instead of cross-fading;
        // getItemAnimator can return null if the animator was removed.
        carGroupRecyclerView.getItemAnimator().setChangeDuration(0);
        carGroupAdapter = new CarGroupAdapter(getHostActivity(), new CarGroupAdapter.CarGroupListener() {
            @Override
            public void onEstimateClick(DortaliaEstimatesItem item) {
                if (quoteInProgress) return;
                getOrder().setChooseCarGroupItem(item);
                // Selecting an item refills the adapter with the full estimate list plus the new
                // choice so the selection redraws, then refreshes the order button.
                carGroupAdapter.setData(getOrder().getWorldCreateQuoteItem().getCurrency(),
                                        getOrder().getWorldCreateQuoteItem().getEstimates(),
                                        getOrder().getChooseCarGroupItem());
                updateOrderButton();
            }
        });
        carGroupRecyclerView.setAdapter(carGroupAdapter);
    }

}
