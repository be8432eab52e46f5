// Stand-in for the book loading animation view: a book whose page turns over and over between start() and stop().
package com.victor.loading.book;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class BookLoading extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator pageTurn = ValueAnimator.ofFloat(0f, 1f);

    public BookLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        pageTurn.setDuration(1000);
        pageTurn.setRepeatCount(ValueAnimator.INFINITE);
        pageTurn.addUpdateListener(animation -> invalidate());
    }

    public void start() {
        pageTurn.start();
    }

    public void stop() {
        pageTurn.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), middle = w / 2f;
        paint.setColor(Color.rgb(121, 85, 72));
        canvas.drawRect(0, h * 0.1f, w, h * 0.9f, paint);
        paint.setColor(Color.WHITE);
        canvas.drawRect(w * 0.05f, h * 0.15f, w * 0.95f, h * 0.85f, paint);
        // The turning page goes from the right half over to the left half.
        float edge = middle + (middle - w * 0.05f) * (1f - 2f * (Float) pageTurn.getAnimatedValue());
        paint.setColor(Color.rgb(255, 152, 0));
        canvas.drawRect(Math.min(middle, edge), h * 0.15f, Math.max(middle, edge), h * 0.85f, paint);
    }
}
