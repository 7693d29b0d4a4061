/*
 * Holds the data shared by the fallacy visualizations: input probabilities, their labels and the
 * panel that draws them. Its static helpers turn probabilities into frequencies or percents, and
 * ShowRegionSizeMode picks how region sizes are converted and printed. A caller sets the
 * probabilities, and optionally the labels and panel, then calls generate. generate checks that
 * probabilities are present and hands drawing to the subclass through generateSafely, so a
 * subclass never draws without input.
 */
package dalvovia;

import uicomponent.vispanel.VisPanel;

import utils.MathUtils;

public abstract class DalvoVia {
	protected double[] inputProbabs;									//probabilities that should be known for the problem
    /** labels for each of the probabilities in 'inputProbabs' */
    protected String[] labels;
    /** current display panel in which the visualization is being displayed */
    protected VisPanel displayPanel;

	/** these determine what should be shown as a label within the effective area within each Euler space region */
    public enum ShowRegionSizeMode {
    	DONOT_SHOW {
			@Override
			double[] translateProbabsAsMode(double[] probabs, int totalPopFreq) { return null; }
    		@Override
    		String translateValueToStringForMode(double value) { return null; }
    	},
    	SHOW_AS_FREQ {
			@Override
			double[] translateProbabsAsMode(double[] probabs, int totalPopFreq) { return translateProbabsToFreqs(probabs, totalPopFreq); }
			@Override
			String translateValueToStringForMode(double value) { return Double.toString(value); }
    	},
    	SHOW_AS_PROBAB_PERCENT {
			@Override
			double[] translateProbabsAsMode(double[] probabs, int totalPopFreq) { return translateProbabsToPercents(probabs); }
			@Override
			String translateValueToStringForMode(double value) { return Double.toString(value)+"%"; }
    	},
    	SHOW_AS_PROBAB_DECIMAL {
			@Override
			double[] translateProbabsAsMode(double[] probabs, int totalPopFreq) { return probabs; }
			@Override
			String translateValueToStringForMode(double value) { return Double.toString(value); }
    	};		//each value represents a format to show the areas that are shown in labels

    	abstract double[] translateProbabsAsMode(double[] probabs, int totalPopFreq);
    	abstract String translateValueToStringForMode(double value);
    };



    /**
     * methods for getting field values
     */
    public double[]     getInputProbabs()	{ return this.inputProbabs; }
    public String[]        getLabels()		{ return this.labels; }
    public VisPanel getDisplayPanel()		{ return this.displayPanel; }



    /**
     * methods for setting field values
     */
    public void setInputProbabs(double[] inputProbabs) throws Exception {
    	// Null and zero-length arrays are rejected; any other array is stored by reference, so
    	// later edits by the caller are seen here.
    	if ((inputProbabs == null) || (inputProbabs.length == 0)) {
    		throw new Exception("The probabilities that should be known for the problem are not available");
    	} else {
    		this.inputProbabs = inputProbabs;
    	}
    }
    public void setLabels(String[] labels) throws Exception {
    	// No length or null check at this level, unlike the probabilities.
    	this.labels = labels;
    }
    public void setDisplayPanel(VisPanel displayPanel) {
    	this.displayPanel = displayPanel;
    }


    /**
     * Convert methods between frequencies and probabilities
     */
    protected static double   translateProbabToFreq(double probab, double popsize) { return probab*popsize; }
    protected static double   translateProbabToFreq(double probab)                 {
    	// The factor comes from the probability itself, so each value can end up on a different
    	// scale.
    	double probabMultFactor = MathUtils.getMutliplyFactorToConvertDecimalToWholeNumber(probab);
    	return probab*probabMultFactor;
    }
    protected static double translateProbabToPercent(double probab) { return probab*(100d); }
    protected static double[] translateProbabsToFreqs(double[] probabs, double popsize) {
        double[] freqs = new double[probabs.length];
        for (int i = 0; i < probabs.length; i++) { freqs[i] = translateProbabToFreq(probabs[i], popsize); }
        return freqs;
    }
    protected static double[] translateProbabsToFreqs(double[] probabsIn, double[] probabsToFindMultFactor) {
        double[] probabs = new double[probabsIn.length];
        // The factor is found from the smallest value of the second array and applied to every
        // entry of the first, so all results share one scale.
        double smallestProbab = MathUtils.getMinInArray(probabsToFindMultFactor);
        int probabMultFactor = MathUtils.getMutliplyFactorToConvertDecimalToWholeNumber(smallestProbab);
        for (int i = 0; i < probabsIn.length; i++) { probabs[i] = (probabsIn[i]*probabMultFactor); }
        return probabs;
    }
    protected static double[] translateProbabsToPercents(double[] probabs) {
        double[] percents = new double[probabs.length];
        for (int i = 0; i < probabs.length; i++) { percents[i] = translateProbabToPercent(probabs[i]); }
        return percents;
    }
    protected static String[] translateValuesToStringForMode(double[] values, ShowRegionSizeMode mode) {
        String[] strings = new String[values.length];
        int i = 0;
        for (double v : values) {
        	// Under DONOT_SHOW every entry comes out null.
        	strings[i++] = mode.translateValueToStringForMode(v);
        }
        return strings;
    }



	/**
	 * methods to generate this fundamental fallacy visualization
	 */
	public void generate(boolean showAreaLabel, boolean showLegend) throws Exception {
		// Uses DONOT_SHOW with a population of 0, so no region-size labels are made.
		generate(showAreaLabel, ShowRegionSizeMode.DONOT_SHOW, showLegend, 0);
	}
	public void generate(boolean showAreaLabel, ShowRegionSizeMode showRegionSizeAreaMode, boolean showLegend, int totalPopFreq) throws Exception {
    	// Repeated here because the field may never have been set through the checking setter.
    	if ((inputProbabs == null) || (inputProbabs.length == 0)) {
    		throw new Exception("The probabilities that should be known for the problem are not available");
    	}
		generateSafely(showAreaLabel, showRegionSizeAreaMode, showLegend, totalPopFreq);
	}



	/**
	 * Reached only after generate's input check has passed.
	 */
	protected abstract void generateSafely(boolean showAreaLabel, DalvoVia.ShowRegionSizeMode showRegionSizeAreaMode, boolean showLegend, int totalPopFreq);
}
