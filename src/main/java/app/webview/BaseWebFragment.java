/*
 * Base for bottom-sheet screens that show a web page with a close image. Subclasses bind the
 * views, load the page and decide when the image becomes visible through scheduleImageReveal.
 * Tapping the image clears the stored web URL, opens the main activity and finishes the host. Both
 * handlers post to the main thread: mainHandler for bridge calls and delayHandler for delayed
 * work.
 */
package app.webview;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.base2.BottomSheetView;
import app.bundles.BundleFactory;
import app.fleet.PromotionHelper;
import app.resources2.AppState;
import app.session.AppSession;

import com.syratro.syratro.activity.announcement.AnnouncementActivity;
import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.model.PushMessageItem;

public abstract class BaseWebFragment extends BottomSheetView {

	protected RelativeLayout contentLayout4;
	protected WebView webView;
	protected ImageView imageView;
	protected Runnable delayedRunnable;
	protected final android.os.Handler mainHandler = new Handler(Looper.getMainLooper());
	protected final android.os.Handler delayHandler = new android.os.Handler(Looper.getMainLooper());

	abstract protected void scheduleImageReveal();

	/**
	 * Static entry point used by the anonymous click listener in setupImageClick.
	 */
	static void launchMain(BaseWebFragment fragment) {
		fragment.startMainActivity();
	}

	private void startMainActivity() {
		imageView.setVisibility(View.INVISIBLE);
		Intent intent = new Intent(getHostActivity(), MainActivity.class);
		// A push message carried by the host takes priority. Otherwise, a current booking whose
		// status matches one of seven fixed codes gets a synthesized message that redirects to the
		// booking detail screen with the booking id. With neither, MainActivity starts without
		// extras.
		if (((AnnouncementActivity) getHostActivity()) != null && ((AnnouncementActivity) getHostActivity()).getPushMessageItem() != null) {
			PushMessageItem pushMessageItem = ((AnnouncementActivity) getHostActivity()).getPushMessageItem();
			Bundle mBundle = BundleFactory
					.getInstance()
					.pushMessageBundle(pushMessageItem);
			intent.putExtras(mBundle);
		} else if (AppSession.getInstance().getCurrentBooking() != null && (AppSession.getInstance().getCurrentBooking().getStatus().equals("11")
				|| AppSession.getInstance().getCurrentBooking().getStatus().equals("12")
				|| AppSession.getInstance().getCurrentBooking().getStatus().equals("13")
				|| AppSession.getInstance().getCurrentBooking().getStatus().equals("14")
				|| AppSession.getInstance().getCurrentBooking().getStatus().equals("21")
				|| AppSession.getInstance().getCurrentBooking().getStatus().equals("31")
				|| AppSession.getInstance().getCurrentBooking().getStatus().equals("41"))) {
			PushMessageItem pushMessageItem = new PushMessageItem();
			pushMessageItem.setAction("system_notification");
			pushMessageItem.setGotoscreen("book_detail");
			pushMessageItem.setText_yes_btn_action_data(AppSession.getInstance().getCurrentBooking().getId());
			pushMessageItem.setRedirectPage(true);
			Bundle mBundle = BundleFactory
					.getInstance()
					.pushMessageBundle(pushMessageItem);
			intent.putExtras(mBundle);
		}
		// The host is finished right after launching, so this web screen does not stay beneath the
		// main activity.
		if (getHostActivity() != null) {
			getHostActivity().startActivity(intent);
			getHostActivity().finish();
		}
	}

	protected void onContentReady() {
		scheduleImageReveal();
	}

	protected void setupImageClick() {
		// The image stays GONE until a subclass reveals it. Clearing the web URL on tap makes a
		// later loadData in WebContentFragment finish the host instead of loading a page.
		imageView.setVisibility(View.GONE);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppState.getInstance().setWebUrl(null);
				launchMain(BaseWebFragment.this);
			}
		});
	}

	protected void showPromotion() {
		PromotionHelper.getInstance().show(getHostActivity());
	}
}
