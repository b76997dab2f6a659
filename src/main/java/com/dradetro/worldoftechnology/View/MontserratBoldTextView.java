package com.dradetro.worldoftechnology.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that draws with the bundled Montserrat Bold asset. Only the two XML-inflation
 * constructors apply it.
 */
public class MontserratBoldTextView extends AppCompatTextView {
    /**
     * Simple constructor to use when creating a view from code.
     *
     * @param context The Context the view is running in, through which it can access the current theme, resources, etc.
     */
    public MontserratBoldTextView(Context context) {
        // Views built from code keep the theme typeface until setCustomFont is called.
        super(context);
    }

    /**
     * Constructor that is called when inflating a view from XML.
     *
     * @param context The Context the view is running in, through which it can access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public MontserratBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after super, so this typeface replaces any typeface the XML attributes set.
        setCustomFont(context, attrs);
    }

    /**
     * Perform inflation from XML and apply a class-specific base style from a theme attribute.
     *
     * @param context  The Context the view is running in, through which it can access the current theme, resources, etc.
     * @param attrs    The attributes of the XML tag that is inflating the view.
     * @param defStyle An attribute in the current theme that contains a reference to a style resource that supplies default values for the view. Can be 0 to not look for defaults.
     */
    public MontserratBoldTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomFont(context, attrs);
    }

    private void setCustomFont(Context context, AttributeSet attrs) {
        setCustomFont(context, "");
    }

    /**
     * Loads font/Montserrat-Bold.ttf from assets on every call. Returns false and leaves the
     * current typeface unchanged if loading throws.
     */
    public boolean setCustomFont(Context context, String font) {
        Typeface tf;
        try {
            tf = Typeface.createFromAsset(context.getAssets(), "font/Montserrat-Bold.ttf");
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
