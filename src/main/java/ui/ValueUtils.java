package ui;

// Rows of the rider-refer rules table: one per server condition (actual against required) and one for the reward.

import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.resources2.ResourceIds;
import app.resources2.StringIds;

public abstract class ValueUtils extends RiderReferFormBase {

    /**
     * A label cell and a value cell; the value is coloured by whether the condition passes.
     */
    protected TableRow createInfoRow(String label, String value, boolean valid) {
        TableRow row = new TableRow(getHostActivity());
        TextView labelView = new TextView(getHostActivity());
        labelView.setText(label);
        TextView valueView = new TextView(getHostActivity());
        valueView.setText(value);
        valueView.setTextColor(ContextCompat.getColor(getHostActivity(), valid ? StringIds.textEnabled : StringIds.textDisabled));
        row.addView(labelView, new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f));
        row.addView(valueView, new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        return row;
    }

    protected String formatCondition(String actual, String require) {
        return getString(ResourceIds.referRowValue)
                .replace("@@actual@@", actual == null ? "" : actual)
                .replace("@@require@@", require == null ? "" : require);
    }

    protected View createInfoRowOne() {
        return createInfoRow(getString(ResourceIds.referRowDriverDifferent),
                formatCondition(referItem.getDriver_different().getActual(), referItem.getDriver_different().getRequire()),
                referItem.getDriver_different().isIs_valid());
    }

    protected View createInfoRowTwo() {
        return createInfoRow(getString(ResourceIds.referRowBookDays),
                formatCondition(referItem.getBooks_days_cr().getActual(), referItem.getBooks_days_cr().getRequire()),
                referItem.getBooks_days_cr().isIs_valid());
    }

    protected View createInfoRowThree() {
        return createInfoRow(getString(ResourceIds.referRowReferCount),
                formatCondition(referItem.getRider_refer_count().getActual(), referItem.getRider_refer_count().getRequire()),
                referItem.getRider_refer_count().isIs_valid());
    }

    protected View createInfoRowFour() {
        return createInfoRow(getString(ResourceIds.referRowReward),
                getString(ResourceIds.referRowRewardValue)
                        .replace("@@day@@", String.valueOf(referItem.getTarget_day()))
                        .replace("@@point@@", String.valueOf(referItem.getEarn_point())),
                true);
    }
}
