/*
 * Checks the ellipse geometry and the diagram's zone areas against values solved by hand: lens
 * areas of circles, the centre distance that gives a wanted overlap, line and circle crossings
 * from quadratics, and the text that a saved diagram writes.
 */
package elliptic.areaproptool;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.geom.Point2D;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The geometry that the diagrams rest on, against the values worked out by hand. */
class EllipseDiagramOpsTest {

	private static final double EPS = 1e-9;

	@Test
	void zoneAreasOfThreeCirclesAreTheExclusiveRegions() {
		HashMap<String, Double> zones = new EllipseDiagram(new ArrayList<Ellipse>(Arrays.asList(
				new Ellipse("a", 3, 3, 0, 0, 0), new Ellipse("b", 2, 2, 2.5, 0, 0), new Ellipse("c", 2, 2, 1, 2, 0))))
				.getZoneAreas();
		// The zones partition circle a: 15.5022 + 4.3935 + 5.4464 + 2.9322 = 28.2743, which is 9π.
		assertEquals(15.5022257001729, zones.get("a"), EPS);
		assertEquals(4.910666088582752, zones.get("b"), EPS);
		assertEquals(3.857766334942011, zones.get("c"), EPS);
		assertEquals(4.393509923912459, zones.get("ab"), EPS);
		assertEquals(5.446409677553199, zones.get("ac"), EPS);
		assertEquals(0.3300060211944405, zones.get("bc"), EPS);
		assertEquals(2.9321885806694676, zones.get("abc"), EPS);
	}

	@Test
	void overlapOfTwoSetsFollowsTheirEllipsesAfterAChange() {
		Ellipse b = new Ellipse("b", 2, 2, 2.5, 0, 0);
		EllipseDiagram diagram = new EllipseDiagram(new ArrayList<Ellipse>(Arrays.asList(new Ellipse("a", 3, 3, 0, 0, 0), b)));
		// This is the lens of radii 3 and 2 with centres 2.5 apart, the same pair whose crossings
		// are checked in the crossings test.
		assertEquals(7.325698504581958, diagram.getZoneAreas().get("ab"), EPS);
		assertEquals(Math.PI * 9 - 7.325698504581958, diagram.getZoneAreas().get("a"), EPS);
		// The diagram holds this very ellipse, so the move shows there, but the cached areas
		// change only after recomputeZoneAreas; at d = 10 > 3 + 2 the circles no longer meet.
		b.setXc(10);
		diagram.recomputeZoneAreas();
		assertEquals(0.0, diagram.getZoneAreas().get("ab"), EPS);
		Ellipse ellipse = new Ellipse("a", 4, 1.5, 0, 0, 0), circle = new Ellipse("b", 2.5, 2.5, 0, 0, 0);
		// The intersection points and the mode are not read, so null and 0 are enough.
		assertEquals(13.456947350438762, ellipse.getSharedZoneArea_ByInteg(circle, null, 0), EPS);
	}

	@Test
	void circlesPlacedForAnOverlapHaveThatOverlap() {
		double r1 = 1.7841241161527712, r2 = 5.727010622687703;
		// r1 and r2 are √(area/π) for areas 10 and 103.04, so the distance can be checked by
		// rebuilding the two circles as a diagram.
		double d = EllipseDiagramOps.getDistBetweenCentresOfAreaPropCircles(r1, r2, 10, 103.04, 8);
		assertEquals(4.774598119364635, d, 1e-9);
		EllipseDiagram diagram = new EllipseDiagram(new ArrayList<Ellipse>(Arrays.asList(
				new Ellipse("a", r1, r1, 0, 0, 0), new Ellipse("b", r2, r2, d, 0, 0))));
		assertEquals(8, diagram.getZoneAreas().get("ab"), 1e-9);
		// An overlap of 0 returns r1 + r2, and an overlap of 10 (the whole smaller circle) returns
		// |r1 - r2|, both before any bisection, hence the zero tolerance.
		assertEquals(r1 + r2, EllipseDiagramOps.getDistBetweenCentresOfAreaPropCircles(r1, r2, 10, 103.04, 0), 0);
		assertEquals(r2 - r1, EllipseDiagramOps.getDistBetweenCentresOfAreaPropCircles(r1, r2, 10, 103.04, 10), 0);
	}

	@Test
	void crossingsOfLinesAndOfEllipses() {
		Ellipse b = new Ellipse("b", 5, 5, -6.5, 0, 0);
		// (x + 6.5)² + (x + 5)² = 25 gives 2x² + 23x + 42.25 = 0, so x = (-23 ± √191)/4, about
		// -9.205 and -2.295, with y = x + 5.
		List<Point2D.Double> secant = b.getIntPnts_WithLine(new MyLine(1, 5, false));
		assertEquals(2, secant.size());
		assertEquals(-9.205, secant.get(0).x, 1e-3);
		assertEquals(-2.295, secant.get(1).x, 1e-3);
		assertEquals(2.705, secant.get(1).y, 1e-3);
		// The infinite slope makes the line vertical at x = -3.5, which is 3 from the centre, so y
		// = ±√(25 - 9) = ±4.
		List<Point2D.Double> vertical = b.getIntPnts_WithLine(new MyLine(Double.POSITIVE_INFINITY, -3.5, false));
		assertEquals(-4, vertical.get(0).y, EPS);
		assertEquals(4, vertical.get(1).y, EPS);
		// The line y = 6 passes above the circle's top at y = 5.
		assertEquals(0, b.getIntPnts_WithLine(new MyLine(0, 6, false)).size());
		// (x - 1)²/16 + 1²/4 = 1 gives (x - 1)² = 12.
		double[] xs = new Ellipse("e", 4, 2, 1, 0, 0).getX(1);
		assertEquals(1 - 2 * Math.sqrt(3), xs[0], EPS);
		assertEquals(1 + 2 * Math.sqrt(3), xs[1], EPS);

		List<Point2D.Double> crossings = new Ellipse("a", 3, 3, 0, 0, 0).getIntPnts_WithEllipse(new Ellipse("b", 2, 2, 2.5, 0, 0));
		assertEquals(2, crossings.size());
		// x = (2.5² + 3² - 2²)/(2·2.5) = 2.25 and y = ±√(9 - 2.25²); the upper point comes first
		// because crossings follow the parametric angle on circle a from 0.
		assertEquals(2.25, crossings.get(0).x, EPS);
		assertEquals(1.984313483298443, crossings.get(0).y, EPS);
		assertEquals(-1.984313483298443, crossings.get(1).y, EPS);
		// The concentric ellipse and circle cross once in each quadrant, since 1.5 < 2.5 < 4.
		assertEquals(4, new Ellipse("a", 4, 1.5, 0, 0, 0).getIntPnts_WithEllipse(new Ellipse("b", 2.5, 2.5, 0, 0, 0)).size());
		Point2D.Double[] base = EllipseDiagramOps.getIPsBet2BaseOverlappingCircles(2.5, 3, 2);
		assertEquals(1.984313483298443, base[0].y, EPS);
		// Centres 6 apart are farther than 3 + 2.
		assertEquals(0, EllipseDiagramOps.getIPsBet2BaseOverlappingCircles(6, 3, 2).length);
	}

	@Test
	void savedDiagramRebuildsTheSameEllipses(@TempDir Path dir) throws Exception {
		List<Ellipse> ellipses = Arrays.asList(new Ellipse("a", 17.841241161527712, 17.841241161527712, 0, 0, 0),
				new Ellipse("b", 1.7841241161527712, 1.7841241161527712, -4.358742312949783, 0, 0),
				new Ellipse("c", 5.727010622687703, 2.5, 0.415855806414851, -1.25, 0.3));
		File file = dir.resolve("diagram.eld").toFile();
		EllipseDiagramOps.saveDiagToFile2(new EllipseDiagram(new ArrayList<Ellipse>(ellipses)), file);
		List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
		assertEquals(3, lines.size());
		// Doubles are written in their shortest round-tripping form, so parsing each field
		// rebuilds exactly the same values.
		assertEquals("a 17.841241161527712 17.841241161527712 0.0 0.0 0.0", lines.get(0));
		for (int i = 0; i < 3; i++) {
			String[] f = lines.get(i).split(" ");
			Ellipse rebuilt = new Ellipse(f[0], Double.parseDouble(f[1]), Double.parseDouble(f[2]),
					Double.parseDouble(f[3]), Double.parseDouble(f[4]), Double.parseDouble(f[5]));
			Ellipse e = ellipses.get(i);
			assertEquals(Arrays.asList(e.getLabel(), e.getA(), e.getB(), e.getXc(), e.getYc(), e.getRot()),
					Arrays.asList(rebuilt.getLabel(), rebuilt.getA(), rebuilt.getB(), rebuilt.getXc(), rebuilt.getYc(), rebuilt.getRot()));
		}
	}
}
