/*
 * Fills the status banner: title text and colour, background, an optional left icon, an optional
 * right animation and an optional failure message.
 */
package app.booking.status;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.teldevik.syratro.R;

public abstract class StatusBannerBase extends FareBase {

    protected void showStatus(int icon, String title, int animicon, int titleColor,
                              int backgroundDrawable, String errorText) {

        if (getHostActivity() == null) {
            return;
        }

        statusTitle.setText(title);

        statusTitle.setTextColor(ContextCompat.getColor(getHostActivity(), titleColor));

        orderStatusLayout.setBackground(ContextCompat.getDrawable(getHostActivity(), backgroundDrawable));

        // An icon of 0 means none and hides the left image.
        if (icon != 0) {

            orderStatusLeftImage.setImageDrawable(ContextCompat.getDrawable(getHostActivity(), icon));
            orderStatusLeftImage.setVisibility(View.VISIBLE);

        } else {
            orderStatusLeftImage.setVisibility(View.GONE);
        }

        // Only set the animation once so a running animation is not restarted
        if (animicon != 0 && orderStatusRightImage.getBackground() == null) {

            orderStatusRightImage.setBackground(ContextCompat.getDrawable(getHostActivity(), animicon));

            // Only the three-dot loading drawable is started as a frame animation; any other
            // animation drawable is just set as the background.
            if (animicon == R.drawable.book_status_3_dots_loading_frame) {
                AnimationDrawable frameAnimation = (AnimationDrawable)
                        orderStatusRightImage.getBackground();
                frameAnimation.start();
            }
        }

        // Passing 0 removes any running animation, so a later non-zero value sets it and starts it
        // afresh. A non-zero value while one is already set keeps the old one.
        if (animicon == 0 || orderStatusRightImage.getBackground() == null) {
            orderStatusRightImage.setBackground(null);
        }

        // Null or empty error text hides the failure message box.
        if (!TextUtils.isEmpty(errorText)) {

            failMessageLayout.setVisibility(View.VISIBLE);

            failMessageText.setText(errorText);

        } else {
            failMessageLayout.setVisibility(View.GONE);

        }
    }
}
