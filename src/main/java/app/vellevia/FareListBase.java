/*
 * Sets up a vertical linear list and creates and attaches the fare adapter.
 */
package app.vellevia;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.MixedItemAdapter;

public abstract class FareListBase extends FareDetailBase {


    protected void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Assigns the adapter field that loadFareItems later fills.
        adapter = new MixedItemAdapter(getHostActivity());
        recyclerView.setAdapter(adapter);
    }
}
