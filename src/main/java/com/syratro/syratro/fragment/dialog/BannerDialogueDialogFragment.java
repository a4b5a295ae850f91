/*
 * Shows a dialog whose texts, colors and button actions all come from a PushMessageItem. setup
 * reads the item once, turning each display flag equal to 1 into a text and each hex color string
 * into an int, and copies each button's goto type, value and data. onCreateDialog then builds the
 * view from those fields. A button click hands the item and that button's goto triple to the
 * listener, dismisses the dialog and, when isFinish is set, finishes the host activity;
 * getInstance returns one shared fragment, so setup has to run before each show.
 */
package com.syratro.syratro.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.model.PushMessageItem;

import app.resources2.ExtraResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.resources2.ResourceIdsSecondary;

public class BannerDialogueDialogFragment extends DialogFragment {

    /**
     * Kept whole so the listener receives the original item along with the clicked button's
     * action.
     */
    private PushMessageItem pushMessageItem;
    private BannerDialogueDialogFragment.OnBannerClickListener listener;
    private Dialog dialog;
    private String title;
    /**
     * ARGB color; 0 means keep the layout's color, so "00000000" parses to 0 and also falls back
     * to the layout color.
     */
    private int titleColor;
    private String description;
    private int descriptionColor;
    private String positiveLabel;
    private int positiveLabelColor;
    /**
     * The goto triple is handed unchanged to the listener on a positive click; this class never
     * interprets it.
     */
    private String positiveGoToType;
    private String positiveGoToValue;
    private String positiveGoToData;
    private String negativeLabel;
    private int negativeLabelColor;
    private String negativeGoToType;
    private String negativeGoToValue;
    private String negativeGoToData;
    private boolean isFinish;
    private boolean cancelable;

    public BannerDialogueDialogFragment() {
    }

    /**
     * Holder idiom: the single instance is created on the first getInstance call.
     */
    private abstract static class InstanceHolder {
        public static final BannerDialogueDialogFragment instance = new BannerDialogueDialogFragment();
    }

    public static BannerDialogueDialogFragment getInstance() {
        return BannerDialogueDialogFragment.InstanceHolder.instance;
    }

    /**
     * Fills the banner layout: each text is shown only when non-empty and recolored only when its
     * color is non-zero. Buttons without a label are set to GONE, so they take no space and have
     * no click listener.
     */
    private View buildView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View v = layoutInflater.inflate(ResourceIdsSecondary.dialog_banner_dialogue, null, false);

        FontTextView lblTitle = v.findViewById(ResourceIdsPrimary.dialog_title);
        FontTextView lblDescription = v.findViewById(ResourceIdsPrimary.dialog_description);
        Button btnPositive = v.findViewById(ResourceIdsPrimary.positive_button);
        Button btnNegative = v.findViewById(ResourceIdsPrimary.negative_button);

        if (!TextUtils.isEmpty(title)) {
            lblTitle.setVisibility(View.VISIBLE);
            lblTitle.setText(title);
            if (titleColor != 0)
                lblTitle.setTextColor(titleColor);
        }

        if (!TextUtils.isEmpty(description)) {
            lblDescription.setVisibility(View.VISIBLE);
            // Set as plain text, so HTML tags in the description appear literally.
            lblDescription.setText(description);
            if (descriptionColor != 0)
                lblDescription.setTextColor(descriptionColor);
        }

        if (!TextUtils.isEmpty(positiveLabel)) {
            btnPositive.setVisibility(View.VISIBLE);
            btnPositive.setText(positiveLabel);
            if (positiveLabelColor != 0)
                btnPositive.setTextColor(positiveLabelColor);
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // Listener first, with the item and this button's goto triple, then
                        // dismiss, then optional finish.
                        listener.onPositiveClick(pushMessageItem, positiveGoToType, positiveGoToValue, positiveGoToData);
                    }

                    if (getDialog() != null) {
                        getDialog().dismiss();
                    }

                    // Finishing comes after dismiss so the dialog closes before its host activity
                    // does.
                    if (isFinish) {
                        getActivity().finish();
                    }
                }
            });
        } else {
            btnPositive.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(negativeLabel)) {
            btnNegative.setVisibility(View.VISIBLE);
            btnNegative.setText(negativeLabel);
            if (negativeLabelColor != 0)
                btnNegative.setTextColor(negativeLabelColor);
            btnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onNegativeClick(pushMessageItem, negativeGoToType, negativeGoToValue, negativeGoToData);
                    }

                    if (getDialog() != null) {
                        getDialog().dismiss();
                    }

                    if (isFinish) {
                        getActivity().finish();
                    }
                }
            });
        } else {
            btnNegative.setVisibility(View.GONE);
        }

        return v;
    }

    /**
     * Reads every field of the item up front, so pushMessageItem must be non-null. Only a display
     * flag equal to exactly 1 shows its part. Example: yes_btn_display 1, text "OK", color
     * "00FF00" gives positiveLabel "OK" and positiveLabelColor 0xFF00FF00.
     */
    public BannerDialogueDialogFragment setup(PushMessageItem pushMessageItem, BannerDialogueDialogFragment.OnBannerClickListener listener, boolean cancelable, boolean isFinish) {
        this.pushMessageItem = pushMessageItem;
        this.listener = listener;

        title = pushMessageItem.getDialogue_title_display() == 1 ? pushMessageItem.getDialogue_title() : null;
        // The stored color has no '#'. "FF0000" becomes "#FF0000", which is 0xFFFF0000. An empty
        // value gives 0, which keeps the layout's color. A malformed value makes Color.parseColor
        // throw IllegalArgumentException out of setup.
        titleColor = !TextUtils.isEmpty(pushMessageItem.getDialogue_title_color()) ? Color.parseColor("#" + pushMessageItem.getDialogue_title_color()) : 0;
        description = pushMessageItem.getDialogue_desc_display() == 1 ? pushMessageItem.getDialogue_desc() : null;
        descriptionColor = !TextUtils.isEmpty(pushMessageItem.getDialogue_desc_color()) ? Color.parseColor("#" + pushMessageItem.getDialogue_desc_color()) : 0;
        positiveLabel = pushMessageItem.getYes_btn_display() == 1 ? pushMessageItem.getYes_btn_text() : null;
        positiveLabelColor = !TextUtils.isEmpty(pushMessageItem.getYes_btn_color()) ? Color.parseColor("#" + pushMessageItem.getYes_btn_color()) : 0;
        // Goto fields are copied whatever the display flag is; a hidden button has no listener, so
        // its triple is never sent.
        positiveGoToType = pushMessageItem.getYes_btn_goto_type();
        positiveGoToValue = pushMessageItem.getYes_btn_goto_value();
        positiveGoToData = pushMessageItem.getYes_btn_action_data();
        negativeLabel = pushMessageItem.getNo_btn_display() == 1 ? pushMessageItem.getNo_btn_text() : null;
        negativeLabelColor = !TextUtils.isEmpty(pushMessageItem.getNo_btn_color()) ? Color.parseColor("#" + pushMessageItem.getNo_btn_color()) : 0;
        negativeGoToType = pushMessageItem.getNo_btn_goto_type();
        negativeGoToValue = pushMessageItem.getNo_btn_goto_value();
        negativeGoToData = pushMessageItem.getNo_btn_action_data();
        this.isFinish = isFinish;
        this.cancelable = cancelable;
        // DialogFragment copies this flag onto the dialog, where it governs the back key;
        // onCreateDialog adds the matching outside-touch rule.
        getInstance().setCancelable(cancelable);

        return getInstance();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Any configuration change closes the banner instead of rebuilding it.
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), ExtraResourceIds.dialog_style);
        dialog.setContentView(buildView());
        // Full screen width, height wrapping the content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(cancelable);

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // A removal of this fragment is committed before show's own add; an exception from
            // either step is printed and the banner is then not shown.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Goto strings are passed exactly as the item holds them, so they may be null when the item
     * lacks them.
     */
    public interface OnBannerClickListener {
        void onPositiveClick(PushMessageItem pushMessageItem, String goToType, String goToValue, String goToData);
        void onNegativeClick(PushMessageItem pushMessageItem, String goToType, String goToValue, String goToData);
    }

    /**
     * Debug text of the current setup state, including the item and both goto triples.
     */
    @Override
    public String toString() {
        return "BannerDialogueDialogFragment{" +
                "pushMessageItem=" + pushMessageItem +
                "listener=" + listener +
                ", dialog=" + dialog +
                ", title='" + title + '\'' +
                ", titleColor=" + titleColor +
                ", description='" + description + '\'' +
                ", descriptionColor=" + descriptionColor +
                ", positiveLabel='" + positiveLabel + '\'' +
                ", positiveLabelColor=" + positiveLabelColor +
                ", positiveGoToType='" + positiveGoToType + '\'' +
                ", positiveGoToValue='" + positiveGoToValue + '\'' +
                ", positiveGoToData='" + positiveGoToData + '\'' +
                ", negativeLabel='" + negativeLabel + '\'' +
                ", negativeLabelColor=" + negativeLabelColor +
                ", negativeGoToType='" + negativeGoToType + '\'' +
                ", negativeGoToValue='" + negativeGoToValue + '\'' +
                ", negativeGoToData='" + negativeGoToData + '\'' +
                ", isCancelable=" + cancelable +
                ", isFinish=" + isFinish +
                '}';
    }
}
