package elliptic.areaproptool;

/**
 * A straight line in the model frame: y = m*x + c, or the vertical line x = c when m is infinite
 * or when isVertical is set.
 */
public class MyLine {

	final double m, c;
	final boolean isVertical;

	public MyLine(double m, double c, boolean isVertical) {
		this.m = m;
		this.c = c;
		this.isVertical = isVertical || Double.isInfinite(m);
	}
}
