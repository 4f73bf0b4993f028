/*
 * Connects the number keyboard to one EditText. setKeyboardView registers this as the listener,
 * bindEditText picks the target and hides the system keyboard, and key events then edit the
 * target's text at its selection. Binding another field replaces the target, and keys that arrive
 * before any field is bound are ignored.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.calnenex.syb.widget.XNumberKeyboardView;

/**
 * Types the keys of the app's number keyboard into the bound EditText, which gets no system
 * input method, so the password never passes through a third-party keyboard.
 */
public class SecureKeyboard implements XNumberKeyboardView.IOnKeyboardListener {
    private final Activity activity;
    /**
     * Null until bindEditText runs.
     */
    private EditText editText;

    public SecureKeyboard(Activity activity) {
        this.activity = activity;
    }

    /**
     * With blockSystemKeyboard, every EditText under root gets no system input method from the
     * start, not only the bound ones.
     */
    public SecureKeyboard(Activity activity, View root, boolean blockSystemKeyboard) {
        this(activity);
        if (blockSystemKeyboard) {
            blockSystemKeyboard(root);
        }
    }

    public void setKeyboardView(XNumberKeyboardView keyboardView) {
        keyboardView.setIOnKeyboardListener(this);
    }

    public void bindEditText(EditText editText) {
        this.editText = editText;
        // Keeps focus from opening the system keyboard; the hide call below closes one that is
        // already shown.
        editText.setShowSoftInputOnFocus(false);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    @Override
    public void onInsertKeyEvent(String text) {
        if (editText == null) {
            return;
        }
        Editable editable = editText.getText();
        // A missing selection reads as -1, so it is clamped to 0. min and max handle a selection
        // made backward. With 2..5 selected, typing "7" replaces chars 2 to 4; with the caret at
        // 3, the text is inserted there.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editable.replace(Math.min(start, end), Math.max(start, end), text);
    }

    @Override
    public void onDeleteKeyEvent() {
        if (editText == null) {
            return;
        }
        Editable editable = editText.getText();
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        // A selected range is deleted; otherwise the char before the caret is deleted, and at
        // position 0 nothing happens.
        if (start != end) {
            editable.delete(Math.min(start, end), Math.max(start, end));
        } else if (start > 0) {
            editable.delete(start - 1, start);
        }
    }

    /**
     * Walks the whole view tree under the given view.
     */
    private static void blockSystemKeyboard(View view) {
        if (view instanceof EditText) {
            ((EditText) view).setShowSoftInputOnFocus(false);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                blockSystemKeyboard(group.getChildAt(i));
            }
        }
    }
}
