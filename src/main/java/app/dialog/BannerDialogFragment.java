/*
 * Shows a dialog described by a push message item. setup decides from the item's display flags
 * which parts appear, reads their texts and hex colours and each button's go-to type, value and
 * data, and stores them on the shared instance. onCreateDialog inflates a fixed layout and fills
 * it from those fields. On a click the listener receives the push item plus that button's go-to
 * triple, and then the dialog is dismissed and the activity optionally finished. Since one
 * instance serves every caller, setup must precede each show.
 */
package app.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.teldevik.syratro.R;
import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.model.PushMessageItem;

import app.ui.attrs.AppSession;
import app.util2.LocaleHelper;

public class BannerDialogFragment extends DialogFragment {

    private BannerDialogListener listener;
    private Dialog dialog;
    private PushMessageItem pushMessageItem;
    private String title;
    private String description;
    private String positiveLabel;
    private String positiveGoToType;
    private String positiveGoToValue;
    private String positiveGoToData;
    private String negativeLabel;
    private String negativeGoToType;
    private String negativeGoToValue;
    private String negativeGoToData;
    /**
     * For the four colour fields, 0 means keep the layout's own colour.
     * Color.parseColor("#00000000") also gives 0, so a fully transparent colour is treated the
     * same as no colour.
     */
    private int titleColor;
    private int descriptionColor;
    private int positiveLabelColor;
    private int negativeLabelColor;
    private boolean finishActivity;
    private boolean cancelable;

    public static BannerDialogFragment getInstance() {
        return BannerDialogHolder.instance;
    }

    private View createCustomView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.banner_dialoggue_dialog_layout, null, false);
        FontTextView titleTextView = (FontTextView) view.findViewById(R.id.title);
        FontTextView descriptionTextView = (FontTextView) view.findViewById(R.id.description);
        Button positiveButton = view.findViewById(R.id.positive_text);
        Button negativeButton = view.findViewById(R.id.negative_text);
        if (!TextUtils.isEmpty(title)) {
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(this.title);
            // Colours are only applied to parts that are shown.
            if (titleColor != 0)
                titleTextView.setTextColor(titleColor);
        }
        if (!TextUtils.isEmpty(description)) {
            descriptionTextView.setVisibility(View.VISIBLE);
            // The description is set as plain text, so any HTML tags appear literally.
            descriptionTextView.setText(this.description);
            if (descriptionColor != 0)
                descriptionTextView.setTextColor(descriptionColor);
        }
        if (!TextUtils.isEmpty(positiveLabel)) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(this.positiveLabel);
            if (positiveLabelColor != 0)
                positiveButton.setTextColor(positiveLabelColor);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The go-to values are passed on as stored, including nulls; how they are
                    // acted on is up to the listener.
                    if (listener != null)
                        listener.onPositiveClick(pushMessageItem,
                                positiveGoToType,
                                positiveGoToValue,
                                positiveGoToData);
                    if (getDialog() != null)
                        getDialog().dismiss();
                    if (finishActivity) {
                        getActivity().finish();
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(negativeLabel)) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(this.negativeLabel);
            if (negativeLabelColor != 0)
                negativeButton.setTextColor(negativeLabelColor);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onNegativeClick(pushMessageItem,
                                negativeGoToType,
                                negativeGoToValue,
                                negativeGoToData);
                    if (getDialog() != null)
                        getDialog().dismiss();
                    if (finishActivity) {
                        getActivity().finish();
                    }
                }
            });
        }
        return view;
    }

    /**
     * pushMessageItem must be non-null. A display flag must equal exactly 1 to show its part; any
     * other value stores null and hides it. A colour string such as "FF0000" gets "#" prepended,
     * and parseColor returns opaque red, 0xFFFF0000. A string parseColor cannot read throws
     * IllegalArgumentException out of setup.
     */
    public BannerDialogFragment setup(PushMessageItem pushMessageItem,
                                      BannerDialogListener bannerDialoggueDialogListener,
                                      boolean cancelable,
                                      boolean isFinishActivity) {
        this.pushMessageItem = pushMessageItem;
        this.listener = bannerDialoggueDialogListener;
        this.title = pushMessageItem.getDialogue_title_display() == 1 ? pushMessageItem.getDialogue_title() : null;
        this.titleColor = !TextUtils.isEmpty(pushMessageItem.getDialogue_title_color()) ? Color.parseColor("#" + pushMessageItem.getDialogue_title_color()) : 0;
        this.description = pushMessageItem.getDialogue_desc_display() == 1 ? pushMessageItem.getDialogue_desc() : null;
        this.descriptionColor = !TextUtils.isEmpty(pushMessageItem.getDialogue_desc_color()) ? Color.parseColor("#" + pushMessageItem.getDialogue_desc_color()) : 0;
        this.positiveLabel = pushMessageItem.getYes_btn_display() == 1 ? pushMessageItem.getYes_btn_text() : null;
        this.positiveLabelColor = !TextUtils.isEmpty(pushMessageItem.getYes_btn_color()) ? Color.parseColor("#" + pushMessageItem.getYes_btn_color()) : 0;
        // The go-to values are copied even when the yes button is hidden; they are only read
        // inside its click handler.
        this.positiveGoToType = pushMessageItem.getYes_btn_goto_type();
        this.positiveGoToValue = pushMessageItem.getYes_btn_goto_value();
        this.positiveGoToData = pushMessageItem.getYes_btn_action_data();
        this.negativeLabel = pushMessageItem.getNo_btn_display() == 1 ? pushMessageItem.getNo_btn_text() : null;
        this.negativeLabelColor = !TextUtils.isEmpty(pushMessageItem.getNo_btn_color()) ? Color.parseColor("#" + pushMessageItem.getNo_btn_color()) : 0;
        this.negativeGoToType = pushMessageItem.getNo_btn_goto_type();
        this.negativeGoToValue = pushMessageItem.getNo_btn_goto_value();
        this.negativeGoToData = pushMessageItem.getNo_btn_action_data();
        this.finishActivity = isFinishActivity;
        this.cancelable = cancelable;
        getInstance().setCancelable(cancelable);
        return getInstance();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleHelper.getInstance().wrapContextWithLocale(AppSession.getInstance().getContext());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // There is no alternative layout here, unlike AlertDialogFragment, and the outside-touch
        // rule follows the cancelable value given to setup.
        this.dialog = new Dialog(getActivity(), R.style.CustomDialog);
        this.dialog.setContentView(createCustomView());
        this.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.dialog.setCanceledOnTouchOutside(cancelable);
        return this.dialog;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // On failure the exception is printed and the dialog is not shown.
        try {
            // Remove this fragment before showing it again
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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
                ", isFinish=" + finishActivity +
                '}';
    }

    private static class BannerDialogHolder {
        public static final BannerDialogFragment instance = new BannerDialogFragment();
    }

    public interface BannerDialogListener {
        void onPositiveClick(PushMessageItem pushMessageItem, String goToType, String goToValue, String goToData);

        void onNegativeClick(PushMessageItem pushMessageItem, String goToType, String goToValue, String goToData);
    }
}
