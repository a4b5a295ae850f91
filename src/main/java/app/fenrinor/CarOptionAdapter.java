/*
 * Binds the rows of a RecyclerView of fare and car options: each bind method casts the model at a
 * position and its holder, scans the model's car option entries or fare services, and sets texts,
 * icons, backgrounds and click handlers. An option counts as chosen when an entry with its integer
 * id is present, and each tappable view reports that same id back through the inherited listener
 * along with a PreviewMode. The bottom and top binders gather the services whose cg is 1 or 5
 * respectively into a price range, a seat figure, a select-all toggle and a fleet icon drawn by
 * FleetIconRenderer. The toggles flip the services' selected flags in place and then notify the
 * listener, and the style helpers at the end turn a selected flag into shared drawable and colour
 * resources.
 */
package app.fenrinor;

import app.helper.DateUtils;

import android.graphics.Bitmap;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ObjectUtils;
import app.fleet.FleetIconRenderer;
import app.helper.HtmlTextHelper;
import app.resources2.ColorIds;
import app.resources2.DateFormats;
import app.resources2.DrawableIds;
import app.resources2.PreviewMode;
import app.resources2.StringIds;

import com.syratro.syratro.model.AddressItem;
import com.syratro.syratro.model.FleetCarOptionItem;
import com.syratro.syratro.model.FleetFareCarOptionItem;
import com.syratro.syratro.model.FleetFareServiceItem;
import com.syratro.syratro.model.FleetOrderItem;
import com.syratro.syratro.model.InputTypeItem;
import com.syratro.syratro.model.MoreOptionItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Each bind method casts the entry at position to one model type and one holder type, so the
 * caller must send every position to the method that matches its row; a mismatch fails with a
 * ClassCastException.
 */
public abstract class CarOptionAdapter extends FareItemAdapter {

    /**
     * Styles the option chips of a FleetCarOptionItem row in three steps: presence flags from the
     * option ids, the derived labels and visibility, then the remark field and the click handlers.
     */
    @Override
    protected void bindCar(RecyclerView.ViewHolder holder, int position) {
        final FleetCarOptionItem inputTypeItem = (FleetCarOptionItem) items.get(position);
        final FleetOptionHolder viewHolder = (FleetOptionHolder) holder;

        // Each flag below records whether an entry with one particular option id exists in the
        // item's list; the flags only drive styling and labels, while the click handlers re-read
        // the list themselves.
        boolean nameSelect = false;

        boolean labelSelect = false;

        boolean valueSelect = false;

        boolean feeSelect = false;

        boolean unitSelect = false;

        boolean totalSelect = false;

        boolean discountSelect = false;

        boolean hintSelect = false;

        boolean rateSelect = false;

        boolean minSelect = false;

        boolean maxSelect = false;

        boolean baseSelect = false;

        boolean extraSelect = false;

        boolean extraTwoSelect = false;

        boolean noteSelect = false;

        boolean footerSelect = false;

        boolean tipTextSelect = false;

        // Holds value1 of the id 41 entry; if several entries carry id 41 the last one wins, and
        // it stays 0 when there is none.
        int tipTextDollar = 0;

        boolean applyTextSelect = false;

        boolean startTextSelect = false;

        boolean endTextSelect = false;

        boolean middleTextSelect = false;

        boolean categoryTextSelect = false;

        // The checks are separate ifs rather than else-ifs, so each entry is tested against every
        // id; a duplicate id just sets the same flag again.
        for (FleetFareCarOptionItem carOptionItem : inputTypeItem.getCarOptionList()) {
            if (carOptionItem.getId() == 18) {
                nameSelect = true;
            }
            if (carOptionItem.getId() == 19) {
                labelSelect = true;
            }
            if (carOptionItem.getId() == 20) {
                valueSelect = true;
            }
            if (carOptionItem.getId() == 86) {
                feeSelect = true;
            }
            if (carOptionItem.getId() == 34) {
                unitSelect = true;
            }
            if (carOptionItem.getId() == 35) {
                totalSelect = true;
            }
            if (carOptionItem.getId() == 95) {
                discountSelect = true;
            }
            if (carOptionItem.getId() == 44) {
                hintSelect = true;
            }
            if (carOptionItem.getId() == 46) {
                rateSelect = true;
            }
            if (carOptionItem.getId() == 37) {
                minSelect = true;
            }
            if (carOptionItem.getId() == 36) {
                maxSelect = true;
            }
            if (carOptionItem.getId() == 54) {
                baseSelect = true;
            }
            if (carOptionItem.getId() == 84) {
                extraSelect = true;
            }

            if (carOptionItem.getId() == 90) {
                extraTwoSelect = true;
            }

            if (carOptionItem.getId() == 38) {
                noteSelect = true;
            }
            if (carOptionItem.getId() == 39) {
                footerSelect = true;
            }
            // Id 40 only counts as selected when its value1 is positive, unlike the other ids,
            // which count by presence alone.
            if (carOptionItem.getId() == 40 && carOptionItem.getValue1() > 0) {
                applyTextSelect = true;
            }
            if (carOptionItem.getId() == 41) {
                // The amount is kept even when it is 0, so tipTextSelect can be true while the
                // badge still shows the default text further down.
                tipTextDollar = carOptionItem.getValue1();
                tipTextSelect = true;
            }
            if (carOptionItem.getId() == 67) {
                startTextSelect = true;
            }
            if (carOptionItem.getId() == 85) {
                endTextSelect = true;
            }
            if (carOptionItem.getId() == 68) {
                middleTextSelect = true;
            }
            if (carOptionItem.getId() == 69) {
                categoryTextSelect = true;
            }
        }

        // The tag chip is hidden when any one of these four ids is present, whatever the other
        // entries are.
        Set<Integer> excludeSet = new HashSet<>(Arrays.asList(36, 84, 90, 46));

        boolean isShowText = true;

        // The loop does not stop at the first match; isShowText only ever moves from true to
        // false, so one excluded id is enough.
        for (FleetFareCarOptionItem carOptionItem : inputTypeItem.getCarOptionList()) {
            if (excludeSet.contains(carOptionItem.getId())) {
                isShowText = false;
            }
        }

        // applyIconStyle only swaps the top compound drawable between the two given icons;
        // background and text colour stay as they are.
        applyIconStyle(viewHolder.nameText,
                                nameSelect,
                                DrawableIds.nameIconSelected,
                                DrawableIds.nameIconUnselected);

        applyIconStyle(viewHolder.labelText,
                                labelSelect,
                                DrawableIds.labelIconSelected,
                                DrawableIds.labelIconUnselected);

        applyIconStyle(viewHolder.valueText,
                                valueSelect,
                                DrawableIds.valueIconSelected,
                                DrawableIds.valueIconUnselected);

        applyIconStyle(viewHolder.feeText,
                                feeSelect,
                                DrawableIds.feeIconSelected,
                                DrawableIds.feeIconUnselected);

        // Passing zero for all four resources makes applyToggleStyle fall back to the shared
        // selected or unselected background and text colours.
        applyToggleStyle(viewHolder.unitText,
                                unitSelect,
                                0,
                                0,
                                0,
                                0);

        applyToggleStyle(viewHolder.totalText,
                                totalSelect,
                                0,
                                0,
                                0,
                                0);

        applyToggleStyle(viewHolder.discountText,
                                discountSelect,
                                0,
                                0,
                                0,
                                0);

        applyToggleStyle(viewHolder.hintText,
                                hintSelect,
                                0,
                                0,
                                0,
                                0);

        applyToggleStyle(viewHolder.rateText,
                                rateSelect,
                                0,
                                0,
                                0,
                                0);

        applyIconStyle(viewHolder.minText,
                                minSelect,
                                DrawableIds.minIconSelected,
                                DrawableIds.minIconUnselected);

        applyIconStyle(viewHolder.maxText,
                                maxSelect,
                                DrawableIds.maxIconSelected,
                                DrawableIds.maxIconUnselected);

        applyIconStyle(viewHolder.baseText,
                                baseSelect,
                                DrawableIds.baseIconSelected,
                                DrawableIds.baseIconUnselected);

        applyIconStyle(viewHolder.extraText,
                                extraSelect,
                                DrawableIds.extraIconSelected,
                                DrawableIds.extraIconUnselected);

        applyIconStyle(viewHolder.extraTwoText,
                                extraTwoSelect,
                                DrawableIds.extraTwoIconSelected,
                                DrawableIds.extraTwoIconUnselected);

        applyToggleStyle(viewHolder.noteText,
                                noteSelect,
                                0,
                                0,
                                0,
                                0);

        applyToggleStyle(viewHolder.footerText,
                                footerSelect,
                                0,
                                0,
                                0,
                                0);

        // The tag and badge chips use applyIconTextStyle, which sets a left icon and also changes
        // background and text colour, unlike the top-icon chips above.
        applyIconTextStyle(viewHolder.tagText,
                                applyTextSelect,
                                DrawableIds.tagIconSelected,
                                DrawableIds.tagIconUnselected);

        applyIconTextStyle(viewHolder.badgeText,
                                tipTextSelect,
                                DrawableIds.badgeIconSelected,
                                DrawableIds.badgeIconUnselected);

        applyToggleStyle(viewHolder.startText,
                                startTextSelect,
                                0,
                                0,
                                0,
                                0);

        applyToggleStyle(viewHolder.endText,
                                endTextSelect,
                                0,
                                0,
                                0,
                                0);

        applyToggleStyle(viewHolder.middleText,
                                middleTextSelect,
                                0,
                                0,
                                0,
                                0);

        applyToggleStyle(viewHolder.categoryText,
                                categoryTextSelect,
                                0,
                                0,
                                0,
                                0);

        // With option 39 present the footer shows the item's pickup time converted by DateUtils;
        // otherwise it shows the generic pickup time label.
        if (footerSelect) {
            viewHolder.footerText.setText(DateUtils.getInstance().utcStringToHongKongTime(inputTypeItem.getPickupTimeText()));
        } else {
            viewHolder.footerText.setText(context.getString(StringIds.pickupTimeOption));
        }

        // The template's @@tips@@ placeholder is replaced by the amount formatted with
        // INTEGER_FORMAT; for example an amount of 50 replaces @@tips@@ with that formatted 50,
        // while 0 falls back to the default tips text.
        if (tipTextDollar != 0) {
            String text = context.getString(StringIds.tipsAmountTemplate).replace("@@tips@@", DateFormats.INTEGER_FORMAT.format(tipTextDollar));
            viewHolder.badgeText.setText(text);
        } else {
            viewHolder.badgeText.setText(context.getString(StringIds.tipsDefaultText));
        }

        // Visibility is set in both branches so that a recycled holder does not keep the state
        // from the row it showed before.
        if (isShowText) {
            viewHolder.tagText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tagText.setVisibility(View.GONE);
        }

        // Setting null clears the field, so a recycled EditText does not show the previous row's
        // remark.
        if (!TextUtils.isEmpty(inputTypeItem.getRemark())) {
            viewHolder.inputEdit.setText(inputTypeItem.getRemark());
        } else {
            viewHolder.inputEdit.setText(null);
        }

        // The initial style follows the stored remark without trimming, while the watcher below
        // trims the typed text, so a remark of only spaces is styled as filled here and as empty
        // once edited.
        applyRemarkStyle(viewHolder.optionLayout,
                                viewHolder.inputEdit,
                                !TextUtils.isEmpty(inputTypeItem.getRemark()));

        // The watcher restyles the remark box on every edit and forwards the text; the before and
        // on-change callbacks are left empty.
        viewHolder.inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Styling uses the trimmed text, so typing only spaces keeps the unselected look.
                applyRemarkStyle(viewHolder.optionLayout,
                                        viewHolder.inputEdit,
                                        !TextUtils.isEmpty(s.toString().trim()));

                // The untrimmed text is forwarded, so leading and trailing spaces reach the
                // listener.
                listener.onRemarkChanged(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s,
                                          int start,
                                          int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s,
                                      int start,
                                      int before,
                                      int count) {
            }
        });

        // Each chip reports the same id that sets its selected flag above, in MORE_OPTION mode;
        // the listener decides what a click changes.
        viewHolder.nameText.setOnClickListener(view -> listener.onCarOptionClicked(18,
                PreviewMode.MORE_OPTION)
        );

        viewHolder.labelText.setOnClickListener(view -> listener.onCarOptionClicked(19,
                PreviewMode.MORE_OPTION)
        );

        viewHolder.valueText.setOnClickListener(view -> listener.onCarOptionClicked(20,
                PreviewMode.MORE_OPTION)
        );

        viewHolder.feeText.setOnClickListener(view -> listener.onCarOptionClicked(86,
                PreviewMode.MORE_OPTION)
        );

        viewHolder.unitText.setOnClickListener(view -> listener.onCarOptionClicked(34,
                PreviewMode.MORE_OPTION)
        );

        viewHolder.totalText.setOnClickListener(view -> listener.onCarOptionClicked(35,
                PreviewMode.MORE_OPTION)
        );

        viewHolder.discountText.setOnClickListener(view -> listener.onCarOptionClicked(95,
                PreviewMode.MORE_OPTION)
        );

        viewHolder.hintText.setOnClickListener(view -> listener.onCarOptionClicked(44,
                PreviewMode.MORE_OPTION)
        );

        viewHolder.rateText.setOnClickListener(view -> listener.onCarOptionClicked(46,
                PreviewMode.MORE_OPTION)
        );

        viewHolder.minText.setOnClickListener(view -> listener.onCarOptionClicked(37,
                PreviewMode.MORE_OPTION)
        );

        viewHolder.maxText.setOnClickListener(view -> listener.onCarOptionClicked(36,
                PreviewMode.MORE_OPTION)
        );

        viewHolder.baseText.setOnClickListener(view -> listener.onCarOptionClicked(54,
                PreviewMode.MORE_OPTION)
        );

        viewHolder.extraText.setOnClickListener(view -> listener.onCarOptionClicked(84,
                PreviewMode.MORE_OPTION)
        );

        viewHolder.extraTwoText.setOnClickListener(view -> listener.onCarOptionClicked(90,
                PreviewMode.MORE_OPTION)
        );

        // The note and footer chips do not report an id; they call their own listener methods
        // instead.
        viewHolder.noteText.setOnClickListener(view -> listener.onNoteOptionClicked());

        viewHolder.footerText.setOnClickListener(view -> listener.onPickupTimeClicked());

        // The tag handler re-reads the option list when tapped instead of using the flags computed
        // at bind time, so it sees whatever getCarOptionList returns at that moment.
        viewHolder.tagText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isRead = false;

                boolean applySelect = false;

                int readOnly = 0;

                int value1 = 0;

                // isRead is only set inside the id 40 branch, so isRead being true also means
                // applySelect is true; when several id 40 entries exist, the last one with a
                // nonzero read_only supplies readOnly and value1.
                for (FleetFareCarOptionItem carOptionItem : inputTypeItem.getCarOptionList()) {
                    if (carOptionItem.getId() == 40) {
                        if (carOptionItem.getRead_only() != 0) {
                            readOnly = carOptionItem.getRead_only();
                            value1 = carOptionItem.getValue1();
                            isRead = true;
                        }
                        applySelect = true;
                    }
                }

                // A read_only of 6 or 7 only diverts the tap when value1 is exactly 1; for example
                // read_only 6 with value1 2 falls through to onApplyOptionClicked.
                if (isRead && applySelect && readOnly == 6 && value1 == 1) {
                    listener.onReadOnlyTypeSix();
                    return;
                }

                if (isRead && applySelect && readOnly == 7 && value1 == 1) {
                    listener.onReadOnlyTypeSeven();
                    return;
                }

                // Reached when there is no id 40 entry, its read_only is 0, or the read-only pair
                // matched neither case above.
                listener.onApplyOptionClicked(PreviewMode.MORE_OPTION);
            }
        });

        // The badge passes false to onTipsClicked, while the bottom row's tips row passes true, so
        // the listener can tell the two entry points apart.
        viewHolder.badgeText.setOnClickListener(view -> listener.onTipsClicked(false));

        viewHolder.startText.setOnClickListener(view -> listener.onCarOptionClicked(67,
                PreviewMode.MORE_OPTION)
        );

        viewHolder.endText.setOnClickListener(view -> listener.onCarOptionClicked(85,
                PreviewMode.MORE_OPTION)
        );

        viewHolder.middleText.setOnClickListener(view -> listener.onCarOptionClicked(68,
                PreviewMode.MORE_OPTION)
        );

        viewHolder.categoryText.setOnClickListener(view -> listener.onCarOptionClicked(69,
                PreviewMode.MORE_OPTION)
        );
    }

    /**
     * Builds the bottom summary row from the InputTypeItem's FleetOrderItem: three option rows for
     * apply, tips and rate, then price, seat figure, icon and a select-all toggle for the services
     * whose cg is 1.
     */
    @Override
    protected void bindBottom(RecyclerView.ViewHolder holder, int position) {
        final InputTypeItem inputTypeItem = (InputTypeItem) items.get(position);
        final TaxiHolder viewHolder      = (TaxiHolder) holder;

        // item is final so the click handlers below can read the same order item later.
        final FleetOrderItem item = inputTypeItem.getFleetOrderItem();

        boolean tipTextSelect = false;

        int tipTextDollar = 0;

        boolean applyTextSelect = false;

        boolean bringTextSelect = false;

        // Same id rules as bindCar: id 40 needs a positive value1, id 41 keeps its value1 (the
        // last one wins), and id 46 counts by presence.
        for (FleetFareCarOptionItem carOptionItem : item.getCarOptionList()) {
            if (carOptionItem.getId() == 40 && carOptionItem.getValue1() > 0) {
                applyTextSelect = true;
            }
            if (carOptionItem.getId() == 41) {
                tipTextDollar = carOptionItem.getValue1();
                tipTextSelect = true;
            }
            if (carOptionItem.getId() == 46) {
                bringTextSelect = true;
            }
        }

        // Three display states: a nonzero tip checks both rows and shows the amount in row 2;
        // otherwise a selected apply option checks only row 1; otherwise both rows are unchecked.
        // For example id 41 with value1 0 plus a valid id 40 gives the second state.
        if (tipTextSelect && tipTextDollar != 0) {
            String text = context.getString(StringIds.tipsAmountTemplate).replace("@@tips@@", DateFormats.INTEGER_FORMAT.format(tipTextDollar));

            viewHolder.row1Text.setText(context.getString(StringIds.row1Title));
            viewHolder.row2Text.setText(text);

            viewHolder.row1Icon.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.checkedIcon));
            viewHolder.row2Icon.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.checkedIcon));

            viewHolder.row1Text.setTextColor(ContextCompat.getColor(context, ColorIds.selectedText));
            viewHolder.row2Text.setTextColor(ContextCompat.getColor(context, ColorIds.selectedText));
        } else {
            // Row 1 keeps its fixed title in every state; only its icon and colour show whether it
            // is selected.
            if (applyTextSelect) {
                viewHolder.row1Text.setText(context.getString(StringIds.row1Title));
                viewHolder.row2Text.setText(context.getString(StringIds.row2DefaultText));

                viewHolder.row1Icon.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.checkedIcon));
                viewHolder.row2Icon.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.rowUncheckedIcon));

                viewHolder.row1Text.setTextColor(ContextCompat.getColor(context, ColorIds.selectedText));
                viewHolder.row2Text.setTextColor(ContextCompat.getColor(context, ColorIds.unselectedText));
            } else {
                viewHolder.row1Text.setText(context.getString(StringIds.row1Title));
                viewHolder.row2Text.setText(context.getString(StringIds.row2DefaultText));

                viewHolder.row1Icon.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.rowUncheckedIcon));
                viewHolder.row2Icon.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.rowUncheckedIcon));

                viewHolder.row1Text.setTextColor(ContextCompat.getColor(context, ColorIds.unselectedText));
                viewHolder.row2Text.setTextColor(ContextCompat.getColor(context, ColorIds.unselectedText));
            }
        }

        // Like the tag handler in bindCar, this re-scans the order's option list at tap time and
        // also notes whether any id 41 entry exists.
        viewHolder.row1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isRead = false;

                boolean applySelect = false;

                int readOnly = 0;

                int value1 = 0;

                boolean tipTextSelect = false;

                for (FleetFareCarOptionItem carOptionItem : item.getCarOptionList()) {
                    if (carOptionItem.getId() == 40) {
                        if (carOptionItem.getRead_only() != 0) {
                            readOnly = carOptionItem.getRead_only();
                            value1 = carOptionItem.getValue1();
                            isRead = true;
                        }
                        applySelect = true;
                    }
                    if (carOptionItem.getId() == 41) {
                        tipTextSelect = true;
                    }
                }

                // By Java precedence this reads as (read-only 6) or (read-only 7 with value1 1):
                // read-only 6 diverts whatever value1 is, while 7 needs value1 of exactly 1; the
                // read_only code is passed on to the listener.
                if (isRead && applySelect && readOnly == 6 || isRead && applySelect && readOnly == 7 && value1 == 1) {
                    listener.onReadOnlyApplyOption(readOnly);
                    return;
                }

                // When neither an id 40 nor an id 41 entry exists the listener is told the apply
                // option is missing, and the apply screen is not opened.
                if (!tipTextSelect && !applySelect) {
                    listener.onApplyOptionMissing();
                    return;
                }

                // Unlike the MORE_OPTION taps in bindCar, this opens the apply option in PREVIEW
                // mode.
                listener.onApplyOptionClicked(PreviewMode.PREVIEW);
            }
        });

        // Row 2 always opens the tips flow with true, with no check of the current options.
        viewHolder.row2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onTipsClicked(true);
            }
        });

        viewHolder.row3Text.setText(context.getString(StringIds.rateOption));

        // Row 3 is checked exactly when an id 46 entry is present, matching the rateText chip in
        // bindCar.
        if (bringTextSelect) {
            viewHolder.row3Icon.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.checkedIcon));
            viewHolder.row3Text.setTextColor(ContextCompat.getColor(context, ColorIds.selectedText));
        } else {
            viewHolder.row3Icon.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.rowUncheckedIcon));
            viewHolder.row3Text.setTextColor(ContextCompat.getColor(context, ColorIds.unselectedText));
        }

        // The handler recomputes whether id 46 is present at tap time rather than using
        // bringTextSelect.
        viewHolder.row3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean select = false;

                for (FleetFareCarOptionItem carOptionItem : inputTypeItem.getFleetOrderItem().getCarOptionList()) {
                    if (carOptionItem.getId() == 46) {
                        select = true;
                    }
                }
                // Without id 46 the listener is asked to request the rate option and nothing else
                // happens.
                if (!select) {
                    listener.onRateOptionRequested();
                    return;
                }
                // This line is only reached when id 46 is present, so select is true here and the
                // listener always receives false.
                listener.onRateOptionChanged(!select);
            }
        });

        // minPrice and maxPrice hold the shown price range, maxTime the seat figure, and the two
        // counts feed the select-all arrow; all stay at 0 when the service list is null.
        double maxPrice = 0;

        double minPrice = 0;

        int maxTime = 0;

        int selectCount = 0;

        int haveCount = 0;

        boolean isCoOnly = false;

        // With a null service list the whole aggregation and icon block is skipped and the zero
        // defaults are used below.
        if (inputTypeItem.getFleetOrderItem().getFleetFareItem().getServices() != null) {
            List<Bitmap> bitmaps = new ArrayList<>();
            String mOptionList = "";
            int cg = 0;
            // cg, seat and mOptionList end up as the values of the last matching service and are
            // handed to composeFleetBitmap; seat starts at 4 only for the case where no service
            // matches.
            int seat = 4;
            boolean isFirst = true;

            // The first pass must finish before the second, because the second pass needs the
            // final selectCount to decide which services count towards the price range and the
            // icons.
            for (FleetFareServiceItem fleetFareServiceItem : inputTypeItem.getFleetOrderItem().getFleetFareItem().getServices()) {
                if (fleetFareServiceItem.getCg() == 1) {
                    if (fleetFareServiceItem.isSelected()) {
                        selectCount++;
                    }
                    haveCount++;
                    if (fleetFareServiceItem.getPay_mode() == 71) {
                        isCoOnly = true;
                    }
                }
            }
            for (FleetFareServiceItem fleetFareServiceItem : inputTypeItem.getFleetOrderItem().getFleetFareItem().getServices()) {
                if (fleetFareServiceItem.getCg() == 1) {
                    // When at least one matching service is selected, only selected ones shape the
                    // price range; with none selected every matching service does.
                    if (selectCount > 0) {
                        if (fleetFareServiceItem.isSelected()) {
                            // Zero marks a bound as unset, so the first counted amount fills both
                            // bounds; later amounts widen them. For example amounts 40, 35 and 52
                            // give minPrice 35 and maxPrice 52.
                            if (minPrice == 0) {
                                minPrice = fleetFareServiceItem.getAmount_total();
                            }
                            if (maxPrice == 0) {
                                maxPrice = fleetFareServiceItem.getAmount_total();
                            }
                            if (minPrice > fleetFareServiceItem.getAmount_total()) {
                                minPrice = fleetFareServiceItem.getAmount_total();
                            }
                            if (fleetFareServiceItem.getAmount_total() > maxPrice) {
                                maxPrice = fleetFareServiceItem.getAmount_total();
                            }
                        }
                    } else {
                        if (minPrice == 0) {
                            minPrice = fleetFareServiceItem.getAmount_total();
                        }
                        if (maxPrice == 0) {
                            maxPrice = fleetFareServiceItem.getAmount_total();
                        }
                        if (minPrice > fleetFareServiceItem.getAmount_total()) {
                            minPrice = fleetFareServiceItem.getAmount_total();
                        }
                        if (fleetFareServiceItem.getAmount_total() > maxPrice) {
                            maxPrice = fleetFareServiceItem.getAmount_total();
                        }
                    }
                    // Despite its name, maxTime ends as the smallest parsed seat value among
                    // matching services, for example seats 7, 5 and 9 give 5; unlike the price,
                    // every matching service counts here, selected or not.
                    if (maxTime == 0) {
                        maxTime = Integer.parseInt(fleetFareServiceItem.getSeat());
                    } else {
                        maxTime = Math.min(maxTime, Integer.parseInt(fleetFareServiceItem.getSeat()));
                    }

                    // These three booleans compare co_id with fixed values and are passed straight
                    // to renderFleetIcon as its icon flags.
                    boolean showCoIcon = fleetFareServiceItem.getCo_id() == -1;

                    boolean showETAXIIcon = fleetFareServiceItem.getCo_id() == 15;

                    boolean showUTAXIIcon = fleetFareServiceItem.getCo_id() == 16;

                    String ht = fleetFareServiceItem.getCar_option_list();

                    // A null ct_list or car option list becomes an empty string, so split always
                    // has a string to work on.
                    String sht = (String) ObjectUtils.firstNonNull(fleetFareServiceItem.getCt_list(), "");

                    String[] shtArr = sht.split(",");

                    String[] htArr = ((String) ObjectUtils.firstNonNull(ht, "")).split(",");

                    cg = fleetFareServiceItem.getCg();
                    seat = Integer.parseInt(fleetFareServiceItem.getSeat());
                    // The guard protects the htArr[0] access, since String.split drops trailing
                    // empty strings and can return an empty array.
                    if (htArr.length > 0 && htArr[0] != null) {
                        String opt = htArr[0];
                        mOptionList = opt;
                        // Icons follow the same selection rule as the price range: all matching
                        // services when none is selected, otherwise only selected ones.
                        if (selectCount == 0 || fleetFareServiceItem.isSelected()) {
                            // At most two icons are rendered, so later qualifying services do not
                            // add icons even though they still shape the price and seat figures.
                            if (bitmaps.size() < 2) {

                                // A colour supplied on the service is preferred; otherwise
                                // colorForStatus derives one from the first ct_list token, and
                                // usedServerColor tells the renderer which source was used.
                                boolean usedServerColor = !TextUtils.isEmpty(fleetFareServiceItem.getColor());
                                String color = usedServerColor ? fleetFareServiceItem.getColor() : FleetIconRenderer.getInstance().colorForStatus(shtArr[0]);
                                // Only the first rendered icon gets isFirst true and the white
                                // colour in the last argument; the second gets false and null.
                                Bitmap bitmap = FleetIconRenderer.getInstance().renderFleetIcon(context, viewHolder.iconImage, cg, opt, seat, color, isFirst,
                                        usedServerColor, showCoIcon, showETAXIIcon, showUTAXIIcon, isFirst ? "#FFFFFF" : null);
                                if (bitmap != null) {
                                    bitmaps.add(bitmap);
                                }
                                // isFirst is cleared even when renderFleetIcon returns null, so a
                                // failed first render leaves the next icon marked as not first.
                                isFirst = false;
                            }
                        }
                    }
                }
            }

            // Two icons are merged by composeFleetBitmap, falling back to the first icon if it
            // returns null; one icon is shown as is, and none shows the default fleet drawable.
            if (bitmaps.size() > 1) {
                Bitmap bitmap = FleetIconRenderer.getInstance().composeFleetBitmap(bitmaps, cg, mOptionList, seat);
                if (bitmap != null) {
                    viewHolder.iconImage.setImageBitmap(bitmap);
                } else {
                    viewHolder.iconImage.setImageBitmap(bitmaps.get(0));
                }
            } else if (bitmaps.size() == 1) {

                viewHolder.iconImage.setImageBitmap(bitmaps.get(0));
            } else {
                viewHolder.iconImage.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.defaultFleetIcon));
            }
        }

        // The seat badge only appears when the smallest seat value is above 4; for example 4 hides
        // it and 6 shows 6.
        if (maxTime > 4) {
            viewHolder.timeText.setText(String.valueOf(maxTime));
            viewHolder.timeLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.timeLayout.setVisibility(View.GONE);
        }

        viewHolder.fromText.setText(context.getString(StringIds.bottomFromText));
        viewHolder.toText.setVisibility(View.GONE);

        // A pay_mode of 71 on any matching service switches the price label and hides the apply
        // row, so a row 1 tap cannot happen in that state.
        if (isCoOnly) {
            viewHolder.priceText.setText(context.getString(StringIds.coOnlyPriceText));
            viewHolder.row1Layout.setVisibility(View.GONE);
        } else {
            viewHolder.priceText.setText(context.getString(StringIds.defaultPriceText));
            viewHolder.row1Layout.setVisibility(View.VISIBLE);
        }

        // Amounts are cast to int, which truncates: 30.9 and 42.2 give "$30-42", and equal bounds
        // such as 25 and 25 give "$25".
        if (minPrice == maxPrice) {
            String text = "$" + (int) maxPrice;
            viewHolder.surchargeText.setText(text);
        } else {
            String text = "$" + (int) minPrice + "-" + (int) maxPrice;
            viewHolder.surchargeText.setText(text);
        }

        // Equal counts give the checked icon, which includes the case of no matching services at
        // all (0 of 0).
        if (selectCount == haveCount) {
            viewHolder.arrowImage.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.checkedIcon));
        } else if (selectCount > 0) {
            viewHolder.arrowImage.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.partlyCheckedIcon));
        } else {
            viewHolder.arrowImage.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.uncheckedIcon));
        }

        // The toggle recounts at tap time, then selects every matching service unless all were
        // already selected, in which case it clears them all; with 2 of 3 selected, one tap
        // selects all three.
        viewHolder.arrowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int selectCount = 0;

                int haveCount = 0;

                // The null check here is needed because the handler may run after the model has
                // changed since bind time.
                if (inputTypeItem.getFleetOrderItem().getFleetFareItem().getServices() == null) {
                    return;
                }

                for (FleetFareServiceItem fleetFareServiceItem : inputTypeItem.getFleetOrderItem().getFleetFareItem().getServices()) {
                    if (fleetFareServiceItem.getCg() == 1) {
                        if (fleetFareServiceItem.isSelected()) {
                            selectCount++;
                        }
                        haveCount++;
                    }
                }

                for (FleetFareServiceItem fleetFareServiceItem : inputTypeItem.getFleetOrderItem().getFleetFareItem().getServices()) {
                    if (1 == fleetFareServiceItem.getCg()) {
                        if (selectCount == haveCount) {
                            fleetFareServiceItem.setSelected(false);
                        } else {
                            fleetFareServiceItem.setSelected(true);
                        }
                    }
                }

                // The listener is told only after all flags are updated; this method does not
                // refresh the views itself.
                listener.onServiceSelectionChanged();
            }
        });

        // The header tap is forwarded as is, without any option state.
        viewHolder.headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onBottomHeaderClicked();
            }
        });
    }

    @Override
    protected void bindFleetOption(RecyclerView.ViewHolder holder, int position) {
        final InputTypeItem inputTypeItem = (InputTypeItem) items.get(position);
        final TopHolder viewHolder      = (TopHolder) holder;

    }

    /**
     * Fills the more-option summary: a joined list of the chosen option labels plus the remark,
     * and four PREVIEW chips for ids 66, 53, 64 and 65.
     */
    @Override
    protected void bindTaxi(RecyclerView.ViewHolder holder, int position) {
        final MoreOptionItem moreOptionItem = (MoreOptionItem) items.get(position);
        final MoreOptionHolder viewHolder      = (MoreOptionHolder) holder;

        // The whole container opens the more-option screen, while the four chips below report
        // their own ids.
        viewHolder.container.setOnClickListener(view -> listener.onMoreOptionClicked());

        List<String> titles = new ArrayList<>();

        // Labels are added in list order, and within an entry the if-chains are exclusive, so each
        // entry adds at most one label.
        for (FleetFareCarOptionItem carOptionItem : moreOptionItem.getFleetOrderItem().getCarOptionList()) {
            if (carOptionItem.getId() == 18) {
                titles.add(context.getString(StringIds.nameOption));
            } else if (carOptionItem.getId() == 19) {
                titles.add(context.getString(StringIds.labelOption));
            } else if (carOptionItem.getId() == 20) {
                titles.add(context.getString(StringIds.valueOption));
            } else if (carOptionItem.getId() == 86) {
                titles.add(context.getString(StringIds.feeOption));
            }

            if (carOptionItem.getId() == 34) {
                titles.add(context.getString(StringIds.unitOption));
            } else if (carOptionItem.getId() == 35) {
                titles.add(context.getString(StringIds.totalOption));
            } else if (carOptionItem.getId() == 95) {
                titles.add(context.getString(StringIds.discountOption));
            }

            if (carOptionItem.getId() == 44) {
                titles.add(context.getString(StringIds.hintOption));
            } else if (carOptionItem.getId() == 46) {
                titles.add(context.getString(StringIds.rateOption));
            }

            if (carOptionItem.getId() == 36) {
                titles.add(context.getString(StringIds.maxOption));
            }
            if (carOptionItem.getId() == 54) {
                titles.add(context.getString(StringIds.baseOption));
            }

            if (carOptionItem.getId() == 84) {
                titles.add(context.getString(StringIds.extraOption));
            }
            if (carOptionItem.getId() == 90) {
                titles.add(context.getString(StringIds.extraTwoOption));
            }

            // The pickup label carries the converted pickup time read from the order, not a value
            // from the option entry.
            if (carOptionItem.getId() == 39) {
                titles.add(context.getString(StringIds.pickupTimeOption) + " " + DateUtils.getInstance().utcStringToHongKongTime(moreOptionItem.getFleetOrderItem().getPickupTimeText()));
            }

            // Id 41 always adds a tips label filled with its value1, even when that value1 is 0,
            // whereas id 40 only adds the apply label with a positive value1.
            if (carOptionItem.getId() == 41) {
                titles.add(context.getString(StringIds.tipsOptionTemplate).replace("@@tips@@", DateFormats.INTEGER_FORMAT.format(carOptionItem.getValue1())));
            } else if (carOptionItem.getId() == 40 && carOptionItem.getValue1() > 0) {
                titles.add(context.getString(StringIds.applyOption));
            }

            if (carOptionItem.getId() == 67) {
                titles.add(context.getString(StringIds.startOption));
            }

            if (carOptionItem.getId() == 85) {
                titles.add(context.getString(StringIds.endOption));
            }

            if (carOptionItem.getId() == 68) {
                titles.add(context.getString(StringIds.middleOption));
            }
            if (carOptionItem.getId() == 69) {
                titles.add(context.getString(StringIds.categoryOption));
            }
        }

        // A non-empty remark is appended last, after the label text and a colon.
        if (!TextUtils.isEmpty(moreOptionItem.getFleetOrderItem().getRemark())) {
            titles.add(context.getString(StringIds.remarkLabel) + ":" + moreOptionItem.getFleetOrderItem().getRemark());
        }

        if (!titles.isEmpty()) {
            // The labels are joined with the localised separator and parsed as HTML, so the
            // separator or labels may contain markup.
            viewHolder.priceText.setText(Html.fromHtml(TextUtils.join(context.getString(StringIds.optionSeparator), titles), Html.FROM_HTML_MODE_LEGACY));
            // The background is set or removed in both branches, so an empty summary never keeps
            // the summary background from a recycled view.
            viewHolder.container.setBackground(ContextCompat.getDrawable(context, DrawableIds.optionSummaryBackground));
        } else {
            viewHolder.priceText.setText("");
            viewHolder.container.setBackground(null);
        }

        // These four flags come from a second scan and only style the PREVIEW chips; they are not
        // part of the summary text above.
        boolean bothSelect = false;

        boolean heightSelect = false;

        boolean detailSelect = false;

        boolean remarkSelect = false;

        for (FleetFareCarOptionItem carOptionItem : moreOptionItem.getFleetOrderItem().getCarOptionList()) {
            if (carOptionItem.getId() == 66) {
                bothSelect = true;
            }
            if (carOptionItem.getId() == 53) {
                detailSelect = true;
            }
            if (carOptionItem.getId() == 64) {
                heightSelect = true;
            }
            if (carOptionItem.getId() == 65) {
                remarkSelect = true;
            }
        }

        // All four chips use the default toggle colours because zero is passed for every resource.
        applyToggleStyle(viewHolder.subtitleText,
                                bothSelect,
                                0,
                                0,
                                0,
                                0);

        applyToggleStyle(viewHolder.detailText,
                                detailSelect,
                                0,
                                0,
                                0,
                                0);

        applyToggleStyle(viewHolder.amountText,
                                heightSelect,
                                0,
                                0,
                                0,
                                0);

        applyToggleStyle(viewHolder.noteText,
                                remarkSelect,
                                0,
                                0,
                                0,
                                0);

        // These chips report in PREVIEW mode, unlike the MORE_OPTION chips in bindCar.
        viewHolder.subtitleText.setOnClickListener(view -> listener.onCarOptionClicked(66,
                PreviewMode.PREVIEW)
        );

        viewHolder.detailText.setOnClickListener(view -> listener.onCarOptionClicked(53,
                PreviewMode.PREVIEW)
        );

        viewHolder.amountText.setOnClickListener(view -> listener.onCarOptionClicked(64,
                PreviewMode.PREVIEW)
        );

        viewHolder.noteText.setOnClickListener(view -> listener.onCarOptionClicked(65,
                PreviewMode.PREVIEW)
        );
    }

    @Override
    protected void bindMoreOption(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void bindAddress(RecyclerView.ViewHolder holder, int position) {
        final AddressItem addressItem = (AddressItem) items.get(position);
        final AddressHolder viewHolder  = (AddressHolder) holder;

        String pickTitle = context.getString(StringIds.pickupAddressTemplate).replace("@@address@@", addressItem.getPickup_address());
        String dropTitle = context.getString(StringIds.dropoffAddressTemplate).replace("@@address@@", addressItem.getDropoff1_address());

        // Entities are unescaped first so that escaped markup in the template or address is then
        // parsed by Html.fromHtml as real markup.
        viewHolder.leftText.setText(Html.fromHtml(HtmlTextHelper.getInstance().unescapeHtmlEntities(pickTitle), Html.FROM_HTML_MODE_LEGACY));
        viewHolder.rightText.setText(Html.fromHtml(HtmlTextHelper.getInstance().unescapeHtmlEntities(dropTitle), Html.FROM_HTML_MODE_LEGACY));
    }

    /**
     * Builds the top summary row in the same way as bindBottom, but over services whose cg is 5,
     * without the option rows, and with a container tap that calls onTopClicked.
     */
    @Override
    protected void bindTop(RecyclerView.ViewHolder holder, int position) {
        final InputTypeItem inputTypeItem = (InputTypeItem) items.get(position);
        final CarHolder viewHolder      = (CarHolder) holder;

        double maxPrice = 0;

        double minPrice = 0;

        int maxTime = 0;

        int selectCount = 0;

        int haveCount = 0;

        boolean isCoOnly = false;

        // optionList ends as the first car option token of the last matching service with a usable
        // list and is passed to composeFleetBitmap.
        String optionList = "";

        if (inputTypeItem.getFleetOrderItem().getFleetFareItem().getServices() != null) {
            List<Bitmap> bitmaps = new ArrayList<>();
            int cg = 0;
            int seat = 4;
            boolean isFirst = true;

            for (FleetFareServiceItem fleetFareServiceItem : inputTypeItem.getFleetOrderItem().getFleetFareItem().getServices()) {
                // The count pass has to run first, since the price and icon pass depends on the
                // final selectCount.
                if (fleetFareServiceItem.getCg() == 5) {
                    if (fleetFareServiceItem.isSelected()) {
                        selectCount++;
                    }
                    haveCount++;
                    if (fleetFareServiceItem.getPay_mode() == 71) {
                        isCoOnly = true;
                    }
                }
            }
            for (FleetFareServiceItem fleetFareServiceItem : inputTypeItem.getFleetOrderItem().getFleetFareItem().getServices()) {
                if (fleetFareServiceItem.getCg() == 5) {
                    if (selectCount > 0) {
                        if (fleetFareServiceItem.isSelected()) {
                            if (minPrice == 0) {
                                minPrice = fleetFareServiceItem.getAmount_total();
                            }
                            if (maxPrice == 0) {
                                maxPrice = fleetFareServiceItem.getAmount_total();
                            }
                            if (minPrice > fleetFareServiceItem.getAmount_total()) {
                                minPrice = fleetFareServiceItem.getAmount_total();
                            }
                            if (fleetFareServiceItem.getAmount_total() > maxPrice) {
                                maxPrice = fleetFareServiceItem.getAmount_total();
                            }
                        }
                    } else {
                        if (minPrice == 0) {
                            minPrice = fleetFareServiceItem.getAmount_total();
                        }
                        if (maxPrice == 0) {
                            maxPrice = fleetFareServiceItem.getAmount_total();
                        }
                        if (minPrice > fleetFareServiceItem.getAmount_total()) {
                            minPrice = fleetFareServiceItem.getAmount_total();
                        }
                        if (fleetFareServiceItem.getAmount_total() > maxPrice) {
                            maxPrice = fleetFareServiceItem.getAmount_total();
                        }
                    }
                    if (maxTime == 0) {
                        maxTime = Integer.parseInt(fleetFareServiceItem.getSeat());
                    } else {
                        maxTime = Math.min(maxTime, Integer.parseInt(fleetFareServiceItem.getSeat()));
                    }

                    boolean showCoIcon = fleetFareServiceItem.getCo_id() == -1;

                    boolean showETAXIIcon = fleetFareServiceItem.getCo_id() == 15;

                    boolean showUTAXIIcon = fleetFareServiceItem.getCo_id() == 16;

                    String ht = fleetFareServiceItem.getCar_option_list();

                    String sht = (String) ObjectUtils.firstNonNull(fleetFareServiceItem.getCt_list(), "");

                    String[] shtArr = sht.split(",");

                    String[] htArr = ((String) ObjectUtils.firstNonNull(ht, "")).split(",");

                    cg = fleetFareServiceItem.getCg();
                    seat = Integer.parseInt(fleetFareServiceItem.getSeat());
                    if (htArr.length > 0 && htArr[0] != null) {
                        String opt = htArr[0];
                        optionList = opt;
                        if (selectCount == 0 || fleetFareServiceItem.isSelected()) {
                            if (bitmaps.size() < 2) {
                                boolean usedServerColor = !TextUtils.isEmpty(fleetFareServiceItem.getColor());
                                String color = usedServerColor ? fleetFareServiceItem.getColor() : FleetIconRenderer.getInstance().colorForStatus(shtArr[0]);
                                // Unlike bindBottom, the last argument is always null here, so the
                                // first icon gets no white colour.
                                Bitmap bitmap = FleetIconRenderer.getInstance().renderFleetIcon(context, viewHolder.iconImage, cg, opt, seat, color, isFirst, usedServerColor,
                                        showCoIcon, showETAXIIcon, showUTAXIIcon, null);
                                if (bitmap != null) {
                                    bitmaps.add(bitmap);
                                }
                                isFirst = false;
                            }
                        }
                    }
                }
            }

            if (bitmaps.size() > 1) {
                Bitmap bitmap = FleetIconRenderer.getInstance().composeFleetBitmap(bitmaps, cg, optionList, seat);
                if (bitmap != null) {
                    viewHolder.iconImage.setImageBitmap(bitmap);
                } else {
                    viewHolder.iconImage.setImageBitmap(bitmaps.get(0));
                }
            } else if (bitmaps.size() == 1) {

                viewHolder.iconImage.setImageBitmap(bitmaps.get(0));
            } else {
                viewHolder.iconImage.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.defaultFleetIcon));
            }
        }

        // The top row uses its own from text; the remaining labels follow the same rules as in
        // bindBottom.
        viewHolder.fromText.setText(context.getString(StringIds.topFromText));

        if (maxTime > 4) {
            viewHolder.timeText.setText(String.valueOf(maxTime));
            viewHolder.timeLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.timeLayout.setVisibility(View.GONE);
        }

        viewHolder.toText.setVisibility(View.GONE);

        // The pay_mode 71 case changes only the price label here, as this row has no apply row to
        // hide.
        if (isCoOnly) {
            viewHolder.priceText.setText(context.getString(StringIds.coOnlyPriceText));
        } else {
            viewHolder.priceText.setText(context.getString(StringIds.defaultPriceText));
        }

        if (minPrice == maxPrice) {
            String text = "$" + (int) maxPrice;
            viewHolder.surchargeText.setText(text);
        } else {
            String text = "$" + (int) minPrice + "-" + (int) maxPrice;
            viewHolder.surchargeText.setText(text);
        }

        if (selectCount == haveCount) {
            viewHolder.arrowImage.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.checkedIcon));
        } else if (selectCount > 0) {
            viewHolder.arrowImage.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.partlyCheckedIcon));
        } else {
            viewHolder.arrowImage.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.uncheckedIcon));
        }

        // Same toggle as in bindBottom but restricted to cg 5: all selected clears them, otherwise
        // all become selected, then the listener is notified.
        viewHolder.arrowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int selectCount = 0;

                int haveCount = 0;

                if (inputTypeItem.getFleetOrderItem().getFleetFareItem().getServices() == null) {
                    return;
                }

                for (FleetFareServiceItem fleetFareServiceItem : inputTypeItem.getFleetOrderItem().getFleetFareItem().getServices()) {
                    if (fleetFareServiceItem.getCg() == 5) {
                        if (fleetFareServiceItem.isSelected()) {
                            selectCount++;
                        }
                        haveCount++;
                    }
                }

                for (FleetFareServiceItem fleetFareServiceItem : inputTypeItem.getFleetOrderItem().getFleetFareItem().getServices()) {
                    if (5 == fleetFareServiceItem.getCg()) {
                        if (selectCount == haveCount) {
                            fleetFareServiceItem.setSelected(false);
                        } else {
                            fleetFareServiceItem.setSelected(true);
                        }
                    }
                }

                listener.onServiceSelectionChanged();
            }
        });

        // Any tap on the container is forwarded to onTopClicked, apart from the arrow, which has
        // its own handler.
        viewHolder.containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onTopClicked();
            }
        });
    }

    /**
     * Sets the given icon as the left compound drawable and switches background and text colour
     * between the shared selected and unselected resources.
     */
    protected void applyIconTextStyle(TextView textView, boolean selected, int selectedIconRes, int unselectedIconRes) {
        int selectedBgRes = DrawableIds.selectedBackground;

        int unselectedBgRes = DrawableIds.unselectedBackground;

        int selectedTextColorRes = ColorIds.selectedText;

        int unselectedTextColorRes = ColorIds.unselectedText;

        int iconRes = selected ? selectedIconRes : unselectedIconRes;
        int bgRes = selected ? selectedBgRes : unselectedBgRes;
        int textColorRes = selected ? selectedTextColorRes : unselectedTextColorRes;

        // Zeros in the other positions remove any top, right or bottom drawable the view had.
        textView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        textView.setBackground(ContextCompat.getDrawable(context, bgRes));
        textView.setTextColor(ContextCompat.getColor(context, textColorRes));
    }

    /**
     * Styles the remark box: the layout gets the background and the EditText the text colour,
     * chosen by whether there is text.
     */
    protected void applyRemarkStyle(LinearLayout layout, EditText editText, boolean hasText) {
        int selectedBgRes = DrawableIds.selectedBackground;

        int unselectedBgRes = DrawableIds.unselectedBackground;

        int selectedTextColorRes = ColorIds.selectedText;

        int unselectedTextColorRes = ColorIds.unselectedText;

        int bgRes = hasText ? selectedBgRes : unselectedBgRes;
        int textColorRes = hasText ? selectedTextColorRes : unselectedTextColorRes;

        layout.setBackground(ContextCompat.getDrawable(context, bgRes));
        editText.setTextColor(ContextCompat.getColor(context, textColorRes));
    }

    // A resource id of 0 falls back to the default selected/unselected style.
    protected void applyToggleStyle(TextView textView, boolean selected, int selectedBgRes, int unselectedBgRes, int selectedTextColorRes, int unselectedTextColorRes) {
        // Each zero argument is replaced by its shared default; every call in this class passes
        // zeros, so only the defaults are used here.
        int resolvedSelectedBgRes = selectedBgRes != 0 ? selectedBgRes : DrawableIds.selectedBackground;

        int resolvedUnselectedBgRes = unselectedBgRes != 0 ? unselectedBgRes : DrawableIds.unselectedBackground;

        int resolvedSelectedTextColorRes = selectedTextColorRes != 0 ? selectedTextColorRes : ColorIds.selectedText;

        int resolvedUnselectedTextColorRes = unselectedTextColorRes != 0 ? unselectedTextColorRes : ColorIds.unselectedText;

        // The choice between selected and unselected is made after resolving defaults, so a custom
        // resource for one state still falls back correctly for the other.
        int bgRes = selected ? resolvedSelectedBgRes : resolvedUnselectedBgRes;
        int textColorRes = selected ? resolvedSelectedTextColorRes : resolvedUnselectedTextColorRes;

        textView.setBackground(ContextCompat.getDrawable(context, bgRes));
        textView.setTextColor(ContextCompat.getColor(context, textColorRes));
    }

    /**
     * Only the top compound drawable changes; background and text colour are left untouched.
     */
    protected void applyIconStyle(TextView textView, boolean selected, int selectedIconRes, int unselectedIconRes) {
        int iconRes = selected ? selectedIconRes : unselectedIconRes;

        // Passing 0 for the left, right and bottom positions clears any drawable already there,
        // for example a left icon set by applyIconTextStyle on a recycled view.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
    }

}
