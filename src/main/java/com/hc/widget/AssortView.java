/*
 * Vertical A–Z index bar: onDraw splits the height into 26 equal bands and highlights the selected
 * one, while onTouchEvent maps the touch height to a band, redraws and tells the listener only
 * when the letter changes, then clears the selection on release.
 */
package com.hc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A-Z字母索引条：按下或滑动时报告手指下的字母，抬起时通知
 */
public class AssortView extends View {
	private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	public interface OnTouchAssortListener {
		void onTouchAssortListener(String str);
		void onTouchAssortUP();
	}

	private OnTouchAssortListener onTouch;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int selected = -1;

	public AssortView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnTouchAssortListener(OnTouchAssortListener onTouch) {
		this.onTouch = onTouch;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float h = (float) getHeight() / LETTERS.length();
		// Text is 80% of the smaller of band height and width; at height 520 each band is 20 px,
		// so the size is 16 when the bar is at least 20 px wide.
		paint.setTextSize(Math.min(h * 0.8f, getWidth() * 0.8f));
		for (int i = 0; i < LETTERS.length(); i++) {
			paint.setColor(i == selected ? 0xFF3399FF : 0xFF666666);
			canvas.drawText(LETTERS.substring(i, i + 1), getWidth() / 2f, h * i + h * 0.8f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// At height 520, y = 130 gives 130 / 520 * 26 = 6.5, truncated to 6, the letter G; a y
		// past the bottom gives 26 or more and is ignored below.
		int index = (int) (event.getY() / getHeight() * LETTERS.length());
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			if (index >= 0 && index < LETTERS.length() && index != selected) {
				selected = index;
				invalidate();
				if (onTouch != null) {
					onTouch.onTouchAssortListener(LETTERS.substring(index, index + 1));
				}
			}
			// Returning true keeps the move and up events coming to this view.
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			selected = -1;
			invalidate();
			if (onTouch != null) {
				onTouch.onTouchAssortUP();
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
