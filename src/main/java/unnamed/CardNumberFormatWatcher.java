/*
 * Groups the characters of an EditText into space-separated blocks as the user types, by
 * registering itself as a TextWatcher when constructed. beforeTextChanged records the old length
 * and counts its spaces. onTextChanged copies the new text into a shared buffer and decides
 * whether to reformat. afterTextChanged strips and reinserts the spaces, writes the text back and
 * moves the cursor. The formatPending flag keeps the setText call inside afterTextChanged from
 * starting a second rewrite.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

public class CardNumberFormatWatcher implements TextWatcher{
    private EditText editText;
    /**
     * Upper bound for the cursor position after reformatting; attach() passes 26.
     */
    private int maxLength = 26;

    private int previousLength = 0;
    private boolean formatPending = false;
    private int spaceCount = 0;
    /**
     * Holds the text of the current edit: it is cleared in beforeTextChanged, filled in
     * onTextChanged and reshaped in afterTextChanged.
     */
    private StringBuffer digits = new StringBuffer();

    public CardNumberFormatWatcher(EditText editText, int maxLength) {
        this.editText = editText;
        this.maxLength = maxLength;
        editText.addTextChangedListener(this);
    }

    public static void attach(EditText editText) {
        new CardNumberFormatWatcher(editText, 26);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousLength = s.length();

        if (digits.length() > 0) digits.delete(0, digits.length());
        // Spaces present before the edit, later compared with the number of spaces inserted so
        // that the cursor can be shifted.
        spaceCount = 0;
        for (int i = 0; i < s.length(); i++) {
            if(s.charAt(i) == ' ') {
                spaceCount++;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int currentLength = s.length();
        digits.append(s.toString());

        // Reformat only when the length changed and the text is longer than three characters. The
        // else branch clears the flag, which is how the nested callbacks caused by setText skip
        // their own rewrite.
        if (currentLength != previousLength && currentLength > 3 && !formatPending) {
            // 防止死循环
            formatPending = true;
        } else {
            formatPending = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatPending) {
            int selectionStartPos = editText.getSelectionEnd();

            for (int i = 0; i < digits.length(); i++){
                // The i-- keeps the index on the character that slid into the deleted slot, so
                // consecutive spaces are all removed.
                if (digits.charAt(i) == ' ') digits.deleteCharAt(i--);
            }

            int length2 = 0;
            for (int i = 0; i < digits.length(); i++){
                // Positions are checked in the growing buffer, so each insert yields
                // four-character groups: "12345678" becomes "1234 5678", and length2 counts the
                // spaces added.
                if (i == 4 || i == 9 || i == 14 || i == 19 || i == 24) {
                    digits.insert(i, ' ');
                    length2++;
                }
            }

            // Example: typing "5" after "1234" with the cursor at 5 gives "1234 5"; one space was
            // added against zero before, so the cursor moves to 6.
            if (length2 > spaceCount)
                selectionStartPos += (length2 - spaceCount);

            char[] changedBuffer = new char[digits.length()]; // length may have changed
            digits.getChars(0, digits.length(), changedBuffer, 0);
            String newText = digits.toString();

            // Clamp the cursor into the new text, then cap it at maxLength as well when it is
            // placed.
            if(selectionStartPos > newText.length())
                selectionStartPos = newText.length();
            else if(selectionStartPos < 0)
                selectionStartPos = 0;

            editText.setText(newText);
            Selection.setSelection(editText.getText(), ((selectionStartPos < maxLength) ? selectionStartPos : maxLength));
            formatPending = false;
        }
    }
}
