package dalvovia;

import callazo.CallaZoTorteDor;

import java.awt.Toolkit;

import javax.swing.JOptionPane;

import talrara.IconDisplay;

import uicomponent.vispanel.IconDisplayPanel;
import uicomponent.vispanel.VisUtils;

import utils.MathUtils;
import utils.ReflectionUtils;
import utils.TypingUtils;

import tortedor.HeterogeneousChannelStyle;
import tortedor.TorteDor;

/**
 * Icon-array view of the base-rate problem. It sizes square icons from an area-proportional Euler
 * diagram and hands the icon sets, styles and labels to an IconDisplayPanel.
 */
public class IconDisplayForNeglectBaseRate extends VisForNeglectBaseRate {
    /**
     * Indices into regionsIconSet, in the order initBasicValues adds the sets: a, ac, bc, b.
     */
    public static final int  POP_Y_TEST_N_ICONSET = 0,
    						 POP_Y_TEST_Y_ICONSET = 1,
    						 POP_N_TEST_Y_ICONSET = 2,
    						 POP_N_TEST_N_ICONSET = 3;

    /**
     * One label per set. Each icon set's label in iconSetsRefLabel joins the labels of the sets it
     * lies in, so "ac" is +vePop and +veTest.
     */
    public static final String[] setsRefLabel = new String[]{"a", "b", "c"};
    private static final String[] setsTitle = new String[]{"+vePop", "-vePop", "+veTest"};
    /**
     * This array and the alignment array below run parallel to setsTitle, one entry per set, so
     * all three must keep length 3.
     */
    private static final VisUtils.Placement[] setsLabelPlacement = new VisUtils.Placement[]{VisUtils.Placement.WEST, VisUtils.Placement.WEST, VisUtils.Placement.WEST};
    private static final VisUtils.Alignment[] setsLabelTextAlignment = new VisUtils.Alignment[]{VisUtils.Alignment.RIGHT, VisUtils.Alignment.RIGHT, VisUtils.Alignment.RIGHT};



    /**
     * icon display properties
     */
    protected VisUtils.Orientation displayBestRectFitOrientation;
    protected int         displayIconsPerRow;
    protected IconDisplay.Direction_Icons_IconRows displayDirection_Icons_IconRows;
    protected IconDisplay.IconsPlacementStyle      displayIconsPlacementStyle;
    protected Integer displayGroupingValue;



    public IconDisplayForNeglectBaseRate(IconDisplayPanel displayPanel) {
        setDisplayPanel(displayPanel);
    }
    public IconDisplayForNeglectBaseRate(double baseRateProbab, double testSensitivityProbab, double testFalsePositiveProbab, IconDisplayPanel displayPanel) {
        setDisplayPanel(displayPanel);
        setInputProbabs(baseRateProbab, testSensitivityProbab, testFalsePositiveProbab);
    }
    /**
     * On a null or wrong-length array the exception is only printed, and inputProbabs stays the
     * three zeros set by the superclass constructor.
     */
    public IconDisplayForNeglectBaseRate(double[] inputProbabs, IconDisplayPanel displayPanel) {
        setDisplayPanel(displayPanel);
        try {
            setInputProbabs(inputProbabs);
        } catch (Exception e) {
            System.out.println(ReflectionUtils.getClassName(1)+"."+ReflectionUtils.getMethodName(1)+": "+e);
        }
    }



    /**
     * setter methods for display options
     */
    public void setDisplayBestRectFitOrientation(VisUtils.Orientation displayBestRectFitOrientation) {
        this.displayBestRectFitOrientation = displayBestRectFitOrientation;
    }
    public void setDisplayIconsPerRow(int displayIconsPerRow) {						//used when best-fit rectangle calculation is not required
        this.displayIconsPerRow = displayIconsPerRow;
    }
    public void setDisplayDirection_Icons_IconRows(IconDisplay.Direction_Icons_IconRows displayDirection_Icons_IconRows) {
        this.displayDirection_Icons_IconRows = displayDirection_Icons_IconRows;
    }
    public void setDisplayIconsPlacementStyle(IconDisplay.IconsPlacementStyle displayIconsPlacementStyle) {
        this.displayIconsPlacementStyle = displayIconsPlacementStyle;
    }
    public void setDisplayGroupingValue(Integer displayGroupingValue) {
        this.displayGroupingValue = displayGroupingValue;
    }
    public IconDisplayPanel getDisplayPanel() { return (IconDisplayPanel) this.displayPanel; }
    public void setDisplayPanel(IconDisplayPanel displayPanel) { this.displayPanel = displayPanel; }
    public String[] getSetsTitle() { return setsTitle; }

    /**
     * getter methods for display options
     */
    public Integer getDisplayGroupingValue() { return this.displayGroupingValue; }

    public TorteDor[] getDefaultTorteDor(boolean colourBlindSafe) {
        return CallaZoTorteDor.heterogeneousChannelStyle_3Ellipses(colourBlindSafe);
    }



    /**
     * main method to be called to cause this base rate display generation to occur
     */
    protected void generateSafely(boolean showAreaLabel, ShowRegionSizeMode showRegionSizeAreaMode, boolean showLegend, int totalPopFreq) {
        /** initiate fields that are used in methods that follow */
        initBasicValues();			//compute probabs and frequencies, and generate the icon sets

        /** check if there is a need for larger pop size to display all icons */
        this.needLargerPopSizeToDisplayIcons = needLargerPopSizeToDisplayIcons();
        // Stop before any icon layout, because a region with no icons would make the area per icon
        // infinite in computeIconDimensionToFitInAPED. The panel gets the current size and the
        // flag before the modal dialog, so it can ask for a larger population.
        if (needLargerPopSizeToDisplayIcons) {
            this.getDisplayPanel().setPopSize(this.popSize);
            this.getDisplayPanel().setNeedLargerPopSizeToDisplayIcons(this.needLargerPopSizeToDisplayIcons);
            Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(this.getDisplayPanel(),
                    "A larger population size is required for the frequency grid to be generated." +
                        "\nPlease enter a value that is greater than "+this.popSize+".",
                    "Generating a Frequency Grid",
                    JOptionPane.ERROR_MESSAGE);
            return;				//this return exits this method
        }

        /** probabilities of regions to be displayed */
        double[] regionsProbab = new double[]{this.bayesProbabs[TEST_N_GIVEN_POP_Y],
                                              this.bayesProbabs[TEST_Y_GIVEN_POP_Y],
                                              this.bayesProbabs[TEST_Y_GIVEN_POP_N],
                                              this.bayesProbabs[TEST_N_GIVEN_POP_N]     //always in the above order just like in 'regionsIconSet'
            };

    	/** group icons */
		IconDisplay iconDisplay = new IconDisplay(this.regionsIconSet);			//for displaying icons in base-rate visualization

        /** icon dimension and properties */
		iconDimension = computeIconDimensionToFitInAPED(getDisplayPanel());
		// The dimension computed above reads bayesProbabs and regionsIconSet, so initBasicValues
		// has to run first. That call also stores the result in this.iconDimension.
		iconDisplay.setIconDimension(this.iconDimension);			//set dimension for the icons in this display
		iconDisplay.setBestRectFitOrientation(this.displayBestRectFitOrientation);
        // With no best-fit orientation, the grid width falls back to displayIconsPerRow.
        if (this.displayBestRectFitOrientation == null) {
    		iconDisplay.setDimensionAsIconCountGivenWidth(this.displayIconsPerRow);
        }
        iconDisplay.setDirection_Icons_IconRows(this.displayDirection_Icons_IconRows);
		iconDisplay.setIconsPlacementStyle(this.displayIconsPlacementStyle);


		/** update various fields of the display panel so that it can generate the icon array display */
    	this.getDisplayPanel().setIconDimension(this.iconDimension);
    	this.getDisplayPanel().setPopSize(this.popSize);				//for display of frequencies
    	this.getDisplayPanel().setNeedLargerPopSizeToDisplayIcons(this.needLargerPopSizeToDisplayIcons);

    	this.getDisplayPanel().setIconDisplay(iconDisplay);		//the main img components data
    	// torteDor must be set before generating, and its entries are passed on as
    	// HeterogeneousChannelStyle.
    	this.getDisplayPanel().setIconSetsTorteDorEuler(TypingUtils.typecastObjArrayToTArray(this.torteDor,new HeterogeneousChannelStyle[]{}));

        this.getDisplayPanel().setShowSetsLabel(showAreaLabel);
        // getLabels holds one label per input probability, matching the three placement and
        // alignment entries.
        this.getDisplayPanel().setSetsLabel(this.getLabels());
        this.getDisplayPanel().setSetsLabelPlacement(setsLabelPlacement);
        this.getDisplayPanel().setSetsLabelTextAlignment(setsLabelTextAlignment);

        /** set area size label for display panel */
        boolean showRegionSizeAreaLabel = showRegionSizeAreaMode != ShowRegionSizeMode.DONOT_SHOW;
        this.getDisplayPanel().setShowRegionsLabel(showRegionSizeAreaLabel);
        if (showRegionSizeAreaLabel) {
            // Same region order as regionsProbab, so each label lines up with its icon set.
            double[] regionsFreq = new double[]{this.setsFreq[TEST_N_GIVEN_POP_Y],
                                                this.setsFreq[TEST_Y_GIVEN_POP_Y],
                                                this.setsFreq[TEST_Y_GIVEN_POP_N],
                                                this.setsFreq[TEST_N_GIVEN_POP_N]     //always in the above order just like in 'regionsIconSet'
                };
        	this.getDisplayPanel().setRegionsLabel(composeRegionSizeLabels(regionsProbab, regionsFreq, showRegionSizeAreaMode, iconDisplay));
        }
        this.getDisplayPanel().setShowLegend(showLegend);

        // Called last so that the panel redraws only once every field above is in place.
        this.getDisplayPanel().refresh();					//indicate that data has changed and cause re-display of graphics panel
    }



    /**
     * helper method to translate region probabilities to string labels representing format specified
     */
    protected String[] composeRegionSizeLabels(double[] setsProbab, double[] setsFreq, ShowRegionSizeMode mode, IconDisplay iconDisplay) {
        int DP               = 2;		//decimal places to round to
        int MAX_SF_PRIOR_DP  = 15;

        // Frequencies come straight from setsFreq, so the -1 population passed to the other modes
        // is never read. DONOT_SHOW yields null here and would fail in the loop below, so this is
        // called only when region labels are shown. Example: with SHOW_AS_PROBAB_PERCENT, a region
        // probability of 0.00891 becomes 0.891 before rounding to DP places.
        double[] regionSizes = ((mode == ShowRegionSizeMode.SHOW_AS_FREQ)? setsFreq : mode.translateProbabsAsMode(setsProbab, -1));


		/** round numbers to specified decimal places */
    	double[] regionSizesRnded = new double[regionSizes.length];
        int outIndex = 0;
        for (double rs : regionSizes) {
        	regionSizesRnded[outIndex++] = MathUtils.roundToDps(rs, MAX_SF_PRIOR_DP, DP);
        }
        return translateValuesToStringForMode(regionSizesRnded, mode);
    }
}
