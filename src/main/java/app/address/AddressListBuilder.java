/*
 * Assembles the row lists that the search results adapter shows: a current-location row, titled
 * favourite and history sections taken from the customer's stored address list, a nearby section
 * for the start point, or a capped autocomplete list. Stored AddressItem objects are normalised in
 * place on every build, copying their raw name, tag and lat/lng fields into the display fields, so
 * the same objects carry these changes between calls. An entry counts as a favourite when it has a
 * tag and category "1", and as history when it has no tag and category "2". Autocomplete and
 * nearby rows take the id and tag of a favourite with the same display name.
 */
package app.address;

import android.text.TextUtils;

import com.teldevik.syratro.R;
import com.syratro.syratro.model.AddressItem;
import com.syratro.syratro.model.LocationItem;
import com.syratro.syratro.model.TitleItem;

import java.util.ArrayList;
import java.util.List;

import app.config2.AppPreferences;
import app.util2.DeviceHelper;
import app.util2.Logger;

import app.resources2.AddressType;

/**
 * base for the result list builders the search screen operates on
 */
public abstract class AddressListBuilder extends VoiceSearchBase {

    /**
     * attach favorite tags AddressItems like model (START|END)
     *
     * @param mode  model (START|END)
     * @param items Address Items model
     * @return Objects list for adapter
     */
    private List<Object> attachFavouriteTags(AddressType mode, List<Object> items) {
        // The stored list is read fresh on each call, so tags reflect the latest saved favourites;
        // a null list leaves the items untouched.
        List<AddressItem> addressFavouriteList = AppPreferences.getInstance().getCustomer().getAddressFavouriteList();
        if (addressFavouriteList != null) {
            List<AddressItem> favouriteList = new ArrayList<>();
            for (AddressItem address : addressFavouriteList) {
                // For any mode other than START or END no stored entry is normalised or collected,
                // so nothing is tagged.
                if (mode == AddressType.START || mode == AddressType.END) {

                    // Raw fields from the stored record are copied into the display fields that
                    // the matching below and the adapter read; an empty raw tag becomes null so
                    // later emptiness checks treat it as untagged.
                    address.setAddressName(address.getAddress_name());

                    address.setAddressTag(!TextUtils.isEmpty(address.getAddress_tag())
                            ? address.getAddress_tag() : null);

                    address.setLatitude(address.getLat());
                    address.setLongitude(address.getLng());

                    // Every entry is reset to show a divider because these shared objects may have
                    // had it turned off as the last row of an earlier build.
                    address.setDivider(true);

                    if (!TextUtils.isEmpty(address.getAddressTag()) && address.getAddress_category().equals("1")) {
                        favouriteList.add(address);
                    }

                }
            }

            // Matching is by exact display name; if two favourites share a name, the later one in
            // the stored order wins, because each match overwrites id and tag.
            if (favouriteList.size() > 0) {
                for (Object item : items) {
                    if (item instanceof AddressItem) {
                        for (AddressItem favourite : favouriteList) {
                            String favouriteAddressName = favourite.getAddressName();
                            String tempAddressName = ((AddressItem) item).getAddressName();
                            if (favouriteAddressName.equals(tempAddressName)) {
                                ((AddressItem) item).setId(favourite.getId());
                                ((AddressItem) item).setAddressTag(favourite.getAddressTag());
                            }
                        }
                    }
                }
            }
        }
        // The same list object is returned, changed in place, so callers may ignore the return
        // value.
        return items;
    }

    /**
     * remove duplicately address items, NOT optimized
     *
     * @param items list items
     * @return list items without duplication
     */
    private List<Object> filterFavouriteDuplicates(List<Object> items) {
        // Unlike attachFavouriteTags, this checks every stored entry, history included, and
        // compares against its raw address_name rather than the display name.
        List<Object> filteredItems = new ArrayList<>();
        List<AddressItem> addressFavouriteList = AppPreferences.getInstance().getCustomer().getAddressFavouriteList();
        if (addressFavouriteList != null && addressFavouriteList.size() > 0) {
            for (Object tempAddressItem : items) {
                boolean isAdd = true;
                if (tempAddressItem instanceof AddressItem) {
                    for (AddressItem favouriteListItem : addressFavouriteList) {
                        String favouriteAddressName = favouriteListItem.getAddress_name();
                        String tempAddressName = ((AddressItem) tempAddressItem).getAddressName();
                        Logger.getInstance().log("favouriteAddressName " + favouriteAddressName);
                        Logger.getInstance().log("tempAddressName " + tempAddressName);
                        // Empty or null names on either side never match, so unnamed rows are
                        // always kept.
                        if (!TextUtils.isEmpty(favouriteAddressName) && !TextUtils.isEmpty(tempAddressName) && favouriteAddressName.equals(tempAddressName)) {
                            isAdd = false;
                            Logger.getInstance().log("isAdd remove");
                        }
                    }
                }
                // Rows that are not AddressItem, such as titles, pass through unchanged.
                if (isAdd) {
                    Logger.getInstance().log("isAdd add " + tempAddressItem);
                    filteredItems.add(tempAddressItem);
                }
            }
        } else {
            // With no stored entries nothing can be a duplicate, so every item is copied as is.
            filteredItems.addAll(items);
        }
        return filteredItems;
    }


    /**
     * builds prepared autocomplete result data to preview in list
     *
     * @param mode  mode
     * @param items autocomplete items
     * @return data for adapter
     */
    protected List<Object> buildListItems(AddressType mode, List<Object> items) {
        // A fresh list is returned so the adapter never holds the caller's list.
        List<Object> listItems = new ArrayList<>();

        // Only the first 100 results are tagged and shown: 150 items are cut to indices 0 to 99,
        // while 40 items pass whole. subList is a view, so the tags land on the caller's objects.
        listItems.addAll(attachFavouriteTags(mode, items != null && items.size() > 100 ? items.subList(0, 100) : items));

        return listItems;
    }

    /**
     * builds full list with (List + Title + Related Items)
     *
     * @param mode mode
     * @return data for adapter
     */
    protected List<Object> buildFullList(AddressType mode) {
        List<Object> listItems = new ArrayList<>();
        LocationItem itemGMap = new LocationItem();
        // The location row is always first; its address and coordinates are filled only when
        // location is enabled and a user address is known, otherwise only the mode is set.
        if (DeviceHelper.getInstance().isLocationEnabled() && DeviceHelper.getInstance().getUserAddress() != null) {
            itemGMap.setAddress(DeviceHelper.getInstance().getUserAddress().getAddressName());
            itemGMap.setLatitude(DeviceHelper.getInstance().getUserAddress().getLatitude());
            itemGMap.setLongitude(DeviceHelper.getInstance().getUserAddress().getLongitude());
        }
        itemGMap.setLocationMode(mode);
        listItems.add(itemGMap);

        //region load favorite list
        List<AddressItem> addressFavouriteList = AppPreferences.getInstance().getCustomer().getAddressFavouriteList();

        // With no stored list only the location row and, for START, the nearby section are
        // produced.
        if (addressFavouriteList != null) {
            List<AddressItem> favouriteList = new ArrayList<>();
            List<AddressItem> histroyList = new ArrayList<>();
            for (AddressItem address : addressFavouriteList) {
                if (mode == AddressType.START || mode == AddressType.END) {

                    address.setAddressName(address.getAddress_name());

                    address.setAddressTag(!TextUtils.isEmpty(address.getAddress_tag()) ? address.getAddress_tag() : null);

                    address.setLatitude(address.getLat());
                    address.setLongitude(address.getLng());

                    address.setDivider(true);

                    if (!TextUtils.isEmpty(address.getAddressTag()) && address.getAddress_category().equals("1")) {
                        favouriteList.add(address);
                    }

                    // History keeps the first 15 qualifying entries in stored order; with 20
                    // untagged category "2" entries, the last 5 are dropped.
                    if (TextUtils.isEmpty(address.getAddressTag()) && address.getAddress_category().equals("2")) {
                        if (histroyList.size() < 15) {
                            histroyList.add(address);
                        }
                    }
                }
            }

            if (favouriteList.size() > 0) {

                listItems.add(new TitleItem(this.getString(R.string.favorite_text)));

                // The last row of each section loses its divider so the section ends cleanly
                // before the next title.
                if (favouriteList.size() > 0)
                    favouriteList.get(favouriteList.size() - 1).setDivider(false);

                listItems.addAll(favouriteList);
            }

            if (histroyList.size() > 0) {
                listItems.add(new TitleItem(this.getString(R.string.history_text), this.getString(R.string.remove_text)));
                if (histroyList.size() > 0)
                    histroyList.get(histroyList.size() - 1).setDivider(false);
                listItems.addAll(histroyList);
            }
        }
        //endregion

        //nearby list for the start point
        if (mode == AddressType.START && AppPreferences.getInstance().getCustomer().getNearbyList() != null && AppPreferences.getInstance().getCustomer().getNearbyList().size() > 0) {
            List<Object> addressList = new ArrayList<>();
            // Nearby rows are copied into a new list capped at 15, so the stored nearby list is
            // never resized; 20 entries give indices 0 to 14.
            if (AppPreferences.getInstance().getCustomer().getNearbyList().size() > 15) {
                addressList.addAll(AppPreferences.getInstance().getCustomer().getNearbyList().subList(0, 15));
            } else {
                addressList.addAll(AppPreferences.getInstance().getCustomer().getNearbyList());
            }

            if (addressList.size() > 0) {
                for (int j = 0; j < addressList.size(); j++) {
                    if (addressList.get(j) instanceof AddressItem) {

                        // Every nearby row except the last gets a divider; the last keeps whatever
                        // flag it already had.
                        if (j != addressList.size() - 1) {
                            ((AddressItem) addressList.get(j)).setDivider(true);

                        }

                    }
                }
            }

            listItems.add(new TitleItem(this.getString(R.string.nearby_text)));
            // Tags are attached before filtering, which then drops any nearby row whose name
            // matches a stored entry, so an address already listed under favourites or history
            // does not show again as nearby.
            attachFavouriteTags(mode, addressList);
            listItems.addAll(filterFavouriteDuplicates(addressList));

        }

        return listItems;
    }

    /**
     * builds only "favourite" and "history" with itemGMap
     *
     * @param mode mode
     * @return data for adapter
     */
    protected List<Object> buildFavouriteAndHistoryList(AddressType mode) {
        // Same location row, favourite section and history section as buildFullList, with the same
        // normalisation and 15-entry history cap, but without the nearby section; used while text
        // is being typed.
        List<Object> listItems = new ArrayList<>();
        LocationItem itemGMap = new LocationItem();
        if (DeviceHelper.getInstance().isLocationEnabled() && DeviceHelper.getInstance().getUserAddress() != null) {
            itemGMap.setAddress(DeviceHelper.getInstance().getUserAddress().getAddressName());
            itemGMap.setLatitude(DeviceHelper.getInstance().getUserAddress().getLatitude());
            itemGMap.setLongitude(DeviceHelper.getInstance().getUserAddress().getLongitude());
        }
        itemGMap.setLocationMode(mode);
        listItems.add(itemGMap);

        //region load favorite list
        List<AddressItem> addressFavouriteList = AppPreferences.getInstance().getCustomer().getAddressFavouriteList();

        if (addressFavouriteList != null) {
            List<AddressItem> favouriteList = new ArrayList<>();
            List<AddressItem> histroyList = new ArrayList<>();
            for (AddressItem address : addressFavouriteList) {
                if (mode == AddressType.START || mode == AddressType.END) {

                    address.setAddressName(address.getAddress_name());

                    address.setAddressTag(!TextUtils.isEmpty(address.getAddress_tag()) ? address.getAddress_tag() : null);

                    address.setLatitude(address.getLat());
                    address.setLongitude(address.getLng());

                    address.setDivider(true);

                    if (!TextUtils.isEmpty(address.getAddressTag()) && address.getAddress_category().equals("1")) {
                        favouriteList.add(address);
                    }

                    if (TextUtils.isEmpty(address.getAddressTag()) && address.getAddress_category().equals("2")) {
                        if (histroyList.size() < 15) {
                            histroyList.add(address);
                        }
                    }
                }
            }

            if (favouriteList.size() > 0) {

                listItems.add(new TitleItem(this.getString(R.string.favorite_text)));

                if (favouriteList.size() > 0) {
                    favouriteList.get(favouriteList.size() - 1).setDivider(false);
                }

                listItems.addAll(favouriteList);
            }

            if (histroyList.size() > 0) {
                listItems.add(new TitleItem(this.getString(R.string.history_text), this.getString(R.string.remove_text)));
                if (histroyList.size() > 0) {
                    histroyList.get(histroyList.size() - 1).setDivider(false);
                }

                listItems.addAll(histroyList);
            }
        }
        //endregion

        return listItems;
    }
}
