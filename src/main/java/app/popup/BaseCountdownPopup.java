/*
 * Holds the views and countdown state shared by the popups and fills them. bindPopupContent reads
 * the countdown length from config, fills the title, content and button label from language
 * entries, and sets the progress bar's range and starting value. Subclasses assign the views
 * before it runs and implement stopCountdown and showIdleView. remainingMillis is the single value
 * that timer ticks, saved state and resume logic all read and write.
 */
package app.popup;

import app.helper.HtmlTextHelper;

import app.localdb.ConfigKeyValueDao;
import app.dao.LanguageKeyValueDao;

import android.os.CountDownTimer;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syratro.syratro.layout.GhostButton;
import com.syratro.syratro.model.ConfigKeyValueItem;
import com.syratro.syratro.model.LanguageKeyValueItem;

import app.base2.BottomSheetView;
import app.resources2.AppState;

public abstract class BaseCountdownPopup extends BottomSheetView {
    protected LinearLayout headerLayout;
    protected android.widget.ProgressBar progressBar;
    protected android.widget.ImageView iconView2;
    protected TextView titleText;
    protected TextView contentText;
    protected LinearLayout buttonsLayout;
    protected GhostButton actionButton4;
    /**
     * Stays at 0 when no config entry is found, which bindPopupContent treats as a countdown that
     * has already run out.
     */
    protected int countdownSec;
    protected long remainingMillis = 0;
    /**
     * Interval in ms between progress updates. With countdownSec at 15, the bar's max is 15000 and
     * it is redrawn about every 100 ms.
     */
    protected long tickMillis = 100;
    protected CountDownTimer countDownTimer;

    protected abstract void stopCountdown();

    protected abstract void showIdleView();

    protected void bindPopupContent() {
        ConfigKeyValueItem countdownItem = ConfigKeyValueDao.getInstance().findConfigItem("rider_popup_countdown_sec", "-1", "31", "-1");
        if (countdownItem != null) {
            countdownSec = Integer.parseInt(countdownItem.getConfig_value());
        }

        LanguageKeyValueItem titleItem = LanguageKeyValueDao.getInstance().findKeyValue("uber_popup_screen", "rider_popup", "screen_title");
        if (titleItem != null) {
            String title = titleItem.getLang_desc();
            String resolved;
            // [offers_amount] is replaced by the pending text, or removed when there is none. For
            // example, "You have [offers_amount]" with the pending text "3 offers" becomes "You
            // have 3 offers".
            if (AppState.getInstance().getPendingText() != null) {
                resolved = title.replace("[offers_amount]", AppState.getInstance().getPendingText());
            } else {
                resolved = title.replace("[offers_amount]", "");
            }
            titleText.setText(HtmlTextHelper.getInstance().parseHtmlWithSizes(resolved));
        }

        LanguageKeyValueItem contentItem = LanguageKeyValueDao.getInstance().findKeyValue("uber_popup_screen", "rider_popup", "screen_content");
        if (contentItem != null) {
            String content = contentItem.getLang_desc();
            String resolved;
            if (AppState.getInstance().getPendingText() != null) {
                resolved = content.replace("[offers_amount]", AppState.getInstance().getPendingText());
            } else {
                resolved = content.replace("[offers_amount]", "");
            }
            contentText.setText(HtmlTextHelper.getInstance().parseHtmlWithSizes(resolved));
        }

        LanguageKeyValueItem buttonItem = LanguageKeyValueDao.getInstance().findKeyValue("uber_popup_screen", "rider_popup", "screen_button_label");
        if (buttonItem != null) {
            actionButton4.setTitleSpanned(HtmlTextHelper.getInstance().parseHtmlWithSizes(buttonItem.getLang_desc()));
        }

        // Starts from the full length in ms, so 15 s gives 15000; a saved value read below
        // replaces it, so a recreated popup resumes mid-countdown.
        remainingMillis = countdownSec * 1000L;

        progressBar.setLayerType(android.view.View.LAYER_TYPE_SOFTWARE, null);
        progressBar.setMax(countdownSec * 1000);

        // -1 turns the countdown off, 0 means it has already run out
        if (countdownSec == -1) {
            iconView2.setVisibility(android.view.View.INVISIBLE);
            progressBar.setVisibility(android.view.View.INVISIBLE);
        } else if (countdownSec == 0) {
            showIdleView();
        }

        // Read after the -1 and 0 checks, so a restored value changes only the progress and the
        // point onResume restarts from, not which views are hidden.
        if (savedState != null) {
            remainingMillis = savedState.getLong("COUNT_TIME", countdownSec * 1000L);
        }

        if (progressBar != null) {
            // Progress equals the remaining time, so the bar starts full and drains as ticks lower
            // it.
            progressBar.setProgress((int) remainingMillis);
        }
    }
}
