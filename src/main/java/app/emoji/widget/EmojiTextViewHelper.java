package app.emoji.widget;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

import app.util.Checks;

/**
 * Adds emoji support to a TextView by keeping an EmojiInputFilter in its filters and wrapping its
 * TransformationMethod.
 */
public final class EmojiTextViewHelper {

	private final TextViewHelperBase helper;

	/**
	 * Creates a helper class that can be used inside a TextView subclass to add emoji support.
	 *
	 * @param textView The view that this helper class is attached to
	 * @param handleKeyEvent when {@code false}, the helper only acts while EmojiCompat is
	 *                       configured
	 */
	public EmojiTextViewHelper(final TextView textView, final boolean handleKeyEvent) {
		Checks.checkNotNull(textView, "textView cannot be null");
		// When handleKeyEvent is false, each operation is skipped while EmojiCompat is not
		// configured. Otherwise the helper always acts.
		if (!handleKeyEvent) {
			helper = new DisabledTextViewHelper(textView);
		} else {
			helper = new EnabledTextViewHelper(textView);
		}
	}

	/**
	 * Adds the emoji filter to {@code filters} when enabled, or removes it when disabled.
	 *
	 * @param filters current set of InputFilters
	 * @return InputFilter[] with or without the {@code EmojiInputFilter}.
	 */
	public InputFilter[] filterInputs(final InputFilter[] filters) {

		return helper.filterInputs(filters);
	}

	/**
	 * @return true if this helper will apply emojis in TextView.
	 */
	public boolean isEnabled() {
		return helper.isEnabled();
	}

	/**
	 * Reapplies the TransformationMethod of the TextView when {@code isRegistered} is true.
	 *
	 * @param isRegistered whether the TransformationMethod should be reapplied
	 * @see #wrapTransformation(TransformationMethod)
	 */
	public void refreshTransformation(
		final boolean isRegistered) {
		helper.refreshTransformation(isRegistered);
	}

	/**
	 * @param enabled whether the helper should process CharSequences to add EmojiSpans
	 */
	public void setEnabled(final boolean enabled) {
		helper.setEnabled(enabled);
	}

	/**
	 * @param transformationMethod current method
	 * @return new method if it is wrapped with EmojiTransformationMethod,
	 * {@code transformationMethod} otherwise.
	 */
	public TransformationMethod wrapTransformation(
		final TransformationMethod transformationMethod) {
		return helper.wrapTransformation(transformationMethod);
	}

	/**
	 * Helper for emoji replacement abstraction to allow toggling enabled.
	 */
	abstract static class TextViewHelperBase {

		/**
		 * @see #filterInputs
		 */
		abstract InputFilter[] filterInputs(InputFilter[] filters);

		/**
		 * @see #isEnabled()
		 */
		public abstract boolean isEnabled();

		/**
		 * @see #refreshTransformation
		 */
		abstract void refreshTransformation(boolean isRegistered);

		/**
		 * @see #setEnabled(boolean)
		 */
		abstract void setEnabled(boolean enabled);

		/**
		 * @see #wrapTransformation
		 */
		abstract TransformationMethod wrapTransformation(
			TransformationMethod transformationMethod);
	}

	/**
	 * Helper that adds and removes the emoji filter and transformation method.
	 */
	private static class EnabledTextViewHelper extends TextViewHelperBase {
		private final TextView textView;
		private boolean enabled;
		private final EmojiInputFilter emojiFilter;

		EnabledTextViewHelper(final TextView textView) {
			this.textView = textView;
			this.enabled = true;
			this.emojiFilter = new EmojiInputFilter(this.textView);
		}

		/**
		 * Returns InputFilter[] with emojiFilter added to the end of the array. Does not add it
		 * twice.
		 */
		private InputFilter[] addEmojiFilter(final InputFilter[] filters) {
			// Duplicates are found by identity, so only this helper's own filter counts. For
			// example, [a, b] becomes [a, b, emojiFilter], and a second call returns that same
			// array.
			int length = filters.length;
			for (int i = 0; i < length; ++i) {
				if (filters[i] == emojiFilter) {
					return filters;
				}
			}

			final InputFilter[] newArray = new InputFilter[filters.length + 1];
			System.arraycopy(filters, 0, newArray, 0, length);
			newArray[length] = emojiFilter;
			return newArray;
		}

		/**
		 * Returns a map of index-ed emojiFilters in the array given.
		 */
		private SparseArray<InputFilter> collectEmojiFilters(InputFilter[] filters) {
			// The keys are array positions, so removeEmojiFilters can skip exactly those indices
			// while copying.
			SparseArray<InputFilter> inputFilters = new SparseArray<>(1);
			for (int i = 0; i < filters.length; i++) {
				InputFilter inputFilter = filters[i];
				// Unlike addEmojiFilter, this matches any EmojiInputFilter by type, including
				// instances created by other helpers.
				if (inputFilter instanceof EmojiInputFilter) {
					inputFilters.put(i, inputFilter);
				}
			}
			return inputFilters;
		}

		/**
		 * Returns InputFilter[] with emojiFilters removed from the {@code filters}. If there is
		 * no emojiFilters in the {@code filters}, returns the {@code filters} itself.
		 */
		private InputFilter[] removeEmojiFilters(InputFilter[] filters) {
			SparseArray<InputFilter> inputFiltersSparseArray
				= collectEmojiFilters(filters);
			// When no emoji filter is present, the same array instance is returned and no copy is
			// made.
			if (inputFiltersSparseArray.size() == 0) {
				return filters;
			}
			int length = filters.length;
			InputFilter[] contentFilters
				= new InputFilter[filters.length - inputFiltersSparseArray.size()];
			int newIndex = 0;
			for (int index = 0; index < length; index++) {
				if (inputFiltersSparseArray.indexOfKey(index) < 0) {
					contentFilters[newIndex] = filters[index];
					newIndex++;
				}
			}
			return contentFilters;
		}

		private TransformationMethod unwrapTransformation(
			final TransformationMethod transformationMethod) {
			if (transformationMethod instanceof EmojiTransformationMethod) {
				// Returns the method that EmojiTransformationMethod was wrapping.
				return ((EmojiTransformationMethod) transformationMethod).getOriginalTransformationMethod();
			}
			return transformationMethod;
		}

		private void applyFilters() {
			final InputFilter[] filters = textView.getFilters();
			InputFilter[] newFilters = filterInputs(filters);
			textView.setFilters(newFilters);
		}

		private TransformationMethod wrapWithEmojiMethod(
			final TransformationMethod transformationMethod) {
			if (transformationMethod instanceof EmojiTransformationMethod) {
				return transformationMethod;
			} else if (transformationMethod instanceof PasswordTransformationMethod) {
				return transformationMethod;
			}
			return new EmojiTransformationMethod(transformationMethod);
		}

		@Override
		InputFilter[] filterInputs(final InputFilter[] filters) {
			if (!enabled) {
				return removeEmojiFilters(filters);
			}
			return addEmojiFilter(filters);
		}

		@Override
		public boolean isEnabled() {
			return enabled;
		}

		@Override
		void refreshTransformation(final boolean enabled) {
			if (enabled) {
				applyTransformation();
			}
		}

		@Override
		void setEnabled(final boolean enabled) {
			this.enabled = enabled;
			// The flag must be stored first, because both the transformation and the filters read
			// it to decide whether to add or remove emoji handling.
			applyTransformation();
			applyFilters();
		}

		@Override
		TransformationMethod wrapTransformation(
			final TransformationMethod transformationMethod) {
			if (enabled) {
				return wrapWithEmojiMethod(transformationMethod);
			}
			return unwrapTransformation(transformationMethod);
		}

		/**
		 * Only stores the enabled state, without updating the TextView.
		 */
		void setEnabledFlag(final boolean enabled) {
			// Used while EmojiCompat is not configured. A later refresh or filterInputs call then
			// applies the recorded state.
			this.enabled = enabled;
		}

		/**
		 * Helper method that updates the TransformationMethod of TextView.
		 */
		void applyTransformation() {
			// Goes through wrapTransformation so the current enabled flag decides between wrapping
			// and unwrapping.
			TransformationMethod transformationMethod = wrapTransformation(
				textView.getTransformationMethod());
			textView.setTransformationMethod(transformationMethod);
		}
	}

	/**
	 * Delegates to an {@link EnabledTextViewHelper} only while EmojiCompat is configured.
	 */
	private static class DisabledTextViewHelper extends TextViewHelperBase {

		private final EnabledTextViewHelper helper;

		DisabledTextViewHelper(final TextView textView) {
			// A full EnabledTextViewHelper is kept even while EmojiCompat is unavailable, so the
			// recorded state is ready once it is configured.
			helper = new EnabledTextViewHelper(textView);
		}

		private boolean isEmojiUnavailable() {
			// Checked on every call rather than cached, so behaviour switches as soon as
			// EmojiCompat becomes configured.
			return !EmojiCompat.isConfigured();
		}

		@Override
		InputFilter[] filterInputs(final InputFilter[] filters) {
			return isEmojiUnavailable() ? filters : helper.filterInputs(filters);
		}

		@Override
		public boolean isEnabled() {
			// Reports the stored flag even when EmojiCompat is not configured, so it can be true
			// while nothing is applied.
			return helper.isEnabled();
		}

		@Override
		void refreshTransformation(final boolean isRegistered) {
			if (isEmojiUnavailable()) {
				return;
			}
			helper.refreshTransformation(isRegistered);
		}

		@Override
		void setEnabled(final boolean enabled) {
			if (isEmojiUnavailable()) {
				// only record the state while EmojiCompat is not configured
				helper.setEnabledFlag(enabled);
			} else {
				helper.setEnabled(enabled);
			}
		}

		@Override
		TransformationMethod wrapTransformation(
			final TransformationMethod transformationMethod) {
			return isEmojiUnavailable()
				? transformationMethod
				: helper.wrapTransformation(transformationMethod);
		}
	}
}
