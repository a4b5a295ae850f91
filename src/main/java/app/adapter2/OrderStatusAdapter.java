/*
 * Concrete order list adapter that writes status-specific text and colour onto the holder chosen
 * for each order, then hands the rest of the card to a card binder. bindItem passes the item to
 * five status-group methods in turn. Their status lists do not overlap, so at most one branch runs
 * per order. Each branch casts the holder to the class that OrderListAdapter.getItemViewType and
 * onCreateViewHolder pick for that status. It then sets the title (and a subtitle where the holder
 * has one) and applies a ThemeColor through applyStatusColor. It finishes with bindRouteCard,
 * bindMapRideCard, bindAnimatedCard, bindSimpleCard, bindBasicCard or bindPickupCard.
 */
package app.adapter2;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.syratro.syratro.model.CityItem;
import com.syratro.syratro.model.OrderItem;

import java.util.List;

import app.order.holder.AnimatedOrderHolder;
import app.resources2.ResourceIds;
import app.resources2.ThemeColor;

public class OrderStatusAdapter extends AnimatedOrderHolder {

    /**
     * Fills the inherited fields that the adapter base reads. items is kept by reference, and
     * getItemCount treats a null list as empty.
     */
    public OrderStatusAdapter(Activity activity, Context context, OrderListAdapter.OrderListener listener, List items, CityItem city) {
        super();

        this.activity = activity;
        this.context = context;
        this.listener = listener;
        this.items = items;
        this.city = city;
    }

    /**
     * Handles statuses 41, 42, 44 and 45. Status 41 is a GoogleMapViewHolder card (view type
     * eight) with a gold title and no subtitle, finished by bindRouteCard. Statuses 42, 44 and 45
     * are MapRideViewHolder cards (type nine) with a red title and a subtitle, finished by
     * bindMapRideCard.
     */
    private void bindCompletedStatus(OrderItem orderItem, RecyclerView.ViewHolder holder) {
        if (orderItem.getStatus().equals("41")) {
            // This cast holds only while getItemViewType maps "41" to viewTypeEight. Changing
            // either mapping on its own makes this line throw ClassCastException.
            GoogleMapViewHolder mapViewHolder = (GoogleMapViewHolder) holder;

            mapViewHolder.durationText.setText(context.getResources().getString(ResourceIds.status41Title));

            applyStatusColor(mapViewHolder.durationText, ThemeColor.GOLD);

            bindRouteCard(orderItem, mapViewHolder);
        }

        if (orderItem.getStatus().equals("42")) {
            MapRideViewHolder mapRideViewHolder = (MapRideViewHolder) holder;

            mapRideViewHolder.durationText.setText(context.getResources().getString(ResourceIds.status42Title));
            mapRideViewHolder.subtitleText.setText(context.getResources().getString(ResourceIds.status42Subtitle));

            applyStatusColor(mapRideViewHolder.durationText, ThemeColor.RED);

            bindMapRideCard(orderItem, mapRideViewHolder);
        }

        if (orderItem.getStatus().equals("44")) {
            MapRideViewHolder mapRideViewHolder = (MapRideViewHolder) holder;

            mapRideViewHolder.durationText.setText(context.getResources().getString(ResourceIds.status44Title));
            mapRideViewHolder.subtitleText.setText(context.getResources().getString(ResourceIds.status44Subtitle));

            applyStatusColor(mapRideViewHolder.durationText, ThemeColor.RED);

            bindMapRideCard(orderItem, mapRideViewHolder);
        }

        if (orderItem.getStatus().equals("45")) {
            MapRideViewHolder mapRideViewHolder = (MapRideViewHolder) holder;

            mapRideViewHolder.durationText.setText(context.getResources().getString(ResourceIds.status45Title));
            mapRideViewHolder.subtitleText.setText(context.getResources().getString(ResourceIds.status45Subtitle));

            applyStatusColor(mapRideViewHolder.durationText, ThemeColor.RED);

            bindMapRideCard(orderItem, mapRideViewHolder);
        }
    }

    /**
     * Handles statuses 21, 22, 24, 25 and 26, laid out like the completed group. 21 is a gold
     * GoogleMapViewHolder route card, and the rest are red MapRideViewHolder cards with subtitles.
     */
    private void bindAcceptedStatus(OrderItem orderItem, RecyclerView.ViewHolder holder) {
        if (orderItem.getStatus().equals("21")) {
            GoogleMapViewHolder mapViewHolder = (GoogleMapViewHolder) holder;

            mapViewHolder.durationText.setText(context.getResources().getString(ResourceIds.status21Title));

            applyStatusColor(mapViewHolder.durationText, ThemeColor.GOLD);

            bindRouteCard(orderItem, mapViewHolder);
        }

        // Example: status "22" maps to viewTypeNine and so to a MapRideViewHolder. Title and
        // subtitle come from status22Title and status22Subtitle, the title turns red, and
        // bindMapRideCard fills in the remainder.
        if (orderItem.getStatus().equals("22")) {
            MapRideViewHolder mapRideViewHolder = (MapRideViewHolder) holder;

            mapRideViewHolder.durationText.setText(context.getResources().getString(ResourceIds.status22Title));
            mapRideViewHolder.subtitleText.setText(context.getResources().getString(ResourceIds.status22Subtitle));

            applyStatusColor(mapRideViewHolder.durationText, ThemeColor.RED);

            bindMapRideCard(orderItem, mapRideViewHolder);
        }

        if (orderItem.getStatus().equals("24")) {
            MapRideViewHolder mapRideViewHolder = (MapRideViewHolder) holder;

            mapRideViewHolder.durationText.setText(context.getResources().getString(ResourceIds.status24Title));
            mapRideViewHolder.subtitleText.setText(context.getResources().getString(ResourceIds.status24Subtitle));

            applyStatusColor(mapRideViewHolder.durationText, ThemeColor.RED);

            bindMapRideCard(orderItem, mapRideViewHolder);
        }

        if (orderItem.getStatus().equals("25")) {
            MapRideViewHolder mapRideViewHolder = (MapRideViewHolder) holder;

            mapRideViewHolder.durationText.setText(context.getResources().getString(ResourceIds.status25Title));
            mapRideViewHolder.subtitleText.setText(context.getResources().getString(ResourceIds.status25Subtitle));

            applyStatusColor(mapRideViewHolder.durationText, ThemeColor.RED);

            bindMapRideCard(orderItem, mapRideViewHolder);
        }

        if (orderItem.getStatus().equals("26")) {
            MapRideViewHolder mapRideViewHolder = (MapRideViewHolder) holder;

            mapRideViewHolder.durationText.setText(context.getResources().getString(ResourceIds.status26Title));
            mapRideViewHolder.subtitleText.setText(context.getResources().getString(ResourceIds.status26Subtitle));

            applyStatusColor(mapRideViewHolder.durationText, ThemeColor.RED);

            bindMapRideCard(orderItem, mapRideViewHolder);
        }
    }

    /**
     * Handles statuses 31 to 37 except 33. 31 is a gold route card on GoogleMapViewHolder, while
     * 32 and 34 to 37 are red MapRideViewHolder cards with subtitles.
     */
    private void bindDispatchStatus(OrderItem orderItem, RecyclerView.ViewHolder holder) {
        if (orderItem.getStatus().equals("31")) {
            GoogleMapViewHolder mapViewHolder = (GoogleMapViewHolder) holder;

            mapViewHolder.durationText.setText(context.getResources().getString(ResourceIds.status31Title));

            applyStatusColor(mapViewHolder.durationText, ThemeColor.GOLD);

            bindRouteCard(orderItem, mapViewHolder);
        }

        if (orderItem.getStatus().equals("32")) {
            MapRideViewHolder mapRideViewHolder = (MapRideViewHolder) holder;

            mapRideViewHolder.durationText.setText(context.getResources().getString(ResourceIds.status32Title));
            mapRideViewHolder.subtitleText.setText(context.getResources().getString(ResourceIds.status32Subtitle));

            applyStatusColor(mapRideViewHolder.durationText, ThemeColor.RED);

            bindMapRideCard(orderItem, mapRideViewHolder);
        }

        if (orderItem.getStatus().equals("34")) {
            MapRideViewHolder mapRideViewHolder = (MapRideViewHolder) holder;

            mapRideViewHolder.durationText.setText(context.getResources().getString(ResourceIds.status34Title));
            mapRideViewHolder.subtitleText.setText(context.getResources().getString(ResourceIds.status34Subtitle));

            applyStatusColor(mapRideViewHolder.durationText, ThemeColor.RED);

            bindMapRideCard(orderItem, mapRideViewHolder);
        }

        if (orderItem.getStatus().equals("35")) {
            MapRideViewHolder mapRideViewHolder = (MapRideViewHolder) holder;

            mapRideViewHolder.durationText.setText(context.getResources().getString(ResourceIds.status35Title));
            mapRideViewHolder.subtitleText.setText(context.getResources().getString(ResourceIds.status35Subtitle));

            applyStatusColor(mapRideViewHolder.durationText, ThemeColor.RED);

            bindMapRideCard(orderItem, mapRideViewHolder);
        }

        if (orderItem.getStatus().equals("36")) {
            MapRideViewHolder mapRideViewHolder = (MapRideViewHolder) holder;

            mapRideViewHolder.durationText.setText(context.getResources().getString(ResourceIds.status36Title));
            mapRideViewHolder.subtitleText.setText(context.getResources().getString(ResourceIds.status36Subtitle));

            applyStatusColor(mapRideViewHolder.durationText, ThemeColor.RED);

            bindMapRideCard(orderItem, mapRideViewHolder);
        }

        if (orderItem.getStatus().equals("37")) {
            MapRideViewHolder mapRideViewHolder = (MapRideViewHolder) holder;

            mapRideViewHolder.durationText.setText(context.getResources().getString(ResourceIds.status37Title));
            mapRideViewHolder.subtitleText.setText(context.getResources().getString(ResourceIds.status37Subtitle));

            applyStatusColor(mapRideViewHolder.durationText, ThemeColor.RED);

            bindMapRideCard(orderItem, mapRideViewHolder);
        }
    }

    /**
     * Handles statuses 51, 52, 54 and 59. Both route-card statuses here use GoogleMapViewHolder:
     * 51 gets a green title, the only green in this adapter, and 59 gets a gold one. 52 and 54 are
     * red MapRideViewHolder cards with subtitles.
     */
    private void bindFinishedStatus(OrderItem orderItem, RecyclerView.ViewHolder holder) {
        if (orderItem.getStatus().equals("51")) {
            GoogleMapViewHolder mapViewHolder = (GoogleMapViewHolder) holder;

            mapViewHolder.durationText.setText(context.getResources().getString(ResourceIds.status51Title));

            applyStatusColor(mapViewHolder.durationText, ThemeColor.GREEN);

            bindRouteCard(orderItem, mapViewHolder);
        }

        if (orderItem.getStatus().equals("52")) {
            MapRideViewHolder mapRideViewHolder = (MapRideViewHolder) holder;

            mapRideViewHolder.durationText.setText(context.getResources().getString(ResourceIds.status52Title));
            mapRideViewHolder.subtitleText.setText(context.getResources().getString(ResourceIds.status52Subtitle));

            applyStatusColor(mapRideViewHolder.durationText, ThemeColor.RED);

            bindMapRideCard(orderItem, mapRideViewHolder);
        }

        if (orderItem.getStatus().equals("54")) {
            MapRideViewHolder mapRideViewHolder = (MapRideViewHolder) holder;

            mapRideViewHolder.durationText.setText(context.getResources().getString(ResourceIds.status54Title));
            mapRideViewHolder.subtitleText.setText(context.getResources().getString(ResourceIds.status54Subtitle));

            applyStatusColor(mapRideViewHolder.durationText, ThemeColor.RED);

            bindMapRideCard(orderItem, mapRideViewHolder);
        }

        if (orderItem.getStatus().equals("59")) {
            GoogleMapViewHolder mapViewHolder = (GoogleMapViewHolder) holder;

            mapViewHolder.durationText.setText(context.getResources().getString(ResourceIds.status59Title));

            applyStatusColor(mapViewHolder.durationText, ThemeColor.GOLD);

            bindRouteCard(orderItem, mapViewHolder);
        }
    }

    /**
     * Handles statuses -1, 11, 12, 13 and 14. -1 and 11 share pendingStatusTitle on an
     * ActionViewHolder and differ only in colour, white versus gold. 12 is a red CompactViewHolder
     * card and 13 a gray PlainViewHolder card, both with subtitles. 14 is a gold MapCardViewHolder
     * card bound by bindPickupCard.
     */
    private void bindPendingStatus(OrderItem orderItem, RecyclerView.ViewHolder holder) {
        if (orderItem.getStatus().equals("-1")) {
            ActionViewHolder actionViewHolder = (ActionViewHolder) holder;

            actionViewHolder.durationText.setText(context.getResources().getString(ResourceIds.pendingStatusTitle));

            applyStatusColor(actionViewHolder.durationText, ThemeColor.WHITE);

            bindAnimatedCard(orderItem, actionViewHolder);
        }

        if (orderItem.getStatus().equals("11")) {
            ActionViewHolder actionViewHolder = (ActionViewHolder) holder;

            actionViewHolder.durationText.setText(context.getResources().getString(ResourceIds.pendingStatusTitle));

            applyStatusColor(actionViewHolder.durationText, ThemeColor.GOLD);

            bindAnimatedCard(orderItem, actionViewHolder);
        }

        if (orderItem.getStatus().equals("12")) {
            CompactViewHolder compactViewHolder = (CompactViewHolder) holder;

            compactViewHolder.durationText.setText(context.getResources().getString(ResourceIds.status12Title));
            compactViewHolder.subtitleText.setText(context.getResources().getString(ResourceIds.status12Subtitle));

            applyStatusColor(compactViewHolder.durationText, ThemeColor.RED);

            bindSimpleCard(orderItem, compactViewHolder);
        }

        if (orderItem.getStatus().equals("13")) {
            PlainViewHolder plainViewHolder = (PlainViewHolder) holder;

            plainViewHolder.durationText.setText(context.getResources().getString(ResourceIds.status13Title));
            plainViewHolder.subtitleText.setText(context.getResources().getString(ResourceIds.status13Subtitle));

            applyStatusColor(plainViewHolder.durationText, ThemeColor.GRAY);

            bindBasicCard(orderItem, plainViewHolder);
        }

        // Status 14 is the only status that uses MapCardViewHolder, the holder that
        // OrderListAdapter.onViewRecycled clears when the card is reused.
        if (orderItem.getStatus().equals("14")) {
            MapCardViewHolder mapCardViewHolder = (MapCardViewHolder) holder;

            mapCardViewHolder.durationText.setText(context.getResources().getString(ResourceIds.status14Title));

            applyStatusColor(mapCardViewHolder.durationText, ThemeColor.GOLD);

            bindPickupCard(orderItem, mapCardViewHolder);
        }
    }

    /**
     * The order of the five calls makes no difference, since each status string matches in only
     * one of them. A status that none of them match, or a null item, leaves the holder as it was
     * created. getStatus() must be non-null, because every method calls equals on it.
     */
    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, final int position) {
        // Assumes an OrderItem at this position; any other element type throws ClassCastException.
        OrderItem orderItem = (OrderItem) items.get(position);

        if (orderItem != null) {
            bindPendingStatus(orderItem, holder);
            bindAcceptedStatus(orderItem, holder);
            bindDispatchStatus(orderItem, holder);
            bindCompletedStatus(orderItem, holder);
            bindFinishedStatus(orderItem, holder);
        }
    }
}
