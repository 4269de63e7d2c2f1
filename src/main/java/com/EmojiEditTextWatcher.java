/*
 * Runs EmojiCompat over text typed into an EditText. When the load state is 1, onTextChanged
 * processes only the changed range. When the state is 0 or 3, it registers a callback that holds
 * the field weakly; that callback's onInitialized calls refreshEmojis, which processes the whole
 * text and restores the selection. The callback is created once per watcher and reused for each
 * registration.
 */
package com;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.WeakReference;

public final class EmojiEditTextWatcher implements TextWatcher {
    public WeakEditTextCallback callback;
    public final EditText editText;
    /**
     * This is always false here, so processing also needs EmojiCompat.isConfigured() to return
     * true.
     */
    public final boolean enableEmojiDescriptionUsage;
    /**
     * When false, onTextChanged does nothing.
     */
    public boolean isEnabled;

    public EmojiEditTextWatcher(EditText editText) {
        this.editText = editText;
        this.enableEmojiDescriptionUsage = false;
        this.isEnabled = true;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(final CharSequence charSequence, int start, int before, final int count) {
        // Layout-editor previews are skipped.
        if (editText.isInEditMode()) {
            return;
        }
        // Stops when disabled, or when description usage is off and EmojiCompat is
        // not configured.
        final boolean emojiDisabled = (!isEnabled || (!enableEmojiDescriptionUsage && !EmojiCompat.isConfigured()));
        if (emojiDisabled) {
            return;
        }
        // Deletions (before greater than count) and non-Spannable text are skipped, so only
        // inserted or replaced characters are handled.
        if (before > count || !(charSequence instanceof Spannable)) {
            return;
        }

        int loadState = EmojiCompat.get().getLoadState();
        if (loadState != 0) {
            if (loadState == 1) {
                final Spannable spannable = (Spannable) charSequence;
                // Only the span from start to start + count is scanned. Typing 2 characters at
                // offset 10 processes 10 to 12.
                EmojiCompat.get().process(spannable, start, start + count);
                return;
            } else if (loadState != 3) {
                return;
            }
        }

        final EmojiCompat instance = EmojiCompat.get();
        if (callback == null) {
            callback = new WeakEditTextCallback(editText);
        }
        // This runs on every qualifying change, always passing the same callback object.
        instance.registerInitCallback(callback);
    }

    public static void refreshEmojis(final EditText editText, final int loadState) {
        // It acts only for state 1 and a field still attached to a window. A weak reference that
        // was cleared arrives as null and is ignored.
        if (loadState != 1 || editText == null || !editText.isAttachedToWindow()) {
            return;
        }
        final Editable editableText = editText.getEditableText();
        final int selectionStart = Selection.getSelectionStart(editableText);
        final int selectionEnd = Selection.getSelectionEnd(editableText);
        final EmojiCompat instance = EmojiCompat.get();
        int length = 0;
        if (editableText != null) {
            length = editableText.length();
        }
        final int start = 0;
        instance.process(editableText, start, length);
        // Selection ends are read before the full-text processing and set back after it. Negative
        // values mean no position, so only the non-negative ends are restored.
        if (selectionStart >= 0 && selectionEnd >= 0) {
            Selection.setSelection(editableText, selectionStart, selectionEnd);
        } else if (selectionStart >= 0) {
            Selection.setSelection(editableText, selectionStart);
        } else if (selectionEnd >= 0) {
            Selection.setSelection(editableText, selectionEnd);
        }
    }

    public static final class WeakEditTextCallback extends EmojiCompat.InitCallback {
        /**
         * Holds the field weakly, so the registered callback does not keep it reachable.
         */
        public final WeakReference editTextRef;

        public WeakEditTextCallback(final EditText editText) {
            this.editTextRef = new WeakReference(editText);
        }

        @Override
        public final void onInitialized() {
            EmojiEditTextWatcher.refreshEmojis((EditText) editTextRef.get(), 1);
        }
    }
}
