/*
 * Base for a balance list screen. It holds the views a subclass binds, sets up the recycler view
 * and pull-to-refresh, and builds the adapter over the shared balances list; building the adapter
 * also starts the first fetch. Fetching and opening a balance's records are left to subclasses.
 * Tapping an item passes its currency id to openRecords. applyBackground loads a background chosen
 * by the user's city.
 */
package wallet.balance;

import android.content.res.Configuration;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.teldevik.syratro.R;
import com.syratro.syratro.model.BalanceItem;

import java.util.ArrayList;
import java.util.List;

import app.adapter.BalanceAdapter;
import app.ui.base.BottomPanelFragment;
import app.config2.AppPreferences;
import app.util2.DrawableResolver;

public abstract class BalanceListBaseFragment extends BottomPanelFragment {

    protected RelativeLayout generalLayout;
    protected LinearLayout loadingLayout;
    protected View noRecordLayout;
    protected SwipeRefreshLayout swipeRefresh;
    protected RecyclerView recyclerView;

    protected BalanceAdapter adapter;
    protected List<BalanceItem> balances = new ArrayList<>();
    protected LinearLayoutManager layoutManager;

    private BalanceAdapter.OnBalanceClickListener itemListener = new BalanceAdapter.OnBalanceClickListener() {
        @Override
        public void onItemClick(BalanceItem balanceItem) {
            openRecords(balanceItem.getCurrency_id());
        }
    };

    public BalanceListBaseFragment() {
    }

    protected void setupAdapter() {
        // The adapter is built from the host activity, so views and host must be set before this
        // runs. It fetches right after attaching, so the first load starts here.
        adapter = new BalanceAdapter(getHostActivity(), itemListener, balances);
        recyclerView.setAdapter(adapter);
        fetchBalances();
    }

    protected void setupList() {
        layoutManager = new LinearLayoutManager(getHostActivity());
        recyclerView.setLayoutManager(layoutManager);
        // A zero change duration makes item updates redraw without the item animator's crossfade.
        recyclerView.getItemAnimator().setChangeDuration(0);
        swipeRefresh.setColorSchemeResources(R.color.brand_yellow);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull-to-refresh spinner stops at once; the fetch then shows its own loading
                // view instead.
                BalanceListBaseFragment.this.swipeRefresh.setRefreshing(false);
                BalanceListBaseFragment.this.fetchBalances();
            }
        });
    }

    protected void applyBackground(Configuration newConfig) {
        // The drawable is looked up by name from the city id, for example city id 5 gives
        // "image_bg_city_5".
        String backgroundName = "image_bg_city_" + AppPreferences.getInstance().getUser().getCityId();
        int backgroundResId = DrawableResolver.getInstance().getDrawableResourceId(getHostActivity(), backgroundName);
        loadBackground(backgroundLayout, newConfig, backgroundResId);
    }

    protected abstract void fetchBalances();
    protected abstract void openRecords(String currencyId);
}
