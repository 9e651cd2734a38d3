// Stand-in for the GridPasswordView library: a 6-digit PIN field drawn as a row of cells with a dot
// per typed digit. It is a framework EditText (number keyboard, 6 characters at most) and reports
// each change and the moment all 6 digits are in.
package com.jungly.gridpasswordview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class GridPasswordView extends EditText {

    /**
     * Fixed at 6 here, and the attributes are ignored; the library reads the length from its
     * gpvPasswordLength attribute.
     */
    private static final int LENGTH = 6;

    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        setBackground(null);
        setMinHeight((int) (45 * getResources().getDisplayMetrics().density));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener == null) return;
                String psw = s.toString();
                listener.onTextChanged(psw);
                if (psw.length() == LENGTH) listener.onInputFinish(psw);
            }
        });
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float cell = (float) getWidth() / LENGTH;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        // The grid colour is fixed in this stub; the library takes it from its gpvGridColor
        // attribute.
        paint.setColor(Color.parseColor("#FFCCCCCC"));
        canvas.drawRect(density / 2, density / 2, getWidth() - density / 2, getHeight() - density / 2, paint);
        for (int i = 1; i < LENGTH; i++) {
            canvas.drawLine(i * cell, 0, i * cell, getHeight(), paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        for (int i = 0; i < length(); i++) {
            canvas.drawCircle(cell * i + cell / 2, getHeight() / 2f, 5 * density, paint);
        }
    }
}
