/*
 * Draws a button whose label uses the Oswald Regular font from the app's assets. Both
 * XML-inflation constructors apply it straight after superclass setup. The Context-only
 * constructor does not, so that button keeps the default typeface until setCustomFont is called.
 */
package com.dradetro.worldoftechnology.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class OswaldRegularButton extends AppCompatButton {
    public OswaldRegularButton(Context context) {
        super(context);
    }

    public OswaldRegularButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
    }

    public OswaldRegularButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomFont(context, attrs);
    }

    private void setCustomFont(Context context, AttributeSet attrs) {
        setCustomFont(context, "");
    }

    /**
     * The font argument is not read, so every call loads the same asset file. Any exception while
     * loading returns false and leaves the typeface unchanged.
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
