package app.emoji.widget;

import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

import app.util.Checks;

/**
 * Adds EmojiCompat processing to an EditText. Every public call forwards to one
 * EnabledEditTextHelper, which is created in the constructor.
 */
public final class EmojiEditTextHelper {
	private int maxEmojiCount = Integer.MAX_VALUE;
	private int emojiReplaceStrategy = EmojiCompat.REPLACE_STRATEGY_DEFAULT;
	private final EditTextHelperBase helper;

	/**
	 * Helper class to implement EmojiCompat support inside an EditText.
	 *
	 * @param editText The {@link EditText} instance instrumented to add EmojiSpans
	 * @param enabled  passed to the {@link EmojiTextWatcher}; when {@code false}, text changes
	 *                 are only processed while EmojiCompat is configured
	 * @see #setEnabled(boolean)
	 */
	public EmojiEditTextHelper(final EditText editText, final boolean enabled) {
		Checks.checkNotNull(editText, "editText cannot be null");
		// Building the inner helper registers a text watcher and an editable factory on the
		// EditText at once, so constructing this class changes the view right away.
		helper = new EnabledEditTextHelper(editText, enabled);
	}

	/**
	 * Wraps and returns passed in {@link KeyListener} so that EmojiCompat-ready, or
	 * does nothing and returns an already wrapped instance.
	 *
	 * @param keyListener to be decorated
	 * @return wrapped listener instance
	 */
	public KeyListener wrapKeyListener(final KeyListener keyListener) {
		return helper.wrapKeyListener(keyListener);
	}

	/**
	 * Returns current enabled state of the helper. When disabled the helper does not apply
	 * EmojiSpans to CharSequences.
	 *
	 * @return whether the helper is enabled
	 */
	public boolean isEnabled() {
		return helper.isEnabled();
	}

	/**
	 * Wraps and returns {@code inputConnection} so that soft keyboard works via EmojiCompat or
	 * does nothing and returns an already wrapped instance.
	 *
	 * @param inputConnection reference to decorate
	 * @param outAttrs        editor attributes.
	 * @return wrapped {@code inputConnection} instance if inputConnection is not null; null
	 * otherwise.
	 */
	public InputConnection wrapInputConnection(
		final InputConnection inputConnection,
		final EditorInfo outAttrs) {
		// A null connection is returned as null here, so the inner helper never wraps null.
		if (inputConnection == null) {
			return null;
		}

		return helper.wrapInputConnection(inputConnection, outAttrs);
	}

	/**
	 * Sets current enabled state of the helper. When enabled again, the current text of the
	 * EditText is processed.
	 *
	 * @param enabled whether the helper should be enabled
	 */
	public void setEnabled(final boolean enabled) {
		helper.setEnabled(enabled);
	}

	/**
	 * Helper abstraction to allow toggling enabled.
	 */
	abstract static class EditTextHelperBase {

		/**
		 * @see #wrapKeyListener(KeyListener)
		 */
		abstract KeyListener wrapKeyListener(KeyListener keyListener);

		/**
		 * @see #isEnabled()
		 */
		abstract boolean isEnabled();

		/**
		 * @see #wrapInputConnection(InputConnection, EditorInfo)
		 */
		abstract InputConnection wrapInputConnection(InputConnection inputConnection,
														 EditorInfo editorInfo);

		/**
		 * @see #setEnabled(boolean)
		 */
		abstract void setEnabled(boolean enabled);
	}

	/**
	 * delegating methods.
	 */
	private static class EnabledEditTextHelper extends EditTextHelperBase {

		private final EditText editText;

		private final EmojiTextWatcher watcher;

		EnabledEditTextHelper(final EditText editText, final boolean enabled) {

			this.editText = editText;
			// The enabled argument reaches the watcher as its skipEmojiCheck flag. When it is
			// true, edits are processed even before EmojiCompat is configured.
			watcher = new EmojiTextWatcher(editText, enabled);
			editText.addTextChangedListener(watcher);
			editText.setEditableFactory(EmojiEditableFactory.getInstance());
		}


		@Override
		KeyListener wrapKeyListener(final KeyListener keyListener) {
			// An already wrapped listener comes back unchanged, so repeated calls never stack
			// wrappers.
			if (keyListener instanceof EmojiKeyListener) {
				return keyListener;
			} else if (keyListener == null) {
				return null;
			} else if (keyListener instanceof NumberKeyListener) {
				// NumberKeyListener is returned without wrapping
				return keyListener;
			} else {
				return new EmojiKeyListener(keyListener);
			}
		}

		@Override
		boolean isEnabled() {
			return watcher.isEnabled();
		}


		@Override
		InputConnection wrapInputConnection(final InputConnection inputConnection,
											final EditorInfo outAttrs) {

			final InputConnection ic;
			// Same rule as wrapKeyListener: an existing EmojiInputConnection is reused instead of
			// being wrapped again.
			if (inputConnection instanceof EmojiInputConnection) {
				ic = inputConnection;
			} else {
				ic = new EmojiInputConnection(editText, inputConnection, outAttrs);
			}
			return ic;
		}


		@Override
		void setEnabled(final boolean enabled) {
			// The watcher holds the enabled state, and isEnabled reads it back from there.
			watcher.setEnabled(enabled);
		}
	}
}
