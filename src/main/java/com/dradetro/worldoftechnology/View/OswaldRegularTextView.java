/*
 * Shows text in the Oswald Regular font read from the app's assets. Both XML-inflation
 * constructors apply it straight after superclass setup. The Context-only constructor does not, so
 * that view keeps the default typeface until setCustomFont is called.
 */
package com.dradetro.worldoftechnology.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class OswaldRegularTextView extends AppCompatTextView {
    public OswaldRegularTextView(Context context) {
        super(context);
    }

    public OswaldRegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
    }

    public OswaldRegularTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomFont(context, attrs);
    }

    private void setCustomFont(Context context, AttributeSet attrs) {
        setCustomFont(context, "");
    }

    /**
     * Neither the font argument nor the XML attributes reach the load, so every call reads the
     * same asset file. A failed load returns false and keeps the current typeface.
     */
    public boolean setCustomFont(Context context, final String font) {
        Typeface tf;
        try {
            tf = Typeface.createFromAsset(context.getAssets(), "font/Oswald-Regular.ttf");
        } catch (Exception e) {
            return false;
        }
        setTypeface(tf);
        return true;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
