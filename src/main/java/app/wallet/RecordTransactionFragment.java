/*
 * The concrete wallet transaction screen. It inflates its layout and binds every view field the
 * base classes use. On setup it builds the list before reading the currency id, which may start
 * loading. It refreshes its background on resume and releases it on stop.
 */
package app.wallet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.syratro.R;

import app.util2.DisplayHelper;

public class RecordTransactionFragment extends WalletLoadingBase {

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.record_transaction_fragment_layout, container, false);
    }

    @Override
    protected void setupContent() {
        // The adapter must exist first, because the load started by readCurrencyId fills it in its
        // reply.
        setupRecycler();
        readCurrencyId();
    }

    @Override
    protected void bindViews() {
        generalLayout = (LinearLayout) rootView.findViewById(R.id.general_layout);
        DisplayHelper.getInstance().setStatusBarTopMargin(getHostActivity(), generalLayout);
        backgroundLayout = (LinearLayout) rootView.findViewById(R.id.background_layout);
        backButton = (ImageView) rootView.findViewById(R.id.back_button);
        recordRecyclerView = (RecyclerView) rootView.findViewById(R.id.record_recycler_view);
        progressLayout = (LinearLayout) rootView.findViewById(R.id.progress_layout);
        noRecordLayout = (LinearLayout) rootView.findViewById(R.id.no_record_layout);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateBackground(null);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the background loaded in onResume.
        recycleBackground();
    }
}
