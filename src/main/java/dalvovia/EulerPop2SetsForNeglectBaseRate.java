package dalvovia;

import elliptic.areaproptool.Ellipse;
import elliptic.areaproptool.EllipseDiagram;
import elliptic.areaproptool.EllipseDiagramOps;
import elliptic.areaproptool.MyLine;

import callazo.CallaZoTorteDor;
import callazo.CallaZoVisUtils;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;

import uicomponent.vispanel.CallaZoPanel;
import uicomponent.vispanel.VisUtils;

import utils.GeometryUtils;
import utils.MathUtils;
import utils.TypingUtils;

import tortedor.HeterogeneousChannelStyle;
import tortedor.HeterogeneousChannelStyleOutline;
import tortedor.TorteDor;

/**
 * Euler diagram of the +ve and -ve population sets with a +ve test set overlapping both,
 * for the base rate neglect problem.
 *
 */
public class EulerPop2SetsForNeglectBaseRate extends VisForNeglectBaseRate {
	
	public static final int POP_Y_SET = 0; // POPULATION OF +ve
	public static final int POP_N_SET = 1; // POPULATION OF -ve
	public static final int TEST_Y_SET = 2; // TEST +ve (result)
	
	/**
	 * These arrays, and both label arrays below, are indexed by POP_Y_SET, POP_N_SET and
	 * TEST_Y_SET.
	 */
	private static final String[] setsTitle = {"+vePop","-vePop","+veTest"};
	public static final String[] ellipsesRefLabel = {"a","b","c"};
	/**
	 * The order a, b, ac, bc must match the sizes from composeRegionSizes, which feed the region
	 * labels.
	 */
	public static final String[] requiredRegionsRef = {"a","b","ac","bc"};
	public static final double diagramCentreY = 0.0;
	
	protected static final VisUtils.Placement[] setsLabelPlacement= {VisUtils.Placement.WEST, 
		VisUtils.Placement.EAST,
		VisUtils.Placement.NORTH }; // placement of labels for respective sets in Euler diagram
	protected static final VisUtils.Alignment[] setsLabelTextAlignment= {VisUtils.Alignment.RIGHT, 
		VisUtils.Alignment.LEFT,
		VisUtils.Alignment.CENTRE }; // text alignment of labels for respective sets in Euler diagram
	
	
	
	public EulerPop2SetsForNeglectBaseRate(CallaZoPanel displayPanel) {
		super();
		setDisplayPanel(displayPanel);
	}
	
	public EulerPop2SetsForNeglectBaseRate(double baseRate, double testSensitivity, double testFalsePositive,
     		CallaZoPanel displayPanel) {
		super();
		setDisplayPanel(displayPanel);
		setInputProbabs(baseRate, testSensitivity, testFalsePositive);
	}
	
	/**
	 * see setInputProbabs
	 * 
	 * @param inputProbabs
	 */
	public EulerPop2SetsForNeglectBaseRate(double[] inputProbabs, CallaZoPanel displayPanel) {
		super();
		setDisplayPanel(displayPanel);
		try {
			setInputProbabs(inputProbabs);
		} catch (Exception e) {
			
		}
	}

	/**
	 * @return the displayPanel
	 */
	@Override
	public CallaZoPanel getDisplayPanel() {
		return (CallaZoPanel) this.displayPanel;
	}

	/**
	 * @param displayPanel the displayPanel to set
	 */
	public void setDisplayPanel(CallaZoPanel displayPanel) {
		this.displayPanel = displayPanel;
	}
	

	/**
	 * the titles of the sets in the visualisation, e.g. "+vePop"
	 * @return the setsTitle
	 */
	@Override
	public String[] getSetsTitle() {
		return setsTitle;
	}

	/**
	 * @return the ellipsesRefLabel
	 */
	public String[] getEllipsesRefLabel() {
		return ellipsesRefLabel;
	}
	
	/**
	 * create the default tortedor for the three ellipses
	 * @return
	 */
	@Override
	public TorteDor[] getDefaultTorteDor(boolean colourBlindSafe) {
		return CallaZoTorteDor.heterogeneousChannelStyle_3Ellipses(colourBlindSafe);
	}

	@Override
	protected void generateSafely(boolean showSetLabels, ShowRegionSizeMode showRegionSizeMode, 
			boolean showLegend, int totalPopFreq) {
		
		initBasicValues();
		
		// Set TorteDor for sets
		getDisplayPanel().setEllipsesTorteDorEuler(
				TypingUtils.typecastObjArrayToTArray(torteDor, new HeterogeneousChannelStyle[0])
				);
		
		// Set which regions to draw
		getDisplayPanel().setRegionsInDiagram(requiredRegionsRef);
		
		// choose to show/not to show: labels of ellipses, their membership labels and the labels in the respective regions
		getDisplayPanel().setEllipsesRefLabel(this.getEllipsesRefLabel());
		
		getDisplayPanel().setShowSetsLabel(showSetLabels);
		
		getDisplayPanel().setSetsLabel(getLabels());
		getDisplayPanel().setSetsLabelPlacement(setsLabelPlacement);
		getDisplayPanel().setSetsLabelTextAlignment(setsLabelTextAlignment);

		boolean showRegionSizeLabels = !(showRegionSizeMode == ShowRegionSizeMode.DONOT_SHOW);
		getDisplayPanel().setShowRegionsLabel(showRegionSizeLabels);
		// Region labels are composed only when they will be shown.
		if(showRegionSizeLabels) getDisplayPanel().setRegionsLabel(composeRegionSizeLabels(bayesProbabs,showRegionSizeMode, totalPopFreq));
		getDisplayPanel().setShowLegend(showLegend);
		
		// compute area proportional Euler diagram and extract data from it

		EllipseDiagram diag = computeAreaProportionalEulerDiagram(bayesProbabs);
		// The diagram is built in abstract units from a population of 10000, so only its
		// proportions matter. Scaling to the panel's bounding box, padding and centre must happen
		// before anything below reads coordinates from it.
		CallaZoVisUtils.scaleToFit(diag,
				getDisplayPanel().getBoundingBox(), 
				getDisplayPanel().getInnerPadding(), 
				getDisplayPanel().getCentreOfPanel());  // convert the ellipse positions to use panel coordinates, and resize it to fit our panel
		
		// The Euler construction also hands the unscaled diagram to the panel; this call replaces
		// it with the scaled one.
		getDisplayPanel().setCallaZoDiagram(diag); // Euler diagram rendering
		
		// The rects are computed from the already scaled diagram, so they are in panel coordinates
		// like the ellipses.
		getDisplayPanel().setRectsInRegions(
				getLargestContainedRectsForEulerRegions(diag)); // rect in regions rendering
		
		getDisplayPanel().setAreaPropEulerDiag(
				diag);
		getDisplayPanel().refresh();
	}
	
	/**
	 * Unlike generateSafely, this recomputes the probabilities instead of using the bayesProbabs
	 * field.
	 */
	protected EllipseDiagram computeAreaProportionalEulerDiagram() {		
		double[] bayesProbabs = computeBayesRuleProbabs();
		return computeAreaProportionalEulerDiagram(bayesProbabs);
	}


	/**
	 * All ellipses have the same vertical centre; the two population circles are placed side by side.
	 * 
	 * @param bayesProbabs
	 * @return
	 */
	protected EllipseDiagram computeAreaProportionalEulerDiagram(double[] bayesProbabs) {
		
		// The population here only sets the scale used to build the geometry. It is cast to int
		// when the areas are computed.
		double popsizefordiaggen = 10000;

		// compute ellipse's areas proportional to its probability
		double[] ellipsesAreaFreq = computeEllipsesAreaAsFreqs(bayesProbabs,(int) popsizefordiaggen) ;
		
		// Every set is first drawn as a circle whose area equals its frequency.
		double[] ellipsesSemiAxis = new double[] {
		GeometryUtils.computeCircleRadiusForArea(ellipsesAreaFreq[POP_Y_SET]),
		GeometryUtils.computeCircleRadiusForArea(ellipsesAreaFreq[POP_N_SET]),
		GeometryUtils.computeCircleRadiusForArea(ellipsesAreaFreq[TEST_Y_SET]),
		};
		double[] ellipsesRot = new double[] {0.0, 0.0, 0.0};
		// Only the two population centres are fixed here; the test+ve circle centres are derived
		// from the required overlaps.
		Point2D.Double[] ellipsesCentre = new Point2D.Double [2];
		
		// The two population circles are laid side by side, touching, with their combined span
		// centred on x = 0. For example, radii 10 and 30 give width 80, centres at -30 and 10, and
		// a contact point at x = -20.
		double boundingBoxForPopSets_width = 2*ellipsesSemiAxis[POP_Y_SET]+2*ellipsesSemiAxis[POP_N_SET];
		
		ellipsesCentre[POP_Y_SET] = new Point2D.Double(-(boundingBoxForPopSets_width/2)+ellipsesSemiAxis[POP_Y_SET], diagramCentreY);
		ellipsesCentre[POP_N_SET] = new Point2D.Double(boundingBoxForPopSets_width/2-ellipsesSemiAxis[POP_N_SET], diagramCentreY);
		String[] ellipsesLabel = this.ellipsesRefLabel;
		boolean showInitCirclesToExplainEllipseC = false;
		EllipseDiagram diag = computeAreaProportionalEulerDiagram_EllipseCoption1(
				ellipsesLabel, ellipsesCentre, ellipsesSemiAxis, ellipsesRot, ellipsesAreaFreq, bayesProbabs, popsizefordiaggen, false, showInitCirclesToExplainEllipseC); 
				
		return diag;
	}
	
	/**
	 * For translating the probabilities to ellipse areas
	 * 
	 * @param bayesProbabs
	 * @param popsize
	 * @return
	 */
	protected double[] computeEllipsesAreaAsFreqs(double[] bayesProbabs, int popsize) {
		double[] ellipsesAreaProbab = new double[3];
		ellipsesAreaProbab[POP_Y_SET] = bayesProbabs[POP_Y];
		ellipsesAreaProbab[POP_N_SET] = bayesProbabs[POP_N];
		// The test+ve set is the union of the two disjoint overlaps, pop+ve∩test+ve and
		// pop-ve∩test+ve. For example, 0.008 + 0.099 gives 0.107.
		ellipsesAreaProbab[TEST_Y_SET] = bayesProbabs[TEST_Y_GIVEN_POP_Y]+bayesProbabs[TEST_Y_GIVEN_POP_N];
		return translateProbabsToFreqs(ellipsesAreaProbab, popsize);
	}
	

	private EllipseDiagram computeAreaProportionalEulerDiagram_EllipseCoption1(String[] ellipsesLabel, 
			Point2D.Double[] ellipsesCentre,
			double[] ellipsesSemiAxis, double[] ellipsesRot, double[] ellipsesAreaFreq,
			double[] bayesProbabs, double popsize, boolean mapTestYSets,
			boolean showInitCirclesToGetEllipseTestY) {
		
		EllipseDiagram retDiag = null;
		
		double reqPopYTestYfreq = translateProbabToFreq(bayesProbabs[TEST_Y_GIVEN_POP_Y], popsize);
		double reqPopNTestYfreq = translateProbabToFreq(bayesProbabs[TEST_Y_GIVEN_POP_N], popsize);
			
		// This centre distance makes the overlap of circle A and a test+ve circle equal the
		// required pop+ve∩test+ve frequency.
		double distBetCentresOfLeftElls = EllipseDiagramOps.getDistBetweenCentresOfAreaPropCircles(
				ellipsesSemiAxis[POP_Y_SET], ellipsesSemiAxis[TEST_Y_SET],
				ellipsesAreaFreq[POP_Y_SET], ellipsesAreaFreq[TEST_Y_SET],
				reqPopYTestYfreq); // distance between centres of circle (ellipse A ) and circle (ellipse C for population +ve-test y)

		// The test+ve circle for pop+ve is moved right from A's centre, toward B.
		double centreOfTestY_popy_x = ellipsesCentre[POP_Y_SET].x+distBetCentresOfLeftElls;

		double distBetCentresOfRightElls = EllipseDiagramOps.getDistBetweenCentresOfAreaPropCircles(
				ellipsesSemiAxis[POP_N_SET], ellipsesSemiAxis[TEST_Y_SET],
				ellipsesAreaFreq[POP_N_SET], ellipsesAreaFreq[TEST_Y_SET],
				reqPopNTestYfreq); // distance between centres of circle (ellipse B ) and circle (ellipse C for population -ve -test y)

		// The test+ve circle for pop-ve is moved left from B's centre, toward A. Both test circles
		// have the same radius, that of the whole test+ve set.
		double centreOfTestY_popn_x = ellipsesCentre[POP_N_SET].x-distBetCentresOfRightElls;
		
		// The only call in this class passes false, so this branch is the one taken.
		if(!mapTestYSets) { // Euler diagram: for visualisation
			
			ArrayList<Ellipse> popEllipses = new ArrayList<Ellipse>(2); // EllipseSets for Pop+ve and Pop-ve
			for(int eI=0; eI<2; eI++) {
				popEllipses.add(new Ellipse(
						ellipsesLabel[eI],
						ellipsesSemiAxis[eI], ellipsesSemiAxis[eI],
						ellipsesCentre[eI].x, ellipsesCentre[eI].y, ellipsesRot[eI]));
			}
			
			Ellipse circleTestYforPopY = new Ellipse(
					ellipsesLabel[TEST_Y_SET],
					ellipsesSemiAxis[TEST_Y_SET], ellipsesSemiAxis[TEST_Y_SET],
					centreOfTestY_popy_x, diagramCentreY, 0.0);
			
			Ellipse circleTestYforPopN = new Ellipse(
					ellipsesLabel[TEST_Y_SET],
					ellipsesSemiAxis[TEST_Y_SET], ellipsesSemiAxis[TEST_Y_SET],
					centreOfTestY_popn_x, diagramCentreY, 0.0);
			
			
			// When set, intermediate diagrams are pushed to the panel and refreshed one after
			// another. The background stays off until the end of this method.
			if(showInitCirclesToGetEllipseTestY) {
				
				getDisplayPanel().setSetBackground(false);
				
				/* ====== render Euler diagram to explain union
				 * */
				ArrayList<Ellipse> ellipsesForDiagram = new ArrayList<Ellipse>(3);
				ellipsesForDiagram.add(popEllipses.get(POP_Y_SET));
				ellipsesForDiagram.add(popEllipses.get(POP_N_SET));
				ellipsesForDiagram.add(circleTestYforPopY);
				EllipseDiagram diag = new EllipseDiagram(ellipsesForDiagram);
				getDisplayPanel().setCallaZoDiagram(diag);
				getDisplayPanel().setSetsLabel(new String[]{"+vePop","-vePop","+veTest (for +vePop)"});
				getDisplayPanel().refresh();
				
				ArrayList<Ellipse> ellipsesForDiagram2 = new ArrayList<Ellipse>(3);
				ellipsesForDiagram2.add(popEllipses.get(POP_Y_SET));
				ellipsesForDiagram2.add(popEllipses.get(POP_N_SET));
				ellipsesForDiagram2.add(circleTestYforPopN);
				EllipseDiagram diag2 = new EllipseDiagram(ellipsesForDiagram2);
				getDisplayPanel().setCallaZoDiagram(diag2);
				((HeterogeneousChannelStyle) torteDor[TEST_Y_SET]).setOutlineColour(Color.black); // change outline to black because color could be confused with colour for region segmented by sets ab
				getDisplayPanel().setEllipsesTorteDorEuler(
						TypingUtils.typecastObjArrayToTArray(torteDor, new HeterogeneousChannelStyle[0])
						);
				getDisplayPanel().setSetsLabel(new String[]{"+vePop","-vePop","+veTest (for -vePop)"});
				setsLabelPlacement[TEST_Y_SET] = VisUtils.Placement.SOUTH;
				getDisplayPanel().setSetsLabelPlacement(setsLabelPlacement);
				getDisplayPanel().refresh();
				
				
				/* ====== render Euler diagram to explain concept of ellipseC, which is union of the test+ve-for-pop+ve circle with test+ve-for-pop-ve-circle
				 * */
								
				double distBetweenCentreOfEllipseCAndCA = Math.abs((centreOfTestY_popy_x-centreOfTestY_popn_x)/2.0);
				// Ellipse C is drawn with horizontal semi-axis r plus half the gap between the two
				// test centres, centred between them. It spans from the left extreme of the first
				// test circle to the right extreme of the second.
				ArrayList<Ellipse> ellipsesForDiagram3 = new ArrayList<Ellipse>(3);
				ellipsesForDiagram3.add(popEllipses.get(POP_Y_SET));
				ellipsesForDiagram3.add(popEllipses.get(POP_N_SET));
				ellipsesForDiagram3.add(
						new Ellipse(ellipsesLabel[TEST_Y_SET],
						ellipsesSemiAxis[TEST_Y_SET]
								+distBetweenCentreOfEllipseCAndCA, ellipsesSemiAxis[TEST_Y_SET],
						centreOfTestY_popy_x
						+distBetweenCentreOfEllipseCAndCA, diagramCentreY, 0.0) );
				
				EllipseDiagram diag3 = new EllipseDiagram(ellipsesForDiagram3);
				getDisplayPanel().setCallaZoDiagram(diag3);
				torteDor[TEST_Y_SET] = new HeterogeneousChannelStyleOutline("c");
				((HeterogeneousChannelStyleOutline) torteDor[TEST_Y_SET]).setOutlineColour(Color.pink); // outline only, in pink
				getDisplayPanel().setSetsLabel(new String[]{"","",""});
				getDisplayPanel().setEllipsesTorteDorEuler(
						TypingUtils.typecastObjArrayToTArray(torteDor, new HeterogeneousChannelStyle[0])
						);
				getDisplayPanel().refresh();
			
			} // if(showInitCirclesToGetEllipseTestY)
			
			/* ====== render Euler diagram with ellipseC, an ellipse enclosing both test+ve circles
			 * */
			ArrayList<Ellipse> ellipsesForDiagramDefault = new ArrayList<Ellipse>(3);
			ellipsesForDiagramDefault.add(popEllipses.get(POP_Y_SET));
			ellipsesForDiagramDefault.add(popEllipses.get(POP_N_SET));
			// The third ellipse keeps the test circles' centre line and horizontal extent. Its
			// height is searched so that its overlaps with A and B add up to the sum of both
			// required frequencies.
			ellipsesForDiagramDefault.add(
					this.getBestEllipseEnclosing2Regions(
							new Ellipse[]{ellipsesForDiagramDefault.get(POP_Y_SET),
											ellipsesForDiagramDefault.get(POP_N_SET)
									}, 
							new Ellipse[]{circleTestYforPopY, circleTestYforPopN }, 
							ellipsesLabel[TEST_Y_SET],
							reqPopYTestYfreq,reqPopNTestYfreq));
			
			EllipseDiagram diagDefault = new EllipseDiagram(ellipsesForDiagramDefault);
			retDiag = diagDefault;
			getDisplayPanel().setCallaZoDiagram(diagDefault);
			
			if(showInitCirclesToGetEllipseTestY) {
				torteDor[TEST_Y_SET] = new HeterogeneousChannelStyleOutline("c");
				((HeterogeneousChannelStyleOutline) torteDor[TEST_Y_SET]).setOutlineColour(Color.green); // outline only, in green
				getDisplayPanel().setSetsLabel(new String[]{"","",""});
				getDisplayPanel().setEllipsesTorteDorEuler(
						TypingUtils.typecastObjArrayToTArray(torteDor, new HeterogeneousChannelStyle[0])
						);
			}
			
		} else { // test+ve circle placed against both population circles
			
			// In this layout B is moved so that its centre lies distBetCentresOfRightElls to the
			// right of the single test+ve circle.
			ArrayList<Ellipse> ellipsesForDiagram = new ArrayList<Ellipse>(3);
			ellipsesForDiagram.add(new Ellipse(
					ellipsesLabel[POP_Y_SET],
					ellipsesSemiAxis[POP_Y_SET], ellipsesSemiAxis[POP_Y_SET],
					ellipsesCentre[POP_Y_SET].x, ellipsesCentre[POP_Y_SET].y, ellipsesRot[POP_Y_SET]));

			ellipsesForDiagram.add(new Ellipse(
					ellipsesLabel[POP_N_SET],
					ellipsesSemiAxis[POP_N_SET], ellipsesSemiAxis[POP_N_SET],
					centreOfTestY_popy_x+distBetCentresOfRightElls, ellipsesCentre[POP_N_SET].y, ellipsesRot[POP_N_SET]));

			ellipsesForDiagram.add(new Ellipse(
					ellipsesLabel[TEST_Y_SET],
					ellipsesSemiAxis[TEST_Y_SET], ellipsesSemiAxis[TEST_Y_SET],
					centreOfTestY_popy_x, diagramCentreY, 0.0));

			EllipseDiagram diag = new EllipseDiagram(ellipsesForDiagram);
			retDiag = diag;
			getDisplayPanel().setCallaZoDiagram(diag);
			getDisplayPanel().setSetsLabel(new String[]{"+vePop","-vePop","+veTest"});
		}
		
		// The panel background is always switched back on before returning, on either branch.
		getDisplayPanel().setSetBackground(true);
		
		return retDiag;
	}
	
	/**
	 * Renders the test+ve circles inside the pop+ve and pop-ve circles in turn,
	 * then an ellipse spanning both of them.
	 *
	 * @param ellipsesLabel
	 * @param ellipsesCentre
	 * @param ellipsesSemiAxis
	 * @param ellipsesRot
	 * @param ellipsesAreaFreq
	 * @param bayesProbabs
	 * @param popsize
	 */
	private void computeAreaProportionalEulerDiagram_EllipseCoption2(String[] ellipsesLabel, 
			Point2D.Double[] ellipsesCentre,
			double[] ellipsesSemiAxis, double[] ellipsesRot, double[] ellipsesAreaFreq,
			double[] bayesProbabs, double popsize) {
		
		/* ====== render Euler diagram to explain union
		 * */
		double radiusCircleTestYPopY = GeometryUtils.computeCircleRadiusForArea(translateProbabToFreq(bayesProbabs[TEST_Y_GIVEN_POP_Y], popsize));
		// The test circle for pop+ve sits inside A, touching A's right edge: x = A.xc + A.r - r.
		ArrayList<Ellipse> ellipsesForDiagram = new ArrayList<Ellipse>(3);
		for(int eI=0; eI<2; eI++) {
			ellipsesForDiagram.add(new Ellipse(
					ellipsesLabel[eI],
					ellipsesSemiAxis[eI], ellipsesSemiAxis[eI],
					ellipsesCentre[eI].x, ellipsesCentre[eI].y, ellipsesRot[eI]));
		}
		ellipsesForDiagram.add(new Ellipse(ellipsesLabel[TEST_Y_SET],
				radiusCircleTestYPopY, radiusCircleTestYPopY,
				ellipsesCentre[POP_Y_SET].x+ellipsesSemiAxis[POP_Y_SET]-radiusCircleTestYPopY, 0.0, 0.0) );
		
		EllipseDiagram diag = new EllipseDiagram(ellipsesForDiagram);
		getDisplayPanel().setCallaZoDiagram(diag);
		getDisplayPanel().setSetsLabel(new String[]{"+vePop","-vePop","+veTest (for +vePop)"});
		getDisplayPanel().refresh();
		
		double radiusCircleTestYPopN = GeometryUtils.computeCircleRadiusForArea(translateProbabToFreq(bayesProbabs[TEST_Y_GIVEN_POP_N], popsize));
		ArrayList<Ellipse> ellipsesForDiagram2 = new ArrayList<Ellipse>(3);
		for(int eI=0; eI<2; eI++) {
			ellipsesForDiagram2.add(new Ellipse(
					ellipsesLabel[eI],
					ellipsesSemiAxis[eI], ellipsesSemiAxis[eI],
					ellipsesCentre[eI].x, ellipsesCentre[eI].y, ellipsesRot[eI]));
		}
		// The test circle for pop-ve sits inside B, touching B's left edge.
		ellipsesForDiagram2.add(new Ellipse(ellipsesLabel[TEST_Y_SET],
				radiusCircleTestYPopN, radiusCircleTestYPopN,
				ellipsesCentre[POP_N_SET].x-ellipsesSemiAxis[POP_N_SET]+radiusCircleTestYPopN, 0.0, 0.0) );
		EllipseDiagram diag2 = new EllipseDiagram(ellipsesForDiagram2);
		getDisplayPanel().setCallaZoDiagram(diag2);
		((HeterogeneousChannelStyle) torteDor[TEST_Y_SET]).setOutlineColour(Color.black); // change outline to black because color could be confused with colour for region segmented by sets ab
		getDisplayPanel().setEllipsesTorteDorEuler(
				TypingUtils.typecastObjArrayToTArray(torteDor, new HeterogeneousChannelStyle[0])
				);
		getDisplayPanel().setSetsLabel(new String[]{"+vePop","-vePop","+veTest"});
		setsLabelPlacement[TEST_Y_SET] = VisUtils.Placement.SOUTH;
		getDisplayPanel().setSetsLabelPlacement(setsLabelPlacement);
		getDisplayPanel().refresh();
		
		/* ====== render Euler diagram to explain concept of ellipseC, which is union of test+ve-pop+ve with test+ve-pop-ve circle
		 * */
		ArrayList<Ellipse> ellipsesForDiagram3 = new ArrayList<Ellipse>(3);
		for(int eI=0; eI<2; eI++) {
			ellipsesForDiagram3.add(new Ellipse(
					ellipsesLabel[eI],
					ellipsesSemiAxis[eI], ellipsesSemiAxis[eI],
					ellipsesCentre[eI].x, ellipsesCentre[eI].y, ellipsesRot[eI]));
		}
		// The horizontal semi-axis is the sum of the two radii, and the centre puts the ellipse's
		// left end at the left end of the pop+ve test circle. For example, radii 3 and 5 give a
		// semi-axis of 8 and a vertical semi-axis of 5.
		double ellipseHorizSemiAxis = (
				radiusCircleTestYPopY*2.0+radiusCircleTestYPopN*2.0)/2.0;
		ellipsesForDiagram3.add(
				new Ellipse(ellipsesLabel[TEST_Y_SET],
						ellipseHorizSemiAxis, Math.max(radiusCircleTestYPopY,radiusCircleTestYPopN),
						ellipsesForDiagram.get(TEST_Y_SET).getXc()-radiusCircleTestYPopY
								+ellipseHorizSemiAxis,
						0.0, 0.0));
		
		EllipseDiagram diag3 = new EllipseDiagram(ellipsesForDiagram3);
		getDisplayPanel().setCallaZoDiagram(diag3);
		torteDor[TEST_Y_SET] = new HeterogeneousChannelStyleOutline("c");
		((HeterogeneousChannelStyleOutline) torteDor[TEST_Y_SET]).setOutlineColour(Color.pink); // outline only, in pink
		getDisplayPanel().setSetsLabel(new String[]{"","",""});
		getDisplayPanel().setEllipsesTorteDorEuler(
				TypingUtils.typecastObjArrayToTArray(torteDor, new HeterogeneousChannelStyle[0])
				);

	}
	
	
	/**
	 * Finds, by bisection on the vertical semi-axis, an ellipse enclosing both test+ve circles whose
	 * overlaps with the two population ellipses add up to the required total area.
	 * 
	 * @param popEllipses
	 * @param testEllipses
	 * @param ellipseLabel
	 * @param reqPopyTestyRegionArea
	 * @param reqPopnTestyRegionArea
	 * @return
	 */
	protected Ellipse getBestEllipseEnclosing2Regions(Ellipse[] popEllipses, Ellipse[] testEllipses, 
			String ellipseLabel,
			double reqPopyTestyRegionArea, double reqPopnTestyRegionArea) {
		
		// Each population ellipse and its test+ve circle are cloned and relabelled "a" and "b", so
		// that a two-set diagram of them has an "ab" overlap region. Cloning leaves the labels of
		// the callers' ellipses untouched.
		Ellipse popYEllipse_relabeled = popEllipses[EulerPop2SetsForNeglectBaseRate.POP_Y_SET].clone();
		popYEllipse_relabeled.setLabel("a");
		Ellipse testYforPopY_relabeled = testEllipses[EulerPop2SetsForNeglectBaseRate.POP_Y_SET].clone();
		testYforPopY_relabeled.setLabel("b");
		ArrayList<Ellipse> venn2PopyTestyElls = new ArrayList<Ellipse>(
				Arrays.asList(
						popYEllipse_relabeled,testYforPopY_relabeled
						));
		
		Ellipse popNEllipse_relabeled = popEllipses[EulerPop2SetsForNeglectBaseRate.POP_N_SET].clone();
		popNEllipse_relabeled.setLabel("a");
		Ellipse testYforPopN_relabeled = testEllipses[EulerPop2SetsForNeglectBaseRate.POP_N_SET].clone();
		testYforPopN_relabeled.setLabel("b");
		ArrayList<Ellipse> venn2PopyTestnElls = new ArrayList<Ellipse>(
				Arrays.asList(
						popNEllipse_relabeled,testYforPopN_relabeled
						));
		
		// highest intersection point of each population circle with its test+ve circle
		double maxYForIPs = 0.0;
		// Because maxYForIPs starts at 0, only intersection points above the shared centre line
		// can raise it. All circles here are centred on diagramCentreY. The helper takes the
		// centre distance and the two radii (getA), so it works for circles only.
		Point2D.Double[] ipsVenn2PopyTesty = EllipseDiagramOps.getIPsBet2BaseOverlappingCircles(
				Math.abs(venn2PopyTestyElls.get(0).getXc()-venn2PopyTestyElls.get(1).getXc()),
				venn2PopyTestyElls.get(0).getA(),venn2PopyTestyElls.get(1).getA());
		for(Point2D.Double ip: ipsVenn2PopyTesty) {
			if(ip.y>maxYForIPs) maxYForIPs = ip.y;
		}
		
		Point2D.Double[] ipsVenn2PopnTesty = EllipseDiagramOps.getIPsBet2BaseOverlappingCircles(
				Math.abs(venn2PopyTestnElls.get(0).getXc()-venn2PopyTestnElls.get(1).getXc()),
				venn2PopyTestnElls.get(0).getA(),venn2PopyTestnElls.get(1).getA());
		for(Point2D.Double ip: ipsVenn2PopnTesty) {
			if(ip.y>maxYForIPs) maxYForIPs = ip.y;
		}		
			    
		double horizDistBetCentresOfInnerEllipses = Math.abs(testEllipses[POP_Y_SET].getXc()-testEllipses[POP_N_SET].getXc());
		// The starting vertical semi-axis is the height of the highest intersection point above
		// the test circles' centre line. The enclosing ellipse then passes at least as high as
		// either lens formed by a population circle and its test+ve circle.
		double semiVertAxis = Math.abs(maxYForIPs-testEllipses[POP_Y_SET].getYc());
		
		// The horizontal semi-axis is the test radius plus half the gap between the two test
		// centres, and the centre is their midpoint. The ellipse therefore reaches exactly the
		// outer extremes of both test circles. For example, with centres at -5 and 15 and radius
		// 8, the semi-axis is 18 and the centre is 5, spanning -13 to 23.
		double semiHorizAxis = testEllipses[POP_Y_SET].getA()+horizDistBetCentresOfInnerEllipses/2.0;
		Point2D.Double centre = new Point2D.Double(
				testEllipses[POP_Y_SET].getXc()-testEllipses[POP_Y_SET].getA()+semiHorizAxis,
				testEllipses[POP_Y_SET].getYc());
		
		
		Ellipse enclosingEllipse = new Ellipse(
				ellipseLabel,
				semiHorizAxis, semiVertAxis, 
				centre.x, centre.y, 0.0);
		
		double isZeroL = 1E-7; // if area difference is less than +- isZeroL, can be considered as included/equal
		double totalOfReqRegionAreas = reqPopyTestyRegionArea+reqPopnTestyRegionArea;
		double diffReqCurrRegionAreas_lower = 0.0;
		double diffReqCurrRegionAreas_mid = 0.0;
		double diffReqCurrRegionAreas_upper = 0.0;
		double currPopyTestyRegionAreas_lower = 0.0;
		double currPopyTestyRegionAreas_mid = 0.0;
		double currPopyTestyRegionAreas_upper = 0.0;
		double currPopnTestyRegionAreas_lower = 0.0;
		double currPopnTestyRegionAreas_mid = 0.0;
		double currPopnTestyRegionAreas_upper = 0.0;
		double currTotalRegionAreas_lower = 0.0;
		double currTotalRegionAreas_mid = 0.0;
		double currTotalRegionAreas_upper = 0.0;
		
		// search range of the vertical semi-axis: from the intersection points up to the horizontal semi-axis
		double semiVertAxis_lower = semiVertAxis;
		// The search runs from the intersection height up to the horizontal semi-axis, where the
		// ellipse becomes a circle. Both ends are pulled in by isZeroL.
		double semiVertAxis_upper = semiHorizAxis;
		double semiVertAxis_mid = 0.0;
		double padding = 0.0;
		semiVertAxis_lower += padding+isZeroL; semiVertAxis_upper -= padding+isZeroL;
		
		/* The trial ellipse is labelled "b" so that region "ab" of each two-ellipse diagram
		 * is its overlap with the population ellipse
		 */
		Ellipse enclosingEllipse_trial = enclosingEllipse.clone();
		// The trial ellipse is shared by both two-set diagrams, so each setB changes both. Each
		// diagram must call recomputeZoneAreas before its "ab" area is read again. When called
		// from this class, the pop+ve ellipse is already labelled "a". The pop-ve one is labelled
		// "b", which is why its relabelled clone is used at the next step.
		enclosingEllipse_trial.setLabel("b");
		EllipseDiagram venn2PopyTestyEnclosingEll = new EllipseDiagram(new ArrayList<Ellipse>(
				Arrays.asList(
						popEllipses[POP_Y_SET],enclosingEllipse_trial
				)));
		EllipseDiagram venn2PopnTestyEnclosingEll = new EllipseDiagram(new ArrayList<Ellipse>(
				Arrays.asList(
						popNEllipse_relabeled,enclosingEllipse_trial
				)));
		currTotalRegionAreas_lower = venn2PopyTestyEnclosingEll.getZoneAreas().get("ab")+venn2PopnTestyEnclosingEll.getZoneAreas().get("ab");
		
		// This is a bisection on the vertical semi-axis. With the same centre and horizontal
		// semi-axis, a larger vertical semi-axis gives an ellipse containing the smaller one, so
		// the summed overlap never shrinks as it grows. That is what makes the sign test valid.
		// Roughly log2(range/1E-7) iterations are needed; for a range of 100 units that is about
		// 30. Each iteration recomputes both diagrams three times.
		do {
			// start the binary search at the midpoint of search range
			semiVertAxis_mid =  (semiVertAxis_lower+semiVertAxis_upper)/2.0;
			
			/*
			 * check area computed at lower limit
			 */
			enclosingEllipse_trial.setB(semiVertAxis_lower);
			venn2PopyTestyEnclosingEll.recomputeZoneAreas();
			venn2PopnTestyEnclosingEll.recomputeZoneAreas();			
			currPopyTestyRegionAreas_lower = venn2PopyTestyEnclosingEll.getZoneAreas().get("ab");
			currPopnTestyRegionAreas_lower = venn2PopnTestyEnclosingEll.getZoneAreas().get("ab");
			currTotalRegionAreas_lower = currPopyTestyRegionAreas_lower+currPopnTestyRegionAreas_lower;
			
			/*
			 * check area computed at middle limit
			 */
			enclosingEllipse_trial.setB(semiVertAxis_mid);
			venn2PopyTestyEnclosingEll.recomputeZoneAreas();
			venn2PopnTestyEnclosingEll.recomputeZoneAreas();
			currPopyTestyRegionAreas_mid = venn2PopyTestyEnclosingEll.getZoneAreas().get("ab");
			currPopnTestyRegionAreas_mid = venn2PopnTestyEnclosingEll.getZoneAreas().get("ab");
			currTotalRegionAreas_mid = currPopyTestyRegionAreas_mid+currPopnTestyRegionAreas_mid;
			
			/*
			 * check area computed at upper limit
			 */
			enclosingEllipse_trial.setB(semiVertAxis_upper);
			venn2PopyTestyEnclosingEll.recomputeZoneAreas();
			venn2PopnTestyEnclosingEll.recomputeZoneAreas();
			currPopyTestyRegionAreas_upper = venn2PopyTestyEnclosingEll.getZoneAreas().get("ab");
			currPopnTestyRegionAreas_upper = venn2PopnTestyEnclosingEll.getZoneAreas().get("ab");		
			currTotalRegionAreas_upper = currPopyTestyRegionAreas_upper+currPopnTestyRegionAreas_upper;
			
			diffReqCurrRegionAreas_lower = totalOfReqRegionAreas-currTotalRegionAreas_lower;
			diffReqCurrRegionAreas_mid = totalOfReqRegionAreas-currTotalRegionAreas_mid;
			diffReqCurrRegionAreas_upper = totalOfReqRegionAreas-currTotalRegionAreas_upper;
			
			// check lower limit is good enough
			if(Math.abs(diffReqCurrRegionAreas_lower) <= isZeroL) {
				// The returned ellipse is relabelled "c" so it matches
				// ellipsesRefLabel[TEST_Y_SET] in the final diagram.
				enclosingEllipse_trial.setB(semiVertAxis_lower);
				venn2PopyTestyEnclosingEll.recomputeZoneAreas();
				venn2PopnTestyEnclosingEll.recomputeZoneAreas();
				enclosingEllipse_trial.setB(semiVertAxis_lower);
				enclosingEllipse_trial.setLabel("c");
				return enclosingEllipse_trial;	// lower limit returned
			} else if(Math.abs(diffReqCurrRegionAreas_mid) <= isZeroL) {
				enclosingEllipse_trial.setB(semiVertAxis_mid);
				venn2PopyTestyEnclosingEll.recomputeZoneAreas();
				venn2PopnTestyEnclosingEll.recomputeZoneAreas();
				enclosingEllipse_trial.setB(semiVertAxis_mid);
				enclosingEllipse_trial.setLabel("c");
				return enclosingEllipse_trial;	// middle returned
			} else if(Math.abs(diffReqCurrRegionAreas_upper) <= isZeroL) {
				enclosingEllipse_trial.setB(semiVertAxis_upper);
				venn2PopyTestyEnclosingEll.recomputeZoneAreas();
				venn2PopnTestyEnclosingEll.recomputeZoneAreas();
				enclosingEllipse_trial.setB(semiVertAxis_upper);
				enclosingEllipse_trial.setLabel("c");
				return enclosingEllipse_trial;	// upper limit returned
			} else {
				
				// adjust the upper/lower limits to the current midpoint
				if(diffReqCurrRegionAreas_lower*diffReqCurrRegionAreas_mid<0) {//lower and middle points are on different sides of the required area
					// A sign change between lower and mid means the required area lies in the
					// lower half. Otherwise it lies in the upper half.
					semiVertAxis_upper = semiVertAxis_mid; 
				}
				else 
					semiVertAxis_lower = semiVertAxis_mid;
			}
			
		} while(!(Math.abs(semiVertAxis_upper-semiVertAxis_lower) <= isZeroL));
		
		// search range exhausted: mid point returned
		enclosingEllipse_trial.setB(semiVertAxis_mid);
		// The range has shrunk below isZeroL without any bound matching the area within tolerance,
		// so the last midpoint is used.
		enclosingEllipse_trial.setLabel("c");
		return enclosingEllipse_trial;				
	}
	
	/**
	 * Compute Euler diagram of ellipses circumscribing the rectangular regions: ellipses a and b are built
	 * around their pairs of rects, ellipse a (with its rects) is shifted left by the overlap of the edges of
	 * ellipses a and b, then ellipse c is built around rects 1 and 2.
	 * 
	 * @param rectRegions
	 * @param maxRectInRegionsForAPEuler
	 * @param areaPropEulerDiagram
	 * @return
	 */
	protected EllipseDiagram computeEulerDiagramForRectangularRegions_ellipses(
			Rectangle2D.Double[] rectRegions,
			Rectangle2D.Double[][] maxRectInRegionsForAPEuler,
			EllipseDiagram areaPropEulerDiagram) {
		
		// Exactly four rects are required, in the order a, ac, bc, b. Ellipse a circumscribes
		// rects 0 and 1, b circumscribes rects 2 and 3, and c circumscribes rects 1 and 2.
		if(rectRegions.length != 4) {
			return null;
		}
		
		ArrayList<Ellipse> ellipsesForSets = new ArrayList<Ellipse>(3);
		int[] setsRefIndex = new int[] {0,POP_N_SET,TEST_Y_SET}; // order indices of ellipse refs in EllipseDiagram to that of equivalent rect regions of args 
		int ellipseIndex = 0;
		for(int i=0; i<4; i+=2) {
			ellipsesForSets.add(
					CallaZoVisUtils.getEllipseCircumscribingRectangles2(
							new Rectangle2D.Double[] {rectRegions[i], rectRegions[i+1]}, 
							EulerPop2SetsForNeglectBaseRate.ellipsesRefLabel[setsRefIndex[i/2]],true));
		}// ellipses for the two population sets have been added
		
		// This is how far a's right edge extends past b's left edge. For example, a at 0 with
		// semi-axis 5 and b at 3 with semi-axis 4 give 6, so a moves to -6 and its right edge
		// meets b's left edge at -1.
		double distBetEdgesOfEllipseAandB = 
				(ellipsesForSets.get(setsRefIndex[0]).getXc()+ellipsesForSets.get(setsRefIndex[0]).getA())-
				(ellipsesForSets.get(setsRefIndex[1]).getXc()-ellipsesForSets.get(setsRefIndex[1]).getA());
		ellipsesForSets.get(setsRefIndex[0]).setXc(ellipsesForSets.get(setsRefIndex[0]).getXc()-distBetEdgesOfEllipseAandB/1.0);
		// The caller's rects are modified in place so they stay inside the moved ellipse. Ellipse
		// c is built only afterwards, so it uses the shifted rect 1.
		rectRegions[0].x = rectRegions[0].x-distBetEdgesOfEllipseAandB/1.0;  // move the rects of ellipse a along with it
		rectRegions[1].x = rectRegions[1].x-distBetEdgesOfEllipseAandB/1.0;  // move the rects of ellipse a along with it
		
		ellipsesForSets.add(
				CallaZoVisUtils.getEllipseCircumscribingRectangles2(
						new Rectangle2D.Double[] {rectRegions[1], rectRegions[2]}, // ellipse for test-y set: circumscribing rects 1 & 2
						EulerPop2SetsForNeglectBaseRate.ellipsesRefLabel[setsRefIndex[2]],true));
		
		return new EllipseDiagram(ellipsesForSets);
		
	}

	protected EllipseDiagram computeEulerDiagramForRectangularRegions_circles(
			Rectangle2D.Double[] rectRegions,
			Rectangle2D.Double[][] maxRectInRegionsForAPEuler,
			EllipseDiagram areaPropEulerDiagram) {
		
		if(rectRegions.length != 4) {
			return null;
		}
		
		ArrayList<Ellipse> ellipsesForSets = new ArrayList<Ellipse>(3);
		int[] setsRefIndex = new int[] {0,POP_N_SET,TEST_Y_SET}; // order indices of ellipse refs in EllipseDiagram to that of equivalent rect regions of args 
		for(int i=0; i<4; i+=2) {
			ellipsesForSets.add(
					CallaZoVisUtils.getCircleCircumscribingRectangles(
							new Rectangle2D.Double[] {rectRegions[i], rectRegions[i+1]}, 
							EulerPop2SetsForNeglectBaseRate.ellipsesRefLabel[setsRefIndex[i/2]],true));
		}// circles for the two population sets have been added
		
		double distBetEdgesOfEllipseAandB = 
				(ellipsesForSets.get(setsRefIndex[0]).getXc()+ellipsesForSets.get(setsRefIndex[0]).getA())-
				(ellipsesForSets.get(setsRefIndex[1]).getXc()-ellipsesForSets.get(setsRefIndex[1]).getA());
		ellipsesForSets.get(setsRefIndex[0]).setXc(ellipsesForSets.get(setsRefIndex[0]).getXc()-distBetEdgesOfEllipseAandB/1.0);
		rectRegions[0].x = rectRegions[0].x-distBetEdgesOfEllipseAandB/1.0;  // move the rects of circle a along with it
		rectRegions[1].x = rectRegions[1].x-distBetEdgesOfEllipseAandB/1.0;  // move the rects of circle a along with it
		
		ellipsesForSets.add(
				CallaZoVisUtils.getCircleCircumscribingRectangles(
						new Rectangle2D.Double[] {rectRegions[1], rectRegions[2]}, // circle for test-y set: circumscribing rects 1 & 2
						EulerPop2SetsForNeglectBaseRate.ellipsesRefLabel[setsRefIndex[2]],true));
		
		return new EllipseDiagram(ellipsesForSets);
		
	}
	
	/**
	 * Ellipse C is built around rectRegions[1] and rectRegions[2]; rectRegions[0] and rectRegions[3] are then
	 * placed against its left and right edges before ellipses a and b are built.
	 * @param rectRegions
	 * @param maxRectInRegionsForAPEuler
	 * @param areaPropEulerDiagram
	 * @return
	 */
	public static EllipseDiagram computeEulerDiagramForRectangularRegions(
			Rectangle2D.Double[] rectRegions,
			Rectangle2D.Double[][] maxRectInRegionsForAPEuler,
			EllipseDiagram areaPropEulerDiagram) {
		
		if(rectRegions.length != 4) {
			return null;
		}
		
		ArrayList<Ellipse> ellipsesForSets = new ArrayList<Ellipse>(3);
		int[] setsRefIndex = new int[] {0,POP_N_SET,TEST_Y_SET}; // order indices of ellipse refs in EllipseDiagram to that of equivalent rect regions of args 
		
		Ellipse ellipseC = CallaZoVisUtils.getEllipseCircumscribingRectangles2(
				new Rectangle2D.Double[] {rectRegions[1], rectRegions[2]}, 
				EulerPop2SetsForNeglectBaseRate.ellipsesRefLabel[setsRefIndex[2]],true);
		
		// Rect 0's right side is placed on C's leftmost x and rect 3's left side on C's rightmost
		// x. Their y values are unchanged. This modifies the caller's array, and it must happen
		// before a and b are built from these rects.
		rectRegions[0].x = ellipseC.getXc()-ellipseC.getA()-rectRegions[0].width; // place against the left edge of ellipse C
		rectRegions[3].x = ellipseC.getXc()+ellipseC.getA(); // place against the right edge of ellipse C
		
		for(int i=0; i<4; i+=2) {
			ellipsesForSets.add(
					CallaZoVisUtils.getEllipseCircumscribingRectangles2(
							new Rectangle2D.Double[] {rectRegions[i], rectRegions[i+1]}, 
							EulerPop2SetsForNeglectBaseRate.ellipsesRefLabel[setsRefIndex[i/2]],true));
		}// ellipses for the two population sets have been added
		
		// Ellipse C is added last so the list order matches a, b, c.
		ellipsesForSets.add(ellipseC);
		
		return new EllipseDiagram(ellipsesForSets);
		
	}
	
	
	/**
	 * Compute the largest rectangle for the regions in the diagram, based on lines at 45 degrees
	 * from the region centres and their intersections with the ellipses.
	 * 
	 * @param diagram
	 * @return
	 */
	public static Rectangle2D.Double[][] getLargestContainedRectsForEulerRegions(
			EllipseDiagram diagram) {
		
		ArrayList<Ellipse> ellipses = diagram.getEllipses();
		Ellipse ellipseA = ellipses.get(POP_Y_SET);
		Ellipse ellipseB = ellipses.get(POP_N_SET);
		Ellipse ellipseC = ellipses.get(TEST_Y_SET);
		
		// The result holds one rect per region, in the order a, ac, bc, b.
		Rectangle2D.Double[][] rects = new Rectangle2D.Double[4][];
		double width = 0;
		double height = 0;
		Point2D.Double topRightCoord = new Point2D.Double(0f,0f);
		
		
		/* region a: two cases, depending on whether the centre of ellipse A lies to the right of the left edge of ellipse C
		 */
		boolean centreAInRegionAC = ellipseA.getXc()>ellipseC.getXc()-ellipseC.getA();
		
		if(centreAInRegionAC) {
			double distBetLeftmostEdgesOfEllipses = 
					(ellipseC.getXc()-ellipseC.getA())-(ellipseA.getXc()-ellipseA.getA());
			// √2/2·d is the half-side of the square inscribed in a circle of diameter-related size
			// d, that is, the horizontal offset of the 45-degree point. The height is twice that.
			// For example, a gap of 10 gives width 7.07 and height 14.14. Each rect's x is its
			// left edge and its y is the centre line plus half its height.
			width = Math.sqrt(2)/2*distBetLeftmostEdgesOfEllipses;
			height = 2*(Math.sqrt(2)/2*distBetLeftmostEdgesOfEllipses);
			// The rect's right side is placed on C's leftmost x.
			topRightCoord.x = ellipseC.getXc()-ellipseC.getA()-width;
			topRightCoord.y = ellipseA.getYc()+height/2;
			
		} else {
			width = Math.sqrt(2)/2*ellipseA.getA()+((ellipseC.getXc()-ellipseC.getA())-ellipseA.getXc());
			height = 2*(Math.sqrt(2)/2*ellipseA.getA());
			topRightCoord.x = ellipseA.getXc()-Math.sqrt(2)/2*ellipseA.getA();
			topRightCoord.y = ellipseA.getYc()+height/2;
		}
		
		rects[0] = new Rectangle2D.Double[] {new Rectangle2D.Double(topRightCoord.x,topRightCoord.y,width,height)};
		
		/* region b: two cases, depending on whether the centre of ellipse B lies to the left of the right edge of ellipse C
		 */
		boolean centreBInRegionBC = ellipseB.getXc()<ellipseC.getXc()+ellipseC.getA();
		
		if(centreBInRegionBC) {
			double distBetRightmostEdgesOfEllipses = 
					(ellipseB.getXc()+ellipseB.getA())-(ellipseC.getXc()+ellipseC.getA());
			width = Math.sqrt(2)/2*distBetRightmostEdgesOfEllipses;
			height = 2*(Math.sqrt(2)/2*distBetRightmostEdgesOfEllipses);
			topRightCoord.x = ellipseC.getXc()+ellipseC.getA();
			topRightCoord.y = ellipseC.getYc()+height/2;
			
		} else {
			width = Math.sqrt(2)/2*ellipseB.getA()+(ellipseB.getXc()-(ellipseC.getXc()+ellipseC.getA()));
			height = 2*(Math.sqrt(2)/2*ellipseB.getA());
			topRightCoord.x = ellipseC.getXc()+ellipseC.getA();
			topRightCoord.y = ellipseC.getYc()+height/2;
		}
		
		rects[3] = new Rectangle2D.Double[] {new Rectangle2D.Double(topRightCoord.x,topRightCoord.y,width,height)};
		
		// region ac
		double widthOfIntersectRegionAC = Math.abs((ellipseA.getXc()+ellipseA.getA())-(ellipseC.getXc()-ellipseC.getA()));
		// Regions ac and bc are centred horizontally in the overlap along the shared centre line.
		// All ellipses have the same centre y here.
		double centreRegionAC_x = ellipseC.getXc()-ellipseC.getA()+widthOfIntersectRegionAC/2;
		double centreRegionAC_y = ellipseA.getYc();
		
		// intersection of the 45 degree line from the region centre with ellipse A
		MyLine line45degFromIntersectCentreForEllA = new MyLine(1,-centreRegionAC_x,false);
		ArrayList<Point2D.Double> ipsEllipseAWithLine = ellipseA.getIntPnts_WithLine(
				line45degFromIntersectCentreForEllA);
		// The intersection with the larger x is the one on A's right boundary, which bounds region
		// ac on the right.
		Point2D.Double ipEllipseAWithLine = (ipsEllipseAWithLine.get(0).getX() > 
				ipsEllipseAWithLine.get(1).getX())?ipsEllipseAWithLine.get(0):ipsEllipseAWithLine.get(1);
		double distIPEllipseAWithLineToCentre_x = Math.abs(ipEllipseAWithLine.x-centreRegionAC_x);
		double distIPEllipseAWithLineToCentre_y = Math.abs(ipEllipseAWithLine.y-centreRegionAC_y);
		
		
		// intersection of the -45 degree line from the region centre with ellipse C
		MyLine line45degFromIntersectCentreForEllC = new MyLine(-1,centreRegionAC_x,false);
		ArrayList<Point2D.Double> ipsEllipseCWithLine = ellipseC.getIntPnts_WithLine(
				line45degFromIntersectCentreForEllC);
		// The intersection with the smaller x is on C's left boundary, which bounds region ac on
		// the left.
		Point2D.Double ipEllipseCWithLine = (ipsEllipseCWithLine.get(0).getX() < 
				ipsEllipseCWithLine.get(1).getX())?ipsEllipseCWithLine.get(0):ipsEllipseCWithLine.get(1);
		double distIPEllipseCWithLineToCentre_x = Math.abs(ipEllipseCWithLine.x-centreRegionAC_x);
		double distIPEllipseCWithLineToCentre_y = Math.abs(ipEllipseCWithLine.y-centreRegionAC_y);
		
		// The boundary hit nearer the centre line limits the height. The other side's x is then
		// read from its ellipse at that height, so both top corners stay inside both ellipses.
		if(distIPEllipseCWithLineToCentre_y < distIPEllipseAWithLineToCentre_y) {
			// use ellipse C dist for left edge of rect in regionAC
			// use ellipse A to compute right edge of rect in regionAC
			double[] ellipseA_xs = ellipseA.getX(centreRegionAC_y+distIPEllipseCWithLineToCentre_y);
			// getX gives the two x values of A at that height; the larger is A's right boundary.
			width = 
					distIPEllipseCWithLineToCentre_x+Math.abs(
							(ellipseA_xs[0]>ellipseA_xs[1]?ellipseA_xs[0]:ellipseA_xs[1])-centreRegionAC_x);
			height = 2*distIPEllipseCWithLineToCentre_y;
			topRightCoord.x = centreRegionAC_x-distIPEllipseCWithLineToCentre_x;
			
			
		} else {
			
			// use ellipse A dist for right edge of rect in regionAC
			// use ellipse C to compute left edge of rect in regionAC
			double[] ellipseC_xs = ellipseC.getX(centreRegionAC_y+distIPEllipseAWithLineToCentre_y);
			// The smaller of C's two x values at that height is C's left boundary.
			double distCentreACtoEllipseC = Math.abs(
					(ellipseC_xs[0]<ellipseC_xs[1]?ellipseC_xs[0]:ellipseC_xs[1])-centreRegionAC_x);
			width = distIPEllipseAWithLineToCentre_x+distCentreACtoEllipseC;
			height = 2*distIPEllipseAWithLineToCentre_y;
			topRightCoord.x = centreRegionAC_x-distCentreACtoEllipseC;		
		}
		topRightCoord.y = centreRegionAC_y+height/2;		
		
		rects[1] = new Rectangle2D.Double[] {new Rectangle2D.Double(topRightCoord.x,topRightCoord.y,width,height)};

		// region bc
		double widthOfIntersectRegionBC = Math.abs((ellipseC.getXc()+ellipseC.getA())-(ellipseB.getXc()-ellipseB.getA()));
		double centreRegionBC_x = ellipseB.getXc()-ellipseB.getA()+widthOfIntersectRegionBC/2;
		double centreRegionBC_y = ellipseB.getYc();
		
		// intersection of the -45 degree line from the region centre with ellipse B
		MyLine line45degFromIntersectCentreForEllB = new MyLine(-1,centreRegionBC_x,false);
		ArrayList<Point2D.Double> ipsEllipseBWithLine = ellipseB.getIntPnts_WithLine(
				line45degFromIntersectCentreForEllB);
		// The smaller-x hit lies on B's left boundary, which bounds region bc on the left.
		Point2D.Double ipEllipseBWithLine = (ipsEllipseBWithLine.get(0).getX() < 
				ipsEllipseBWithLine.get(1).getX())?ipsEllipseBWithLine.get(0):ipsEllipseBWithLine.get(1);
		double distIPEllipseBWithLineToCentre_x = Math.abs(ipEllipseBWithLine.x-centreRegionBC_x);
		double distIPEllipseBWithLineToCentre_y = Math.abs(ipEllipseBWithLine.y-centreRegionBC_y);
		
		// intersection of the 45 degree line from the region centre with ellipse C
		line45degFromIntersectCentreForEllC = new MyLine(1,-centreRegionBC_x,false);
		ipsEllipseCWithLine = ellipseC.getIntPnts_WithLine(
				line45degFromIntersectCentreForEllC);
		// The larger-x hit lies on C's right boundary, which bounds region bc on the right.
		ipEllipseCWithLine = (ipsEllipseCWithLine.get(0).getX() > 
				ipsEllipseCWithLine.get(1).getX())?ipsEllipseCWithLine.get(0):ipsEllipseCWithLine.get(1);
		distIPEllipseCWithLineToCentre_x = Math.abs(ipEllipseCWithLine.x-centreRegionBC_x);
		distIPEllipseCWithLineToCentre_y = Math.abs(ipEllipseCWithLine.y-centreRegionBC_y);
		
		if(distIPEllipseBWithLineToCentre_y < distIPEllipseCWithLineToCentre_y) {
			// use ellipse B dist for left edge of rect in regionBC
			// use ellipse C to compute right edge of rect in regionBC
			double[] ellipseC_xs = ellipseC.getX(centreRegionBC_y+distIPEllipseBWithLineToCentre_y);
			width = 
					distIPEllipseBWithLineToCentre_x+Math.abs(
							(ellipseC_xs[0]>ellipseC_xs[1]?ellipseC_xs[0]:ellipseC_xs[1])-centreRegionBC_x);
			height = 2*distIPEllipseBWithLineToCentre_y;
			topRightCoord.x = centreRegionBC_x-distIPEllipseBWithLineToCentre_x;
			
			
		} else {
			
			// use ellipse C dist for right edge of rect in regionBC
			// use ellipse B to compute left edge of rect in regionBC
			double[] ellipseB_xs = ellipseB.getX(centreRegionBC_y+distIPEllipseCWithLineToCentre_y);
			double distCentreBCtoEllipseBx = 
					Math.abs((ellipseB_xs[0]<ellipseB_xs[1]?ellipseB_xs[0]:ellipseB_xs[1])-centreRegionBC_x);
			width = distIPEllipseCWithLineToCentre_x+distCentreBCtoEllipseBx;
			height = 2*distIPEllipseCWithLineToCentre_y;
			topRightCoord.x = centreRegionBC_x-distCentreBCtoEllipseBx;		
		}
		topRightCoord.y = centreRegionBC_y+height/2;		
		
		/*
		 * top and height of the rect in region bc are taken from the intersections of ellipse B with a vertical line at the rect's left edge
		 */
		MyLine vertleftline = new MyLine(Double.POSITIVE_INFINITY, topRightCoord.x, false);
		// An infinite slope gives a vertical line at the rect's left edge. B's chord there
		// replaces the rect's top and height, so the left side ends exactly on ellipse B.
		ArrayList<Point2D.Double> ipsEllipseBWithVertLeftLine = ellipseB.getIntPnts_WithLine(vertleftline);
		topRightCoord.y = Math.max(ipsEllipseBWithVertLeftLine.get(0).y, ipsEllipseBWithVertLeftLine.get(1).y);
		height = Math.abs(ipsEllipseBWithVertLeftLine.get(0).y-ipsEllipseBWithVertLeftLine.get(1).y);
		rects[2] = new Rectangle2D.Double[] {new Rectangle2D.Double(topRightCoord.x,topRightCoord.y,width,height)};	
		
		return rects;
		
	}
	
	/**
	 * Region sizes for regions a, b, ac and bc, translated for the given mode
	 * 
	 * @param bayesProbabs
	 * @param mode
	 * @param totalPopFreq
	 * @return
	 */
	protected double[] composeRegionSizes(double[] bayesProbabs, ShowRegionSizeMode mode,
			int totalPopFreq) {
		double regionBC = bayesProbabs[TEST_Y_GIVEN_POP_N];
		double regionAC = bayesProbabs[TEST_Y_GIVEN_POP_Y];
		double regionB = bayesProbabs[TEST_N_GIVEN_POP_N];
		double regionA = bayesProbabs[TEST_N_GIVEN_POP_Y];
		// The array order a, b, ac, bc matches requiredRegionsRef.
		double[] regionSizesAsProbabs = {regionA, regionB, regionAC, regionBC};
		return mode.translateProbabsAsMode(regionSizesAsProbabs, totalPopFreq);
	}
	
	protected String[] composeRegionSizeLabels(double[] bayesProbabs, ShowRegionSizeMode mode,
			int totalPopFreq) {
		int DP = 2;
		int MAX_SF_PRIOR_DP = 15;
		double[] regionSizes = composeRegionSizes(bayesProbabs, mode, totalPopFreq);
		double[] regionSizesRnded = new double[regionSizes.length];
		int i = 0;
		for(double rs: regionSizes) {
			// Each region size is rounded to DP = 2 decimal places before being turned into a
			// label.
			regionSizesRnded[i] = MathUtils.roundToDps(rs, MAX_SF_PRIOR_DP, DP);
			i++;
		}
		return translateValuesToStringForMode(regionSizesRnded, mode);
	}

	
}
