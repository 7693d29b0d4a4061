package utils;

import java.awt.Dimension;

/**
 * A dimension that keeps its width and height as doubles. The inherited int fields are kept in
 * step, rounded up as Dimension.setSize(double, double) rounds, for code that reads them through a
 * plain Dimension.
 */
public class DimensionDouble extends Dimension {

	private static final long serialVersionUID = 1L;

	public double width, height;

	public DimensionDouble(double width, double height) {
		setSize(width, height);
	}

	@Override
	public double getWidth() {
		return width;
	}

	@Override
	public double getHeight() {
		return height;
	}

	@Override
	public void setSize(double width, double height) {
		this.width = width;
		this.height = height;
		super.width = (int) Math.ceil(width);
		super.height = (int) Math.ceil(height);
	}
}
