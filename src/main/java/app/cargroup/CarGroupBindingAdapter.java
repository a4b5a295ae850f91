/*
 * Binds each car group item to its ghost button, and a click reports the row position to the
 * listener. The title starts as the item's description, while the title colour and top image
 * follow the item's selected flag. applyButtonImage then puts in a localized title when the
 * language lookup has an entry for the item's id under car_group, and picks the selected or
 * unselected image by its drawable name.
 */
package app.cargroup;

import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.syratro.R;
import com.syratro.syratro.layout.GhostButton;
import com.syratro.syratro.model.CarGroupItem;
import com.syratro.syratro.model.LanguageKeyValueItem;

import app.dao.LanguageKeyValueDao;
import app.util2.DrawableResolver;

public abstract class CarGroupBindingAdapter extends CarGroupAdapter {
    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, final int position) {
        final CarGroupItem item = this.items.get(position);
        CarGroupViewHolder viewHolder = (CarGroupViewHolder) holder;
        // The click reports the position this holder was bound at, captured when bindItem ran.
        viewHolder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarGroupBindingAdapter.this.listener.onCarGroupClick(position);
            }
        });
        viewHolder.button.setTitle(item.getDesc());
        // Selected items get the brand yellow title and the selected image; all others fall
        // through to a white title and the unselected image.
        if (item.isSelect()) {
            viewHolder.button.setTitleColor(ContextCompat.getColor(this.context, R.color.brand_yellow));
            applyButtonImage(viewHolder.button, item, "car_group", "id", item.getId(), true);
            return;
        }
        viewHolder.button.setTitleColor(ContextCompat.getColor(this.context, R.color.white));
        applyButtonImage(viewHolder.button, item, "car_group", "id", item.getId(), false);
    }

    protected void applyButtonImage(GhostButton button, CarGroupItem item, String tableName, String pk, String id, boolean isSelected) {
        // This runs before the image lookup, so a localized title found here replaces the
        // description set in bindItem.
        setLanguageTitle(button, tableName, pk, id);
        try {
            // Clearing first keeps a recycled button from showing the previous row's image when
            // this item has no usable image name.
            button.setTopImage(null);
            if (isSelected && item != null && !TextUtils.isEmpty(item.getImage_name_selected())) {
                int resId = DrawableResolver.getInstance().getDrawableResourceId(this.context, item.getImage_name_selected());
                // An id of 0 means no drawable has that name, and the top image is then left
                // empty.
                if (resId != 0) {
                    button.setTopImage(this.context.getResources().getDrawable(resId));
                }
            } else if (item != null && !TextUtils.isEmpty(item.getImage_name_unselected())) {
                int resId2 = DrawableResolver.getInstance().getDrawableResourceId(this.context, item.getImage_name_unselected());
                if (resId2 != 0) {
                    button.setTopImage(this.context.getResources().getDrawable(resId2));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setLanguageTitle(GhostButton button, String tableName, String pk, String id) {
        LanguageKeyValueItem langItem = LanguageKeyValueDao.getInstance().findKeyValue(tableName, pk, id);
        if (langItem != null) {
            button.setTitle(langItem.getLang_desc());
        }
    }
}
