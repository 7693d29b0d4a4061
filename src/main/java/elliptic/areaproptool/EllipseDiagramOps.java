package elliptic.areaproptool;

import java.awt.geom.Area;
import java.awt.geom.Point2D;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import utils.ReflectionUtils;

/**
 * Operations on ellipse diagrams: circle placement for a required overlap, the crossings of two
 * circles, drawable areas and the .eld file.
 */
public class EllipseDiagramOps {

	/** The zones of a 3-set diagram, in the order in which regions 1 to 7 are numbered. */
	public static final String[] zoneLabels_Venn3 = { "a", "b", "c", "ab", "ac", "bc", "abc" };

	/**
	 * Returns the distance between the centres of circles of radii r1 and r2 (areas area1 and
	 * area2) at which they overlap by overlapArea: r1 + r2 for no overlap, |r1 - r2| for an overlap
	 * as large as the smaller circle.
	 */
	public static double getDistBetweenCentresOfAreaPropCircles(double r1, double r2, double area1, double area2,
			double overlapArea) {
		if (!(overlapArea > 0)) {
			return r1 + r2;
		}
		if (overlapArea >= Math.min(area1, area2)) {
			return Math.abs(r1 - r2);
		}
		// the overlap shrinks strictly as the circles move apart
		double near = Math.abs(r1 - r2), far = r1 + r2;
		for (int i = 0; i < 200 && far - near > 1e-12 * (r1 + r2); i++) {
			double mid = (near + far) / 2;
			if (getOverlapAreaOfCircles(r1, r2, mid) > overlapArea) {
				near = mid;
			} else {
				far = mid;
			}
		}
		return (near + far) / 2;
	}

	/**
	 * Returns where circle 1, centred at (0,0), and circle 2, centred at (d,0), cross: the upper
	 * point first; one point where they touch, none where they do not meet.
	 */
	public static Point2D.Double[] getIPsBet2BaseOverlappingCircles(double d, double r1, double r2) {
		if (!(d > 0) || d > r1 + r2 || d < Math.abs(r1 - r2)) {
			return new Point2D.Double[0];
		}
		double x0 = (d * d + r1 * r1 - r2 * r2) / (2 * d);
		double heightSquared = r1 * r1 - x0 * x0;
		if (heightSquared <= 0) {
			return new Point2D.Double[] { new Point2D.Double(x0, 0) };
		}
		double h = Math.sqrt(heightSquared);
		return new Point2D.Double[] { new Point2D.Double(x0, h), new Point2D.Double(x0, -h) };
	}

	public static Area getSetAsArea(Ellipse ellipse, Point2D.Double centreOfBox) {
		return ellipse.getShapeAreaForDisplay(centreOfBox);
	}

	/**
	 * Writes the diagram as plain text, one line per ellipse: "label a b xc yc rot", which are the
	 * arguments of the Ellipse constructor. An error is reported, not thrown.
	 */
	public static void saveDiagToFile2(EllipseDiagram diag, File file) {
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			for (Ellipse e : diag.getEllipses()) {
				writer.write(e.getLabel() + " " + e.getA() + " " + e.getB() + " " + e.getXc() + " " + e.getYc()
						+ " " + e.getRot() + "\n");
			}
		} catch (IOException e) {
			System.err.println(ReflectionUtils.getClassName(1) + "." + ReflectionUtils.getMethodName(1) + ": " + e);
		}
	}

	/** the area of the lens of two circles of radii r1 and r2 whose centres are d apart */
	private static double getOverlapAreaOfCircles(double r1, double r2, double d) {
		if (d >= r1 + r2) {
			return 0;
		}
		if (d <= Math.abs(r1 - r2)) {
			return Math.PI * Math.pow(Math.min(r1, r2), 2);
		}
		double angle1 = Math.acos(Math.max(-1, Math.min(1, (d * d + r1 * r1 - r2 * r2) / (2 * d * r1))));
		double angle2 = Math.acos(Math.max(-1, Math.min(1, (d * d + r2 * r2 - r1 * r1) / (2 * d * r2))));
		return r1 * r1 * angle1 + r2 * r2 * angle2
				- 0.5 * Math.sqrt((-d + r1 + r2) * (d + r1 - r2) * (d - r1 + r2) * (d + r1 + r2));
	}
}
