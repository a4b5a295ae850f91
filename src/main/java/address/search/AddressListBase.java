/*
 * Builds the rows shown in the address picker's list adapter. refreshAddressList chooses one of
 * three lists from the searching flag, whether the booking already holds an address for the
 * current pickupType, the length of the matching address input and any search results, and it
 * records the choice in listState. The non-search lists start with a LocationItem, followed by
 * titled sections of favourites, nearby places (pickup only) and recent searches, all read from
 * AppSession's address data. The auto-complete list is the results capped at 30. The helpers
 * change favourite AddressItems in place, copying raw fields into display fields, so every build
 * modifies those session objects.
 */
package address.search;

import app.session.AppSession;

import android.text.TextUtils;

import app.helper.AppHelper;
import app.helper.Logger;
import app.resources2.PickupType;
import app.resources2.SearchListType;
import app.resources2.StringIds;

import com.syratro.syratro.model.AddressItem;
import com.syratro.syratro.model.LocationItem;
import com.syratro.syratro.model.ShowMoreItem;
import com.syratro.syratro.model.TitleItem;

import java.util.ArrayList;
import java.util.List;

public abstract class AddressListBase extends AddressSearchBase {

    @Override
    public void refreshAddressList(boolean isSearching, List addressList) {
        Logger.getInstance().log("refreshAddressList " + pickupType);

        String pickupAddress = getBookingInfo().getPickupAddress();

        String dropoffAddress = getBookingInfo().getDropoff1Address();

        List list = new ArrayList();

        // HISTORY is chosen when not searching, the booking already holds an address for the
        // current pickupType and that type's input shows at least 2 characters; e.g. PICK_UP with
        // a stored pickup address and "Gangnam" in pickupAddressInput gives the no-change list.
        if ((!isSearching && !TextUtils.isEmpty(pickupAddress) && pickupType == PickupType.PICK_UP && pickupAddressInput.getText().length() >= 2) ||
                (!isSearching && !TextUtils.isEmpty(dropoffAddress) && pickupType == PickupType.DROP_OFF && dropoffAddressInput.getText().length() >= 2)) {

            list = getNoChangeList();
            listState = SearchListType.HISTORY;
        } else if (addressList != null && addressList.size() > 0) {
            list = getAutoCompleteList(addressList);
            listState = SearchListType.AUTO_COMPLETE;
        } else if ((TextUtils.isEmpty(pickupAddress) && pickupType == PickupType.PICK_UP) ||
                (TextUtils.isEmpty(dropoffAddress) && pickupType == PickupType.DROP_OFF)) {

            // If no branch matches, such as a stored address with an input shorter than 2
            // characters and no results, the rows stay empty and listState keeps its previous
            // value.
            list = getEmptyInputList();
            listState = SearchListType.EMPTY_LIST;
        }

        // Without a host activity nothing is stored or shown, and the list built above is dropped.
        if (getHostActivity() != null) {
            // The field now holds the displayed rows, which refreshListByState reuses when
            // listState is AUTO_COMPLETE.
            this.addressList = list;

            // A local copy is needed because the anonymous Runnable can only capture an
            // effectively final variable.
            List finalList = list;

            // The update is posted to the UI thread because this method is also called from the
            // search task's result callback.
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listAdapter.updateItems(pickupType, finalList);
                }
            });
        }
    }

    /**
     * Rows for an input with no address: the current-location row, then favourites, nearby places
     * for pickup, and recent searches; the body matches getNoChangeList step for step.
     */
    protected List getEmptyInputList() {
        Logger.getInstance().log("getAddressInputEmptyList " + pickupType);

        List list = new ArrayList();

        LocationItem location = new LocationItem();

        // The location row is always added, but it only carries an address and coordinates when
        // location is enabled and a user address is known.
        if (AppHelper.getInstance().isLocationEnabled() && AppHelper.getInstance().getUserAddress() != null) {
            location.setAddress(AppHelper.getInstance().getUserAddress().getAddressName());
            location.setLatitude(AppHelper.getInstance().getUserAddress().getLatitude());
            location.setLongitude(AppHelper.getInstance().getUserAddress().getLongitude());
        }
        location.setAddressMode(pickupType);
        list.add(location);

        // A null favourite list is replaced with an empty one, so only the location row and the
        // nearby section can appear.
        List<AddressItem> favouriteList = AppSession.getInstance().getAddressData().getAddressFavouriteList();
        if (favouriteList == null) {
            favouriteList = new ArrayList<>();
        }
        if (favouriteList != null) {
            //즐겨찾기 리스트
            List favoriteList = new ArrayList();

            //지난 목적지 리스트
            List recentList = new ArrayList();

            for (AddressItem item : favouriteList) {
                // Items are normalized only for PICK_UP and DROP_OFF; for any other type they are
                // skipped and no favourite or recent section appears.
                if (pickupType == PickupType.PICK_UP || pickupType == PickupType.DROP_OFF) {
                    item.setAddressName(item.getAddress_name());
                    item.setAddressTag((!TextUtils.isEmpty(item.getAddress_tag())) ? item.getAddress_tag() : null);
                    item.setLatitude(item.getLat());
                    item.setLongitude(item.getLng());
                    // Every item starts with a divider, and the last one of each section has it
                    // turned off below.
                    item.setDivider(true);

                    //상태가 1 인 즐겨찾기 리스트
                    if (!TextUtils.isEmpty(item.getAddressTag()) && item.getAddress_category().equals("1")) {
                        // A favourite needs both a non-empty tag and category "1"; an untagged
                        // category "1" entry falls in neither section.
                        favoriteList.add(item);
                    }

                    //상태가 2 인 최근 이용 리스트 15개만
                    if (TextUtils.isEmpty(item.getAddressTag()) && item.getAddress_category().equals("2")) {
                        // Recent entries (category "2", no tag) are taken in list order and capped
                        // at 15, so the 16th and later are dropped.
                        if (recentList.size() < 15)
                            recentList.add(item);
                    }
                }
            }

            //즐겨찾기 리스트 추가 처리
            if (favoriteList.size() > 0) {
                list.add(new TitleItem(getString(StringIds.favourite_places)));

                //Divider 숨기기
                if (favoriteList.size() > 0) {
                    ((AddressItem) favoriteList.get(favoriteList.size() - 1)).setDivider(false);
                }

                // Turning off the last row's divider keeps a line from being drawn under the final
                // favourite.
                list.addAll(favoriteList);
            }

            //nearby 리스트
            if (pickupType == PickupType.PICK_UP) {
                if (AppSession.getInstance().getAddressData().getNearbyList() != null && AppSession.getInstance().getAddressData().getNearbyList().size() > 0) {
                    // Copying keeps the session's nearby list itself from being filtered, though
                    // the items inside are shared and may get tagged.
                    List nearbyList = new ArrayList();
                    nearbyList.addAll(AppSession.getInstance().getAddressData().getNearbyList());

                    // Marking runs before filtering, giving matching rows the favourite's id and
                    // tag; filtering then drops rows whose name equals any category "1"
                    // favourite's address.
                    markFavoriteAddresses(nearbyList);
                    List filteredNearbyList = removeNearbyFavorites(nearbyList);


                    // E.g. with maxNearbyCount 5 and 8 remaining places, the title, the first 5
                    // places and a ShowMoreItem are added; with exactly 5, all 5 show and no
                    // ShowMoreItem.
                    if (filteredNearbyList.size() > maxNearbyCount) { //지정 count 초과일때에는 count만큼만 보여주고 more로 처리한다

                        list.add(new TitleItem(getString(StringIds.location_address_list_nearby)));


                        int nearbyCount = Math.min(filteredNearbyList.size(), maxNearbyCount);
                        // The subList is copied into a new list so the rows added below are not a
                        // view of filteredNearbyList.
                        List finalList = new ArrayList(filteredNearbyList.subList(0, nearbyCount));

                        // Dividers are set on every shown row except the last, which keeps
                        // whatever divider flag it already had.
                        for (int i = 0; i < finalList.size() - 1; i++) {
                            if (finalList.get(i) instanceof AddressItem) {
                                ((AddressItem) finalList.get(i)).setDivider(true);
                            }
                        }

                        list.addAll(finalList);

                        list.add(new ShowMoreItem());
                    } else { //지정 count 이하일때는 모두보여준다
                        list.add(new TitleItem(getString(StringIds.location_address_list_nearby)));

                        for (int i = 0; i < filteredNearbyList.size() - 1; i++) {
                            if (filteredNearbyList.get(i) instanceof AddressItem) {
                                ((AddressItem) filteredNearbyList.get(i)).setDivider(true);
                            }
                        }

                        list.addAll(filteredNearbyList);
                    }

                }
            }

            if (recentList.size() > 0) {
                // Unlike the other two sections, the recent section's title carries a subtitle.
                list.add(new TitleItem(getString(StringIds.recent_searches), getString(StringIds.destination_search_result_sub)));

                //Divider 숨기기
                if (recentList.size() > 0) {
                    ((AddressItem) recentList.get(recentList.size() - 1)).setDivider(false);
                }

                list.addAll(recentList);
            }

        }
        // Sections come in the order location, favourites, nearby, recent, and an empty section
        // adds no title.
        return list;
    }

    /**
     * Rows shown when the current field already has an address and no search is running; built
     * exactly as in getEmptyInputList.
     */
    protected List getNoChangeList() {
        Logger.getInstance().log("getAddressNoChangeList " + pickupType);
        List list = new ArrayList();

        LocationItem location = new LocationItem();

        if (AppHelper.getInstance().isLocationEnabled() && AppHelper.getInstance().getUserAddress() != null) {
            location.setAddress(AppHelper.getInstance().getUserAddress().getAddressName());
            location.setLatitude(AppHelper.getInstance().getUserAddress().getLatitude());
            location.setLongitude(AppHelper.getInstance().getUserAddress().getLongitude());
        }
        location.setAddressMode(pickupType);
        list.add(location);

        List<AddressItem> favouriteList = AppSession.getInstance().getAddressData().getAddressFavouriteList();
        if (favouriteList == null) {
            favouriteList = new ArrayList<>();
        }
        if (favouriteList != null) {
            //즐겨찾기 리스트
            List favoriteList = new ArrayList();

            //지난 목적지 리스트
            List recentList = new ArrayList();

            for (AddressItem item : favouriteList) {
                if (pickupType == PickupType.PICK_UP || pickupType == PickupType.DROP_OFF) {
                    item.setAddressName(item.getAddress_name());
                    item.setAddressTag((!TextUtils.isEmpty(item.getAddress_tag())) ? item.getAddress_tag() : null);
                    item.setLatitude(item.getLat());
                    item.setLongitude(item.getLng());
                    item.setDivider(true);

                    //상태가 1 인 즐겨찾기 리스트
                    if (!TextUtils.isEmpty(item.getAddressTag()) && item.getAddress_category().equals("1")) {
                        favoriteList.add(item);
                    }

                    //상태가 2 인 최근 이용 리스트 15개만
                    if (TextUtils.isEmpty(item.getAddressTag()) && item.getAddress_category().equals("2")) {
                        if (recentList.size() < 15)
                            recentList.add(item);
                    }
                }
            }

            //즐겨찾기 리스트 추가 처리
            if (favoriteList.size() > 0) {
                list.add(new TitleItem(getString(StringIds.favourite_places)));

                //Divider 숨기기
                if (favoriteList.size() > 0) {
                    ((AddressItem) favoriteList.get(favoriteList.size() - 1)).setDivider(false);
                }

                list.addAll(favoriteList);
            }

            //nearby 리스트
            if (pickupType == PickupType.PICK_UP) {
                if (AppSession.getInstance().getAddressData().getNearbyList() != null && AppSession.getInstance().getAddressData().getNearbyList().size() > 0) {
                    List nearbyList = new ArrayList();
                    nearbyList.addAll(AppSession.getInstance().getAddressData().getNearbyList());

                    markFavoriteAddresses(nearbyList);
                    List filteredNearbyList = removeNearbyFavorites(nearbyList);


                    if (filteredNearbyList.size() > maxNearbyCount) { //지정 count 초과일때에는 count만큼만 보여주고 more로 처리한다

                        list.add(new TitleItem(getString(StringIds.location_address_list_nearby)));


                        int nearbyCount = Math.min(filteredNearbyList.size(), maxNearbyCount);
                        List finalList = new ArrayList(filteredNearbyList.subList(0, nearbyCount));

                        for (int i = 0; i < finalList.size() - 1; i++) {
                            if (finalList.get(i) instanceof AddressItem) {
                                ((AddressItem) finalList.get(i)).setDivider(true);
                            }
                        }

                        list.addAll(finalList);

                        list.add(new ShowMoreItem());
                    } else { //지정 count 이하일때는 모두보여준다
                        list.add(new TitleItem(getString(StringIds.location_address_list_nearby)));

                        for (int i = 0; i < filteredNearbyList.size() - 1; i++) {
                            if (filteredNearbyList.get(i) instanceof AddressItem) {
                                ((AddressItem) filteredNearbyList.get(i)).setDivider(true);
                            }
                        }

                        list.addAll(filteredNearbyList);
                    }

                }
            }

            if (recentList.size() > 0) {
                list.add(new TitleItem(getString(StringIds.recent_searches), getString(StringIds.destination_search_result_sub)));

                //Divider 숨기기
                if (recentList.size() > 0) {
                    ((AddressItem) recentList.get(recentList.size() - 1)).setDivider(false);
                }

                list.addAll(recentList);
            }
        }

        return list;
    }

    /**
     * Auto-complete rows are the search results, with favourite ids and tags copied onto matching
     * items; no location row or section titles are added.
     */
    protected List getAutoCompleteList(List addressList) {
        Logger.getInstance().log("getAddressAutoCompleteList " + pickupType);
        List list = new ArrayList();

        List recordList = new ArrayList();

        //최대 30개까지만 사용
        if (addressList != null && addressList.size() > 30) {
            // E.g. 45 results keep only the first 30. subList is a view of the caller's list,
            // whose items markFavoriteAddresses then updates.
            addressList = addressList.subList(0, 30);
        }

        // markFavoriteAddresses returns the same list it received, so copying it into recordList
        // and then list gives the caller a fresh list.
        recordList.addAll(markFavoriteAddresses(addressList));

        list.addAll(recordList);

        return list;
    }

    /**
     * Returns a new list without the nearby AddressItems whose display name equals the raw
     * address_name of a category "1" favourite; unlike the section builders, the favourite needs
     * no tag here. Rows that aren't AddressItems are always kept, and a null or empty favourite
     * list returns a plain copy.
     */
    @Override
    protected List removeNearbyFavorites(List list) {
        List finalList = new ArrayList();
        List<AddressItem> favouriteList = AppSession.getInstance().getAddressData().getAddressFavouriteList();

        Logger.getInstance().log("removeNearByFavoriteRecord favouriteList " + favouriteList);

        if (favouriteList != null && favouriteList.size() > 0) {
            for (Object pickupItem : list) {
                boolean isDuplicated = false;

                // 상태가 1 인 즐겨찾기 리스트로 nearby 리스트를 비교
                if (pickupItem instanceof AddressItem)
                {
                    for (AddressItem favItem : favouriteList) {
                        // A row is dropped if it matches any favourite, and an empty name on
                        // either side never matches.
                        if (!TextUtils.isEmpty(favItem.getAddress_category()) && favItem.getAddress_category().equals("1")) {
                            String favoriteAddress = favItem.getAddress_name();
                            String pickupAddress = ((AddressItem) pickupItem).getAddressName();

                            if (!TextUtils.isEmpty(favoriteAddress) && !TextUtils.isEmpty(pickupAddress)) {
                                if (favoriteAddress.equals(pickupAddress)) {
                                    isDuplicated = true;
                                }
                            }
                        }
                    }
                }

                if (!isDuplicated) {
                    finalList.add(pickupItem);
                }
            }
            return finalList;
        } else {
            finalList.addAll(list);
            return finalList;
        }
    }

    /**
     * Copies a favourite's id and tag onto each AddressItem in addressList whose display name
     * equals that favourite's, changing the items in place and returning the same list. Only
     * tagged category "1" favourites count, and they are first normalized as in the section
     * builders.
     */
    @Override
    protected List markFavoriteAddresses(List addressList) {
        Logger.getInstance().log("checkAddressFavorite " + pickupType);

        List<AddressItem> favouriteList = AppSession.getInstance().getAddressData().getAddressFavouriteList();

        if (favouriteList != null) {
            List favoriteList = new ArrayList();
            for (AddressItem item : favouriteList)  //즐겨찾기 정리
            {
                // For pickup types other than PICK_UP and DROP_OFF no favourite qualifies, so
                // addressList comes back unchanged.
                if (pickupType == PickupType.PICK_UP || pickupType == PickupType.DROP_OFF) {
                    item.setAddressName(item.getAddress_name());
                    item.setAddressTag((!TextUtils.isEmpty(item.getAddress_tag())) ? item.getAddress_tag() : null);
                    item.setLatitude(item.getLat());
                    item.setLongitude(item.getLng());
                    item.setDivider(true);

                    //상태가 1 인 즐겨찾기 리스트
                    if (!TextUtils.isEmpty(item.getAddressTag()) && item.getAddress_category().equals("1")) {
                        favoriteList.add(item);
                    }
                }
            }


            if (favoriteList.size() > 0) {
                for (Object recordItem : addressList) {
                    if (recordItem instanceof AddressItem) //즐겨찾기 포함
                    {
                        // Every favourite is checked, so when two share a name the later one's id
                        // and tag win.
                        for (AddressItem favItem : (List<AddressItem>) favoriteList) {
                            String favoriteAddress = favItem.getAddressName();
                            if (favoriteAddress.equals(((AddressItem) recordItem).getAddressName())) {
                                ((AddressItem) recordItem).setId(favItem.getId());
                                ((AddressItem) recordItem).setAddressTag(favItem.getAddressTag());
                            }
                        }
                    }
                }
            }
        }
        // A null favourite list also returns addressList untouched.
        return addressList;
    }

}
