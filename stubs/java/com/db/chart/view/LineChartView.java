/*
 * Stand-in for the chart library com.db.chart 1.x (not on Maven Central): each set as a line, straight or
 * smooth, solid or dashed, with or without dots.
 */
package com.db.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.db.chart.model.LineSet;

public class LineChartView extends ChartView {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LineChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void drawSet(Canvas canvas, LineSet set) {
		int count = set.size();
		Path path = new Path();
		for (int i = set.getBegin(); i < set.getEnd(); i++) {
			float x = entryX(i, count), y = valueY(set.getValue(i));
			if (i == set.getBegin()) {
				path.moveTo(x, y);
			} else if (set.isSmooth()) {
				float previousX = entryX(i - 1, count), previousY = valueY(set.getValue(i - 1));
				float middleX = (previousX + x) / 2;
				path.cubicTo(middleX, previousY, middleX, y, x, y);
			} else {
				path.lineTo(x, y);
			}
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(set.getLineColor());
		paint.setStrokeWidth(set.getLineThickness());
		float phase = set.getDashAnimation() == null ? 0 : set.getDashAnimation().getPhase();
		paint.setPathEffect(set.isDashed() ? new DashPathEffect(new float[] {10, 10}, phase) : null);
		canvas.drawPath(path, paint);
		if (!set.hasDots())
			return;
		paint.setPathEffect(null);
		for (int i = set.getBegin(); i < set.getEnd(); i++) {
			float x = entryX(i, count), y = valueY(set.getValue(i));
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(set.getDotsColor());
			canvas.drawCircle(x, y, set.getDotsRadius(), paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(set.getDotsStrokeColor());
			paint.setStrokeWidth(set.getDotsStrokeThickness());
			canvas.drawCircle(x, y, set.getDotsRadius(), paint);
		}
	}
}
