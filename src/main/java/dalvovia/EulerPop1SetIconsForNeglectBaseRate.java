/*
 * Extends the one-set base-rate-neglect Euler view so that each of its four regions is filled with
 * ellipse icons. generateSafely turns the inherited Bayes-rule probabilities into one frequency
 * per test/population case. It wraps each frequency in an IconSet that carries a region label and
 * title, hands the list to the display panel, and then defers to the inherited generation step.
 * The three display flags are only stored and returned in this class.
 */
package dalvovia;

import java.util.ArrayList;

import talrara.IconSet;

import uicomponent.vispanel.CallaZoPanel;

public class EulerPop1SetIconsForNeglectBaseRate
	extends EulerPop1SetForNeglectBaseRate
{
   
	
	// >>>>>>>>>>>>>>>> Constants <<<<<<<<<<<<<<<<
	
    public static final String[] iconSetsTitle = { "+vePop and -veTest",
		"+vePop and +veTest", "-vePop and +veTest", "-vePop and -veTest" };
	
    /**
     * Parallel to iconSetsTitle: the label at index i names the region whose title is at index i.
     * So "abc" is the positive-population, positive-test region and "a" is the negative-negative
     * one.
     */
    public static final String[] iconSetsRefLabel = 
		{ "ab", "abc", "ac", "a" };
		
    
	
	// >>>>>>>>>> Fields <<<<<<<<<
	
    protected boolean showAreaProportionalEulerDiagram = true;
    
    
    /**
     * Default true; within this class it is read only through getCentreIconsInRectRegion.
     */
    protected boolean centreIconsInRectRegion = true;
   
    
    /**
     * Default false; like centreIconsInRectRegion, it is read here only through its getter.
     */
    protected boolean scaleIconsInRegions = false;
	
	
	
    // ==================================
    // CONSTRUCTORS
    // ==================================
    
    public EulerPop1SetIconsForNeglectBaseRate(CallaZoPanel displayPanel, 
        boolean showAreaProportionalEulerDiagram)
    {
        super(displayPanel);
        
        // Set after the parent constructor returns, so the field holds the caller's value instead
        // of its default of true.
        setShowAreaProportionalEulerDiagram(showAreaProportionalEulerDiagram);
    }
    
    
    public EulerPop1SetIconsForNeglectBaseRate(double baseRate, 
        double testSensitivity, double testFalsePositive, 
        CallaZoPanel displayPanel, boolean showAreaProportionalEulerDiagram)
    {
        // The base rate, sensitivity and false-positive rate are left to the parent to store; only
        // the flag is handled here.
        super(baseRate, testSensitivity, testFalsePositive, displayPanel);
        
        setShowAreaProportionalEulerDiagram(showAreaProportionalEulerDiagram);
    }
    
    public EulerPop1SetIconsForNeglectBaseRate(double[] inputProbabs, 
        CallaZoPanel displayPanel, boolean showAreaProportionalEulerDiagram)
    {
        // inputProbabs go straight to the parent; this class keeps no copy of them.
        super(inputProbabs, displayPanel);
        
        setShowAreaProportionalEulerDiagram(showAreaProportionalEulerDiagram);
    }
    
    
    // ==================================
    // GETTERS
    // ==================================
    
    
    public boolean getShowAreaProportionalEulerDiagram()
    {
        return showAreaProportionalEulerDiagram;
    }
    
    
    public boolean getCentreIconsInRectRegion()
    {
        return centreIconsInRectRegion;
    }
    
    
    public boolean getScaleIconsInRegions()
    {
        return scaleIconsInRegions;
    }
    
    
    // ==================================
    // SETTERS
    // ==================================
    
    
    public void setShowAreaProportionalEulerDiagram(
        boolean showAreaProportionalEulerDiagram)
    {
        this.showAreaProportionalEulerDiagram = showAreaProportionalEulerDiagram;
    }
    
    
    public void setCentreIconsInRectRegion(boolean centreIconsInRectRegion)
    {
        this.centreIconsInRectRegion = centreIconsInRectRegion;
    }
    
    
    public void setScaleIconsInRegions(boolean scaleIconsInRegions)
    {
        this.scaleIconsInRegions = scaleIconsInRegions;
    }
    
    
    
    // ==================================
    // USER-INTERFACE
    // ==================================
    
    @Override
    protected void generateSafely(boolean showSetLabels, 
        DalvoVia.ShowRegionSizeMode showRegionSizeMode, 
        boolean showLegend, int totalPopFreq)
    {
        // Compute the Bayes Rule components
        double[] bayesProbabs = computeBayesRuleProbabs();
		
		// Readjust the order of the region's probability or frequency
		double[] regionsProbab = new double[] { bayesProbabs[TEST_N_GIVEN_POP_Y], bayesProbabs[TEST_Y_GIVEN_POP_Y],
			bayesProbabs[TEST_Y_GIVEN_POP_N], bayesProbabs[TEST_N_GIVEN_POP_N] };
        
		// Convert to frequencies
	    double[] setsFreq = translateProbabsToFreqs(bayesProbabs, regionsProbab);
	
		// Compute the icon set and pass to the visualisation panel
        IconSet.IconShape displayIconShape = 
			(IconSet.IconShape.ELLIPSE);
        // Four sets are added; the capacity of three is only an initial size and the list grows to
        // hold them. The panel gets them in the order a, ab, ac, abc.
        ArrayList<IconSet> iconSets = new ArrayList<IconSet>(3);
        // Each label and title come from the same index of the two constant arrays and are matched
        // to that case's frequency. For example, index 3 ("a", "-vePop and -veTest") gets
        // setsFreq[TEST_N_GIVEN_POP_N]. Changing the array order means changing these indices too.
        iconSets.add(new IconSet(iconSetsRefLabel[3], iconSetsTitle[3], 
			setsFreq[TEST_N_GIVEN_POP_N], displayIconShape));
        iconSets.add(new IconSet(iconSetsRefLabel[0], iconSetsTitle[0], 
			setsFreq[TEST_N_GIVEN_POP_Y], displayIconShape));
        iconSets.add(new IconSet(iconSetsRefLabel[2], iconSetsTitle[2], 
			setsFreq[TEST_Y_GIVEN_POP_N], displayIconShape));
        iconSets.add(new IconSet(iconSetsRefLabel[1], iconSetsTitle[1], 
			setsFreq[TEST_Y_GIVEN_POP_Y], displayIconShape));
        // Icons are switched on and the sets are handed to the panel before the inherited
        // generateSafely runs, so the panel already holds them during that step.
        getDisplayPanel().setShowIcons(true);
        getDisplayPanel().setRegionsIconSet(iconSets);
        super.generateSafely(showSetLabels, showRegionSizeMode, showLegend, totalPopFreq);
    }
    
    
    
}
