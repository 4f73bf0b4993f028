/*
 * Masks a numeric pay password: a hidden EditText holds the real text while a row of TextView
 * cells, built by initStyle, shows one dot per typed character. A TextWatcher on the EditText
 * redraws the dots after every change and calls the finish listener whenever the text length
 * equals the cell count. initStyle has to run before the box shows any cells; until then the cell
 * array is empty, so no dots appear and the listener is never called.
 */
package com.calnenex.syb.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnenex.syb.R;

/**
 * Pay-password box: a row of cells, one dot per typed digit; the listener gets the text once all
 * cells are filled.
 */
public class PayPwdEditText extends RelativeLayout {

    public interface OnTextFinishListener {
        void onTextFinish(String text);
    }

    private EditText editText;
    private LinearLayout cellRow;
    /**
     * Starts empty rather than null so the watcher's loop can run before initStyle; each initStyle
     * call replaces the whole array.
     */
    private TextView[] cells = new TextView[0];
    private OnTextFinishListener onTextFinishListener;

    public PayPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_pay_pwd_edit_text, this, true);
        editText = findViewById(R.id.et_pay_pwd);
        cellRow = findViewById(R.id.linear_pay_pwd_cells);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < cells.length; i++) {
                    cells[i].setText(i < s.length() ? "●" : "");
                }
                // Fires every time the text reaches full length, so deleting one digit and typing
                // it again calls the listener again; the length filter keeps the text from growing
                // past the cell count.
                if (cells.length > 0 && s.length() == cells.length && onTextFinishListener != null) {
                    onTextFinishListener.onTextFinish(s.toString());
                }
            }
        });
    }

    /**
     * @param bgResId        background drawable of the box
     * @param pwdLength      number of digits
     * @param splitLineWidth width (dp) of the lines between cells
     * @param splitLineColor colour resource of those lines
     * @param pwdColor       colour resource of the dots
     * @param pwdSize        dot size (sp)
     */
    public void initStyle(int bgResId, int pwdLength, float splitLineWidth, int splitLineColor, int pwdColor, int pwdSize) {
        cellRow.setBackgroundResource(bgResId);
        cellRow.removeAllViews();
        // Caps typed input at pwdLength so the text never has more characters than there are
        // cells.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pwdLength)});
        // Converts dp to pixels and floors the result at one pixel, e.g. 0.3 dp at density 2 gives
        // 0.6, which the cast makes 0 and the max raises to 1, so a thin line never vanishes.
        int lineWidth = Math.max(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                splitLineWidth, getResources().getDisplayMetrics()));
        cells = new TextView[pwdLength];
        for (int i = 0; i < pwdLength; i++) {
            // Separators go only between cells, so pwdLength cells get pwdLength - 1 lines.
            if (i > 0) {
                View line = new View(getContext());
                line.setBackgroundColor(ContextCompat.getColor(getContext(), splitLineColor));
                cellRow.addView(line, new LinearLayout.LayoutParams(lineWidth, LayoutParams.MATCH_PARENT));
            }
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(ContextCompat.getColor(getContext(), pwdColor));
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, pwdSize);
            // Zero width with weight 1 makes all cells share the row's leftover width equally.
            cellRow.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            cells[i] = cell;
        }
        // Runs the watcher on an empty text so the new cells start blank.
        clearText();
    }

    public EditText getEditText() {
        return editText;
    }

    public String getPwdText() {
        return editText.getText().toString();
    }

    public void clearText() {
        editText.setText("");
    }

    public void setFocus() {
        editText.requestFocus();
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        this.onTextFinishListener = listener;
    }
}
