/*
 * Styles each grid button by item kind and selection. The group, option and type binders set the
 * item's own title and a selected or unselected title colour. A style helper then replaces that
 * title with localised text from LanguageKeyValueDao when an entry exists, picks a top image by
 * drawable name and marks the button selected or not. The language binder instead compares the
 * item with the session's current language and switches the title colour and ghost background.
 * Option buttons also get a taller minimum height at two specific text scales.
 */
package adapter;

import app.helper.DrawableResolver;
import app.helper.HtmlTextHelper;

import app.dao.LanguageKeyValueDao;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.syratro.syratro.layout.GhostButton;
import com.syratro.syratro.model.CarGroupItem;
import com.syratro.syratro.model.CarOptionItem;
import com.syratro.syratro.model.CarTypeItem;
import com.syratro.syratro.model.LanguageItem;
import com.syratro.syratro.model.LanguageKeyValueItem;

import app.session.AppSession;

import app.resources2.DimenIds;
import app.resources2.DrawableIds;
import app.resources2.StringIds;

public abstract class StyledCarAdapter extends BaseCarAdapter
{
    /**
     * Overrides the title with the LanguageKeyValueDao entry for these keys; with no match the title
     * set earlier stays.
     */
    private void setLanguageTitle(GhostButton button, String type, String key1, String key2)
    {
        // Looks up by (type, key1, key2), for example ("car_group", "id", the group's id) for
        // groups or ("car_option", the option name, null) for options.
        LanguageKeyValueItem item = LanguageKeyValueDao.getInstance().findKeyValue(type, key1, key2);
        if (item != null)
            button.setTitle(item.getLang_desc());

    }

    @Override
    protected void bindGroup(GhostButton button, CarGroupItem item)
    {
        button.setTitle(item.getDesc());
        // The same selection flag drives both the title colour here and the image and selected
        // state that styleGroupButton applies.
        if (item.isSelect())
        {
            button.setTitleColor(ContextCompat.getColor(this.context, StringIds.selectedTitleColor));
            // Runs after setTitle, so a matching language entry replaces the item's own
            // description.
            this.styleGroupButton(button, item, "car_group", "id", item.getId(),true);
        }
        else
        {
            button.setTitleColor(ContextCompat.getColor(this.context, StringIds.unselectedTitleColor));
            this.styleGroupButton(button, item, "car_group", "id", item.getId(), false);
        }

    }

    @Override
    protected void bindOption(GhostButton button, CarOptionItem item)
    {
        button.setTitle(item.getOption_name());
        if (item.isSelect())
        {
            button.setTitleColor(ContextCompat.getColor(this.context, StringIds.selectedTitleColor));
            // Options are looked up by their name with a null third key rather than by an id.
            this.styleOptionButton(button, item, "car_option", item.getOption_name(), null, true);
        }
        else
        {
            button.setTitleColor(ContextCompat.getColor(this.context, StringIds.unselectedTitleColor));
            this.styleOptionButton(button, item, "car_option", item.getOption_name(), null, false);
        }

        // Grow the minimum height with the text scale
        if (AppSession.getInstance().getTextScale() == 1.8F) {
            float scale = AppSession.getInstance().getTextScale();
            button.setMinimumHeight((int) (this.context.getResources().getDimension(DimenIds.optionButtonBaseHeight) + this.context.getResources().getDimension(DimenIds.optionButtonScaledHeight) * scale));
        } else if (AppSession.getInstance().getTextScale() == 1.4F) {
            float scale = AppSession.getInstance().getTextScale();
            button.setMinimumHeight((int) (this.context.getResources().getDimension(DimenIds.optionButtonBaseHeight) + this.context.getResources().getDimension(DimenIds.optionButtonScaledHeight) * scale));
        }
    }

    @Override
    protected void bindType(GhostButton button, CarTypeItem item)
    {
        button.setTitle(item.getDesc());
        if (item.isSelect())
        {
            button.setTitleColor(ContextCompat.getColor(this.context, StringIds.selectedTitleColor));
            // Types use the same key pattern as groups, with "car_type" as the first key.
            this.styleTypeButton(button, item, "car_type", "id", item.getId(), true);
        }
        else
        {
            button.setTitleColor(ContextCompat.getColor(this.context, StringIds.unselectedTitleColor));
            this.styleTypeButton(button, item, "car_type", "id", item.getId(), false);
        }

    }

    @Override
    protected void bindLanguage(GhostButton button, Object object) {
        // Items that are not LanguageItem are ignored, so the button keeps whatever title and
        // colours it already had.
        if (object instanceof LanguageItem) {
            LanguageItem languageItem = (LanguageItem)object;
            // The shown text comes from HtmlTextHelper, looked up with the item's language name,
            // not from the name itself.
            button.setTitle(HtmlTextHelper.getInstance().getStringResourceByName(this.context, languageItem.getLanguage_name()));
            // Selection is not stored on the item; it is derived by comparing the item id with the
            // session's current language id, which must not be null.
            if (AppSession.getInstance().getCurrentLanguage().getLanguageId().equals(languageItem.getId())) {
                button.setTitleColor(ContextCompat.getColor(this.context, StringIds.selectedTitleColor));
                button.setGhostBackground(ContextCompat.getDrawable(this.context, DrawableIds.selectedGhostBackground));
            } else {
                button.setTitleColor(ContextCompat.getColor(this.context, StringIds.unselectedTitleColor));
                button.setGhostBackground(ContextCompat.getDrawable(this.context, DrawableIds.unselectedGhostBackground));
            }
        }
    }

    protected void styleGroupButton(GhostButton button, CarGroupItem item, String dbKey1, String dbKey2, String dbKey3, boolean isSelected)
    {
        // The title lookup runs outside the try, so an exception from the DAO reaches getView
        // instead of being printed.
        this.setLanguageTitle(button, dbKey1, dbKey2, dbKey3);
        try
        {
            Drawable imageDrawable;
            // Cleared first so a recycled button never keeps a previous item's image when this
            // item has no usable image name.
            button.setTopImage(null);
            // A selected item with no selected-image name falls through to its unselected image,
            // if it has one; an unselected item never uses the selected image.
            if (isSelected && item != null && !TextUtils.isEmpty(item.getImage_name_selected())) {
                int imageID = DrawableResolver.getInstance().getDrawableId(this.context, item.getImage_name_selected());
                // An id of 0 means no drawable was found, so the top image stays empty.
                if (imageID != 0) {
                    imageDrawable = this.context.getResources().getDrawable(imageID);
                    button.setTopImage(imageDrawable);
                }
            } else if (item != null && !TextUtils.isEmpty(item.getImage_name_unselected())){
                int imageID = DrawableResolver.getInstance().getDrawableId(this.context, item.getImage_name_unselected());
                if (imageID != 0) {
                    imageDrawable = this.context.getResources().getDrawable(imageID);
                    button.setTopImage(imageDrawable);
                }
            }
            // Reached only if the image steps did not throw; an exception is printed and the
            // selected state is then not updated.
            button.setButtonSelected(isSelected);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as styleGroupButton, applied to option items, with the option name as the second
     * key and null as the third.
     */
    protected void styleOptionButton(GhostButton button, CarOptionItem item, String dbKey1, String dbKey2, String dbKey3, boolean isSelected)
    {
        this.setLanguageTitle(button, dbKey1, dbKey2, dbKey3);
        try
        {
            Drawable imageDrawable;
            button.setTopImage(null);
            if (isSelected && item != null && !TextUtils.isEmpty(item.getImage_name_selected()))
            {
                int imageID = DrawableResolver.getInstance().getDrawableId(this.context, item.getImage_name_selected());
                if (imageID != 0) {
                    imageDrawable = this.context.getResources().getDrawable(imageID);
                    button.setTopImage(imageDrawable);
                }
            } else if (item != null && !TextUtils.isEmpty(item.getImage_name_unselected())){
                int imageID = DrawableResolver.getInstance().getDrawableId(this.context, item.getImage_name_unselected());
                if (imageID != 0) {
                    imageDrawable = this.context.getResources().getDrawable(imageID);
                    button.setTopImage(imageDrawable);
                }
            }
            button.setButtonSelected(isSelected);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as styleGroupButton, applied to type items, keyed by "car_type", "id" and the
     * type id.
     */
    protected void styleTypeButton(GhostButton button, CarTypeItem item, String dbKey1, String dbKey2, String dbKey3, boolean isSelected)
    {
        this.setLanguageTitle(button, dbKey1, dbKey2, dbKey3);
        try
        {
            Drawable imageDrawable;
            button.setTopImage(null);
            if (isSelected && item != null && !TextUtils.isEmpty(item.getImage_name_selected()))
            {
                int imageID = DrawableResolver.getInstance().getDrawableId(this.context, item.getImage_name_selected());
                if (imageID != 0) {
                    imageDrawable = this.context.getResources().getDrawable(imageID);
                    button.setTopImage(imageDrawable);
                }
            } else if (item != null && !TextUtils.isEmpty(item.getImage_name_unselected())){
                int imageID = DrawableResolver.getInstance().getDrawableId(this.context, item.getImage_name_unselected());
                if (imageID != 0) {
                    imageDrawable = this.context.getResources().getDrawable(imageID);
                    button.setTopImage(imageDrawable);
                }
            }
            button.setButtonSelected(isSelected);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
