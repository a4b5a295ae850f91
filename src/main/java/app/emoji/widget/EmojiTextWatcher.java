/*
 * Keeps an EditText's text emoji-processed as the user types. onTextChanged runs EmojiCompat over
 * each newly inserted range. While the library is still loading, it registers one lazily created
 * init callback that later reprocesses the whole editable through updateEditTextEmojis. The
 * enabled flag and the configured check gate all processing.
 */
package app.emoji.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * TextWatcher that adds EmojiSpans to the text of an EditText as it changes.
 */
final class EmojiTextWatcher implements TextWatcher {

	private final EditText editText;
	private boolean enabled;
	private EmojiCompat.InitCallback initCallback;
	/**
	 * When true, text is processed even if EmojiCompat.isConfigured() is false; see
	 * shouldSkipEmoji.
	 */
	private final boolean skipEmojiCheck;
	private int maxEmojiCount = Integer.MAX_VALUE;
	private int replaceStrategy = EmojiCompat.REPLACE_STRATEGY_DEFAULT;

	EmojiTextWatcher(final EditText editText, final boolean skipEmojiCheck) {
		this.editText = editText;
		this.enabled = true;
		this.skipEmojiCheck = skipEmojiCheck;
	}

	/**
	 * Created once and reused, so the same callback object is registered on each loading-state
	 * change and can be unregistered by setEnabled.
	 */
	private EmojiCompat.InitCallback getInitCallback() {
		if (initCallback == null) {
			initCallback = new EditTextInitCallback(editText);
		}
		return initCallback;
	}

	private static class EditTextInitCallback extends EmojiCompat.InitCallback {

		/**
		 * Weak so a pending callback held by EmojiCompat does not keep the EditText alive; a
		 * cleared reference reaches updateEditTextEmojis as null and is ignored there.
		 */
		private final Reference<EditText> editTextRef;

		EditTextInitCallback(final EditText editText) {
			editTextRef = new WeakReference<>(editText);
		}

		@Override
		public void onInitialized() {
			super.onInitialized();
			updateEditTextEmojis(editTextRef.get(), EmojiCompat.LOAD_STATE_SUCCEEDED);
		}
	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start, final int count,
								  final int after) {
		// do nothing
	}

	@Override
	public void onTextChanged(final CharSequence text, final int start, final int before,
							  final int count) {
		// Deletions are skipped: replacing three characters with one gives before=3 and count=1,
		// so nothing is processed. Text that is not Spannable cannot carry EmojiSpans.
		if (editText.isInEditMode() || shouldSkipEmoji() || before > count
			|| !(text instanceof Spannable)) {
			return;
		}
		final int loadState = EmojiCompat.get().getLoadState();
		switch (loadState) {
			case EmojiCompat.LOAD_STATE_SUCCEEDED:
				final Spannable spannable = (Spannable) text;
				EmojiCompat.get().process(spannable, start, start + count,
					maxEmojiCount, replaceStrategy);
				break;
			case EmojiCompat.LOAD_STATE_LOADING:
			case EmojiCompat.LOAD_STATE_DEFAULT:
				EmojiCompat.get().registerInitCallback(getInitCallback());
				break;
			// Any other load state, such as a failed load, leaves the text as it is.
			default:
				break;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// do nothing
	}

	static void updateEditTextEmojis(final EditText editText, final int loadState) {
		if (loadState != EmojiCompat.LOAD_STATE_SUCCEEDED || editText == null) {
			return;
		}
		final boolean isAttachedToWindow = editText.isAttachedToWindow();
		if (!isAttachedToWindow) {
			return;
		}
		final Editable editable = editText.getEditableText();
		// The selection is captured before the full-text process call and restored afterwards
		// through EmojiInputFilter.updateSelection.
		final int selectionStart = Selection.getSelectionStart(editable);
		final int selectionEnd = Selection.getSelectionEnd(editable);
		EmojiCompat.get().process(editable);
		EmojiInputFilter.updateSelection(editable, selectionStart, selectionEnd);
	}

	private boolean shouldSkipEmoji() {
		return !enabled || (!skipEmojiCheck && !EmojiCompat.isConfigured());
	}

	public void setEnabled(final boolean enabled) {
		if (this.enabled != enabled) {
			// Any pending callback is dropped on every toggle. Re-enabling reprocesses the whole
			// text at once if loading has already succeeded.
			if (initCallback != null) {
				EmojiCompat.get()
					.unregisterInitCallback(initCallback);
			}
			this.enabled = enabled;
			if (this.enabled) {
				updateEditTextEmojis(this.editText,
					EmojiCompat.get().getLoadState());
			}
		}
	}

	public boolean isEnabled() {
		return this.enabled;
	}
}
