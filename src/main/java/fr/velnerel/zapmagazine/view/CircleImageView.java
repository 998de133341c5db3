/*
 * Crops the image to a circle by clipping the canvas before the normal image drawing.
 */
package fr.velnerel.zapmagazine.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose image is drawn inside the largest circle centred in the view.
 */
public class CircleImageView extends AppCompatImageView {

    private final Path mCircle = new Path();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is reused and rebuilt from the current size on each draw, so a resized view
        // still gets the right circle. For example, 200 by 100 gives centre (100, 50) and radius
        // 50.
        mCircle.reset();
        mCircle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // The clip is set before super.onDraw, so only pixels inside the circle are drawn.
        canvas.clipPath(mCircle);
        super.onDraw(canvas);
    }
}
