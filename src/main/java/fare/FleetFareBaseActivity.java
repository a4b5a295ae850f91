/*
 * Builds the fare preview screen for a booking and keeps the booking's car-option list consistent.
 * setupFareScreen switches to preview mode and splits the booking's fleet-fare services into two
 * lists by their getCg() value. It then turns the payment ids found in the car-option list into
 * on/off icons and hands an ordered row list to fareRowAdapter. hasSelectedService picks the
 * toolbar's ghost background, and removeExcludedOptions edits the booking's car-option list in
 * place.
 */
package fare;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.syratro.syratro.model.AddressItem;
import com.syratro.syratro.model.FleetFareCarOptionItem;
import com.syratro.syratro.model.FleetFareItem;
import com.syratro.syratro.model.FleetFareServiceItem;
import com.syratro.syratro.model.InputTypeItem;
import com.syratro.syratro.model.MoreOptionItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.resources2.DrawableIds;
import app.resources2.PreviewMode;
import resources.StringIds;
import app.ui.MapRouteBase;

public abstract class FleetFareBaseActivity extends MapRouteBase {

    @Override
    public void setupFareScreen(){

        viewMode = PreviewMode.PREVIEW;

        headerText.setText(getString(StringIds.previewHeader));
        fareToolbar.setTitle(getString(StringIds.fareTitle));
        optionButton.setVisibility(View.VISIBLE);
        // Services whose getCg() is 1 feed the taxi row and those with 5 feed the car row; a
        // service with any other value appears in neither list.
        List<FleetFareServiceItem> taxiList = new ArrayList<>();
        for(FleetFareServiceItem add : getBooking().getFleetFareItem().getServices()){
            if(add.getCg() == 1){
                taxiList.add(add);
            }
        }

        List<FleetFareServiceItem> vipList = new ArrayList<>();
        for(FleetFareServiceItem add : getBooking().getFleetFareItem().getServices()){
            if(add.getCg() == 5){
                vipList.add(add);
            }
        }

        // Each flag starts false and turns true if any entry in the car-option list has the
        // matching id, so duplicates change nothing and an empty list leaves every icon in its off
        // state.
        boolean showPayme = false;
        boolean showOctopus = false;
        boolean showAlipay = false;
        boolean showWechat = false;

        // Payment option ids: 66 PayMe, 53 Octopus, 64 Alipay, 65 WeChat
        for(FleetFareCarOptionItem add : getBooking().getCarOptionList()){
            if(add.getId() == 66){
                showPayme = true;
            }
            if(add.getId() == 53){
                showOctopus = true;
            }
            if(add.getId() == 64){
                showAlipay = true;
            }
            if(add.getId() == 65){
                showWechat = true;
            }
        }

        setOptionIcon(paymeIcon, showPayme, DrawableIds.paymeOn, DrawableIds.paymeOff);
        setOptionIcon(octopusIcon, showOctopus, DrawableIds.octopusOn, DrawableIds.octopusOff);
        setOptionIcon(alipayIcon, showAlipay, DrawableIds.alipayOn, DrawableIds.alipayOff);
        setOptionIcon(wechatIcon, showWechat, DrawableIds.wechatOn, DrawableIds.wechatOff);

        optionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOptionButtonClick();
            }
        });

        // Row order is fixed: addresses, more options, the optional taxi row, the optional car
        // row, then the bottom row. For example, a booking with only getCg() 5 services yields
        // four rows, with the car row third.
        List<Object> fareList = new ArrayList<>();

        fareList.add(new AddressItem(getBooking().getPickupAddress(), getBooking().getDropoff1Address()));
        fareList.add(new MoreOptionItem(getBooking()));

        if(!taxiList.isEmpty()) {
            fareList.add(new InputTypeItem("taxi", getBooking(), 0));
        }
        if(!vipList.isEmpty()) {
            fareList.add(new InputTypeItem("car", getBooking(), 0));
        }

        fareList.add(new InputTypeItem("bottom"));

        // Any selected service switches the toolbar to the active ghost background, whether or not
        // it landed in the taxi or car list.
        if(hasSelectedService(getBooking().getFleetFareItem())){
            fareToolbar.setGhostBackground(ContextCompat.getDrawable(getHostActivity(), DrawableIds.ghostBackgroundActive));
        } else {
            fareToolbar.setGhostBackground(ContextCompat.getDrawable(getHostActivity(), DrawableIds.ghostBackgroundInactive));
        }

        fareRowAdapter.setItems(fareList);
    }

    /**
     * Returns true at the first selected service, and false when none is selected or the list is
     * empty.
     */
    public boolean hasSelectedService(FleetFareItem fleetFareItem){
        for(FleetFareServiceItem add : fleetFareItem.getServices()){
            if(add.isSelected()){
                return true;
            }
        }
        return false;
    }

    // Removes every option that belongs to the same exclusive group as the given option.
    @Override
    protected void removeExcludedOptions(int option){

        // At most one flag can be true, because option holds a single id and the groups share no
        // ids, and an id outside all four groups removes nothing. The option itself is removed too
        // if it is already listed; for example, option 35 drops 34, 35 and 95.
        boolean isLuxury = (option==18 || option==19 || option==20);
        boolean isEV = (option==34 || option==35 || option==95);
        boolean isLPG = (option==44 || option==46);
        boolean isElder = (option==37 || option==36  || option==54 || option==84 || option==90);

        // Removal goes through the iterator so the booking's own list can shrink while it is
        // walked. Each entry is removed at most once, because its id matches at most one group.
        Iterator<FleetFareCarOptionItem> iter = getBooking().getCarOptionList().iterator();

        while (iter.hasNext()) {
            FleetFareCarOptionItem carOptionItem = iter.next();
            if(isLuxury && (carOptionItem.getId()==18 || carOptionItem.getId()==19 || carOptionItem.getId()==20)){
                iter.remove();
            }
            if(isEV && (carOptionItem.getId()==34 || carOptionItem.getId()==35 || carOptionItem.getId()==95)){
                iter.remove();
            }
            if(isLPG && (carOptionItem.getId()==44 || carOptionItem.getId()==46)){
                iter.remove();
            }
            if(isElder && (carOptionItem.getId()==37 || carOptionItem.getId()==36 || carOptionItem.getId()==54 || carOptionItem.getId()==84 || carOptionItem.getId()==90)){
                iter.remove();
            }
        }
    }

    @Override
    protected void setOptionIcon(ImageView iv, boolean show, int onDrawable, int offDrawable){
        iv.setImageDrawable(ContextCompat.getDrawable(getHostActivity(),  (show) ? onDrawable : offDrawable));
    }
}
