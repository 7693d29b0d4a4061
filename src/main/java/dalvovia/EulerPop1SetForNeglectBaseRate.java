package dalvovia;

import elliptic.areaproptool.Ellipse;
import elliptic.areaproptool.EllipseDiagram;
import elliptic.areaproptool.EllipseDiagramOps;
import elliptic.areaproptool.MyLine;

import callazo.CallaZoTorteDor;
import callazo.CallaZoVisUtils;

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
import tortedor.TorteDor;

/**
 * Euler diagram of one population: circle a (Pop, probability 1) contains circles b (+vePop) and c
 * (+veTest), whose overlap is sized by bayesProbabs[TEST_Y_GIVEN_POP_Y]. POP_SET, POP_Y_SET and
 * TEST_Y_SET index every per-set array and the ellipse list, in that order.
 */
public class EulerPop1SetForNeglectBaseRate extends VisForNeglectBaseRate {
    //index identification of sets
    public static final int POP_SET = 0;
    public static final int POP_Y_SET = 1;
    public static final int TEST_Y_SET = 2;
    
    private static final String[] setsTitle = {"Pop", "+vePop", "+veTest"};
    public static final String[] ellipsesRefLabel = {"a", "b", "c"};
    /**
     * Region order a, ab, ac, abc matches the size order built in composeRegionSizes.
     */
    public static final String[] requiredRegionsRef = {"a", "ab", "ac", "abc"};

    /**
     * Indexed like setsTitle: the Pop label goes north and centred, +vePop west, +veTest east.
     */
    private static final VisUtils.Placement[] setsLabelPlacement = { VisUtils.Placement.NORTH, VisUtils.Placement.WEST, VisUtils.Placement.EAST };
    private static final VisUtils.Alignment[] setsLabelTextAlignment = { VisUtils.Alignment.CENTRE, VisUtils.Alignment.RIGHT, VisUtils.Alignment.LEFT };
    
    //EulerPop1SetForNeglectBaseRate new attributes
    private boolean showPopAsRect = false;
    /**
     * Any value other than CENTRE, null included, makes generateSafely move circles b and c within
     * Pop.
     */
    private VisUtils.Placement placementOfContainedDiagram; //placement of y diagram contained within Pop set
    
    /**
     * This constructor sets no input probabilities.
     */
    public EulerPop1SetForNeglectBaseRate(
            CallaZoPanel displayPanel
    ) {
        super();
        this.setDisplayPanel(displayPanel);
    }
    
    public EulerPop1SetForNeglectBaseRate(
        double baseRate,
        double testSensitivity,
        double testFalsePositive,
        CallaZoPanel displayPanel
    ) {
        super();
        this.setDisplayPanel(displayPanel);
        this.setInputProbabs(baseRate, testSensitivity, testFalsePositive);
    }
    
    public EulerPop1SetForNeglectBaseRate(
            double[] inputProbabs,
            CallaZoPanel displayPanel
    ) {
        super();
        this.setDisplayPanel(displayPanel);
        // A failure here is printed and swallowed, so construction still succeeds and the inputs
        // should be checked before generating.
        try {
            this.setInputProbabs(inputProbabs);
        } catch(Exception e) {
            System.out.println(ReflectionUtils.getClassName(1) + "."
                    + ReflectionUtils.getMethodName(1) + ": " + e);
        }
    }

    @Override
    public CallaZoPanel getDisplayPanel() {
        // The cast holds when displayPanel was assigned through setDisplayPanel below; another
        // panel type throws ClassCastException.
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
        return this.showPopAsRect;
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
    
    @Override
    public TorteDor[] getDefaultTorteDor(boolean colourBlindSafe) {
        return CallaZoTorteDor.heterogeneousChannelStyle_3Ellipses(colourBlindSafe);
    }

    
    @Override
    protected void generateSafely(
            boolean showSetLabels,
            DalvoVia.ShowRegionSizeMode showRegionSizeMode,
            boolean showLegend,
            int totalPopFreq //total freq for the Euler pop diagram
    ) {
        //obtain the freq in each set using inputProbabs and Bayes'rule
        double[] bayesProbabs = this.computeBayesRuleProbabs();
        
        //collation of ellipse parameters
        double popsizefordiaggen = 1000.0;
        // Geometry always uses a fixed population of 1000, so totalPopFreq only changes the region
        // labels, never the circle sizes.
        double[] ellipsesAreaProbab = new double[3];
            //supply probab for each set instead of freq
        ellipsesAreaProbab[POP_SET] = 1.0; //a)Pop
        // c's area is its part inside b plus its part outside b.
        ellipsesAreaProbab[POP_Y_SET] = bayesProbabs[POP_Y]; //b)+vePop
        ellipsesAreaProbab[TEST_Y_SET] = bayesProbabs[TEST_Y_GIVEN_POP_Y] + bayesProbabs[TEST_Y_GIVEN_POP_N]; //c)+veTest
        double[] ellipsesAreaFreq = translateProbabsToFreqs(
                ellipsesAreaProbab, popsizefordiaggen);
        double[] ellipsesSemiAxis = new double[3];
        for(int i=0; i<3; i++) {
            // Each set is a circle: the same semi-axis is used for both axes below.
            ellipsesSemiAxis[i] = GeometryUtils.computeCircleRadiusForArea(ellipsesAreaFreq[i]);
        }
        // Zero rotation is what getLargestContainedRectsForEulerRegions relies on when it treats
        // semi-axes as horizontal and vertical extents.
        double[] ellipsesRot = {0.0, 0.0, 0.0};
        Point2D.Double[] ellipsesCentre = new Point2D.Double[3];
        //a)Pop
        ellipsesCentre[POP_SET] = new Point2D.Double(0.0, 0.0);
        //b)+vePop and c)+veTest 
        double distBetCentresOfInnerElls = EllipseDiagramOps
                .getDistBetweenCentresOfAreaPropCircles(
                        ellipsesSemiAxis[POP_Y_SET],
                        ellipsesSemiAxis[TEST_Y_SET],
                        ellipsesAreaFreq[POP_Y_SET],
                        ellipsesAreaFreq[TEST_Y_SET],
                        translateProbabToFreq(bayesProbabs[TEST_Y_GIVEN_POP_Y], popsizefordiaggen));
        // b and c sit on y = 0, b left of c, with the box spanning both centred on Pop's centre.
        // For example, radii 5 and 10 with centre distance 8 give width 23 and centres at x = -6.5
        // and 1.5.
        double widthOfBoxOf2InnerElls = ellipsesSemiAxis[POP_Y_SET]
                + distBetCentresOfInnerElls
                + ellipsesSemiAxis[TEST_Y_SET];
        ellipsesCentre[POP_Y_SET] = new Point2D.Double(
                - widthOfBoxOf2InnerElls/2.0 + ellipsesSemiAxis[POP_Y_SET], 0.0);
        ellipsesCentre[TEST_Y_SET] = new Point2D.Double(
                widthOfBoxOf2InnerElls/2.0 - ellipsesSemiAxis[TEST_Y_SET], 0.0);
        
        String[] ellipsesLabel = ellipsesRefLabel;
        //generate the Euler ellipse for the diagram
        ArrayList<Ellipse> ellipsesForDiagram = new ArrayList<>(3);
        for(int eI=0; eI<3; eI++) { //eI: ellipse index
            Ellipse e = new Ellipse(ellipsesLabel[eI], ellipsesSemiAxis[eI], ellipsesSemiAxis[eI],
                    ellipsesCentre[eI].x, ellipsesCentre[eI].y, ellipsesRot[eI]);
            ellipsesForDiagram.add(e);
        }
        EllipseDiagram diag = new EllipseDiagram(ellipsesForDiagram);
        
        //rectangle containing the Euler diagram for showing the population
        Rectangle2D.Double rectPop = null;
        if(showPopAsRect) {
            // The rectangle takes Pop's circle area and the proportions of the whole diagram's
            // box, measured before b and c are moved. Otherwise rectPop stays null, and that null
            // is passed to the panel.
            rectPop = this.getRectangleForPopulation(ellipsesAreaFreq[POP_SET], ellipsesCentre[POP_SET], diag.getBoundingBoxAsRect(true));
        }
        
        //translate diag's y diagram according to placementOfContainedDiagram
        if(this.placementOfContainedDiagram != VisUtils.Placement.CENTRE) {
            // b and c are passed as one diagram so they are placed together; the Pop circle is not
            // moved. With showPopAsRect the target is rectPop, otherwise Pop's circle.
            ArrayList<Ellipse> containedEllipses = new ArrayList<>();
            containedEllipses.add(diag.getEllipses().get(POP_Y_SET));
            containedEllipses.add(diag.getEllipses().get(TEST_Y_SET));
            EllipseDiagram containedDiagram = new EllipseDiagram(containedEllipses);
            EllipseDiagram translatedContainedDiagram;
            if(showPopAsRect){
                translatedContainedDiagram = CallaZoVisUtils.translateDiagramInRectangle(
                        containedDiagram, rectPop, placementOfContainedDiagram);
            } else {
                //circle used for translation
                translatedContainedDiagram = CallaZoVisUtils.translateDiagramInCircle(
                        containedDiagram, diag.getEllipses().get(POP_SET), placementOfContainedDiagram);
            }
            //update diagram to bound the translated contained diagram
            ArrayList<Ellipse> newDiagramEllipses = new ArrayList<>();
            // Keep the Pop, +vePop, +veTest order so the set index constants stay valid for the
            // rebuilt diagram.
            newDiagramEllipses.add(diag.getEllipses().get(POP_SET));
            newDiagramEllipses.add(translatedContainedDiagram.getEllipses().get(0));
            newDiagramEllipses.add(translatedContainedDiagram.getEllipses().get(1));
            diag = new EllipseDiagram(newDiagramEllipses);
        }
        
        //***transmit info to display***
        this.getDisplayPanel().setCallaZoDiagram(diag);
        // The same diagram serves as both the Euler diagram and the area-proportional diagram.
        this.getDisplayPanel().setAreaPropEulerDiag(diag);
        this.getDisplayPanel().setContainingRecantangle(rectPop);
        this.getDisplayPanel().setEllipsesTorteDorEuler(
                TypingUtils.typecastObjArrayToTArray(torteDor, new HeterogeneousChannelStyle[0]));
        this.getDisplayPanel().setRegionsInDiagram(requiredRegionsRef);
        this.getDisplayPanel().setEllipsesRefLabel(this.getEllipsesRefLabel());
        this.getDisplayPanel().setShowSetsLabel(showSetLabels);
        this.getDisplayPanel().setSetsLabel(this.getLabels());
        this.getDisplayPanel().setSetsLabelPlacement(setsLabelPlacement);
            //TODO: set the allignment of sets label depending on diag's dimension
            //current fixed for Pop diagram logically placed with contained y sets
        this.getDisplayPanel().setSetsLabelTextAlignment(setsLabelTextAlignment);

        //regions label
        boolean showRegionSizeLabels = showRegionSizeMode != DalvoVia.ShowRegionSizeMode.DONOT_SHOW;
        this.getDisplayPanel().setShowRegionsLabel(showRegionSizeLabels);
        //compose region size labels and give it to display
        if(showRegionSizeLabels) {
            // Labels are only composed when shown, and this is the only use of totalPopFreq.
            this.getDisplayPanel().setRegionsLabel(
                    this.composeRegionSizeLabels(bayesProbabs, showRegionSizeMode, totalPopFreq));
        }
        
        //legend label                
        this.getDisplayPanel().setShowLegend(showLegend);
        //***transmission of info to display completed***
        
        this.getDisplayPanel().refresh();
        
    } //generateSafely()

    
    //composes region sizes from bayesProbabs
    protected double[] composeRegionSizes(double[] bayesProbabs, DalvoVia.ShowRegionSizeMode mode, int totalPopFreq) {
        // Region a is Pop outside b and c; for example, abc 0.009, ab 0.001 and ac 0.099 give
        // a = 0.891.
        double regionABC = bayesProbabs[TEST_Y_GIVEN_POP_Y];
        double regionAC = bayesProbabs[TEST_Y_GIVEN_POP_N];
        double regionAB = bayesProbabs[TEST_N_GIVEN_POP_Y];
        double regionA = 1 - (regionAB + regionABC + regionAC);
        double[] regionSizesAsProbabs = {regionA, regionAB, regionAC, regionABC};
        return mode.translateProbabsAsMode(regionSizesAsProbabs, totalPopFreq);
    }
    //generates array of label Strings based on input param bayesProbabs
    protected String[] composeRegionSizeLabels(double[] bayesProbabs, DalvoVia.ShowRegionSizeMode mode, int totalPopFreq) {
        final int DP = 2; //rounded to 2 decimal places
        final int MAX_SF_PRIOR_DP = 15; //rounded to 15 sig fig before rounding to 2 dp
        double[] regionSizes = this.composeRegionSizes(bayesProbabs, mode, totalPopFreq);
        double[] regionSizesRnded = new double[regionSizes.length];
        int i = 0;
        for (double size : regionSizes) {
            regionSizesRnded[i] = MathUtils.roundToDps(size,
                    MAX_SF_PRIOR_DP, DP);
            i++;
        }
        return translateValuesToStringForMode(regionSizesRnded, mode);
    }
    
    /**
     * Get a rectangle of the given area, with the height-to-width ratio of
     * the bounding box of the contained Euler diagram, centred on centre.
     * @param area
     * @param centre
     * @param containedEulerDiagBBox
     * @return Rectangle of area parameter area containing the Euler diagram
     */
    public Rectangle2D.Double getRectangleForPopulation(
            double area,
            Point2D.Double centre,
            Rectangle2D.Double containedEulerDiagBBox) {
        // Height-to-width ratio: a box 20 wide and 10 high gives 0.5; a zero-width box gives
        // infinity or NaN.
        double diagBBoxHeightIsToWidth = containedEulerDiagBBox.getHeight()
                / containedEulerDiagBBox.getWidth();
        Dimension rectDimension = GeometryUtils.getDimensionOfProportionalRectangle(
                area, diagBBoxHeightIsToWidth);
        // x is the left edge and y the top edge in a y-up frame; centre (0,0) with width 10 and
        // height 6 gives (-5, 3, 10, 6).
        return new Rectangle2D.Double(
                centre.x - rectDimension.getWidth()/2.0,
                centre.y + rectDimension.getHeight()/2.0,
                rectDimension.getWidth(),
                rectDimension.getHeight());
    }
    
    /**
     * In an Euler diagram with ellipse(s) whose minor and major axis are
     * horizontal and vertical respectively and is bounded by an outer rectangle
     * 'popAsRectangle', finds the largest rectangles contained in all regions.
     * The index of the output 2D array runs from outermost to innermost region.
     * @param diagram
     * @param popAsRectangle
     * @return Array of largest rectangles within ellipse diagram's regions from 
     * outermost to innermost.
     */
    public Rectangle2D.Double[][] getLargestContainedRectsForEulerRegions(
            EllipseDiagram diagram,
            Rectangle2D.Double popAsRectangle) {
        //get ellipses from input param diagram assuming ellipses are not rotated from horizontal
        ArrayList<Ellipse> ellipses = diagram.getEllipses();
        // Relies on the set index order, b left of c on one horizontal line, and unrotated
        // circles.
        Ellipse ellipseA = ellipses.get(POP_SET);
        Ellipse ellipseB = ellipses.get(POP_Y_SET);
        Ellipse ellipseC = ellipses.get(TEST_Y_SET);
        //construction initial place-holder arrays and numbers
        Rectangle2D.Double[][] rects = new Rectangle2D.Double[4][]; //indexed 2D array from outermost to innermost region
        double width = 0.0, height = 0.0;
        // Reused for each region; x ends up as a rectangle's left edge and y as its top edge.
        // Rectangles receive copies of the values, so later changes do not alter earlier ones.
        Point2D.Double topRightCoord = new Point2D.Double(0.0, 0.0);
        //bounding box of the inner diagram
        ArrayList<Ellipse> innerEllipses = new ArrayList<>(); //b)+vePop and c)+veTest 
        innerEllipses.add(ellipseB);
        innerEllipses.add(ellipseC);
        // Box around b and c with y as its top edge; b at x = -6.5 with radius 5 and c at x = 1.5
        // with radius 10 give x = -11.5, y = 10, width 23, height 20.
        Rectangle2D.Double innerDiagBBox = new Rectangle2D.Double(
                ellipseB.getXc() - ellipseB.getA(), //leftmost x-coord for inner ellips
                ellipseB.getYc()
                    + (ellipseB.getB() > ellipseC.getB() ? ellipseB.getB() : ellipseC.getB()), //top y-coord
                ellipseB.getA()
                    + Math.abs(ellipseB.getXc() - ellipseC.getXc())
                    + ellipseC.getA(),
                2.0 * (ellipseB.getB() > ellipseC.getB() ? ellipseB.getB() : ellipseC.getB()));
        //a)Pop minus b)+vePop AND c)+veTest 
        rects[0] = new Rectangle2D.Double[4];
        // showPopAsRect with a null rectangle falls back to the circle branch.
        if(this.showPopAsRect && (popAsRectangle != null)) {
            //above region a minus regions b & c
            width = popAsRectangle.getWidth(); //pop's width
            // The top and bottom strips assume the inner box is vertically centred on a's centre;
            // a Pop height of 40 and a box height of 20 give strips 10 high.
            height = popAsRectangle.getHeight()/2.0 - innerDiagBBox.getHeight()/2.0;
            //'top' rectangle for region a, above innerDiagBBox
            rects[0][0] = new Rectangle2D.Double(
                    ellipseA.getXc() - width/2.0,
                    ellipseA.getYc() + popAsRectangle.getHeight()/2.0, //topRightCoord
                    width, height);
            //'bottom' rectangle for region a, below innerDiagBBox
            rects[0][1] = new Rectangle2D.Double(
                    ellipseA.getXc() - width/2.0,
                    ellipseA.getYc() - innerDiagBBox.getHeight()/2.0, //topRightCoord at innerDiagbox bottom edge
                    width, height);
            //left and right alongside rectangles each of width from rightmost edge of popRect and innerDiagBBox rightmost edge
            width = Math.abs(popAsRectangle.getWidth()/2.0 - innerDiagBBox.getWidth()/2.0);
            // Each side strip takes half the width difference; a Pop width of 40 and a box width
            // of 23 give 8.5.
            height = innerDiagBBox.getHeight(); //heights are equal
            //'left' rectangle
            rects[0][2] = new Rectangle2D.Double(
                    ellipseA.getXc() - width - innerDiagBBox.getWidth()/2.0,
                    ellipseA.getYc() + innerDiagBBox.getHeight()/2.0, //topRightCoord at innerDiagbox's topRightCoord
                    width, height);
            //'right' rectangle
            rects[0][3] = new Rectangle2D.Double(
                    ellipseA.getXc() + innerDiagBBox.getWidth()/2.0,
                    ellipseA.getYc() + innerDiagBBox.getHeight()/2.0, //topRightCoord at innerDiagbox's topRightCoord
                    width, height);
        } else { //diagram and population not shown as rectangle blocks
            //obtain square within ellipse A
            Rectangle2D.Double squareInCircleA = GeometryUtils.computeMaxSquareInCircle(
                    ellipseA.getA(),
                    new Point2D.Double(ellipseA.getXc(), ellipseA.getYc()));
            //above region a minus regions b & c
            width = 2.0 * (squareInCircleA.getWidth()/2.0);
            height = squareInCircleA.getHeight()/2.0 - innerDiagBBox.getHeight()/2.0;
            //'top' rectangle for region a
            rects[0][0] = new Rectangle2D.Double(
                    ellipseA.getXc() - width/2.0,
                    ellipseA.getYc() + squareInCircleA.getHeight()/2.0, //topRightCoord
                    width, height);
            //'bottom' rectangle for region a
            rects[0][1] = new Rectangle2D.Double(
                    ellipseA.getXc() - width/2.0,
                    ellipseA.getYc() - innerDiagBBox.getHeight()/2.0, //topRightCoord at innerDiagbox bottom edge
                    width, height);
            //left and right alongside rectangles each of width from leftmost(/rightmost) edge of innerDiagBBox and leftmost(/rightmost) point on ellipse A
            //computation points of intersection with the innerDiagBBox's top edge
            double[] ipCircleAwithTopOfInnerDiag_xs = ellipseA.getX(innerDiagBBox.y);
            //get the leftmost point-of-intersection
            double ipCircleAwithTopOfInnerDiag_x_left = ipCircleAwithTopOfInnerDiag_xs[0] < ipCircleAwithTopOfInnerDiag_xs[1] ?
                    ipCircleAwithTopOfInnerDiag_xs[0] : ipCircleAwithTopOfInnerDiag_xs[1];
            // Width runs from where circle a crosses the box's top edge to the box's left edge. At
            // that edge a is narrowest over the box's height, so the strip stays inside a.
            width = Math.abs(ipCircleAwithTopOfInnerDiag_x_left - innerDiagBBox.x);
            height = innerDiagBBox.getHeight(); //heights are equal
            //'left' rectangle: topRightCoord at innerDiagbox's topRightCoord
            rects[0][2] = new Rectangle2D.Double(
                    ellipseA.getXc() - width - innerDiagBBox.getWidth()/2.0,
                    ellipseA.getYc() + innerDiagBBox.getHeight()/2.0,
                    width, height);
            //'right' rectangle: topRightCoord at innerDiagbox's topRightCoord
            rects[0][3] = new Rectangle2D.Double(
                    ellipseA.getXc() + innerDiagBBox.getWidth()/2.0,
                    ellipseA.getYc() + innerDiagBBox.getHeight()/2.0,
                    width, height);
        }
        
        //region b minus region c
        boolean centreBInRegionABC = ellipseB.getXc() > (ellipseC.getXc() - ellipseC.getA());
        // Here b's centre lies right of c's left edge. The rectangle ends at c's left edge and is
        // twice as tall as it is wide; a 4-unit gap between the left edges gives about 2.83 by
        // 5.66.
        if(centreBInRegionABC) { //b) centre in region ABC
            double distBetLeftmostEdgesOfEllipsesBandC = (ellipseC.getXc() - ellipseC.getA())
                    - (ellipseB.getXc() - ellipseB.getA());
            //width is sqrt(2)/2 * distance between the edges
            width = Math.sqrt(2.0)/2.0 * distBetLeftmostEdgesOfEllipsesBandC;
            height = 2.0 * (Math.sqrt(2.0)/2.0 * distBetLeftmostEdgesOfEllipsesBandC);
            topRightCoord.x = (ellipseC.getXc() - ellipseC.getA()) - width;
            topRightCoord.y = ellipseB.getYc() + height/2.0;
        } else {
            width = Math.sqrt(2.0)/2.0 * ellipseB.getA()
                    + ((ellipseC.getXc() - ellipseC.getA()) - ellipseB.getXc());
            // The height equals the side of the largest square inside b (radius times √2).
            height = 2.0 * (Math.sqrt(2.0)/2.0 * ellipseB.getA());
            topRightCoord.x = ellipseB.getXc() - (Math.sqrt(2.0)/2.0 * ellipseB.getA());
            topRightCoord.y = ellipseB.getYc() + height/2.0;
        }
        rects[1] = new Rectangle2D.Double[] {
            new Rectangle2D.Double(topRightCoord.x, topRightCoord.y, width, height)
        };
        
        //region c minus region b - rectangle off-centred on the right side
        boolean centreCInRegionABC = ellipseC.getXc() < (ellipseB.getXc() + ellipseB.getA());
        // Mirror of the b case: c's centre lies left of b's right edge, and the rectangle starts
        // at b's right edge.
        if(centreCInRegionABC) { //c) centre in region ABC
            double distBetRightmostEdgesOfEllipsesBandC = (ellipseC.getXc() + ellipseC.getA())
                    - (ellipseB.getXc() + ellipseB.getA());
            //width is sqrt(2)/2 * distance between the edges
            width = Math.sqrt(2.0)/2.0 * distBetRightmostEdgesOfEllipsesBandC;
            height = 2.0 * (Math.sqrt(2.0)/2.0 * distBetRightmostEdgesOfEllipsesBandC);
            topRightCoord.x = ellipseB.getXc() + ellipseB.getA();
            topRightCoord.y = ellipseB.getYc() + height/2.0;
        } else {
            width = Math.sqrt(2.0)/2.0 * ellipseC.getA()
                    + (ellipseC.getXc()
                    - (ellipseB.getXc() + ellipseB.getA()));
            height = 2.0 * (Math.sqrt(2.0)/2.0 * ellipseC.getA());
            topRightCoord.x = ellipseB.getXc() + ellipseB.getA();
            topRightCoord.y = ellipseB.getYc() + height/2.0;
        }
        rects[2] = new Rectangle2D.Double[] {
            new Rectangle2D.Double(topRightCoord.x, topRightCoord.y, width, height)
        };
        
        /*
         * region bc: get the left and right most x-coord of the region and
         * height based on intersection with equal height from 45° axes from the
         * same origin
         */
        double widthOfIntersectRegionABC = Math.abs(
                (ellipseB.getXc() + ellipseB.getA()) -
                (ellipseC.getXc() - ellipseC.getA()));
        double centreRegionABC_x = (ellipseC.getXc() - ellipseC.getA())
                + widthOfIntersectRegionABC/2.0;
        double centreRegionABC_y = ellipseB.getYc(); //both centres b & c on the same y-axis
        //figure out the intersection with ellipse b for +45° axis from centreABC
        MyLine line45degFromIntersectCentreForEllB = new MyLine(1.0,
                - centreRegionABC_x, false);
        // get(0) and get(1) need at least two intersection points; fewer throws
        // IndexOutOfBoundsException.
        ArrayList<Point2D.Double> ipsEllipseBWithLine = ellipseB.getIntPnts_WithLine(
                line45degFromIntersectCentreForEllB);
        //for both bc regions use the greatest x-coord, ipsEllipseBWithLine size should be 2
        Point2D.Double ipEllipseBWithLine = ipsEllipseBWithLine.get(0).getX() > ipsEllipseBWithLine.get(1).getX() ?
                ipsEllipseBWithLine.get(0) : ipsEllipseBWithLine.get(1);
        double distIPEllipseBWithLineToCentre_x = Math.abs(ipEllipseBWithLine.x - centreRegionABC_x);
        double distIPEllipseBWithLineToCentre_y = Math.abs(ipEllipseBWithLine.y - centreRegionABC_y);
        //computation intersection with ellipse c for -45° axis from centreABC
        MyLine line45degFromIntersectCentreForEllC = new MyLine(-1.0,
                centreRegionABC_x, false);
        ArrayList<Point2D.Double> ipsEllipseCWithLine = ellipseC.getIntPnts_WithLine(
                line45degFromIntersectCentreForEllC);
        //for both bc regions use the lowest x-coord, ipsEllipseCWithLine size should be 2
        Point2D.Double ipEllipseCWithLine = ipsEllipseCWithLine.get(0).getX() < ipsEllipseCWithLine.get(1).getX() ?
                ipsEllipseCWithLine.get(0) : ipsEllipseCWithLine.get(1);
        double distIPEllipseCWithLineToCentre_x = Math.abs(ipEllipseCWithLine.x - centreRegionABC_x);
        // The lower of the two 45° crossings limits the height, so the rectangle fits inside both
        // circles.
        double distIPEllipseCWithLineToCentre_y = Math.abs(ipEllipseCWithLine.y - centreRegionABC_y);
        //check which to choose by comparing height
        if(distIPEllipseCWithLineToCentre_y < distIPEllipseBWithLineToCentre_y) {
            //height dist from centre region ABC to point of intersection for ellipse C
            //get x-coord of two point of intersection of with height from ellipse B
            double[] ellipseB_xs = ellipseB.getX(
                    centreRegionABC_y + distIPEllipseCWithLineToCentre_y);
            // c's crossing is lower and sets the height; the width runs from that crossing to b's
            // right boundary at the same height.
            width = distIPEllipseCWithLineToCentre_x + Math.abs(
                    (ellipseB_xs[0] > ellipseB_xs[1] ? ellipseB_xs[0] : ellipseB_xs[1]) //furthest intersection from centre region abc
                    - centreRegionABC_x);
            height = 2 * distIPEllipseCWithLineToCentre_y;
            topRightCoord.x = centreRegionABC_x - distIPEllipseCWithLineToCentre_x;
        } else {
            double[] ellipseC_xs = ellipseC.getX(
                    centreRegionABC_y + distIPEllipseBWithLineToCentre_y);
            //further intersection from centre region abc
            double distCentreABCtoEllipseC = Math.abs((ellipseC_xs[0] < ellipseC_xs[1] ? ellipseC_xs[0] : ellipseC_xs[1])
                    - centreRegionABC_x);
            // b's crossing is lower and sets the height; the width runs from c's left boundary at
            // that height to b's crossing.
            width = distIPEllipseBWithLineToCentre_x + distCentreABCtoEllipseC;
            height = 2 * distIPEllipseBWithLineToCentre_y;
            topRightCoord.x = centreRegionABC_x - distCentreABCtoEllipseC;
        }
        // Both branches centre the rectangle vertically on the lens centre.
        topRightCoord.y = centreRegionABC_y + height/2.0;
        rects[3] = new Rectangle2D.Double[] {
            new Rectangle2D.Double(topRightCoord.x, topRightCoord.y, width, height)
        };
        
        return rects;
    }
}
