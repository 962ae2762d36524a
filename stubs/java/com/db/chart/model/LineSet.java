/*
 * Stand-in for the chart library com.db.chart 1.x (not on Maven Central): one entry per label, with the value
 * at the same index, and the style its line is drawn in.
 */
package com.db.chart.model;

import android.graphics.Color;

import com.db.chart.view.animation.style.DashAnimation;

public class LineSet {

	private String[] labels = new String[0];
	private float[] values = new float[0];
	private boolean dots, smooth, dashed;
	private int dotsColor = Color.BLACK, dotsStrokeColor = Color.BLACK, lineColor = Color.BLACK;
	private float dotsRadius, dotsStrokeThickness, lineThickness = 1;
	private int begin = 0, end = -1;
	private DashAnimation dashAnimation;

	public void addPoints(String[] labels, float[] values) {
		this.labels = labels;
		this.values = values;
	}

	public int size() {
		return labels.length;
	}

	public String getLabel(int index) {
		return labels[index];
	}

	public float getValue(int index) {
		return values[index];
	}

	public LineSet setDots(boolean dots) {
		this.dots = dots;
		return this;
	}

	public LineSet setDotsColor(int color) {
		dotsColor = color;
		return this;
	}

	public LineSet setDotsRadius(float radius) {
		dotsRadius = radius;
		return this;
	}

	public LineSet setDotsStrokeThickness(float thickness) {
		dotsStrokeThickness = thickness;
		return this;
	}

	public LineSet setDotsStrokeColor(int color) {
		dotsStrokeColor = color;
		return this;
	}

	public LineSet setLineColor(int color) {
		lineColor = color;
		return this;
	}

	public LineSet setLineThickness(float thickness) {
		lineThickness = thickness;
		return this;
	}

	public LineSet setSmooth(boolean smooth) {
		this.smooth = smooth;
		return this;
	}

	public LineSet setDashed(boolean dashed) {
		this.dashed = dashed;
		return this;
	}

	public LineSet beginAt(int index) {
		begin = index;
		return this;
	}

	public LineSet endAt(int index) {
		end = index;
		return this;
	}

	public int getBegin() {
		return begin;
	}

	public int getEnd() {
		return end < 0 ? size() : Math.min(end, size());
	}

	public boolean hasDots() {
		return dots;
	}

	public boolean isSmooth() {
		return smooth;
	}

	public boolean isDashed() {
		return dashed;
	}

	public int getDotsColor() {
		return dotsColor;
	}

	public int getDotsStrokeColor() {
		return dotsStrokeColor;
	}

	public int getLineColor() {
		return lineColor;
	}

	public float getDotsRadius() {
		return dotsRadius;
	}

	public float getDotsStrokeThickness() {
		return dotsStrokeThickness;
	}

	public float getLineThickness() {
		return lineThickness;
	}

	public DashAnimation getDashAnimation() {
		return dashAnimation;
	}

	public void setDashAnimation(DashAnimation animation) {
		dashAnimation = animation;
	}
}
