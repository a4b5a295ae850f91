/*
 * Feeds a RecyclerView with one list that mixes fleet fare, input type, title and debug items,
 * each drawn with its own row layout. getItemViewType maps an item's class to an int type,
 * onCreateViewHolder inflates the layout and holder for that type, and onBindViewHolder reads the
 * holder's type back to choose the bind method that fills it. Every bind method reads the item at
 * its position from the shared items list, so that list should only change through setItems or
 * with a notify call. Fleet fare rows also take localized text from LanguageKeyValueDao and a car
 * icon from FleetIconRenderer.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.syratro.syratro.model.DebugItem;
import com.syratro.syratro.model.FleetFareServiceItem;
import com.syratro.syratro.model.InputTypeItem;
import com.syratro.syratro.model.LanguageKeyValueItem;
import com.syratro.syratro.model.TitleItem;

import java.util.List;

import app.fleet.FleetIconRenderer;
import app.dao.LanguageKeyValueDao;
import app.resources2.ColorIds;
import app.resources2.DrawableIds;
import app.resources2.Layouts;
import app.resources2.ResourceIdsPrimary;
import app.resources2.StringIds;

public class MixedItemAdapter extends RecyclerView.Adapter {

    /**
     * These are final and set from constant literals, so they are compile-time constants, which
     * lets them serve as case labels in onBindViewHolder and onCreateViewHolder.
     */
    protected final int typeFleetFare = 1;
    protected final int typeInputType = 2;
    protected final int typeTitle = 3;
    protected final int typeDebug = 4;
    protected final int typeOther = 5;
    /**
     * Stays null until setItems is called, and getItemCount then reports 0, so RecyclerView
     * requests no view types or bindings from an empty adapter.
     */
    private List items;
    private Context context;

    public MixedItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list by reference and rebinds every row; later changes to that list appear
     * only after another notify call.
     */
    public void setItems(List items) {
        this.items = items;

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if(items != null) {
            return items.size();
        }

        return 0;
    }

    /**
     * The checks run in order and the first match wins, so an item that is an instance of more
     * than one of these classes gets the earlier type; a null or unknown item falls through to
     * typeOther.
     */
    @Override
    public int getItemViewType(int position) {
        if(items.get(position) instanceof FleetFareServiceItem) {
            return typeFleetFare;
        } else if(items.get(position) instanceof InputTypeItem) {
            return typeInputType;
        } else if(items.get(position) instanceof TitleItem) {
            return typeTitle;
        } else if(items.get(position) instanceof DebugItem) {
            return typeDebug;
        } else {
            return typeOther;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch uses the holder's own type instead of testing the item again, so the holder
        // class always matches the cast in the chosen bind method. typeOther has no case, so its
        // row is never bound.
        int itemViewType = holder.getItemViewType();

        switch (itemViewType) {
            case typeFleetFare:
                bindFleetFare(holder, position);
                break;
            case typeInputType:
                bindInputType(holder, position);
                break;
            case typeTitle:
                bindTitle(holder, position);
                break;

            case typeDebug:
                bindDebug(holder, position);
                break;
        }
    }

    private void bindTitle(RecyclerView.ViewHolder holder, int position) {
        TitleItem item = (TitleItem)items.get(position);
        TitleViewHolder theHolder = (TitleViewHolder) holder;

        TitleViewHolder.getLeftText(theHolder).setText(item.getLeftTitle());
        TitleViewHolder.getRightText(theHolder).setText(item.getRightTitle());
    }

    private void bindDebug(RecyclerView.ViewHolder holder, int position) {
        DebugItem item = (DebugItem)items.get(position);
        DebugViewHolder theHolder = (DebugViewHolder) holder;

        DebugViewHolder.getMessageText(theHolder).setText(item.getMessage());
    }

    private void bindInputType(RecyclerView.ViewHolder holder, int position) {
        InputTypeViewHolder theHolder = (InputTypeViewHolder) holder;
    }

    private void bindFleetFare(RecyclerView.ViewHolder holder, int position) {
        FleetFareServiceItem item = (FleetFareServiceItem) items.get(position);
        FleetFareViewHolder theHolder = (FleetFareViewHolder) holder;
        LanguageKeyValueItem langValueItem;

        // At most one of these flags is true, chosen by co_id: for example, co_id 15 sets only
        // is_hkliner, and any id other than -1, 15 or 16 leaves all three false. They go straight
        // to renderFleetIcon.
        boolean is_syratro = ((item.getCo_id() == -1) ? true : false);
        boolean is_hkliner = ((item.getCo_id() == 15) ? true : false);
        boolean is_po = ((item.getCo_id() == 16) ? true : false);

        // Looks up a localized name keyed by table, field and the item id as a string; when there
        // is no entry, name1 is shown instead.
        langValueItem = LanguageKeyValueDao.getInstance().findKeyValue("fleet_co_service",
                "name", String.valueOf(item.getId()));

        if(langValueItem != null) {
            theHolder.nameText.setText(langValueItem.getLang_desc());
        } else {
            theHolder.nameText.setText(item.getName1());
        }

        langValueItem = LanguageKeyValueDao.getInstance().findKeyValue("fleet_co_service",
                "desc", String.valueOf(item.getId()));

        // Every branch here and in the pay mode block sets some text, even an empty one, so a
        // recycled row never keeps the previous item's description or mode.
        if(langValueItem != null) {
            theHolder.descText.setText(langValueItem.getLang_desc());
        } else {
            theHolder.descText.setText("");
        }

        // Only pay modes 71 and 81 have labels; any other code shows a blank.
        if(item.getPay_mode() == 71) {
            theHolder.payModeText.setText(context.getString(StringIds.cashPayMode));
        } else if(item.getPay_mode() == 81) {
            theHolder.payModeText.setText(context.getString(StringIds.cashValuePayMode));
        } else {
            theHolder.payModeText.setText("");
        }

        // The int cast drops any fraction before the dollar sign is added, so a total of 123.9
        // shows as $123.
        theHolder.amountText.setText("$" + (int)item.getAmount_total());

        String carOptionList = item.getCar_option_list();

        String carTypeList = (String) ObjectUtils.firstNonNull(item.getCt_list(), "");

        String carTypeArray[] = carTypeList.split(",");
        String carOptionArray[] = ((String) ObjectUtils.firstNonNull(carOptionList, "")).split(",");

        // String.split drops trailing empty strings, so an empty option list still gives one
        // element, the empty string. A list made only of commas, such as ",,", gives none and
        // takes the placeholder branch.
        if(carOptionArray.length > 0) {
            String colorString = "";
            boolean usingRidForColor = false;

            // A non-empty item color wins and is flagged through usingRidForColor. Otherwise the
            // renderer picks a color from the first car type, or from an empty string when the
            // type array is empty.
            if (!TextUtils.isEmpty(item.getColor())) {
                colorString = item.getColor();
                usingRidForColor = true;
            } else {
                colorString = FleetIconRenderer.getInstance().colorForStatus(
                        carTypeArray.length > 0 ? carTypeArray[0] : "");
            }

            // Seat must be a decimal integer string here, since Integer.parseInt throws
            // NumberFormatException for anything else, null included. The first car option chooses
            // the icon, and a null bitmap falls back to the placeholder drawable.
            Bitmap bitmap = FleetIconRenderer.getInstance().renderFleetIcon(context,
                    theHolder.carImage, item.getCg(), carOptionArray[0], Integer.parseInt(item.getSeat()),
                    colorString, true, usingRidForColor,
                    is_syratro, is_hkliner, is_po, null);

            if (bitmap != null) {
                theHolder.carImage.setImageBitmap(bitmap);
            } else {
                theHolder.carImage.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.carPlaceholder));
            }

        } else {
            theHolder.carImage.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.carPlaceholder));
        }

        theHolder.seatText.setText(item.getSeat());

        // Visibility and text colors are set on every bind, so a recycled row does not depend on
        // how its previous item was drawn.
        theHolder.priceLayout.setVisibility(View.VISIBLE);

        theHolder.nameText.setTextColor(ContextCompat.getColor(context, ColorIds.titleColor));
        theHolder.descText.setTextColor(ContextCompat.getColor(context, ColorIds.textColor));
        theHolder.seatText.setTextColor(ContextCompat.getColor(context, ColorIds.textColor));
        theHolder.payModeText.setTextColor(ContextCompat.getColor(context, ColorIds.textColor));
        theHolder.amountText.setTextColor(ContextCompat.getColor(context, ColorIds.titleColor));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {

            case typeFleetFare:
                ViewGroup fleetFareView = (ViewGroup) inflater.inflate(Layouts.fleetFareItem, parent, false);
                return new FleetFareViewHolder(fleetFareView);

            case typeInputType:
                ViewGroup inputTypeView = (ViewGroup) inflater.inflate(Layouts.inputTypeItem, parent, false);
                return new InputTypeViewHolder(inputTypeView);

            case typeTitle:
                ViewGroup titleView = (ViewGroup) inflater.inflate(Layouts.titleItem, parent, false);
                return new TitleViewHolder(titleView);

            case typeDebug:
                ViewGroup debugView = (ViewGroup) inflater.inflate(Layouts.debugItem, parent, false);
                return new DebugViewHolder(debugView);

            // typeOther items get a bare View wrapped in InputTypeViewHolder, which gives an empty
            // row that onBindViewHolder never fills.
            default:
                return new InputTypeViewHolder(new View(parent.getContext()));
        }
    }

    /**
     * A non-static inner class whose public view fields are found once in the constructor and then
     * set directly by bindFleetFare on each bind, so the view tree is not searched again.
     */
    public class FleetFareViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout layoutRoot;
        public LinearLayout priceLayout;
        public ImageView carImage;
        public TextView nameText;
        public TextView descText;
        public TextView payModeText;
        public TextView amountText;
        public TextView seatText;

        public FleetFareViewHolder(View view) {
            super(view);

            layoutRoot = view.findViewById(ResourceIdsPrimary.rootLayout);
            priceLayout = view.findViewById(ResourceIdsPrimary.priceLayout);
            carImage = view.findViewById(ResourceIdsPrimary.carImage);
            nameText = view.findViewById(ResourceIdsPrimary.nameText);
            descText = view.findViewById(ResourceIdsPrimary.descText);
            seatText = view.findViewById(ResourceIdsPrimary.seatText);
            payModeText = view.findViewById(ResourceIdsPrimary.payModeText);
            amountText = view.findViewById(ResourceIdsPrimary.amountText);
        }
    }

    public static class InputTypeViewHolder extends RecyclerView.ViewHolder {

        public InputTypeViewHolder(View view) {
            super(view);
        }
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {

        private TextView leftText;
        private TextView rightText;

        public TitleViewHolder(View view) {
            super(view);

            leftText = view.findViewById(ResourceIdsPrimary.leftText);
            rightText = view.findViewById(ResourceIdsPrimary.rightText);
        }

        static TextView getLeftText(TitleViewHolder holder) {
            return holder.leftText;
        }

        static TextView getRightText(TitleViewHolder holder) {
            return holder.rightText;
        }
    }

    public static class DebugViewHolder extends RecyclerView.ViewHolder {

        private TextView messageText;

        public DebugViewHolder(View view) {
            super(view);

            messageText = view.findViewById(ResourceIdsPrimary.messageText);
        }

        static TextView getMessageText(DebugViewHolder holder) {
            return holder.messageText;
        }
    }
}
