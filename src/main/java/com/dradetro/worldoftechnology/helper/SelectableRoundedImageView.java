package com.dradetro.worldoftechnology.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose corners are rounded by the radii that setCornerRadiiDP gives, in dp. It clips
 * its drawing to that rounded rectangle.
 */
public class SelectableRoundedImageView extends AppCompatImageView {
    // x and y radius of each corner, clockwise from the left top, in pixels
    private final float[] radii = new float[8];
    private final Path path = new Path();

    public SelectableRoundedImageView(Context context) {
        super(context);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCornerRadiiDP(float leftTop, float rightTop, float leftBottom, float rightBottom) {
        float density = getResources().getDisplayMetrics().density;
        float[] corners = {leftTop, rightTop, rightBottom, leftBottom};
        for (int i = 0; i < corners.length; i++) {
            radii[2 * i] = radii[2 * i + 1] = corners[i] * density;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
