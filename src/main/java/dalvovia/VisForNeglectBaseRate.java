package dalvovia;

import elliptic.areaproptool.EllipseDiagram;

import callazo.CallaZoVisUtils;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import talrara.IconSet;

import uicomponent.vispanel.CallaZoPanel;
import uicomponent.vispanel.VisPanel;

import utils.DimensionDouble;
import utils.GeometryUtils;
import utils.MathUtils;

import tortedor.TorteDor;

/**
 * Base-rate problem built from three inputs: base rate, test sensitivity and false positive rate.
 * It derives joint probabilities for the four Euler regions, scales them to frequencies and builds
 * one icon set per region.
 */
public abstract class VisForNeglectBaseRate extends DalvoVia {
    /** set enums based on numerical values of each probability index in the 'inputProbabs' array */
    public static final int BASE_RATE            = 0,			//= bayesProbabs[POP_Y]
    				   		TEST_SENSITIVITY     = 1,
    				   		TEST_FALSE_POSITIVE	 = 2,
    				   		INPUT_PROBABS_COUNT  = 3;


    /** set enums based on numerical values of the respective 'setsFreq' and 'bayesProbabs' array */
    public static final int POP_SET            		= 0,
    						POP_Y_SET          		= 1,
    						TEST_Y_SET         		= 2,
    						POP_N_EXCLUDING_AREA	= 3;
    /** set enums based on numerical values of each probability index in the 'bayesProbabs' array */
    public static final int POP_Y                  	= 0,
    						POP_N                 	= 1,
    						TEST_Y_GIVEN_POP_Y     	= 2,
    						TEST_N_GIVEN_POP_Y     	= 3,
    						TEST_Y_GIVEN_POP_N     	= 4,
    						TEST_N_GIVEN_POP_N     	= 5,
    						ALL_PROBABS_COUNT      	= 6;
    public static final int SETS_COUNT             	= 3;


    /** titles for the icon sets */
    public static final String[] iconSetsTitle   = new String[]{"+vePop and -veTest",
    															"+vePop and +veTest",
    															"-vePop and +veTest",
    															"-vePop and -veTest"
        														};

    /** internal references for easy reference of the different icon set classes */
    public static final String[] iconSetsRefLabel   = new String[]{"a", "ac", "bc", "b"};

    /**
     * Fields to set appearance of the ellipses (for each eEuler region) and the icons (for each icon set)
     */
    protected TorteDor[] torteDor;

    /**
     * Fields that are used in this class's methods
     */
    protected double[]       bayesProbabs,
                             setsFreq;															//the freq equivalent of each of the Euler space regions
    IconSet.IconShape displayIconShape;
    ArrayList<IconSet> regionsIconSet;             												//array of icon sets, ordered according to 'iconSetsRefLabel'
    DimensionDouble     iconDimension;
    Integer          popSize;
    Boolean needLargerPopSizeToDisplayIcons = false;



    protected VisForNeglectBaseRate() {
    	// Starts as three zeros and three nulls, so the single-value setters work before any array
    	// is supplied.
    	this.inputProbabs = new double[INPUT_PROBABS_COUNT];
        this.labels = new String[INPUT_PROBABS_COUNT];
    }



    /**
     * getter methods for this fallacy's probability fields
     */
    public double getBaseRateProbab()				{ return this.inputProbabs[BASE_RATE]; }
    public double getTestSensitivityProbab()		{ return this.inputProbabs[TEST_SENSITIVITY]; }
    public double getTestFalsePositiveProbab()		{ return this.inputProbabs[TEST_FALSE_POSITIVE]; }


    /**
     * getter methods for this fallacy's probability labels
     */
    public String getBaseRateLabel()				{ return this.labels[BASE_RATE]; }
    public String getTestSensitivityLabel()			{ return this.labels[TEST_SENSITIVITY]; }
    public String getTestFalsePositiveLabel()		{ return this.labels[TEST_FALSE_POSITIVE]; }


    /**
     * getter methods for this fallacy's aesthetics fields
     */
    public TorteDor[] getTorteDor() { return this.torteDor; }



    /**
     * setter methods for this fallacy's probability fields
     */
    public void setBaseRateProbab(double baseRateProbab)				{ this.inputProbabs[BASE_RATE] = baseRateProbab; }
    public void setTestSensitivityProbab(double testSensitivityProbab)	{ this.inputProbabs[TEST_SENSITIVITY] = testSensitivityProbab; }
    public void setTestFalsePositiveProbab(double testFalsePositiveProbab) {
    	this.inputProbabs[TEST_FALSE_POSITIVE] = testFalsePositiveProbab;
    }
    public void setInputProbabs(double baseRateProbab,
    							double testSensitivityProbab,
    							double testFalsePositiveProbab) {
    	try {
			// The array built here always has length 3, so the length check cannot fail and the
			// swallowed exception does not arise from it.
			setInputProbabs(new double[]{baseRateProbab, testSensitivityProbab, testFalsePositiveProbab});
		} catch (Exception e) {}
    }
    @Override
    public void setInputProbabs(double[] inputProbabs) throws Exception {
    	if (inputProbabs == null) { throw new Exception("The probabilities that should be known for the problem are not available"); }
    	if (inputProbabs.length != VisForNeglectBaseRate.INPUT_PROBABS_COUNT) { throw new Exception("Not all the "+VisForNeglectBaseRate.INPUT_PROBABS_COUNT+" probabilities that should be known for the problem are available"); }
    	// Keeps the caller's array itself, so later single-value setters write into that array.
    	this.inputProbabs = inputProbabs;
    }


    /**
     * setter methods for this fallacy's general problem attribute fields
     */
    public void setPopSize(Integer popSize) { this.popSize = popSize; }




    /**
     * initialization of fields that are used in other methods
     */
	public void initBasicValues() {
        // Order matters: setsFreq reads bayesProbabs, and the icon sets read setsFreq. popSize
        // must be set first, or intValue throws NullPointerException.
        this.bayesProbabs = computeBayesRuleProbabs();
        // Each region's frequency is its probability times popSize and may be fractional. E.g.
        // base rate 0.01, sensitivity 0.8, false positive 0.096 and popSize 1000 give 2, 8, 95.04
        // and 894.96.
        this.setsFreq = translateProbabsToFreqs(this.bayesProbabs, this.popSize.intValue());
		this.regionsIconSet   = new ArrayList<IconSet>(4);
        // The order a, ac, bc, b must match the region order used for probabilities, frequencies
        // and labels in subclasses.
        this.regionsIconSet.add(new IconSet(VisForNeglectBaseRate.iconSetsRefLabel[0], VisForNeglectBaseRate.iconSetsTitle[0], setsFreq[TEST_N_GIVEN_POP_Y], this.displayIconShape));
        this.regionsIconSet.add(new IconSet(VisForNeglectBaseRate.iconSetsRefLabel[1], VisForNeglectBaseRate.iconSetsTitle[1], setsFreq[TEST_Y_GIVEN_POP_Y], this.displayIconShape));
        this.regionsIconSet.add(new IconSet(VisForNeglectBaseRate.iconSetsRefLabel[2], VisForNeglectBaseRate.iconSetsTitle[2], setsFreq[TEST_Y_GIVEN_POP_N], this.displayIconShape));
        this.regionsIconSet.add(new IconSet(VisForNeglectBaseRate.iconSetsRefLabel[3], VisForNeglectBaseRate.iconSetsTitle[3], setsFreq[TEST_N_GIVEN_POP_N], this.displayIconShape));
	}


    /**
     * setter methods for this fallacy's probability labels fields
     */
    public void setBaseRateLabel(String baseRateLabel)							{ this.labels[BASE_RATE] = baseRateLabel; }
    public void setTestSensitivityLabel(String testSensitivityLabel)			{ this.labels[TEST_SENSITIVITY] = testSensitivityLabel; }
    public void setTestFalsePositiveLabel(String testFalsePositiveLabel)	{ this.labels[TEST_FALSE_POSITIVE] = testFalsePositiveLabel; }
    @Override
    public void setLabels(String[] labels)                                       {
    	// Null or wrong-length arrays are ignored without an exception, leaving the previous
    	// labels in place.
    	if ((labels != null) && (labels.length == VisForNeglectBaseRate.INPUT_PROBABS_COUNT)) {
    		this.labels = labels;
    	}
    }


    /**
     * setter methods for this fallacy's aesthetics fields
     */
    public void setTorteDor(TorteDor[] torteDor) { this.torteDor = torteDor; }


    /**
     * setter methods for other display properties
     */
    public void setDisplayIconShape(IconSet.IconShape iconShape) { this.displayIconShape = iconShape; }



    /**
     * abstract methods that should be defined by subclasses
     */
    public abstract TorteDor[] getDefaultTorteDor(boolean colourBlindSafe);
    public abstract String[] getSetsTitle();


	/**
	 * method to generate this fallacy representation
	 */
	@Override
	public void generate(boolean showSetLabels, boolean showLegend) throws Exception {
   	    generate(showSetLabels, ShowRegionSizeMode.DONOT_SHOW, showLegend, 0);
    }
	@Override
	public void generate(boolean showSetLabels, DalvoVia.ShowRegionSizeMode showRegionSizeMode, boolean showLegend, int totalPopFreq) throws Exception {
    	if (this.inputProbabs == null) { throw new Exception("The probabilities that should be known for the problem are not available"); }
    	// Exactly three inputs are required, which is stricter than the parent check.
    	if (this.inputProbabs.length != VisForNeglectBaseRate.INPUT_PROBABS_COUNT) { throw new Exception("Not all the "+VisForNeglectBaseRate.INPUT_PROBABS_COUNT+" probabilities that should be known for the problem are available"); }
        generateSafely(showSetLabels, showRegionSizeMode, showLegend, totalPopFreq);
	}


	/**
	 * Helper method that returns the Bayes probability equivalent of the base rate, test sensitivity and test false positive probabilities
	 * @return array of bayes probabilities, in order of enumerated index as above
	 */
	protected double[] computeBayesRuleProbabs() {
		// Apart from POP_Y and POP_N, these are joint probabilities, e.g. TEST_Y_GIVEN_POP_Y is
		// sensitivity × base rate. The four region entries therefore sum to 1.
		double[] bayesProbabs = new double[]{0,0,0,0,0,0};
        bayesProbabs[POP_Y] 			= getBaseRateProbab();
        bayesProbabs[POP_N] 			= 1-bayesProbabs[POP_Y];
        bayesProbabs[TEST_Y_GIVEN_POP_Y]= getTestSensitivityProbab()*bayesProbabs[POP_Y];
        bayesProbabs[TEST_N_GIVEN_POP_Y]= (1-getTestSensitivityProbab())*bayesProbabs[POP_Y];
        bayesProbabs[TEST_Y_GIVEN_POP_N]= getTestFalsePositiveProbab()*bayesProbabs[POP_N];
        bayesProbabs[TEST_N_GIVEN_POP_N]= (1-getTestFalsePositiveProbab())*bayesProbabs[POP_N];

        return bayesProbabs;
	}



    /**
     * helper method to construct a APED for the probabilities and for the display panel provided (to be used to get the selection region from within which to fit icons)
     */
    protected DimensionDouble computeIconDimensionToFitInAPED(VisPanel visPanel) {
    	/** initiate a dummy panel to get aped generator that will generate the final aped */
        CallaZoPanel callaZoPanel = new CallaZoPanel();
        // The off-screen panel takes the real panel's size, so the diagram is scaled to the same
        // drawing area.
        callaZoPanel.setSize(visPanel.getSize());
        // The diagram below reads bayesProbabs, so initBasicValues must have run.
        EulerPop2SetsForNeglectBaseRate eulerPop2SetsForNeglectBaseRate = new EulerPop2SetsForNeglectBaseRate(this.inputProbabs, callaZoPanel);

    	/** re-draw Euler diagram from scratch */
    	/** recompute the ellipse dimensions/areas from provided input probabilities, and scale it to fit current panel size */
        EllipseDiagram areapropEulerDiagramForInputs = eulerPop2SetsForNeglectBaseRate.computeAreaProportionalEulerDiagram(this.bayesProbabs);
        CallaZoVisUtils.scaleToFit(areapropEulerDiagramForInputs, callaZoPanel.getBoundingBox(), callaZoPanel.getInnerPadding(), callaZoPanel.getCentreOfPanel());			//scale-to-fit the panel's area

    	/** call helper method and return its value (imply compute an icon dimension for square icons) */
        return computeIconDimensionToFitInAPED(areapropEulerDiagramForInputs, callaZoPanel);
    }


	/**
     * helper method to compute the dimension of square icons such that all icons of the region with the smallest contained rectangle fit into that rectangle
	 */
	protected DimensionDouble computeIconDimensionToFitInAPED(EllipseDiagram areapropEulerDiagramForInputs, VisPanel visPanel) {
        /**
         * compute the largest rectangle contained in each Euler space partition and scale it to the panel's drawing region
         */
        Rectangle2D.Double[][] rectsInRegions = EulerPop2SetsForNeglectBaseRate.getLargestContainedRectsForEulerRegions(areapropEulerDiagramForInputs);
        Rectangle2D.Double[][] rectsInRegionsScaled = new Rectangle2D.Double[rectsInRegions.length][];					//needed because 'rectInRegions' will be re-used again in the 'for' loop following after scaling is done
    	int regIndex = 0;
    	for (Rectangle2D.Double[] rectsInRegion : rectsInRegions) {
    		Rectangle2D.Double[] rectsInRegionScaled = new Rectangle2D.Double[rectsInRegion.length];
    		int regionRectIndex = 0;
    		for (Rectangle2D.Double rect : rectsInRegion) {
    			rectsInRegionScaled[regionRectIndex++] = new Rectangle2D.Double(rect.x, rect.y, rect.getWidth(), rect.getHeight());
    		}
    		rectsInRegionsScaled[regIndex++] = rectsInRegionScaled;
    	}
    	CallaZoVisUtils.scaleToFit(rectsInRegionsScaled, areapropEulerDiagramForInputs, visPanel.getBoundingBox(), visPanel.getInnerPadding(), visPanel.getCentreOfPanel());


    	/** initialise variables used to find the smallest of the rectangles contained in the problem's regions. This is to determine the dimension (square) of the largest square icon that can be drawn to represent each person, such that everyone in the smallest region can be represented by icons of that size. */
    	int regionWithSmallestRect_index = 0;
    	// Null means no rectangle has been seen yet, so the first rectangle always wins. With no
    	// rectangles at all, unboxing in the division below throws NullPointerException.
    	Double areaOfSmallestRectInRegion = null;
    	Rectangle2D.Double rectOfSmallestRectInRegion = null;
    	double currArea = 0;
    	/** we go through each eEuler space region's largest space to find which region has the smallest space */
    	int r = 0;
    	for (Rectangle2D.Double[] rectsInRegion : rectsInRegions) {
    		for (Rectangle2D.Double rect : rectsInRegion) {
    			currArea = GeometryUtils.computeAreaOfRect(rect);
    			// Strict less-than keeps the earlier region on ties.
    			if ((areaOfSmallestRectInRegion == null) || (currArea < areaOfSmallestRectInRegion)) {
    				areaOfSmallestRectInRegion = currArea;
        			// r counts outer arrays, so the region order from
        			// getLargestContainedRectsForEulerRegions must match regionsIconSet.
        			regionWithSmallestRect_index = r;
        			rectOfSmallestRectInRegion = rect;
    			}
    		}
    		r++;
    	}

    	/** get the size given that all icons from the smallest region can be fitted into the region selected */
    	IconSet iconSetOfSmallestRegion = this.regionsIconSet.get(regionWithSmallestRect_index);
    	// Example: a smallest rectangle of area 400 holding 2 icons gives 200 per icon, a side of
    	// about 14.14 before rounding down. A zero frequency makes this infinite, which is why
    	// generateSafely checks needLargerPopSizeToDisplayIcons first.
    	double areaPerIcon = areaOfSmallestRectInRegion/iconSetOfSmallestRegion.getFrequency();
    	double sidesForSquareIcon = Math.sqrt(areaPerIcon);

    	/** round down the side length of the icon */
    	sidesForSquareIcon = MathUtils.rounddown(sidesForSquareIcon);
    	this.iconDimension = new DimensionDouble(sidesForSquareIcon, sidesForSquareIcon);
        return this.iconDimension;
	}


	/**
	 * Returns true as soon as any icon set reports a frequency of zero or below.
	 */
	protected Boolean needLargerPopSizeToDisplayIcons() {
    	/** check if zero frequency for any region, if so, we have to extend the freq grid to a larger size first */
    	for (IconSet iconSet : this.regionsIconSet) {
	        if (iconSet.getFrequency() <= 0) { return true; }
    	}
    	return false;
	}
}
