/*
 * A bottom sheet that shows the device's Android release inside a localized message and offers a
 * restart button. createView inflates the layout, initViews finds the three views in rootView, and
 * loadData fills the text and wires the button, so it depends on initViews having set those fields
 * first.
 */
package app.screen;

import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syratro.syratro.activity.splashScreen.SplashScreenActivity;
import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.layout.GhostButton;

import app.base2.BottomSheetView;
import app.resources2.AppState;
import app.resources2.Layouts;
import app.resources2.ResourceIdsPrimary;
import app.resources2.StringIds;

public class OsVersionFragment extends BottomSheetView {

    protected LinearLayout contentLayout7;
    protected FontTextView versionText;
    protected GhostButton restartButton;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {

        return inflater.inflate(Layouts.osVersion, container, false);
    }

    @Override
    protected void initViews() {
        contentLayout7 = rootView.findViewById(ResourceIdsPrimary.contentLayout);
        versionText = (FontTextView) rootView.findViewById(ResourceIdsPrimary.versionText);
        restartButton = (GhostButton) rootView.findViewById(ResourceIdsPrimary.restartButton);
    }

    @Override
    protected void loadData() {
        setupContent();
        setupPlaceholder();
    }

    private void setupPlaceholder() {
    }

    private void setupContent() {
        applyWindowInsets(contentLayout7, true, true, true, true);

        // Every occurrence of the [current_os_version] tag becomes "Android " followed by the
        // release string, and a message without the tag is shown unchanged.
        String versionString = getString(StringIds.osVersionMessage).replace("[current_os_version]", "Android " + Build.VERSION.RELEASE);

        versionText.setText(versionString);

        restartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // App state is marked ready before the splash screen starts. The host activity is
                // then finished, so the splash screen replaces it instead of sitting above it.
                AppState.getInstance().setReady(true);

                Intent intent = new Intent(getHostActivity(), SplashScreenActivity.class);
                getHostActivity().startActivity(intent);
                getHostActivity().finish();
            }
        });
    }
}
