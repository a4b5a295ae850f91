/*
 * Bottom sheet that shows a service's fare breakdown as a list. setupViews sets the title and
 * wires two back controls. loadFareItems reads the fleet fare service item from the host activity
 * and builds the rows: the service item itself, an input-type row, one title row per fare tier
 * present, then surcharge rows for recognised car options. The finished list goes to the adapter
 * field, which a subclass must create before loadFareItems runs.
 */
package app.vellevia;

import app.localdb.CityDao;
import app.localdb.CurrencyDao;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.syratro.syratro.activity.other.serviceDetailInfo.ServiceDetailInfoActivity;
import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.model.CityItem;
import com.syratro.syratro.model.CurrencyItem;
import com.syratro.syratro.model.FleetFareCarOptionItem;
import com.syratro.syratro.model.FleetFarePriceItem;
import com.syratro.syratro.model.FleetFareServiceItem;
import com.syratro.syratro.model.InputTypeItem;
import com.syratro.syratro.model.TitleItem;

import java.util.ArrayList;
import java.util.List;

import app.session.AppSession;
import app.adapter.MixedItemAdapter;
import app.base2.BottomSheetView;
import app.resources2.ResourceIds;

public abstract class FareDetailBase extends BottomSheetView {
    protected LinearLayout rootLayout, backLayout;
    protected FontTextView titleText;
    protected RecyclerView recyclerView;
    protected ImageView backButton;
    protected MixedItemAdapter adapter;
    /**
     * Rebuilt from scratch on each loadFareItems call and handed to the adapter by reference.
     */
    protected List items;

    protected void setupViews() {
        // Every view field must already be assigned, because this method dereferences each of
        // them.
        applyWindowInsets(rootLayout, true, true, true, true);
        titleText.setText(getString(ResourceIds.fare_detail_title));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button and the back layout close the sheet the same way, through the
                // host activity's back handling.
                getHostActivity().onBackPressed();
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getHostActivity().onBackPressed();
            }
        });
    }

    protected void loadFareItems() {
        // The list is replaced before the host check. With any other host the items field ends up
        // empty and the adapter keeps its previous rows.
        items = new ArrayList<>();
        if (getHostActivity() != null && getHostActivity() instanceof ServiceDetailInfoActivity) {
            FleetFareServiceItem item = ((ServiceDetailInfoActivity) getHostActivity()).getFleetFareServiceItem();
            // The service item is added even when null, followed by a default InputTypeItem, so
            // those first two rows exist whenever the host matches.
            items.add(item);
            items.add(new InputTypeItem());
            if (item != null && item.getFare() != null) {
                FleetFarePriceItem farePriceItem = item.getFare();
                // The format strings are read once up front. Each tier row swaps its meter value
                // in for the @@meter@@ placeholder.
                String meterFormat = getString(ResourceIds.fare_t1_format);
                String surmeterOverformat = getString(ResourceIds.fare_t2_format);
                String cimeterFormat = getString(ResourceIds.fare_t3_format);
                String mixedFormat = getString(ResourceIds.fare_t85_format);
                String meterTwoFormat = getString(ResourceIds.fare_green_cross_east_west);
                String dollar = "$";
                if (farePriceItem.getT1() != null) {
                    TitleItem titleItem = new TitleItem();
                    String line1 = meterFormat.replace("@@meter@@", String.valueOf(farePriceItem.getT1().getMeter()));
                    titleItem.setLeftTitle(line1);
                    // Fare amounts always get a literal dollar sign and an int cast, which drops
                    // any fractional part: an amount of 23.9 shows as "$23".
                    titleItem.setRightTitle(dollar + (int) farePriceItem.getT1().getAmount());
                    items.add(titleItem);
                }
                if (farePriceItem.getT2() != null) {
                    TitleItem titleItem = new TitleItem();
                    String line1 = surmeterOverformat.replace("@@meter@@", String.valueOf(farePriceItem.getT2().getMeter()));
                    titleItem.setLeftTitle(line1);
                    titleItem.setRightTitle(dollar + (int) farePriceItem.getT2().getAmount());
                    items.add(titleItem);
                }
                if (farePriceItem.getT3() != null) {
                    TitleItem titleItem = new TitleItem();
                    String line1 = cimeterFormat.replace("@@meter@@", String.valueOf(farePriceItem.getT3().getMeter()));
                    titleItem.setLeftTitle(line1);
                    titleItem.setRightTitle(dollar + (int) farePriceItem.getT3().getAmount());
                    items.add(titleItem);
                }
                if (farePriceItem.getT85() != null) {
                    TitleItem titleItem = new TitleItem();
                    String line1 = mixedFormat.replace("@@meter@@", String.valueOf(farePriceItem.getT85().getMeter()));
                    titleItem.setLeftTitle(line1);
                    titleItem.setRightTitle(dollar + (int) farePriceItem.getT85().getAmount());
                    items.add(titleItem);
                }
                if (farePriceItem.getT_green_cross_east_west() != null) {
                    TitleItem titleItem = new TitleItem();
                    // This row has a fixed label and no meter substitution.
                    titleItem.setLeftTitle(meterTwoFormat);
                    titleItem.setRightTitle(dollar + (int) farePriceItem.getT_green_cross_east_west().getAmount());
                    items.add(titleItem);
                }
            }
            if (item != null && item.getCar_options() != null) {
                List<FleetFareCarOptionItem> list = item.getCar_options();
                // The symbol comes from the current city's currency. If the city or its currency
                // is not found it stays "$"; the fare tier rows above never use the city currency.
                CityItem city = CityDao.getInstance().getCityById(AppSession.getInstance().getCurrentSettings().getCityId());
                CurrencyItem currency = null;
                if (city != null)
                    currency = CurrencyDao.getInstance().findCurrencyById(city.getCurrency_id());
                String dollars = "$";
                if (currency != null) {
                    dollars = currency.getSymbol();
                }
                // Each known car option id gets its own surcharge label
                for (FleetFareCarOptionItem currentItem: list) {
                    int id = currentItem.getId();
                    // The surcharge is appended in its plain string form, so a symbol of "€" and a
                    // surcharge of 10 give "€10". Ids not matched below add no row, and matched
                    // rows keep the order of the car option list.
                    String content = dollars + currentItem.getSurcharge();
                    if (id == 18) {
                        items.add(new TitleItem(getString(ResourceIds.surcharge_option_18), content));
                    } else if (id == 19) {
                        items.add(new TitleItem(getString(ResourceIds.surcharge_option_19), content));
                    } else if (id == 20) {
                        items.add(new TitleItem(getString(ResourceIds.surcharge_option_20), content));
                    } else if (id == 27) {
                        items.add(new TitleItem(getString(ResourceIds.surcharge_option_27), content));
                    } else if (id == 22) {
                        items.add(new TitleItem(getString(ResourceIds.surcharge_option_22), content));
                    } else if (id == 23) {
                        items.add(new TitleItem(getString(ResourceIds.surcharge_option_23), content));
                    } else if (id == 26) {
                        items.add(new TitleItem(getString(ResourceIds.surcharge_option_26), content));
                    } else if (id == 25) {
                        items.add(new TitleItem(getString(ResourceIds.surcharge_option_25), content));
                    } else if (id == 21) {
                        items.add(new TitleItem(getString(ResourceIds.surcharge_option_21), content));
                    } else if (id == 30) {
                        items.add(new TitleItem(getString(ResourceIds.surcharge_option_25), content));
                    } else if (id == 31) {
                        items.add(new TitleItem(getString(ResourceIds.surcharge_option_27), content));
                    } else if (id == 86) {
                        items.add(new TitleItem(getString(ResourceIds.surcharge_option_86), content));
                    } else if (id == 41) {
                        items.add(new TitleItem(getString(ResourceIds.surcharge_option_41), content));
                    }
                }
            }
            // The adapter must already exist, so setupRecyclerView has to run first. This call
            // sits inside the host check, so other hosts never update the adapter.
            adapter.setItems(items);
        }
    }
}
