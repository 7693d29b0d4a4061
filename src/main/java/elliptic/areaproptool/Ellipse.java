package elliptic.areaproptool;

import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * An ellipse in the model frame (origin at the centre of the display box, y up): semi-axis a along
 * x and b along y before a rotation of rot radians, counter-clockwise, about the centre (xc, yc).
 * Its label names the set it stands for.
 */
public class Ellipse {

	/** boundary samples used to find where two ellipses cross */
	private static final int CROSSING_SAMPLES = 2048;

	private String label;
	private double a, b, xc, yc, rot;

	public Ellipse(String label, double a, double b, double xc, double yc, double rot) {
		this.label = label;
		this.a = a;
		this.b = b;
		this.xc = xc;
		this.yc = yc;
		this.rot = rot;
	}

	/**
	 * Returns the semi-vertical axis of the unrotated ellipse centred on (xc, yc) with semi-horizontal
	 * axis a that passes through (x, y); NaN or infinity when |x - xc| >= a.
	 */
	public static double computeSemiVerticalAxisGivenRotationZero(double x, double y, double xc, double yc, double a) {
		return Math.abs(y - yc) / Math.sqrt(1 - Math.pow((x - xc) / a, 2));
	}

	public String getLabel() { return label; }
	public double getA() { return a; }
	public double getB() { return b; }
	public double getXc() { return xc; }
	public double getYc() { return yc; }
	double getRot() { return rot; }

	public void setLabel(String label) { this.label = label; }
	public void setA(double a) { this.a = a; }
	public void setB(double b) { this.b = b; }
	public void setXc(double xc) { this.xc = xc; }
	public void setYc(double yc) { this.yc = yc; }

	public double getArea() {
		return Math.PI * a * b;
	}

	/**
	 * Returns the filled ellipse in screen coordinates (y down) for a display box whose centre is at
	 * centreOfBox: the model point (x, y) is drawn at (centreOfBox.x + x, centreOfBox.y - y).
	 */
	public Area getShapeAreaForDisplay(Point2D.Double centreOfBox) {
		double sx = centreOfBox.x + xc, sy = centreOfBox.y - yc;
		if (!(a > 0 && b > 0) || Double.isNaN(sx) || Double.isNaN(sy)) {
			return new Area();
		}
		Area area = new Area(new Ellipse2D.Double(sx - a, sy - b, 2 * a, 2 * b));
		if (rot != 0) {
			// screen y points down, so a counter-clockwise model rotation is a negative angle here
			area.transform(AffineTransform.getRotateInstance(-rot, sx, sy));
		}
		return area;
	}

	/**
	 * Returns the distinct points where the line meets this ellipse's boundary: two for a secant,
	 * one for a tangent, none for a miss; ascending in x, or in y for a vertical line.
	 */
	public ArrayList<Point2D.Double> getIntPnts_WithLine(MyLine line) {
		ArrayList<Point2D.Double> points = new ArrayList<Point2D.Double>();
		if (line.isVertical) {
			for (double lambda : lineRoots(line.c, yc, 0, 1)) {
				points.add(new Point2D.Double(line.c, yc + lambda));
			}
		} else {
			double y0 = line.m * xc + line.c;
			for (double lambda : lineRoots(xc, y0, 1, line.m)) {
				points.add(new Point2D.Double(xc + lambda, y0 + lambda * line.m));
			}
		}
		return points;
	}

	/**
	 * Returns the two x values, ascending, where the horizontal line at height y meets the boundary:
	 * equal for a tangent, NaN when the line misses the ellipse.
	 */
	public double[] getX(double y) {
		double[] roots = lineRoots(xc, y, 1, 0);
		if (roots.length == 0) {
			return new double[] { Double.NaN, Double.NaN };
		}
		return new double[] { xc + roots[0], xc + roots[roots.length - 1] };
	}

	/**
	 * Returns the distinct points where the boundaries of this ellipse and other cross or touch,
	 * in increasing parametric angle on this ellipse.
	 */
	public ArrayList<Point2D.Double> getIntPnts_WithEllipse(Ellipse other) {
		ArrayList<Point2D.Double> points = new ArrayList<Point2D.Double>();
		for (double t : crossingParams(other)) {
			points.add(pointAt(t));
		}
		return points;
	}

	/**
	 * Returns the area shared by this ellipse and other, integrated over horizontal slices. The whole
	 * overlap is computed, so intPnts and the mode i are not needed.
	 */
	public double getSharedZoneArea_ByInteg(Ellipse other, Point2D.Double[] intPnts, int i) {
		return EllipseDiagram.computeZoneAreasByMask(Arrays.asList(this, other), new int[] { 1, 2 }, 4)[3];
	}

	@Override
	public Ellipse clone() {
		return new Ellipse(label, a, b, xc, yc, rot);
	}

	/** half the width of the axis-aligned bounding box */
	double getHalfWidth() {
		return Math.hypot(a * Math.cos(rot), b * Math.sin(rot));
	}

	/** half the height of the axis-aligned bounding box */
	double getHalfHeight() {
		return Math.hypot(a * Math.sin(rot), b * Math.cos(rot));
	}

	/** (u/a)^2 + (v/b)^2 - 1 in the ellipse's own frame: negative inside, zero on the boundary */
	private double implicitValue(double x, double y) {
		double cos = Math.cos(rot), sin = Math.sin(rot);
		double u = (cos * (x - xc) + sin * (y - yc)) / a;
		double v = (-sin * (x - xc) + cos * (y - yc)) / b;
		return u * u + v * v - 1;
	}

	private Point2D.Double pointAt(double t) {
		double cos = Math.cos(rot), sin = Math.sin(rot);
		double u = a * Math.cos(t), v = b * Math.sin(t);
		return new Point2D.Double(xc + cos * u - sin * v, yc + sin * u + cos * v);
	}

	/** other's implicit value at this ellipse's boundary point of parameter t */
	private double valueAt(Ellipse other, double t) {
		Point2D.Double p = pointAt(t);
		return other.implicitValue(p.x, p.y);
	}

	/**
	 * Returns the parameters lambda, ascending, at which the line (px, py) + lambda*(wx, wy) meets
	 * the boundary; a single one for a tangent.
	 */
	private double[] lineRoots(double px, double py, double wx, double wy) {
		double cos = Math.cos(rot), sin = Math.sin(rot);
		double u0 = cos * (px - xc) + sin * (py - yc), v0 = -sin * (px - xc) + cos * (py - yc);
		double wu = cos * wx + sin * wy, wv = -sin * wx + cos * wy;
		double qa = wu * wu / (a * a) + wv * wv / (b * b);
		double qb = 2 * (u0 * wu / (a * a) + v0 * wv / (b * b));
		double qc = u0 * u0 / (a * a) + v0 * v0 / (b * b) - 1;
		double disc = qb * qb - 4 * qa * qc;
		double tolerance = 1e-12 * (qb * qb + Math.abs(4 * qa * qc));
		if (!(disc >= -tolerance)) {
			return new double[0];
		}
		if (disc <= tolerance) {
			return new double[] { -qb / (2 * qa) };
		}
		double root = Math.sqrt(disc);
		return new double[] { (-qb - root) / (2 * qa), (-qb + root) / (2 * qa) };
	}

	/**
	 * Finds the parameters on this ellipse, in [0, 2*pi) and ascending, where its boundary meets
	 * other's: sign changes of other's implicit value along the boundary, refined by bisection,
	 * and touching points where that value comes down to zero without changing sign.
	 */
	private double[] crossingParams(Ellipse other) {
		double step = 2 * Math.PI / CROSSING_SAMPLES;
		double[] g = new double[CROSSING_SAMPLES];
		for (int k = 0; k < CROSSING_SAMPLES; k++) {
			g[k] = valueAt(other, k * step);
		}
		double[] roots = new double[CROSSING_SAMPLES];
		int count = 0;
		for (int k = 0; k < CROSSING_SAMPLES; k++) {
			double before = g[(k + CROSSING_SAMPLES - 1) % CROSSING_SAMPLES], after = g[(k + 1) % CROSSING_SAMPLES];
			if (g[k] == 0) {
				roots[count++] = k * step;
			} else if (g[k] * after < 0) {
				roots[count++] = bisect(other, k * step, (k + 1) * step, g[k]);
			} else if (g[k] * after > 0 && g[k] * before > 0
					&& Math.abs(g[k]) < Math.abs(before) && Math.abs(g[k]) <= Math.abs(after)) {
				double t = minimiseAbsValue(other, (k - 1) * step, (k + 1) * step);
				if (Math.abs(valueAt(other, t)) < 1e-10) {
					roots[count++] = t;
				}
			}
		}
		for (int k = 0; k < count; k++) {
			roots[k] = ((roots[k] % (2 * Math.PI)) + 2 * Math.PI) % (2 * Math.PI);
		}
		Arrays.sort(roots, 0, count);
		double[] distinct = new double[count];
		int distinctCount = 0;
		for (int k = 0; k < count; k++) {
			if (distinctCount == 0 || roots[k] - distinct[distinctCount - 1] > 1e-9) {
				distinct[distinctCount++] = roots[k];
			}
		}
		if (distinctCount > 1 && distinct[0] + 2 * Math.PI - distinct[distinctCount - 1] <= 1e-9) {
			distinctCount--;
		}
		return Arrays.copyOf(distinct, distinctCount);
	}

	private double bisect(Ellipse other, double lo, double hi, double valueAtLo) {
		for (int i = 0; i < 100 && hi - lo > 1e-15; i++) {
			double mid = (lo + hi) / 2, valueAtMid = valueAt(other, mid);
			if (valueAtMid == 0) {
				return mid;
			}
			if ((valueAtMid < 0) == (valueAtLo < 0)) {
				lo = mid;
				valueAtLo = valueAtMid;
			} else {
				hi = mid;
			}
		}
		return (lo + hi) / 2;
	}

	/** golden-section search for the smallest |other's implicit value| on [lo, hi] */
	private double minimiseAbsValue(Ellipse other, double lo, double hi) {
		double ratio = (Math.sqrt(5) - 1) / 2;
		for (int i = 0; i < 80; i++) {
			double t1 = hi - ratio * (hi - lo), t2 = lo + ratio * (hi - lo);
			if (Math.abs(valueAt(other, t1)) < Math.abs(valueAt(other, t2))) {
				hi = t2;
			} else {
				lo = t1;
			}
		}
		return (lo + hi) / 2;
	}
}
