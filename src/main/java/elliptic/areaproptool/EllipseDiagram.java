package elliptic.areaproptool;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

/**
 * A diagram of ellipses, each standing for the set its label names; ellipses that share a label
 * form one set. A zone is named by the sorted labels of the sets that contain it and holds the
 * points inside exactly those sets, so "ab" of sets a, b and c is (A ∩ B) - C.
 */
public class EllipseDiagram {

	/** Gauss-Legendre nodes and weights on [-1, 1] used on each slice interval */
	private static final double[] GAUSS_NODES = new double[48], GAUSS_WEIGHTS = new double[48];

	static {
		int n = GAUSS_NODES.length;
		for (int i = 0; i < n / 2; i++) {
			double x = Math.cos(Math.PI * (i + 0.75) / (n + 0.5)), derivative;
			double previousX;
			do {
				double p1 = 1, p2 = 0;
				for (int j = 1; j <= n; j++) {
					double p3 = p2;
					p2 = p1;
					p1 = ((2 * j - 1) * x * p2 - (j - 1) * p3) / j;
				}
				derivative = n * (x * p1 - p2) / (x * x - 1);
				previousX = x;
				x -= p1 / derivative;
			} while (Math.abs(x - previousX) > 1e-15);
			GAUSS_NODES[i] = -x;
			GAUSS_NODES[n - 1 - i] = x;
			GAUSS_WEIGHTS[i] = GAUSS_WEIGHTS[n - 1 - i] = 2 / ((1 - x * x) * derivative * derivative);
		}
	}

	private ArrayList<Ellipse> ellipses;
	private HashMap<String, Double> zoneAreas;

	/** Keeps the given list and its ellipses themselves, so later changes to them show here. */
	public EllipseDiagram(ArrayList<Ellipse> ellipses) {
		this.ellipses = ellipses;
	}

	public ArrayList<Ellipse> getEllipses() {
		return ellipses;
	}

	public void setEllipses(ArrayList<Ellipse> ellipses) {
		this.ellipses = ellipses;
		this.zoneAreas = null;
	}

	/**
	 * Returns the area of every zone, 0 for an empty one. They are computed on the first call;
	 * after an ellipse changes, recomputeZoneAreas brings them up to date.
	 */
	public HashMap<String, Double> getZoneAreas() {
		if (zoneAreas == null) {
			recomputeZoneAreas();
		}
		return zoneAreas;
	}

	public void recomputeZoneAreas() {
		TreeSet<String> distinctLabels = new TreeSet<String>();
		for (Ellipse e : ellipses) {
			distinctLabels.add(e.getLabel());
		}
		ArrayList<String> labels = new ArrayList<String>(distinctLabels);
		int[] masks = new int[ellipses.size()];
		for (int i = 0; i < masks.length; i++) {
			masks[i] = 1 << labels.indexOf(ellipses.get(i).getLabel());
		}
		double[] areas = computeZoneAreasByMask(ellipses, masks, 1 << labels.size());
		zoneAreas = new HashMap<String, Double>();
		for (int mask = 1; mask < areas.length; mask++) {
			StringBuilder zone = new StringBuilder();
			for (int j = 0; j < labels.size(); j++) {
				if ((mask & (1 << j)) != 0) {
					zone.append(labels.get(j));
				}
			}
			zoneAreas.put(zone.toString(), areas[mask]);
		}
	}

	/**
	 * Returns the tight axis-aligned box of the ellipses. With useCartesianCoordSys, y is the box's
	 * top edge (y up); otherwise it is the bottom edge, the smallest y.
	 */
	public Rectangle2D.Double getBoundingBoxAsRect(boolean useCartesianCoordSys) {
		double minX = Double.POSITIVE_INFINITY, minY = Double.POSITIVE_INFINITY;
		double maxX = Double.NEGATIVE_INFINITY, maxY = Double.NEGATIVE_INFINITY;
		for (Ellipse e : ellipses) {
			minX = Math.min(minX, e.getXc() - e.getHalfWidth());
			maxX = Math.max(maxX, e.getXc() + e.getHalfWidth());
			minY = Math.min(minY, e.getYc() - e.getHalfHeight());
			maxY = Math.max(maxY, e.getYc() + e.getHalfHeight());
		}
		return new Rectangle2D.Double(minX, useCartesianCoordSys ? maxY : minY, maxX - minX, maxY - minY);
	}

	/** A deep copy: new ellipses in a new list, and a copy of the zone areas. */
	@Override
	public EllipseDiagram clone() {
		ArrayList<Ellipse> ellipsesClone = new ArrayList<Ellipse>(ellipses.size());
		for (Ellipse e : ellipses) {
			ellipsesClone.add(e.clone());
		}
		EllipseDiagram clone = new EllipseDiagram(ellipsesClone);
		clone.zoneAreas = (zoneAreas == null) ? null : new HashMap<String, Double>(zoneAreas);
		return clone;
	}

	/**
	 * Integrates over horizontal slices the width of each zone, a zone being the bit-or of the
	 * masks of the ellipses that contain a point. Slices are cut at every ellipse's top and bottom
	 * and at every crossing of two boundaries, so the width is smooth within each interval; there
	 * y = y0 + (y1 - y0)(1 - cos τ)/2 takes away the square-root ends before Gauss-Legendre
	 * quadrature in τ. Index 0 of the result is the outside and is not used.
	 */
	static double[] computeZoneAreasByMask(List<Ellipse> ellipses, int[] masks, int maskCount) {
		double[] areas = new double[maskCount];
		ArrayList<Double> cuts = new ArrayList<Double>();
		for (int i = 0; i < ellipses.size(); i++) {
			Ellipse e = ellipses.get(i);
			cuts.add(e.getYc() - e.getHalfHeight());
			cuts.add(e.getYc() + e.getHalfHeight());
			for (int j = i + 1; j < ellipses.size(); j++) {
				for (Point2D.Double p : e.getIntPnts_WithEllipse(ellipses.get(j))) {
					cuts.add(p.y);
				}
			}
		}
		double[] ys = new double[cuts.size()];
		int count = 0;
		for (double y : cuts) {
			if (!Double.isNaN(y) && !Double.isInfinite(y)) {
				ys[count++] = y;
			}
		}
		Arrays.sort(ys, 0, count);
		for (int k = 0; k + 1 < count; k++) {
			double halfSpan = (ys[k + 1] - ys[k]) / 2;
			if (!(halfSpan > 0)) {
				continue;
			}
			for (int q = 0; q < GAUSS_NODES.length; q++) {
				double tau = Math.PI / 2 * (1 + GAUSS_NODES[q]);
				double y = ys[k] + halfSpan * (1 - Math.cos(tau));
				addSliceWidths(ellipses, masks, y, GAUSS_WEIGHTS[q] * Math.PI / 2 * halfSpan * Math.sin(tau), areas);
			}
		}
		return areas;
	}

	/** adds weight times the width of each zone along the horizontal line at height y */
	private static void addSliceWidths(List<Ellipse> ellipses, int[] masks, double y, double weight, double[] areas) {
		double[][] spans = new double[ellipses.size()][];
		double[] ends = new double[2 * ellipses.size()];
		int count = 0;
		for (int i = 0; i < spans.length; i++) {
			double[] xs = ellipses.get(i).getX(y);
			if (!Double.isNaN(xs[0])) {
				spans[i] = xs;
				ends[count++] = xs[0];
				ends[count++] = xs[1];
			}
		}
		Arrays.sort(ends, 0, count);
		for (int k = 0; k + 1 < count; k++) {
			if (ends[k + 1] > ends[k]) {
				double mid = (ends[k] + ends[k + 1]) / 2;
				int mask = 0;
				for (int i = 0; i < spans.length; i++) {
					if (spans[i] != null && spans[i][0] <= mid && mid <= spans[i][1]) {
						mask |= masks[i];
					}
				}
				areas[mask] += (ends[k + 1] - ends[k]) * weight;
			}
		}
	}
}
