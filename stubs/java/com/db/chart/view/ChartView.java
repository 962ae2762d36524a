/*
 * Stand-in for the chart library com.db.chart 1.x (not on Maven Central). Once shown, it draws the grid, the
 * y labels from the lower to the upper border value at the given step in the given format, the x labels and each
 * set over one entry per label. A tap near an entry calls the OnEntryClickListener, elsewhere it is a plain click.
 */
package com.db.chart.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.db.chart.Tools;
import com.db.chart.listener.OnEntryClickListener;
import com.db.chart.model.LineSet;
import com.db.chart.view.animation.Animation;
import com.db.chart.view.animation.style.DashAnimation;

import java.text.DecimalFormat;
import java.util.ArrayList;

public abstract class ChartView extends RelativeLayout {

	public enum GridType {
		FULL, VERTICAL
	}

	private static final float TOUCH_RADIUS_DP = 12;

	protected final ArrayList<LineSet> data = new ArrayList<LineSet>();
	protected final RectF area = new RectF();
	/** Share of each value above the lower border drawn, 1 once the entry animation is over. */
	protected float progress = 1;
	private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnEntryClickListener entryListener;
	private boolean shown;
	private float borderSpacing;
	private GridType gridType;
	private Paint gridPaint;
	private boolean xAxis = true, yAxis = true;
	private AxisController.LabelPosition xLabels, yLabels;
	private int minValue, maxValue, step = 1;
	private DecimalFormat format = new DecimalFormat();

	public ChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		labelPaint.setColor(Color.GRAY);
		labelPaint.setTextSize(Tools.fromDpToPx(12));
	}

	public void setOnEntryClickListener(OnEntryClickListener listener) {
		entryListener = listener;
	}

	public void addData(LineSet set) {
		data.add(set);
	}

	public ArrayList<LineSet> getData() {
		return data;
	}

	/** Removes the sets and stops their animations; nothing is drawn until the next show. */
	public void reset() {
		for (LineSet set : data)
			if (set.getDashAnimation() != null)
				set.getDashAnimation().cancel();
		data.clear();
		shown = false;
		invalidate();
	}

	public ChartView setBorderSpacing(float spacing) {
		borderSpacing = spacing;
		return this;
	}

	public ChartView setGrid(GridType type, Paint paint) {
		gridType = type;
		gridPaint = paint;
		return this;
	}

	public ChartView setXAxis(boolean draw) {
		xAxis = draw;
		return this;
	}

	public ChartView setYAxis(boolean draw) {
		yAxis = draw;
		return this;
	}

	public ChartView setXLabels(AxisController.LabelPosition position) {
		xLabels = position;
		return this;
	}

	public ChartView setYLabels(AxisController.LabelPosition position) {
		yLabels = position;
		return this;
	}

	public ChartView setAxisBorderValues(int min, int max, int step) {
		minValue = min;
		maxValue = max;
		this.step = step;
		return this;
	}

	public ChartView setLabelsFormat(DecimalFormat format) {
		this.format = format;
		return this;
	}

	public void show() {
		shown = true;
		invalidate();
	}

	public void show(final Animation animation) {
		ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(1000);
		animator.setInterpolator(animation.getEasing());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animator) {
				progress = animator.getAnimatedFraction();
				invalidate();
				if (progress == 1 && animation.getEndAction() != null)
					animation.getEndAction().run();
			}
		});
		show();
		animator.start();
	}

	public void animateSet(int index, DashAnimation animation) {
		data.get(index).setDashAnimation(animation);
		animation.start(this);
	}

	public void showTooltip(View tooltip) {
		addView(tooltip);
	}

	public void dismissTooltip(View tooltip) {
		removeView(tooltip);
	}

	/** The area a tap must fall in to pick the entry. */
	public Rect getEntryRect(int setIndex, int entryIndex) {
		computeArea();
		LineSet set = data.get(setIndex);
		int x = (int) entryX(entryIndex, set.size());
		int y = (int) valueY(set.getValue(entryIndex));
		int radius = (int) Tools.fromDpToPx(TOUCH_RADIUS_DP);
		return new Rect(x - radius, y - radius, x + radius, y + radius);
	}

	protected float entryX(int index, int count) {
		float width = area.width() - 2 * borderSpacing;
		return area.left + borderSpacing + (count > 1 ? index * width / (count - 1) : 0);
	}

	protected float valueY(float value) {
		return area.bottom - (value - minValue) * progress / (maxValue - minValue) * area.height();
	}

	private void computeArea() {
		float text = labelPaint.getTextSize();
		float left = getPaddingLeft() + (yLabels == null ? 0 : labelPaint.measureText(format.format(maxValue)) + text / 2);
		float bottom = getHeight() - getPaddingBottom() - (xLabels == null ? 0 : text * 1.5f);
		area.set(left, getPaddingTop() + text / 2, getWidth() - getPaddingRight(), bottom);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_UP)
			return true;
		if (shown && entryListener != null)
			for (int s = 0; s < data.size(); s++)
				for (int e = data.get(s).getBegin(); e < data.get(s).getEnd(); e++) {
					Rect rect = getEntryRect(s, e);
					if (rect.contains((int) event.getX(), (int) event.getY())) {
						entryListener.onClick(s, e, rect);
						return true;
					}
				}
		performClick();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!shown || data.isEmpty())
			return;
		computeArea();
		float text = labelPaint.getTextSize();
		labelPaint.setTextAlign(Paint.Align.RIGHT);
		for (int value = minValue; value <= maxValue; value += step) {
			float y = area.bottom - (value - minValue) / (float) (maxValue - minValue) * area.height();
			if (gridPaint != null && gridType == GridType.FULL)
				canvas.drawLine(area.left, y, area.right, y, gridPaint);
			if (yLabels != null)
				canvas.drawText(format.format(value), area.left - text / 2, y + text / 3, labelPaint);
		}
		labelPaint.setTextAlign(Paint.Align.CENTER);
		int count = data.get(0).size();
		for (int i = 0; i < count; i++) {
			float x = entryX(i, count);
			if (gridPaint != null)
				canvas.drawLine(x, area.top, x, area.bottom, gridPaint);
			if (xLabels != null)
				canvas.drawText(data.get(0).getLabel(i), x, area.bottom + text * 1.25f, labelPaint);
		}
		if (xAxis)
			canvas.drawLine(area.left, area.bottom, area.right, area.bottom, labelPaint);
		if (yAxis)
			canvas.drawLine(area.left, area.top, area.left, area.bottom, labelPaint);
		for (LineSet set : data)
			drawSet(canvas, set);
	}

	protected abstract void drawSet(Canvas canvas, LineSet set);
}
