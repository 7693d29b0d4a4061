package dalvovia;

import elliptic.areaproptool.Ellipse;
import elliptic.areaproptool.EllipseDiagram;
import elliptic.areaproptool.EllipseDiagramOps;
import elliptic.areaproptool.MyLine;

import callazo.CallaZoTorteDor;
import callazo.CallaZoVisUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import uicomponent.vispanel.CallaZoPanel;
import uicomponent.vispanel.VisUtils;

import utils.GeometryUtils;
import utils.MathUtils;
import utils.ReflectionUtils;
import utils.TypingUtils;

import tortedor.HeterogeneousChannelStyle;
import tortedor.HeterogeneousChannelStyleSolid;
import tortedor.TorteDor;

/**
 * <p>
 * Description: Visualisation for neglect of base rate with the population
 * represented by a circle (or a rectangle) containing the 2 sets +ve
 * Population and +ve Test Result. So the required regions are
 * {A,AB,AC,ABC}.
 * </p>
 */

public class EulerPop2SetsContainedForNeglectBaseRate extends VisForNeglectBaseRate {
	/**
	 * Index 3 names the excluding circle in the local arrays of generateSafely and the ABC slot in
	 * the rects result; it is not a position in diag's ellipse list.
	 */
	public static final int POP_SET = 0;
	public static final int POP_Y_SET = 1;
	public static final int TEST_Y_SET = 2;
	public static final int POP_N_EXCLUDING_AREA = 3;

	/**
	 * Added to B's radius for the excluding circle, in the same units as the diagram areas.
	 * Because it is static and mutable, changing it affects every later diagram.
	 */
	public static double spacingConcurrentCurves = 0.25; // defines the spacing
														 // between
	// concurrent curves (i.e.,
	// those tangent)
	private static final String[] setsTitle = { "-vePop", "+vePop", "+veTest" };
	public static final String[] ellipsesRefLabel = { "a", "b", "c" };

	public static final String[] requiredRegionsRef = { "a", "ab", "ac", "abc" };

	private static final VisUtils.Placement[] setsLabelPlacement = { VisUtils.Placement.NORTH,
			VisUtils.Placement.NORTH, VisUtils.Placement.WEST, VisUtils.Placement.EAST };

	private static final VisUtils.Alignment[] setsLabelTextAlignment = { VisUtils.Alignment.CENTRE,
			VisUtils.Alignment.CENTRE, VisUtils.Alignment.RIGHT, VisUtils.Alignment.LEFT };

	private boolean showPopAsRect = false;
	private VisUtils.Placement placementOfContainedDiagram;

	// Constructors
	public EulerPop2SetsContainedForNeglectBaseRate(CallaZoPanel displayPanel) {
		this.setDisplayPanel(displayPanel);
	}

	public EulerPop2SetsContainedForNeglectBaseRate(double baseRate, double testSensitivity, double testFalsePositive,
			CallaZoPanel displayPanel) {
		this.setDisplayPanel(displayPanel);
		this.setInputProbabs(baseRate, testSensitivity, testFalsePositive);
	}

	public EulerPop2SetsContainedForNeglectBaseRate(double[] inputProbabs, CallaZoPanel displayPanel) {
		this.setDisplayPanel(displayPanel);
		try {
			// A failure here is printed and swallowed, and the object is still built with its
			// display panel.
			this.setInputProbabs(inputProbabs);
		} catch (Exception e) {
			System.out.println(ReflectionUtils.getClassName(1) + "." + ReflectionUtils.getMethodName(1) + ": " + e);
		}
	}

	// Accessors & Mutators
	@Override
	public CallaZoPanel getDisplayPanel() {
		return (CallaZoPanel) this.displayPanel;
	}

	public void setDisplayPanel(CallaZoPanel displayPanel) {
		this.displayPanel = displayPanel;
	}

	@Override
	public String[] getSetsTitle() {
		return setsTitle;
	}

	public String[] getEllipsesRefLabel() {
		return ellipsesRefLabel;
	}

	public boolean getShowPopAsRect() {
		return showPopAsRect;
	}

	public void setShowPopAsRect(boolean showPopAsRect) {
		this.showPopAsRect = showPopAsRect;
	}

	public VisUtils.Placement getPlacementOfContainedDiagram() {
		return placementOfContainedDiagram;
	}

	public void setPlacementOfContainedDiagram(VisUtils.Placement placementOfContainedDiagram) {
		this.placementOfContainedDiagram = placementOfContainedDiagram;
	}

	/**
	 * Begin DalvoVia implementation
	 */
	@Override
	public TorteDor[] getDefaultTorteDor(boolean colourBlindSafe) {
		return CallaZoTorteDor.heterogeneousChannelStyle_3Ellipses(colourBlindSafe);
	}

	@Override
	protected void generateSafely(boolean showSetLabels, DalvoVia.ShowRegionSizeMode showRegionSizeMode,
			boolean showLegend, int totalPopFreq) {

		double[] bayesProbabs = this.computeBayesRuleProbabs();

		// Set up information to be passed to CallaZoDiagram
		double popsizefordiaggen = 1000.0;
		double[] ellipsesAreaProbab = new double[3];
		// the sets' areas as probabilities relative to the population (1),
		// then translated to frequencies of an arbitrary population size
		ellipsesAreaProbab[POP_SET] = 1; // the sets' area (relative
											// to population)
		ellipsesAreaProbab[POP_Y_SET] = bayesProbabs[POP_Y];
		// The test-positive area is the sum of the ABC and AC regions, as they are mapped in
		// composeRegionSizes.
		ellipsesAreaProbab[TEST_Y_SET] = bayesProbabs[TEST_Y_GIVEN_POP_Y] + bayesProbabs[TEST_Y_GIVEN_POP_N];
		double[] ellipsesAreaFreq = translateProbabsToFreqs(ellipsesAreaProbab, popsizefordiaggen);

		double[] ellipsesSemiAxis = new double[4]; // Note must define circles'
													// x y axis the same

		for (int i = 0; i < 3; i++) {
			// POP_SET is skipped because its radius depends on B's radius and is only set after
			// the loop; index 3 is also filled later.
			if (i != POP_SET) {
				ellipsesSemiAxis[i] = GeometryUtils.computeCircleRadiusForArea(ellipsesAreaFreq[i]);
			}
		}

		// pop circle excluding area
		double radius_PopN_excludingCircle = ellipsesSemiAxis[POP_Y_SET] + spacingConcurrentCurves;
		double area_PopN_excludingCircle = GeometryUtils.computeAreaOfCircle(radius_PopN_excludingCircle);
		double area_PopN = (ellipsesAreaFreq[POP_SET] - ellipsesAreaFreq[POP_Y_SET]);

		// POP_SET covers the -ve population area plus the area of the
		// excluding circle around POP_Y_SET
		ellipsesSemiAxis[POP_SET] = GeometryUtils.computeCircleRadiusForArea(area_PopN + area_PopN_excludingCircle);
		ellipsesSemiAxis[POP_N_EXCLUDING_AREA] = radius_PopN_excludingCircle;

		double[] ellipsesRot = { 0, 0, 0, 0 };

		Point2D.Double[] ellipsesCentre = new Point2D.Double[4];
		ellipsesCentre[POP_SET] = new Point2D.Double(0, 0); // Position central

		// Need to compute the distance between centres of the inner
		// ellipses so that the contained part of the diagram can be centred
		// within the population
		double distBetCentresOfInnerElls = EllipseDiagramOps.getDistBetweenCentresOfAreaPropCircles(
				ellipsesSemiAxis[POP_Y_SET], ellipsesSemiAxis[TEST_Y_SET], ellipsesAreaFreq[POP_Y_SET],
				ellipsesAreaFreq[TEST_Y_SET], translateProbabToFreq(bayesProbabs[TEST_Y_GIVEN_POP_Y], popsizefordiaggen));

		// The distance is derived from the B and C areas and the ABC overlap frequency, so the
		// pair's total width is B's radius plus that distance plus C's radius.
		double widthOfBoxOf2InnerElls = ellipsesSemiAxis[POP_Y_SET] + distBetCentresOfInnerElls
				+ ellipsesSemiAxis[TEST_Y_SET];

		// Position non-centre ellipses relative to the centre of POP_SET
		ellipsesCentre[POP_Y_SET] = new Point2D.Double(-(widthOfBoxOf2InnerElls / 2) + ellipsesSemiAxis[POP_Y_SET], 0);
		ellipsesCentre[TEST_Y_SET] = new Point2D.Double((widthOfBoxOf2InnerElls / 2) - ellipsesSemiAxis[TEST_Y_SET], 0);
		// The excluding circle is concentric with B and larger by spacingConcurrentCurves, leaving
		// a ring of that width between B and the pop fill.
		ellipsesCentre[POP_N_EXCLUDING_AREA] = new Point2D.Double(ellipsesCentre[POP_Y_SET].x,
				ellipsesCentre[POP_Y_SET].y); // Position
		// centre
		// of
		// excluding
		// increased
		// circle

		// the excluding circle reuses the label of POP_SET
		String[] ellipsesLabel = { ellipsesRefLabel[POP_SET], ellipsesRefLabel[POP_Y_SET], ellipsesRefLabel[TEST_Y_SET],
				ellipsesRefLabel[POP_SET] };

		ArrayList<Ellipse> ellipsesForDiagram = new ArrayList<Ellipse>(4); // POP_SET first, then the excluding circle
		int eI;

		// The 4-ellipse list is ordered pop, excluding circle, B, C, which differs from the index
		// constants. Code that reads diag.getEllipses() by position follows this order, as do the
		// translation block and the style and label arrays.
		eI = POP_SET;
		ellipsesForDiagram.add(new Ellipse(ellipsesLabel[eI], ellipsesSemiAxis[eI], ellipsesSemiAxis[eI],
				ellipsesCentre[eI].x, ellipsesCentre[eI].y, ellipsesRot[eI]));
		eI = POP_N_EXCLUDING_AREA;
		ellipsesForDiagram.add(new Ellipse(ellipsesLabel[eI], ellipsesSemiAxis[eI], ellipsesSemiAxis[eI],
				ellipsesCentre[eI].x, ellipsesCentre[eI].y, ellipsesRot[eI]));
		eI = POP_Y_SET;
		ellipsesForDiagram.add(new Ellipse(ellipsesLabel[eI], ellipsesSemiAxis[eI], ellipsesSemiAxis[eI],
				ellipsesCentre[eI].x, ellipsesCentre[eI].y, ellipsesRot[eI]));
		eI = TEST_Y_SET;
		ellipsesForDiagram.add(new Ellipse(ellipsesLabel[eI], ellipsesSemiAxis[eI], ellipsesSemiAxis[eI],
				ellipsesCentre[eI].x, ellipsesCentre[eI].y, ellipsesRot[eI]));

		// generate diagram at default position as centre of ellipses is at
		// (0,0)
		EllipseDiagram diag = new EllipseDiagram(ellipsesForDiagram);

		// Excl inner circle for POP_N
		ArrayList<Ellipse> ellipsesForDiagramExclInnerCurveForNegPop = new ArrayList<Ellipse>(3);

		// This 3-ellipse diagram keeps the constant order pop, B, C, which
		// getLargestContainedRectsForEulerRegions relies on when it reads ellipses by POP_SET,
		// POP_Y_SET and TEST_Y_SET.
		for (int i = 0; i < 3; i++) {
			ellipsesForDiagramExclInnerCurveForNegPop.add(new Ellipse(ellipsesLabel[i], ellipsesSemiAxis[i],
					ellipsesSemiAxis[i], ellipsesCentre[i].x, ellipsesCentre[i].y, ellipsesRot[i]));
		}

		// generate diagram at default position as centre of ellipses is at
		// (0,0)
		EllipseDiagram diag_exclInnerCurveForNegPop = new EllipseDiagram(ellipsesForDiagramExclInnerCurveForNegPop);

		// Generate containing rectangle if necessary, so can adjust diagram
		// relative to
		// containing rectange
		Rectangle2D.Double rectPop = null;
		// The rectangle has the population's area and is centred on the pop centre, with the
		// aspect ratio of the whole 4-ellipse diagram's bounding box before any translation.
		if (this.showPopAsRect) {
			rectPop = this.getRectangleForPopulation(ellipsesAreaFreq[POP_SET], ellipsesCentre[POP_SET],
					diag.getBoundingBoxAsRect(true));
		}

		// Translate the contained ellipses (excluding circle, B and C) of diag
		// to the placement specified in placementOfContainedDiagram, relative
		// to the containing ellipse or the population rectangle (rectPop)
		if (this.placementOfContainedDiagram != VisUtils.Placement.CENTRE) {
			ArrayList<Ellipse> containedEllipses = new ArrayList<Ellipse>();
			containedEllipses.add(diag.getEllipses().get(1)); // excluding circle
			containedEllipses.add(diag.getEllipses().get(2)); // B
			containedEllipses.add(diag.getEllipses().get(3)); // C
			EllipseDiagram translatedContainedDiagram;
			if (this.showPopAsRect) {
				translatedContainedDiagram = CallaZoVisUtils.translateDiagramInRectangle(
						(new EllipseDiagram(containedEllipses)),
						rectPop, this.placementOfContainedDiagram);
			} else {
				translatedContainedDiagram = CallaZoVisUtils.translateDiagramInCircle(
						(new EllipseDiagram(containedEllipses)),
						(diag.getEllipses().get(0)), this.placementOfContainedDiagram);
			}

			ArrayList<Ellipse> newDiagramEllipses = new ArrayList<Ellipse>();
			newDiagramEllipses.add(diag.getEllipses().get(0));
			newDiagramEllipses.add(translatedContainedDiagram.getEllipses().get(0));
			newDiagramEllipses.add(translatedContainedDiagram.getEllipses().get(1));
			newDiagramEllipses.add(translatedContainedDiagram.getEllipses().get(2));
			diag.setEllipses(newDiagramEllipses);

			ArrayList<Ellipse> newDiagramEllipses_exclInnerCurveForNegPop = new ArrayList<Ellipse>();
			newDiagramEllipses_exclInnerCurveForNegPop.add(diag.getEllipses().get(0));
			// Indices 1 and 2 of the translated diagram are B and C; index 0 is the excluding
			// circle, which this diagram leaves out.
			newDiagramEllipses_exclInnerCurveForNegPop.add(translatedContainedDiagram.getEllipses().get(1));
			newDiagramEllipses_exclInnerCurveForNegPop.add(translatedContainedDiagram.getEllipses().get(2));
			diag_exclInnerCurveForNegPop.setEllipses(newDiagramEllipses_exclInnerCurveForNegPop);

		}

		// Adjust number of TorteDor's to the number different Ellipse
		HeterogeneousChannelStyleSolid torteDorForExcRegion = ((HeterogeneousChannelStyleSolid) this.torteDor[0])
				.clone();
		// The cast requires torteDor[0] to be a HeterogeneousChannelStyleSolid, or a
		// ClassCastException is thrown. The white fill covers the pop fill inside the excluding
		// circle. The four styles follow diag's order: pop, excluding circle, B, C.
		torteDorForExcRegion.setFillColour(Color.white); // the excluding circle
		// is filled white
		TorteDor[] torteDor_4curves = { this.torteDor[0], torteDorForExcRegion, this.torteDor[1], this.torteDor[2] };

		// Compose output for display
		// Sets diagram and according visData on panel

		this.getDisplayPanel().setCallaZoDiagram(diag);
		this.getDisplayPanel().setAreaPropEulerDiag(diag);
		this.getDisplayPanel().setContainingRecantangle(rectPop);
		this.getDisplayPanel().setEllipsesTorteDorEuler(TypingUtils.typecastObjArrayToTArray(torteDor_4curves,
				new HeterogeneousChannelStyle[0]));
		this.getDisplayPanel().setRegionsInDiagram(requiredRegionsRef);
		this.getDisplayPanel().setEllipsesRefLabel(this.getEllipsesRefLabel());

		this.getDisplayPanel().setShowSetsLabel(showSetLabels);
		// Labels, placements and alignments all follow diag's order: pop, excluding circle, B, C;
		// the excluding circle gets an empty label.
		this.getDisplayPanel().setSetsLabel(new String[] { getLabels()[1], "", getLabels()[0], getLabels()[2] }); // empty
		// label
		// for
		// the
		// excluding
		// curve
		this.getDisplayPanel().setSetsLabelPlacement(setsLabelPlacement);
		this.getDisplayPanel().setSetsLabelTextAlignment(setsLabelTextAlignment);

		boolean showRegionSizeLabels = (showRegionSizeMode == DalvoVia.ShowRegionSizeMode.DONOT_SHOW) ? false
				: true;

		this.getDisplayPanel().setShowRegionsLabel(showRegionSizeLabels);
		if (showRegionSizeLabels) {
			this.getDisplayPanel()
					.setRegionsLabel(composeRegionSizeLabels(bayesProbabs, showRegionSizeMode, totalPopFreq));
		}

		this.getDisplayPanel().setShowLegend(showLegend);

		// Passed the 3-ellipse diagram rather than diag, since indexing diag by POP_Y_SET would
		// return the excluding circle.
		this.getDisplayPanel().setRectsInRegions(
				getLargestContainedRectsForEulerRegions(diag_exclInnerCurveForNegPop, rectPop));
		this.getDisplayPanel().refresh();
	}

	/**
	 * Returns the region sizes translated according to the given mode. The
	 * results are returned in the following order {A,AB,AC,ABC}.
	 * 
	 * @param bayesProbabs
	 *            Probabilities computed by Bayes' rule
	 * @param mode
	 *            The mode in which the region sizes are returned
	 * @param totalPopFreq
	 *            The total population frequency
	 * @return Composed region sizes in their accordance with the visualisation: A,
	 *         AB, AC, ABC
	 */
	protected double[] composeRegionSizes(double[] bayesProbabs, DalvoVia.ShowRegionSizeMode mode,
			int totalPopFreq) {
		double regionABC, regionAC, regionAB, regionA;
		double[] regionSizesAsProbabs;
		regionABC = bayesProbabs[TEST_Y_GIVEN_POP_Y];
		regionAC = bayesProbabs[TEST_Y_GIVEN_POP_N];
		regionAB = bayesProbabs[TEST_N_GIVEN_POP_Y];
		// A takes whatever the other three leave, so it absorbs their rounding and is negative if
		// they sum above 1. With AB 0.01, AC 0.09 and ABC 0.09, A is 0.81.
		regionA = 1 - (regionAB + regionABC + regionAC);
		// A = -ve population with -ve test
		// AB = +ve population with -ve test
		// AC = -ve population with +ve test
		// ABC = +ve population with +ve test
		regionSizesAsProbabs = new double[] { regionA, regionAB, regionAC, regionABC };

		return mode.translateProbabsAsMode(regionSizesAsProbabs, totalPopFreq);
	}

	/**
	 * Composes the region sizes as an array of labels, one for each region. This
	 * returns the results in the order {A,AB,AC,ABC}.
	 * 
	 * @param bayesProbabs
	 *            Probabilities computed by Bayes' rule
	 * @param mode
	 *            The mode in which the region sizes are shown
	 * @param totalPopFreq
	 *            The total population frequency
	 * @return Array of the labels for each region size, returned in the
	 *         following order {A,AB,AC,ABC}.
	 */
	protected String[] composeRegionSizeLabels(double[] bayesProbabs, DalvoVia.ShowRegionSizeMode mode,
			int totalPopFreq) {
		int DP = 2;
		int MAX_SF_PRIOR_DP = 15;
		double[] regionSizes = composeRegionSizes(bayesProbabs, mode, totalPopFreq);

		// Round to 2 d.p. for the labels
		double[] regionSizesRnded = new double[regionSizes.length];
		int roundedIndex = 0;
		// Each size is rounded on its own, so the labels need not add up to the rounded total.
		for (double regionSize : regionSizes) {
			regionSizesRnded[roundedIndex] = MathUtils.roundToDps(regionSize, MAX_SF_PRIOR_DP, DP);
			roundedIndex++;
		}

		return translateValuesToStringForMode(regionSizesRnded, mode);
	}

	/**
	 * Calculates the position and dimensions of an axis alligned rectangle
	 * representing the population (whole population sized).
	 * 
	 * @param area
	 *            The area required for the rectangle, which will be of same ratio
	 *            of height to width as the bounding box of the contained Euler
	 *            diagram
	 * @param centre
	 *            The position of the centre of the rectangle
	 * @param containedEulerDiagBBox
	 *            The bounding box rectangle of the contained Euler diagram, to make
	 *            sure rectangle has the same ratio of height to width
	 * @return Axis allined rectangle representing the population (whole population
	 *         sized)
	 */
	public Rectangle2D.Double getRectangleForPopulation(double area, Point2D.Double centre,
			Rectangle2D.Double containedEulerDiagBBox) {
		// A zero-width bounding box gives an infinite or NaN ratio.
		double diagBBoxHeightIsToWidth = (containedEulerDiagBBox.getHeight() / containedEulerDiagBBox.getWidth()); // aspect ratio of height to width

		Dimension rectDimension = GeometryUtils.getDimensionOfProportionalRectangle(area, diagBBoxHeightIsToWidth);

		// y is centre.y plus half the height, so y is the top edge with y growing upward; the
		// region rectangles below use the same convention. Dimension holds ints, so the width and
		// height are whole numbers.
		return new Rectangle2D.Double(centre.x - (rectDimension.getWidth() / 2), centre.y
				+ (rectDimension.getHeight() / 2), rectDimension.getWidth(), rectDimension.getHeight());
	}

	/**
	 * Computes the largest contained rectangles for the regions of the Euler
	 * diagram of the neglect of base rate problem, where the diagram has 3
	 * ellipses (the population, B and C) and the population may be shown as a
	 * rectangle centred on the same position. The result is ordered by region:
	 * A, AB, AC, ABC, each with an array of the rectangles for that region.
	 * 
	 * @param diagram
	 *            The diagram with the population, B and C ellipses
	 * @param popAsRectangle
	 *            The rectangle for the population, or null
	 * @return Largest contained rectangles for each region, in the order A, AB,
	 *         AC, ABC
	 */
	public Rectangle2D.Double[][] getLargestContainedRectsForEulerRegions(EllipseDiagram diagram,
			Rectangle2D.Double popAsRectangle) {
		ArrayList<Ellipse> ellipses = diagram.getEllipses();
		Ellipse ellipseA = ellipses.get(POP_SET);
		Ellipse ellipseB = ellipses.get(POP_Y_SET);
		Ellipse ellipseC = ellipses.get(TEST_Y_SET);
		Rectangle2D.Double[][] rects = new Rectangle2D.Double[4][];
		double width = 0;
		double height = 0;
		Point2D.Double topRightCoord = new Point2D.Double(0, 0);

		// Set up bounding box for the contained diagram of the ellipses B
		// and C, so can adjust rectangles for A not contained by B and C
		ArrayList<Ellipse> innerEllipses = new ArrayList<Ellipse>();
		innerEllipses.add(ellipseB);
		innerEllipses.add(ellipseC);

		// Assumes B and C share a y centre, as the layout sets. The box spans from B's left edge
		// to C's right edge and is as tall as the taller of the two.
		Rectangle2D.Double innerDiagBBox = new Rectangle2D.Double(ellipseB.getXc() - ellipseB.getA(),
				ellipseB.getYc()
						+ ((ellipseB.getB() > ellipseC.getB()) ? (ellipseB.getB()) : ellipseC.getB()),
						ellipseB.getA() + Math.abs(ellipseB.getXc() - ellipseC.getXc()) + ellipseC.getA(),
						2 * ((ellipseB.getB() > ellipseC.getB()) ? (ellipseB.getB()) : ellipseC.getB()));

		// Region A: rectangles above, below, left and right of the inner
		// diagram's bounding box
		rects[POP_SET] = new Rectangle2D.Double[4];
		// The region A pieces assume the inner box is centred horizontally on A's centre, as the
		// centred layout gives.
		if (showPopAsRect && popAsRectangle != null) {
			width = popAsRectangle.getWidth();
			height = (popAsRectangle.getHeight() / 2) - (innerDiagBBox.getHeight() / 2);
			rects[POP_SET][0] = new Rectangle2D.Double(ellipseA.getXc() - width / 2, ellipseA.getYc()
					+ popAsRectangle.getHeight() / 2, width, height);
			rects[POP_SET][1] = new Rectangle2D.Double(ellipseA.getXc() - width / 2, ellipseA.getYc()
					- innerDiagBBox.getHeight() / 2, width, height);

			// The rectangles left and right of the inner diagram
			width = Math.abs(popAsRectangle.getWidth() / 2 - innerDiagBBox.getWidth() / 2);
			height = innerDiagBBox.getHeight();
			rects[POP_SET][2] = new Rectangle2D.Double(ellipseA.getXc() - width - innerDiagBBox.getWidth() / 2,
					ellipseA.getYc() + innerDiagBBox.getHeight() / 2, width, height);
			rects[POP_SET][3] = new Rectangle2D.Double(ellipseA.getXc() + innerDiagBBox.getWidth() / 2, ellipseA.getYc()
					+ innerDiagBBox.getHeight() / 2, width, height);

		} else { // is a circle
			Rectangle2D.Double squareInCircleA = GeometryUtils.computeMaxSquareInCircle(ellipseA.getA(),
					new Point2D.Double(ellipseA.getXc(), ellipseA.getYc()));

			// 2 * (w / 2) is the full side of the largest square in circle A; the top and bottom
			// strips run from that square's edge to the inner box.
			width = 2 * (squareInCircleA.getWidth() / 2);
			height = (squareInCircleA.getHeight() / 2) - (innerDiagBBox.getHeight() / 2);
			rects[POP_SET][0] = new Rectangle2D.Double(ellipseA.getXc() - width / 2, ellipseA.getYc()
					+ squareInCircleA.getHeight() / 2, width, height);
			rects[POP_SET][1] = new Rectangle2D.Double(ellipseA.getXc() - width / 2, ellipseA.getYc()
					- innerDiagBBox.getHeight() / 2, width, height);

			// The rectangles left and right of the inner diagram
			double[] ipCircleAwithTopOfInnerDiag_xs = ellipseA.getX(innerDiagBBox.y);
			double ipCircleAwithTopOfInnerDiag_x_left = (ipCircleAwithTopOfInnerDiag_xs[0] < ipCircleAwithTopOfInnerDiag_xs[1]) ? (ipCircleAwithTopOfInnerDiag_xs[0])
					: ipCircleAwithTopOfInnerDiag_xs[1];

			width = Math.abs(ipCircleAwithTopOfInnerDiag_x_left - innerDiagBBox.x);
			height = innerDiagBBox.getHeight();
			rects[POP_SET][2] = new Rectangle2D.Double(ellipseA.getXc() - width - innerDiagBBox.getWidth() / 2,
					ellipseA.getYc() + innerDiagBBox.getHeight() / 2, width, height);
			rects[POP_SET][3] = new Rectangle2D.Double(ellipseA.getXc() + innerDiagBBox.getWidth() / 2, ellipseA.getYc()
					+ innerDiagBBox.getHeight() / 2, width, height);
		}

		// B is to the left of C; check whether the centre of B lies within C

		boolean centreBInRegionABC = ellipseB.getXc() > ellipseC.getXc() - ellipseC.getA();

		// Region AB
		if (centreBInRegionABC) {
			// With B's left edge at -7.5 and C's at -0.5 the gap is 7, giving a 4.95 by 9.9
			// rectangle whose right side meets C's left edge.
			double distBetLeftmostEdgesOfEllipsesBandC = (ellipseC.getXc() - ellipseC.getA())
					- (ellipseB.getXc() - ellipseB.getA());
			width = (Math.sqrt(2) / 2) * distBetLeftmostEdgesOfEllipsesBandC;
			height = 2 * ((Math.sqrt(2) / 2) * (distBetLeftmostEdgesOfEllipsesBandC));

			// topRightCoord is passed as the rectangle's x and y, so x is its left edge and y its
			// top.
			topRightCoord.x = ellipseC.getXc() - ellipseC.getA() - width;
			topRightCoord.y = ellipseB.getYc() + height / 2;
		} else {
			// Half the side of the square inscribed in B (√2/2 times the radius) to the left of
			// B's centre, plus the stretch from B's centre to C's left edge.
			width = ((Math.sqrt(2) / 2) * ellipseB.getA())
					+ ((ellipseC.getXc() - ellipseC.getA()) - ellipseB.getXc());
			height = 2 * ((Math.sqrt(2) / 2) * ellipseB.getA());

			topRightCoord.x = ellipseB.getXc() - (Math.sqrt(2) / 2) * ellipseB.getA();
			topRightCoord.y = ellipseB.getYc() + height / 2;
		}

		// Rectangle for area of B not in C
		rects[POP_Y_SET] = new Rectangle2D.Double[] { new Rectangle2D.Double(topRightCoord.x, topRightCoord.y, width,
				height) };

		// Region AC
		boolean centreCInRegionABC = ellipseC.getXc() < ellipseB.getXc() + ellipseB.getA();

		// Mirror of the AB case: true when C's centre lies left of B's right edge, so the
		// rectangle is fitted into the gap between the two right edges.
		if (centreCInRegionABC) {
			double distBetRightmostEdgesOfEllipsesBandC = ((ellipseC.getXc() + ellipseC.getA())
					- (ellipseB.getXc() + ellipseB.getA()));
			width = (Math.sqrt(2) / 2) * distBetRightmostEdgesOfEllipsesBandC;
			height = 2 * ((Math.sqrt(2) / 2) * (distBetRightmostEdgesOfEllipsesBandC));

			topRightCoord.x = ellipseB.getXc() + ellipseB.getA();
			topRightCoord.y = ellipseB.getYc() + height / 2;
		} else {
			width = ((Math.sqrt(2) / 2) * ellipseC.getA())
					+ (ellipseC.getXc() - (ellipseB.getXc() + ellipseB.getA()));
			height = 2 * ((Math.sqrt(2) / 2) * ellipseC.getA());

			// In both cases the rectangle starts at B's right edge, where region AC begins on the
			// centre line.
			topRightCoord.x = ellipseB.getXc() + ellipseB.getA();
			topRightCoord.y = ellipseB.getYc() + height / 2;
		}

		// Rectangle for area of C not in B
		rects[TEST_Y_SET] = new Rectangle2D.Double[] { new Rectangle2D.Double(topRightCoord.x, topRightCoord.y, width,
				height) };

		// Region ABC is the intersection of B and C
		double widthOfIntersectRegionABC = Math.abs(ellipseB.getXc() + ellipseB.getA()
				- (ellipseC.getXc() - ellipseC.getA()));

		// The lens centre lies midway between C's left edge and B's right edge, on the shared y.
		double centreRegionABC_x = (ellipseC.getXc() - ellipseC.getA()) + (widthOfIntersectRegionABC / 2);
		double centreRegionABC_y = ellipseB.getYc();

		MyLine line45degFromIntersectCentreForEllB = new MyLine(+1, centreRegionABC_y - centreRegionABC_x, false);
		// Expects two intersection points; the one with the larger x lies on B's boundary of the
		// lens.
		ArrayList<Point2D.Double> ipsEllipseBWithLine = ellipseB.getIntPnts_WithLine(line45degFromIntersectCentreForEllB);
		Point2D.Double ipEllipseBWithLine = (ipsEllipseBWithLine.get(0).getX() > ipsEllipseBWithLine.get(1).getX()) ? ipsEllipseBWithLine
				.get(0) : ipsEllipseBWithLine.get(1);

		double distIPEllipseBWithLineToCentre_x = Math.abs(ipEllipseBWithLine.x - centreRegionABC_x);
		double distIPEllipseBWithLineToCentre_y = Math.abs(ipEllipseBWithLine.y - centreRegionABC_y);

		MyLine line45degFromIntersectCentreForEllC = new MyLine(-1, centreRegionABC_y + centreRegionABC_x, false);
		// Expects two intersection points; the one with the smaller x lies on C's boundary of the
		// lens.
		ArrayList<Point2D.Double> ipsEllipseCWithLine = ellipseC.getIntPnts_WithLine(line45degFromIntersectCentreForEllC);
		Point2D.Double ipEllipseCWithLine = (ipsEllipseCWithLine.get(0).getX() < ipsEllipseCWithLine.get(1).getX()) ? ipsEllipseCWithLine
				.get(0) : ipsEllipseCWithLine.get(1);
		double distIPEllipseCWithLineToCentre_x = Math.abs(ipEllipseCWithLine.x - centreRegionABC_x);
		double distIPEllipseCWithLineToCentre_y = Math.abs(ipEllipseCWithLine.y - centreRegionABC_y);

		// The crossing nearer the centre line in y limits the height to twice that offset. The
		// other side is placed where the other ellipse reaches at that height, so the corners lie
		// on the curves.
		if (distIPEllipseCWithLineToCentre_y < distIPEllipseBWithLineToCentre_y) {
			// Rectangle is bounded by ipEllipseCWithLine and a point on Ellipse B
			double[] ellipseB_xs = ellipseB.getX(centreRegionABC_y + distIPEllipseCWithLineToCentre_y);
			width = distIPEllipseCWithLineToCentre_x
					+ Math.abs(((ellipseB_xs[0] > ellipseB_xs[1]) ? ellipseB_xs[0] : ellipseB_xs[1])
							- centreRegionABC_x);
			height = 2 * distIPEllipseCWithLineToCentre_y;

			topRightCoord.x = centreRegionABC_x - distIPEllipseCWithLineToCentre_x;
		} else {
			// Rectangle is bounded by ipEllipseBWithLine and a point on Ellipse C
			double[] ellipseC_xs = ellipseC.getX(centreRegionABC_y + distIPEllipseBWithLineToCentre_y);
			double distCentreABCtoEllipseC = Math.abs(((ellipseC_xs[0] < ellipseC_xs[1]) ? ellipseC_xs[0]
					: ellipseC_xs[1]) - centreRegionABC_x);

			width = distIPEllipseBWithLineToCentre_x + distCentreABCtoEllipseC;
			height = 2 * distIPEllipseBWithLineToCentre_y;

			topRightCoord.x = centreRegionABC_x - distCentreABCtoEllipseC;

		}
		topRightCoord.y = centreRegionABC_y + height / 2;

		// Index 3 holds region ABC here; the constant only supplies the fourth slot of the A, AB,
		// AC, ABC order.
		rects[POP_N_EXCLUDING_AREA] = new Rectangle2D.Double[] { new Rectangle2D.Double(topRightCoord.x, topRightCoord.y,
				width, height) };
		return rects;
	}

}
