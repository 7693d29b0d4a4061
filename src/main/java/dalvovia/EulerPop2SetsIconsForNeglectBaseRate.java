package dalvovia;

import elliptic.areaproptool.Ellipse;
import elliptic.areaproptool.EllipseDiagram;

import callazo.CallaZoVisUtils;

import java.awt.Toolkit;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import uicomponent.vispanel.CallaZoPanel;

import utils.GeometryUtils;
import utils.TypingUtils;

import tortedor.HeterogeneousChannelStyle;

/**
 * An euler diagram with icons.
 */
public class EulerPop2SetsIconsForNeglectBaseRate 
    extends EulerPop2SetsForNeglectBaseRate
{

    // ******************************** C O N S T A N T S ************************
    
    /**
     * Distance between the boundary of the box that holds the icons inside the
     * glyph (in its largest square region) and the icons themselves. The padding
     * can be understood as (1) the width between the start/end of the horizontal
     * line that can enclose an icon in the x-axis and (2) the width between the
     * start/end of the vertical line that can enclose an icon in the y-axis.
     */
    public static final Point2D.Double INNER_ICON_BOX_PADDING_DEFAULT = new Point2D.Double(1,1);
 
    
    /**
     * Space between each icon in both the x and y axis.
     */
    public static final Point2D.Double ICON_SPACING_DEFAULT = new Point2D.Double(2,2);
    
    
    // ******************************* E N U M ******************************
    
    /**
     * Defines how the icons are positioned inside the regions
     */
    public enum IconsPositioning
    {
        /**
         * Each constant overrides toString with a lower-case label, and the abstract declaration
         * below forces any new constant to supply its own.
         */
        RANDOM{
            @Override
            public String toString()
            {
                return "random";
            }
        },
        
        UNIFORM{
            @Override
            public String toString()
            {
                return "uniform";
            }
        },
        /**
         * The lone semicolon ends the constant list so that the abstract method can follow it.
         */
        ;  
        
        /** Returns a label for this enumeration value */
        @Override
        public abstract String toString();
    }
    
    // ************************** F I E L D S **************************************
    
    /**
     * Whether to show an area-proportional euler diagram or an euler diagram
     */
    protected boolean showAreaProportionalEulerDiagram = true;
    
    /**
     * Whether to position the glyph at the centre of the largest rectangle 
     * inside a region
     */
    protected boolean centreIconsInRectRegion = true;
    
    /**
     * Whether the width and height of the glyph should be scaled or not when 
     * frequency is the larger than 1. By default, it is false.
     */
    protected boolean scaleIconsInRegions = false;
    
    /** An inner padding of the largest rect in the glyph */
    protected Point2D.Double innerIconBoxPadding = INNER_ICON_BOX_PADDING_DEFAULT; 
    
    /** Spacing between icons */
    protected Point2D.Double iconSpacing = ICON_SPACING_DEFAULT;
    
    /** How the icons should be positioned */
    protected IconsPositioning iconsPositioning;
    
    
    // ************************* C O N S T R U C T O R **************************
    
    public EulerPop2SetsIconsForNeglectBaseRate(CallaZoPanel displayPanel,
            boolean showAreaProportionalEulerDiagram)
    {
        super(displayPanel);
        
        setShowAreaProportionalEulerDiagram(showAreaProportionalEulerDiagram);
    }
    
    public EulerPop2SetsIconsForNeglectBaseRate(double baseRate, 
        double testSensitivity, double testFalsePositive, 
        CallaZoPanel displayPanel, boolean showAreaProportionalEulerDiagram)
    {
        super(baseRate, testSensitivity, testFalsePositive, displayPanel);
        
        setShowAreaProportionalEulerDiagram(showAreaProportionalEulerDiagram);
    }
    
    public EulerPop2SetsIconsForNeglectBaseRate(double[] inputProbabs, 
        CallaZoPanel displayPanel, boolean showAreaProportionalEulerDiagram)
    {
        super(inputProbabs, displayPanel);
        
        setShowAreaProportionalEulerDiagram(showAreaProportionalEulerDiagram);
    }
    
    // ***************************** G E T T E R S *****************************
    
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
    
    
    /**
     * The default is the shared static point, so changing the returned object changes the default
     * for every instance.
     */
    public Point2D.Double getInnerIconBoxPadding()
    {
        return innerIconBoxPadding;
    }
    
    
    public Point2D.Double getIconSpacing()
    {
        return iconSpacing;
    }
    
    
    public IconsPositioning getIconsPositioning()
    {
        return iconsPositioning;
    }
    
    // ************************* S E T T E R S **********************************
    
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
    
    
    public void setInnerIconBoxPadding(Point2D.Double innerIconBoxPadding)
    {
        this.innerIconBoxPadding = innerIconBoxPadding;
    }
    
    
    public void setIconSpacing(Point2D.Double iconSpacing)
    {
        this.iconSpacing = iconSpacing;
    }
    
    
    /**
     * This must be set before generateSafely: the field starts null, and a switch on a null enum
     * throws a NullPointerException.
     */
    public void setIconsPositioning(IconsPositioning iconsPositioning)
    {
        this.iconsPositioning = iconsPositioning;
    }
    
    
    // ***************************** U S E R - I N T E R F A C E ****************
    
    @Override
    protected void generateSafely(boolean showSetLabels, 
            DalvoVia.ShowRegionSizeMode showRegionSizeMode, 
            boolean showLegend, int totalPopFreq)
    {
        // Existence of prevalence, hit rate and false alarm rate
        initBasicValues();
        
        // Is population size is appropriate (as determined by user) or too small
        needLargerPopSizeToDisplayIcons = needLargerPopSizeToDisplayIcons();
        
        // This branch returns without computing a diagram or calling refresh on the panel.
        if (needLargerPopSizeToDisplayIcons)
        {
            // The population size is too small to draw the icons. Just inform
            // the user and end the function
            getDisplayPanel().setShowIcons(true);
            getDisplayPanel().setPopSize(popSize);
            getDisplayPanel().setNeedLargerPopSizeToDisplayIcons(
                needLargerPopSizeToDisplayIcons);
            Toolkit.getDefaultToolkit().beep();
            // The dialog is modal and blocks until the user dismisses it.
            JOptionPane.showMessageDialog(getDisplayPanel(), 
                "A larger population size is required for glyphs to be "
                + "added to the Euler diagram.\n"
                + "Please enter a value that is greater than "
                + popSize + ".", "Generating an Euler Diagram with Glyphs", 
                JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Get the euler diagram first. Using an area-proportional euler diagram
        // would reveals the underlying probabilities
        EllipseDiagram areapropEulerDiagramForInputs = 
            super.computeAreaProportionalEulerDiagram(bayesProbabs);
        
        // Ensure Euler diagram fits within the boundary in display panel
        CallaZoVisUtils.scaleToFit(areapropEulerDiagramForInputs,
            getDisplayPanel().getBoundingBox(), getDisplayPanel().getInnerPadding(),
            getDisplayPanel().getCentreOfPanel());
        
        // Calculate the maximum dimension of the icon (with its padding in mind)
        // based on the dimensions of the ellipses found in the area-prop diagram
        iconDimension = computeIconDimensionToFitInAPED(areapropEulerDiagramForInputs, 
            getDisplayPanel());
      
        // Send the parameters needed to display icons to the panel
        getDisplayPanel().setIconDimension(iconDimension);
        getDisplayPanel().setShowIcons(true);
        getDisplayPanel().setPopSize(popSize);
        // The flag is always false here, because the true case returned above.
        getDisplayPanel().setNeedLargerPopSizeToDisplayIcons(
            needLargerPopSizeToDisplayIcons);
        
        // Decide on how to position
        getDisplayPanel().setIconsPositioning(iconsPositioning);
        getDisplayPanel().setRegionsIconSet(regionsIconSet);
        // The panel keeps this area-proportional diagram. In the UNIFORM branch a clone of it is
        // reshaped and set as the Euler diagram instead.
        getDisplayPanel().setAreaPropEulerDiag(areapropEulerDiagramForInputs);
        
        
       // NOTE: need to check at this point whether 'regionsIconSet' is null or not.
       // if it is null due to incorrect frequency inputs; then the line below won't execute
        switch (iconsPositioning)
        {
            // The area-proportional diagram goes to the superclass unchanged.
            case RANDOM:
                // There is a chance that the icons will not fit
                super.generateSafely(showSetLabels, showRegionSizeMode, showLegend, totalPopFreq);
            break;
            // Unlike RANDOM, this branch never calls super.generateSafely. It sets every panel
            // attribute itself and then refreshes.
            case UNIFORM:
                // Find out the area needed to accommodate each icon
                // (considering the icon and the space for it to move)
                double[] ellipsesAreaFreq = 
                    computeEllipsesAreaAsFreqs(bayesProbabs, popSize);
                
                // This is adjusted based on the icons
                double[] ellipsesAreaBasedOnIconDim = new double[3];
               
                // Using the icon's dimension found earlier, consider the total 
                // area needed including how far it needs to move
                // (TODO: modify this to be dependent on the spacing of the icons)
                double spacing = iconDimension.getWidth() / 2.5;
                // With an icon width and height of 10, spacing is 4, so iconArea is 14 * 14 = 196.
                double iconArea = 
                    (iconDimension.getWidth() + spacing) *
                    (iconDimension.getHeight() + spacing);
                // ellipsesAreaFreq must hold at least three entries. For 25 icons and an iconArea
                // of 196, the target area is 4900.
                for (int i = 0; i < ellipsesAreaBasedOnIconDim.length; i++)
                {
                    ellipsesAreaBasedOnIconDim[i] = ellipsesAreaFreq[i] * iconArea;
                }

               // Get the largest contained rectangles in each region
               Rectangle2D.Double[][] rectsInRegionsOfAPdiag = 
                   getLargestContainedRectsForEulerRegions(areapropEulerDiagramForInputs);
               
               // Reverse: get the total area of the largest rects in euler diag. regions 
               double[] totalAreaOfRectsInEllipses = new double[3];
               // Ellipse 0 spans regions 0 and 1, ellipse 1 spans regions 2 and 3, and ellipse 2
               // spans the shared regions 1 and 2. Only the first rectangle of each region is
               // counted.
               totalAreaOfRectsInEllipses[0] =
                    GeometryUtils.computeAreaOfRect(rectsInRegionsOfAPdiag[0][0]) +
               	GeometryUtils.computeAreaOfRect(rectsInRegionsOfAPdiag[1][0]);
               
               totalAreaOfRectsInEllipses[1] =
                    GeometryUtils.computeAreaOfRect(rectsInRegionsOfAPdiag[2][0]) +
               	GeometryUtils.computeAreaOfRect(rectsInRegionsOfAPdiag[3][0]);
               
               totalAreaOfRectsInEllipses[2] =
                    GeometryUtils.computeAreaOfRect(rectsInRegionsOfAPdiag[1][0]) +
               	GeometryUtils.computeAreaOfRect(rectsInRegionsOfAPdiag[2][0]);
               
               
               // Compare the ellipses area to the actual area needed to 
               // accommodate the icon
               double[] ellipsesScale = new double[3];
               for (int i = 0; i < ellipsesScale.length; i++)
               {
                   // A ratio above 1 means the region's rectangles are smaller than the icons
                   // need, and a zero-area total makes the ratio infinite. Index 0 drives the
                   // first ellipse's scaling below; indices 1 and 2 are recomputed before they are
                   // read.
                   ellipsesScale[i] = ellipsesAreaBasedOnIconDim[i] / 
                       totalAreaOfRectsInEllipses[i];
               }
               
               // ---------------- I m p o r t a n t -----------------
               // From here on, the original nature of euler diagram shall not
               // be changed (i.e. changes no longer be made to 
               // 'areapropEulerDiagramForInputs')
               // ----------------------------------------------------
               
               // Set-up a diagram which is not areaprop
               EllipseDiagram notAreapropEulerDiagramForInputs = 
                   areapropEulerDiagramForInputs.clone();
               
               // Every edit from here on goes through these ellipses. Ellipses 0 and 1 sit on
               // either side and ellipse 2 overlaps both.
               ArrayList<Ellipse> ellipses = notAreapropEulerDiagramForInputs.getEllipses();

               double scaleAxis = 0, prevAaxis = 0, newAaxis = 0;
               Ellipse ellipse = ellipses.get(0);

               // From here on, the area-proportionality cannot be maintained.
               // Scale first ellipse based on region 0
               scaleAxis = Math.sqrt(ellipsesScale[0]);
               // Both axes are scaled by the square root, so the area grows by the full ratio. A
               // ratio of 4 gives a factor of 2, and A goes from 30 to 60.
               prevAaxis = ellipse.getA();
               ellipse.setA(ellipse.getA() * scaleAxis);
               ellipse.setB(ellipse.getB() * scaleAxis);
               newAaxis = ellipse.getA();
               // Ellipse 0 moves left and ellipse 1 moves right by half the growth in A, and
               // ellipse 2 lengthens by the whole growth so that it still reaches both. A growth
               // of 30 gives shifts of 15 and an extra 30 on ellipse 2.
               ellipse.setXc(ellipse.getXc() - (newAaxis - prevAaxis) / 2.00);
               ellipse = ellipses.get(1);
               ellipse.setXc(ellipse.getXc() + (newAaxis - prevAaxis) / 2.00);
               ellipse = ellipses.get(2);
               ellipse.setA(ellipse.getA() + (newAaxis - prevAaxis));

               // Scale second ellipse based on region 1
               // Take into account "over-enlarged" of ellipse 0
               ellipsesScale[1] = ellipsesAreaBasedOnIconDim[1] * 1.02 / ellipses.get(1).getArea();
               ellipse = ellipses.get(1);
               scaleAxis = Math.sqrt(ellipsesScale[1]);
               prevAaxis = ellipse.getA();
               ellipse.setA(ellipse.getA() * scaleAxis);
               ellipse.setB(ellipse.getB() * scaleAxis);
               newAaxis = ellipse.getA();
               ellipse.setXc(ellipse.getXc() + (newAaxis - prevAaxis) / 2.00);
               ellipse = ellipses.get(0);
               ellipse.setXc(ellipse.getXc() - (newAaxis - prevAaxis) / 2.00);
               ellipse = ellipses.get(2);
               // Ellipse 2 grows by only half of ellipse 1's change here, whereas it grew by the
               // full change for ellipse 0.
               ellipse.setA(ellipse.getA() + (newAaxis - prevAaxis) / 2.00);

               // Now deal with the area of the shared and unshared region.
               // Shared region is in index 1 whereas unshared area of 
               // the first ellipse is in index 0. 
               double[] currentAreaOfRegions = new double[4];
               // Region areas: 1 is where ellipses 0 and 2 overlap, 0 is the rest of ellipse 0, 2
               // is where ellipses 1 and 2 overlap, and 3 is the rest of ellipse 1. Each pair must
               // still cross in at least two points, otherwise intpnts.get throws.
               ArrayList<java.awt.geom.Point2D.Double> intpnts = 
                   ellipses.get(0).getIntPnts_WithEllipse(ellipses.get(2));
               currentAreaOfRegions[1] = 
                   ellipses.get(0).getSharedZoneArea_ByInteg(
                   ellipses.get(2), new Point2D.Double[] {intpnts.get(0), intpnts.get(1)}, 0);
               
               currentAreaOfRegions[0] = ellipses.get(0).getArea() - currentAreaOfRegions[1]; 
               
               intpnts = ellipses.get(1).getIntPnts_WithEllipse(ellipses.get(2));
               
               currentAreaOfRegions[2] = 
                   ellipses.get(1).getSharedZoneArea_ByInteg(
                   ellipses.get(2), new Point2D.Double[] {intpnts.get(0), intpnts.get(1)}, 0);
               
               currentAreaOfRegions[3] = ellipses.get(1).getArea() - currentAreaOfRegions[2]; 

               // Depending on the frequency of the region, the area that the icon 
               // needs to move will vary. 
               
               // Step 1: find the area needed to accommodate the icon at each region
               // times frequency, divide by the area at each region 
               double[] tempArea = new double[2];
               // The need per icon is iconArea plus spacing squared, divided by the region's area.
               // With 196 + 16 = 212 per icon, 10 icons and an area of 1060, the ratio is 2. Icon
               // set i belongs to region i, so regionsIconSet must hold at least four sets.
               tempArea[0] = (iconArea + (spacing * spacing)) * regionsIconSet.get(0).getFrequency() 
                                / currentAreaOfRegions[0];
               tempArea[1] = (iconArea + (spacing * spacing)) * regionsIconSet.get(1).getFrequency() 
                                / currentAreaOfRegions[1];
               ellipsesScale[0] = Math.max(tempArea[0], tempArea[0]);
               // Ellipse 1 takes the larger need of its two regions, 2 and 3.
               ellipsesScale[1] = Math.max(
                               (iconArea + (spacing * spacing)) * regionsIconSet.get(2).getFrequency() 
                                / currentAreaOfRegions[2], 
                               (iconArea + (spacing * spacing)) * regionsIconSet.get(3).getFrequency() 
                                / currentAreaOfRegions[3]);
               // Ellipse 2 takes the larger need of the shared regions 1 and 2.
               ellipsesScale[2] = Math.max(
                               (iconArea + (spacing * spacing)) * regionsIconSet.get(1).getFrequency() 
                                / currentAreaOfRegions[1], 
                               (iconArea + (spacing * spacing)) * regionsIconSet.get(2).getFrequency() 
                                / currentAreaOfRegions[2]);
               
               
               
               double scale = Math.max(ellipsesScale[0], Math.max(ellipsesScale[1], 
                              ellipsesScale[2]));
               
               // Scale third ellipse based on region ellipsesScale[2]
               // Enlarge the length of the ellipse
               ellipse = ellipses.get(2);
               scaleAxis = Math.sqrt(ellipsesScale[2]);
               prevAaxis = ellipse.getA();
               // A gets an extra 5% beyond the square-root factor, while B gets the factor alone.
               // With a factor of 1.2, A of 100 becomes 126 and B of 50 becomes 60.
               ellipse.setA(ellipse.getA() * 1.05 * scaleAxis);
               ellipse.setB(ellipse.getB() * scaleAxis);
               newAaxis = ellipse.getA();
               
               // Shift the other two ellipses based on the change in A only
               ellipse = ellipses.get(1);
               // The outer ellipses move apart by half of ellipse 2's growth in A each, so ellipse
               // 2 stays centred between them.
               ellipse.setXc(ellipse.getXc() + (newAaxis - prevAaxis) / 2.00);
               ellipse = ellipses.get(0);
               ellipse.setXc(ellipse.getXc() - (newAaxis - prevAaxis) / 2.00);
               
               // Enforce the feasibility in ellipse 0 and 1, 
               // ensure that px (0) and px (2) shall not be missing. 
               // The length of A for these two ellipses should be similar...
               // but is not required to set to the exact length either 
               double enlargeEll0And1 = (Math.abs(ellipses.get(1).getXc() - ellipses.get(0).getXc()) -
                               ellipses.get(1).getA() - ellipses.get(0).getA()) / 2.00;
               
               // Adding half the gap to each A makes A0 + A1 equal the distance between the
               // centres along x. With centres 200 apart and A values of 80 and 90, the gap is 30,
               // and adding 15 to each gives 95 + 105 = 200. A negative gap shrinks both.
               ellipse = ellipses.get(0);
               ellipse.setA(ellipse.getA() + enlargeEll0And1);
               ellipse = ellipses.get(1);
               ellipse.setA(ellipse.getA() + enlargeEll0And1);
               
               
               // Now deal with the area of the shared and unshared region.
               // Shared region is in index 1 whereas unshared area of 
               // the first ellipse is in index 0. 
               intpnts = ellipses.get(0).getIntPnts_WithEllipse(ellipses.get(2));
               // These are the same region areas as above, recomputed after the reshaping, and
               // they have the same two-intersection requirement.
               currentAreaOfRegions[1] = 
                   ellipses.get(0).getSharedZoneArea_ByInteg(
                   ellipses.get(2), new Point2D.Double[] {intpnts.get(0), intpnts.get(1)}, 0);
               
               currentAreaOfRegions[0] = ellipses.get(0).getArea() - currentAreaOfRegions[1]; 
               
               intpnts = ellipses.get(1).getIntPnts_WithEllipse(ellipses.get(2));
               
               currentAreaOfRegions[2] = 
                   ellipses.get(1).getSharedZoneArea_ByInteg(
                   ellipses.get(2), new Point2D.Double[] {intpnts.get(0), intpnts.get(1)}, 0);
               
               currentAreaOfRegions[3] = ellipses.get(1).getArea() - currentAreaOfRegions[2]; 
               
               tempArea = new double[2];
               tempArea[0] = (iconArea + (spacing * spacing)) * regionsIconSet.get(0).getFrequency() 
                                / currentAreaOfRegions[0];
               tempArea[1] = (iconArea + (spacing * spacing)) * regionsIconSet.get(1).getFrequency() 
                                / currentAreaOfRegions[1];
               ellipsesScale[0] = Math.max(tempArea[0], tempArea[0]);
               ellipsesScale[1] = Math.max(
                               (iconArea + (spacing * spacing)) * regionsIconSet.get(2).getFrequency() 
                                / currentAreaOfRegions[2], 
                               (iconArea + (spacing * spacing)) * regionsIconSet.get(3).getFrequency() 
                                / currentAreaOfRegions[3]);
               ellipsesScale[2] = Math.max(
                               (iconArea + (spacing * spacing)) * regionsIconSet.get(1).getFrequency() 
                                / currentAreaOfRegions[1], 
                               (iconArea + (spacing * spacing)) * regionsIconSet.get(2).getFrequency() 
                                / currentAreaOfRegions[2]);
               

               // On some occasions, the box in region 2 and 0 do not fit
               // Make a small adjustment on the second ellipse...
               if (Math.round(ellipsesScale[1]) < 1.1)
               {
                   // Math.round returns a long, so the test holds when ellipsesScale[1] is below
                   // 1.5: 1.49 rounds to 1, while 1.5 rounds to 2 and skips the branch.
                   ellipse = ellipses.get(1);
                   scaleAxis = Math.sqrt(ellipsesScale[1]);
                   prevAaxis = ellipse.getA();
                   // Only A changes, and ellipse 0 does not move. A ratio of 1 shrinks A by 2%, so
                   // 100 becomes 98, and the centre shifts by the full change of -2 rather than by
                   // half.
                   ellipse.setA(ellipse.getA() * 0.98 * scaleAxis);
                   newAaxis = ellipse.getA();
                   ellipse.setXc(ellipse.getXc() + (newAaxis - prevAaxis));
               }

                // Set the information to display on the panel after ensured feasibility
                
                // The attribute with a summary of the probability/frequency of each icon   
                getDisplayPanel().setEllipsesTorteDorEuler(
                		TypingUtils.typecastObjArrayToTArray(torteDor,
                		new HeterogeneousChannelStyle[0]));
                // The regions, labels and placement are set here because this branch does not pass
                // through the superclass generation step.
                getDisplayPanel().setRegionsInDiagram(requiredRegionsRef);
                
                // The label of the ellipses in the Euler diagram
                getDisplayPanel().setEllipsesRefLabel(getEllipsesRefLabel());
                getDisplayPanel().setShowSetsLabel(showSetLabels);
                getDisplayPanel().setSetsLabel(getLabels());
                getDisplayPanel().setSetsLabelPlacement(setsLabelPlacement);
                getDisplayPanel().setSetsLabelTextAlignment(setsLabelTextAlignment);
         
                // Show the frequency of each region
                boolean showRegionSizeLabels = 
                	showRegionSizeMode != DalvoVia.ShowRegionSizeMode.DONOT_SHOW;
                
                getDisplayPanel().setShowRegionsLabel(showRegionSizeLabels);
                
                // Region size labels are composed only when the mode is not DONOT_SHOW. Otherwise
                // the panel's label list is left as it was.
                if (showRegionSizeLabels)
                {
                	getDisplayPanel().setRegionsLabel(
                		composeRegionSizeLabels(bayesProbabs, showRegionSizeMode, 
                				totalPopFreq));
                }
                
               
                // Draw a legend
                getDisplayPanel().setShowLegend(showLegend);
                
                // OTHER UI DISPLAY CONSIDERATIONS
                // The euler diagram
                getDisplayPanel().setCallaZoDiagram(
                		notAreapropEulerDiagramForInputs);
                
                // Retrieve the largest rect in each region
                getDisplayPanel().setRectsInRegions(
                		getLargestContainedRectsForEulerRegions(
                		notAreapropEulerDiagramForInputs));
                
               
                // Refresh the panel display
                getDisplayPanel().refresh();
                break;
        }
    }

}
