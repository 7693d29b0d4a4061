/*
 * Draws an ellipse-based Euler diagram on a Swing panel, optionally filling its regions with icons
 * and adding set labels, region labels and a bottom legend. Callers configure it through the
 * setters: the diagram, one style per set, the set refs, and the reference diagram used for
 * scaling. Each paint clones the diagram and copies the containing rectangle, icon size and layout
 * rectangles. CallaZoVisUtils.scaleToFit then fits each of these to the panel against the same
 * reference diagram, and they are turned into set and region Areas. The panel then paints, in
 * order, the containing rectangle, the icons (random or grid layout), the set areas, the set
 * labels, the region labels and finally the legend. Painting works on those copies, and it sets
 * callaZoDiagram to null only when random icon placement gives up.
 */
package uicomponent.vispanel;

import elliptic.areaproptool.Ellipse;
import elliptic.areaproptool.EllipseDiagram;
import elliptic.areaproptool.EllipseDiagramOps;

import callazo.CallaZoVisUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import talrara.IconDisplay;
import talrara.IconSet;

import uicomponent.utils.panel.JPanelUtils;

import utils.DimensionDouble;
import utils.GeometryUtils;
import utils.MathUtils;
import utils.StringUtils;

import dalvovia.EulerPop2SetsIconsForNeglectBaseRate;

import tortedor.HeterogeneousChannelStyle;
import tortedor.TorteDor;

/**
 * A panel for displaying Euler diagrams with ellipses.
 */
public class CallaZoPanel extends VisPanel {

  private static final long serialVersionUID = 1L;

  /**
   * Icons start hidden; showIcons takes this value until setShowIcons is called.
   */
  public static final boolean SHOW_ICONS_DEFAULT = false;
  public static final String FONT_NAME_DEFAULT = "Arial";
  public static final int FONT_STYLE_DEFAULT = Font.PLAIN;
  public static final int FONT_SIZE_DEFAULT = 14;
  public static final Color COLOUR_BACKGROUND_DEFAULT = Color.white;
  public static final Color COLOUR_TEXT_DEFAULT = Color.black;

  /**
   * Public flag passed to every paintArea call for icons and legend ellipses; for set areas it is
   * ORed with showIcons, so showing icons always turns the set border flag on. When false, legend
   * ellipses of styles that can be drawn without a border are also made larger.
   */
  public boolean showBorderOfFilledCurves = false;

  /**
   * The diagram to draw; null makes paintComponent stop after the background and makes isEmpty
   * return true. Painting reads it only through a clone, except when random icon placement gives
   * up and sets it to null.
   */
  protected EllipseDiagram callaZoDiagram;
  /**
   * Styles indexed like the set areas: entry i paints setArea[i], entry 0 also paints the
   * containing rectangle, and findTorteDorWithRef searches the array by one-character ref to
   * colour icons, labels and legend ellipses. Its length must be at least the number of set areas,
   * since the set loop indexes it directly.
   */
  protected HeterogeneousChannelStyle[] ellipsesTorteDor;
  /**
   * One ref per set; findTorteDorWithRef uses these refs to pick colours for set labels and legend
   * entries.
   */
  protected String[] ellipsesRefLabel;

  /**
   * Entry i names the zone that regionsLabel[i] is drawn in; each name is looked up in
   * EllipseDiagramOps.zoneLabels_Venn3 and shifted by one to index regionArea.
   */
  protected String[] regionsInDiagram; // used when plotting only a subset of the regions
  protected boolean showSetsLabel;
  /**
   * One label per set, indexed like setArea; null or empty entries are skipped when set labels are
   * drawn. The legend reads it at the same index as ellipsesRefLabel, so it needs at least as many
   * entries as that array.
   */
  protected String[] setsLabel;
  /**
   * Parallel to setsLabel: entry i positions label i beside its set area, or beside the containing
   * rectangle for label 0 when that rectangle is drawn; the alignment array below follows the same
   * indexing.
   */
  protected VisUtils.Placement[] setsLabelPlacement;
  protected VisUtils.Alignment[] setsLabelTextAlignment;
  protected boolean showRegionsLabel;
  /**
   * Drawn at region centres; without regionsInDiagram label i goes to regionArea[i] directly, with
   * it to the region of the zone named at the same index.
   */
  protected String[] regionsLabel;
  protected boolean showLegend;
  protected boolean showIcons = SHOW_ICONS_DEFAULT;
  /**
   * Icon size in unscaled diagram units; each paint scales a rectangle of this size with the
   * diagram's transform and rounds the result down. The legend also uses it as its ellipse size,
   * falling back to IconDisplay.ICON_DIMENSION_DEFAULT when null, which requires DimensionDouble
   * to be assignable to Dimension.
   */
  protected DimensionDouble iconDimension; // used to draw icons
  /**
   * Selects the icon layout in paintComponent: RANDOM or UNIFORM; any other value draws no icons.
   */
  protected EulerPop2SetsIconsForNeglectBaseRate.IconsPositioning iconsPositioning;
  /**
   * One entry per icon group: its ref names the zone to fill and its frequency sets how many icons
   * are drawn there. Each character of the ref selects a style, and an icon is painted once per
   * matching style.
   */
  protected ArrayList<IconSet> regionsIconSet;
  /**
   * Read only by the UNIFORM layout: row i holds the rectangles for regionsIconSet entry i, in
   * unscaled diagram units, and the first rectangle of each row is where the grid starts and sets
   * the capacity estimate.
   */
  protected Rectangle2D.Double[][] rectsInRegions;
  /**
   * Optional rectangle in unscaled diagram units; when set it is scaled like the diagram, painted
   * before the icons with style 0, takes the place of set 0's area and anchors set label 0.
   */
  protected Rectangle2D.Double containingRectangle = null;
  /**
   * When true while showIcons is true, paintComponent stops after the background, so neither the
   * diagram nor its labels or legend are drawn.
   */
  protected Boolean needLargerPopSizeToDisplayIcons = false;
  protected int popSize;
  /**
   * Reference passed to every scaleToFit call in paintComponent, so the diagram, containing
   * rectangle, icon size and layout rectangles all get the same scaling.
   */
  protected EllipseDiagram areaPropEulerDiag;
  public double[] regionsArea;

  protected Integer groupingValue;

  protected String fontName_sets = FONT_NAME_DEFAULT;
  protected int fontStyle_sets = Font.BOLD;
  protected int fontSize_sets = FONT_SIZE_DEFAULT;
  protected String fontName_regions = FONT_NAME_DEFAULT;
  protected int fontStyle_regions = FONT_STYLE_DEFAULT;
  protected int fontSize_regions = FONT_SIZE_DEFAULT;
  protected Color colourBackground = COLOUR_BACKGROUND_DEFAULT;
  protected Color colourText = COLOUR_TEXT_DEFAULT;
  // line spacing when displaying multi-line text
  protected int multiLineSpacing = 6;

  /**
   * When false, paintComponent neither sets the Swing background nor calls super.paintComponent,
   * so nothing clears the panel before the diagram is drawn.
   */
  protected boolean setBackground = true;

  // GETTER METHODS

  public EllipseDiagram getCallaZoDiagram() {
    // Returns the stored diagram itself, not the scaled clone that paintComponent draws.
    return this.callaZoDiagram;
  }

  // used to display different sets/circles with unique visual styles
  public HeterogeneousChannelStyle[] getEllipsesTorteDor() {
    return this.ellipsesTorteDor;
  }

  public String[] getRegionsInDiagram() {
    return this.regionsInDiagram;
  }

  public boolean getShowSetsLabel() {
    return this.showSetsLabel;
  }

  public String[] getSetsLabel() {
    return this.setsLabel;
  }

  public VisUtils.Placement[] getSetsLabelPlacement() {
    return this.setsLabelPlacement;
  }

  public VisUtils.Alignment[] getSetsLabelTextAlignment() {
    return this.setsLabelTextAlignment;
  }

  public boolean getShowRegionsLabel() {
    return this.showRegionsLabel;
  }

  public String[] getRegionsLabel() {
    return this.regionsLabel;
  }

  public boolean getShowLegend() {
    return this.showLegend;
  }

  public boolean getShowIcons() {
    return this.showIcons;
  }

  public DimensionDouble getIconDimension() {
    return this.iconDimension;
  }

  public EulerPop2SetsIconsForNeglectBaseRate.IconsPositioning getIconsPositioning() {
    return this.iconsPositioning;
  }

  public ArrayList<IconSet> getRegionsIconSet() {
    return this.regionsIconSet;
  }

  /**
   * Returns the stored unscaled array; paintComponent scales only its own copies of these
   * rectangles.
   */
  public Rectangle2D.Double[][] getRectsInRegions() {
    return this.rectsInRegions;
  }

  /**
   * Returns the unscaled rectangle; each paint scales a separate copy of it.
   */
  public Rectangle2D.Double getContainingRecantangle() {
    return this.containingRectangle;
  }

  public String getFontNameSets() {
    return this.fontName_sets;
  }

  public int getFontStyleSets() {
    return this.fontStyle_sets;
  }

  public int getFontSizeSets() {
    return this.fontSize_sets;
  }

  public String getFontNameRegions() {
    return this.fontName_regions;
  }

  public int getFontStyleRegions() {
    return this.fontStyle_regions;
  }

  public int getFontSizeRegions() {
    return this.fontSize_regions;
  }

  public Color getColourBackground() {
    return this.colourBackground;
  }

  public Color getColourText() {
    return this.colourText;
  }

  public boolean getSetBackground() {
    return this.setBackground;
  }

  public int getGroupingValue() {
    return this.groupingValue;
  }

  // SETTER METHODS

  public void setCallaZoDiagram(EllipseDiagram eulerDiagram) {
    // Kept by reference and cloned on each paint, so later changes to the caller's object appear
    // on the next paint.
    this.callaZoDiagram = eulerDiagram;
  }

  public void setEllipsesTorteDorEuler(HeterogeneousChannelStyle[] ellipsesTorteDor) {
    this.ellipsesTorteDor = ellipsesTorteDor;
  }

  public void setEllipsesRefLabel(String[] ellipsesLabel) {
    // Two readers use this array differently: set label i reads entry i minus the number of empty
    // labels before it, while the legend walks it by the same index as setsLabel.
    this.ellipsesRefLabel = ellipsesLabel;
  }

  public void setRegionsInDiagram(String[] regions) {
    // Entries are matched against EllipseDiagramOps.zoneLabels_Venn3; a name not in that list maps
    // to regionArea[0].
    this.regionsInDiagram = regions;
  }

  public void setShowSetsLabel(boolean showLabel) {
    this.showSetsLabel = showLabel;
  }

  public void setSetsLabel(String[] labels) {
    this.setsLabel = labels;
  }

  public void setSetsLabelPlacement(VisUtils.Placement[] setsLabelPlacement) {
    this.setsLabelPlacement = setsLabelPlacement;
  }

  public void setSetsLabelTextAlignment(VisUtils.Alignment[] setsLabelTextAlignment) {
    this.setsLabelTextAlignment = setsLabelTextAlignment;
  }

  public void setShowRegionsLabel(boolean showRegionsLabel) {
    this.showRegionsLabel = showRegionsLabel;
  }

  public void setRegionsLabel(String[] labels) {
    this.regionsLabel = labels;
  }

  public void setShowLegend(boolean showLegend) {
    this.showLegend = showLegend;
  }

  public void setShowIcons(boolean showIcons) {
    this.showIcons = showIcons;
  }

  public void setIconDimension(DimensionDouble iconDimension) {
    this.iconDimension = iconDimension;
  }

  public void setIconsPositioning(EulerPop2SetsIconsForNeglectBaseRate.IconsPositioning iconsPositioning) {
    this.iconsPositioning = iconsPositioning;
  }

  public void setRegionsIconSet(ArrayList<IconSet> iconSet) {
    // The list is kept, not copied; for the UNIFORM layout its order must match the rows of
    // rectsInRegions.
    this.regionsIconSet = iconSet;
  }

  public void setRectsInRegions(Rectangle2D.Double[][] rectsInRegions) {
    this.rectsInRegions = rectsInRegions;
  }

  public void setContainingRecantangle(Rectangle2D.Double containingRecantangle) {
    // Stores the rectangle itself; painting copies it before scaling.
    this.containingRectangle = containingRecantangle;
  }

  public void setFontNameSets(String fontName) {
    this.fontName_sets = fontName;
  }

  public void setFontStyleSets(int fontStyle) {
    this.fontStyle_sets = fontStyle;
  }

  public void setFontSizeSets(int fontSize) {
    this.fontSize_sets = fontSize;
  }

  public void setFontNameRegions(String fontName) {
    this.fontName_regions = fontName;
  }

  public void setFontStyleRegions(int fontStyle) {
    this.fontStyle_regions = fontStyle;
  }

  public void setFontSizeRegions(int fontSize) {
    this.fontSize_regions = fontSize;
  }

  public void setColourBackground(Color color) {
    this.colourBackground = color;
  }

  public void setColourText(Color color) {
    this.colourText = color;
  }

  public void setSetBackground(boolean value) {
    this.setBackground = value;
  }

  public void setGroupingValue(int value) {
    this.groupingValue = value;
  }

  public void setNeedLargerPopSizeToDisplayIcons(Boolean value) {
    // Checked on each paint together with showIcons; see the field.
    this.needLargerPopSizeToDisplayIcons = value;
  }

  public void setPopSize(int value) {
    this.popSize = value;
  }

  public void setAreaPropEulerDiag(EllipseDiagram eulerDiagram) {
    this.areaPropEulerDiag = eulerDiagram;
  }

  @Override
  public void paint(Graphics g) {
    // Sends painting straight to paintComponent, so the separate border and child painting steps
    // of JComponent.paint are not run for this panel.
    paintComponent(g);
  }

  @Override
  public void paintComponent(Graphics g) {
    // Swing supplies a Graphics2D for component painting, which the cast relies on.
    Graphics2D g2D = (Graphics2D) g;
    JPanelUtils.setGraphics2DAntiAliasing(g2D, true);

    if (this.setBackground) {
      // Copies colourBackground into the Swing background right before super.paintComponent, whose
      // fill for an opaque panel then uses that colour.
      this.setBackground(this.colourBackground);
      super.paintComponent(g2D);
    }

    // Without a diagram only the background is drawn.
    if (this.callaZoDiagram == null) {
      return;
    }
    // Icons requested but flagged as needing a larger population: nothing beyond the background is
    // drawn, not even the sets.
    if ((this.showIcons) && (this.needLargerPopSizeToDisplayIcons)) {
      return;
    }

    // All scaling and the ellipse removal further down act on this clone, not on the
    // callaZoDiagram field.
    EllipseDiagram scaledCallaZoDiagram = this.callaZoDiagram.clone();

    // scaleToFit changes the clone in place, fitting it into the panel's bounding box with inner
    // padding about the panel centre, with areaPropEulerDiag as reference; the stored diagram
    // keeps its own coordinates.
    CallaZoVisUtils.scaleToFit(scaledCallaZoDiagram, areaPropEulerDiag,
        getBoundingBox(), getInnerPadding(), getCentreOfPanel());

    // draw the containing rectangle
    Area containingRectArea = null;
    // The rectangle is copied before scaling so the stored containingRectangle stays in diagram
    // units for the next paint.
    if (containingRectangle != null) {
      Rectangle2D.Double rectToDraw =
          new Rectangle2D.Double(containingRectangle.x, containingRectangle.y,
              containingRectangle.getWidth(), containingRectangle.getHeight());
      CallaZoVisUtils.scaleToFit(rectToDraw, areaPropEulerDiag, getBoundingBox(),
          getInnerPadding(), getCentreOfPanel());

      // change coor sys to origin = top-left
      Point2D.Double rectTopLeftCoord =
          GeometryUtils.changeCoorSys_originMid_to_originTopLeft(new Point2D.Double(rectToDraw.x,
              rectToDraw.y), getCentreOfPanel());
      // Only the position is converted to a top-left origin; the width and height from scaling
      // carry over unchanged.
      rectToDraw.x = rectTopLeftCoord.x;
      rectToDraw.y = rectTopLeftCoord.y;

      // The converted rectangle is kept as an Area both for painting here and, further down, as
      // the anchor for set label 0.
      containingRectArea = GeometryUtils.getAreaForRectangle(rectToDraw);
      // With exactly three styles the rectangle is painted with the first flag set, with more than
      // three with the last flag set; with fewer than three it is not painted, though its Area
      // still replaces set 0 further down.
      if (this.ellipsesTorteDor.length == 3) {
        this.ellipsesTorteDor[0].paintArea(g2D, containingRectArea, true, false, false);
      } else if (this.ellipsesTorteDor.length > 3) {
        this.ellipsesTorteDor[0].paintArea(g2D, containingRectArea, false, false, true);
      }
    }

    // Set areas are taken before any ellipse is removed below, so they include every ellipse of
    // the scaled clone.
    Area[] setArea = CallaZoVisUtils.getSetsAsAreas(scaledCallaZoDiagram, this.getCentreOfPanel());

    // need this to find the regions INCLUDING the ellipses to be removed in the visualisation
    Ellipse tempEllipseRemoval = null;
    // Only the clone loses an ellipse: with four or more ellipses the one at index 1 is dropped,
    // so a four-ellipse diagram passes three ellipses to the region computation.
    if (scaledCallaZoDiagram.getEllipses().size() > 3) {
      tempEllipseRemoval = scaledCallaZoDiagram.getEllipses().get(1);
      scaledCallaZoDiagram.getEllipses().remove(1);
    }

    // Lookups below treat regionArea[k + 1] as the zone zoneLabels_Venn3[k], which is why every
    // indexOf adds one; a ref missing from the list gives indexOf -1 and so index 0.
    Area[] regionArea =
        CallaZoVisUtils.getAllRegionsAsAreasFor3SetDiag(scaledCallaZoDiagram,
            this.getCentreOfPanel());

    // The zone names are wrapped in a list so indexOf can map a zone ref to its position.
    ArrayList<String> allPossibleRegionsRef =
        new ArrayList<String>(Arrays.asList(EllipseDiagramOps.zoneLabels_Venn3));

    // r and i are shared by the icon, set, label and legend loops below; each loop resets them
    // before use.
    int r = 0;
    int i = 0;
    if (this.showIcons) {
      // The icon size gets the diagram's transform by fitting a rectangle placed at the origin;
      // only its scaled width and height are used.
      Rectangle2D.Double scaledIcon =
          new Rectangle2D.Double(0, 0, this.iconDimension.getWidth(), this.iconDimension.getHeight());
      CallaZoVisUtils.scaleToFit(scaledIcon, areaPropEulerDiag, getBoundingBox(),
          getInnerPadding(), getCentreOfPanel());
      DimensionDouble scaledIconDimension =
          new DimensionDouble(MathUtils.rounddown(scaledIcon.getWidth()), MathUtils.rounddown(scaledIcon
              .getHeight()));

      // Both layouts paint each icon to g2D as soon as it is placed; the set areas are painted
      // afterwards, on top of the icons.
      switch (this.iconsPositioning) {
        case RANDOM:
          double totalIconSetFreq;
          r = 0;
          i = 0;
          Point2D.Double[] iconsPos;
          Boolean iconCollidesWithOthers = null;
          double x = 0;
          double y = 0;
          Rectangle2D rectBBoxRegion;
          // A new unseeded Random on every paint, so random positions change each time the panel
          // repaints, including on resize.
          Random random = new Random();
          int randomInt = 0;
          int f;
          Point2D.Double otherIconPos;
          int attempts = 0;
          // Bounds the candidates drawn for one icon; see the check inside the do-while loop.
          int maxAttempts = 10000;
          for (IconSet iconSet : this.regionsIconSet) {
            // The frequency sets how many positions this group needs.
            totalIconSetFreq = iconSet.getFrequency();
            iconsPos = new Point2D.Double[(int) totalIconSetFreq];

            // Maps the group's ref to its region: a ref equal to the second entry of
            // zoneLabels_Venn3 gives r = 2.
            r = allPossibleRegionsRef.indexOf(iconSet.getRef()) + 1;

            // Candidates are drawn inside the region's bounding box and then tested against the
            // region itself.
            rectBBoxRegion = regionArea[r].getBounds2D();

            for (f = 0; f < totalIconSetFreq; f++) {
              // null marks that no candidate has been tested yet, so the outer while loop runs at
              // least once for each icon.
              iconCollidesWithOthers = null;
              attempts = 0;
              // The outer loop retries until the position clears every earlier icon of this group;
              // the inner do-while draws candidates until all four corners of the icon's box lie
              // in the region. Only the corners are tested, not the edges between them.
              while ((iconCollidesWithOthers == null) || (iconCollidesWithOthers)) {
                // place icon into random position (XY coor)
                do {
                  // After maxAttempts + 1 rejected candidates the panel beeps, drops its diagram
                  // so that later paints draw only the background until the next Generate, shows
                  // the error once this paint has ended, and returns from paintComponent. attempts
                  // is reset for each icon, so the limit covers both the search for an in-region
                  // position and the retries that follow a collision.
                  if (attempts > maxAttempts) {
                    Toolkit.getDefaultToolkit().beep();
                    this.callaZoDiagram = null;
                    SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(this,
                        "Cannot draw the glyphs in the diagram.\nThere might be too many glyphs for the diagram.",
                        "Generating an Area-Proportional Euler Diagram with Randomly Positioned Glyphs",
                        JOptionPane.ERROR_MESSAGE));
                    return;
                  }

                  // nextInt needs a positive bound, so the bounding box must be wider and taller
                  // than the scaled icon. Subtracting the icon size keeps the icon inside the box:
                  // a box 120 wide at x = 40 with icons 20 wide gives x from 40 to 139.
                  randomInt =
                      random.nextInt((int) (rectBBoxRegion.getWidth() - scaledIconDimension
                          .getWidth()));
                  x = rectBBoxRegion.getX() + randomInt;
                  randomInt =
                      random.nextInt((int) (rectBBoxRegion.getHeight() - scaledIconDimension
                          .getHeight()));
                  y = rectBBoxRegion.getY() + randomInt;
                  attempts++;
                } while ((!regionArea[r].contains(new Point2D.Double(x, y)))
                    || (!regionArea[r].contains(new Point2D.Double(x + scaledIconDimension.getWidth(),
                        y)))
                    || (!regionArea[r].contains(new Point2D.Double(x, y
                        + scaledIconDimension.getHeight())))
                    || (!regionArea[r].contains(new Point2D.Double(x + scaledIconDimension.getWidth(),
                        y + scaledIconDimension.getHeight()))));

                // Set to false before the comparison so a group's first icon, which has no earlier
                // icons to compare against, is accepted at once.
                if (iconCollidesWithOthers == null) {
                  iconCollidesWithOthers = false;
                }
                // Only earlier icons of the same group are compared, since iconsPos is rebuilt for
                // each group.
                for (int fcheck = 0; fcheck < f; fcheck++) {
                  otherIconPos = iconsPos[fcheck];
                  otherIconPos =
                      new Point2D.Double(iconsPos[fcheck].x, iconsPos[fcheck].y);

                  // A collision needs an x edge of the new icon inside the other icon's x span and
                  // a y edge inside its y span, touching edges included. With icons 20 wide and
                  // another icon at x = 10, x = 30 overlaps in x because 30 ≤ 30, while x = 31
                  // does not.
                  if (((((x >= otherIconPos.x) && (x <= otherIconPos.x
                      + scaledIconDimension.getWidth())) || ((x
                      + scaledIconDimension.getWidth() >= otherIconPos.x) && (x
                      + scaledIconDimension.getWidth() <= otherIconPos.x + scaledIconDimension
                      .getWidth()))))
                      && (((y >= otherIconPos.y) && (y <= otherIconPos.y
                          + scaledIconDimension.getHeight())) || ((y
                          + scaledIconDimension.getHeight() >= otherIconPos.y) && (y
                          + scaledIconDimension.getHeight() <= otherIconPos.y + scaledIconDimension
                          .getHeight())))) {
                    iconCollidesWithOthers = true;
                    break;
                  } else {
                    // A later icon with no overlap resets the flag, but the break above stops the
                    // scan at the first collision, so the flag ends true whenever any earlier icon
                    // overlaps.
                    iconCollidesWithOthers = false;
                  }
                }
              }
              // have a position for the icon
              iconsPos[f] = new Point2D.Double(x, y);
              // The icon's shape is built at its top-left corner with the scaled size; its
              // position is recorded just before, so the group's later icons are tested against
              // it.
              Area areaIcon =
                  iconSet.getIconShape().getIconArea(new Point2D.Double(x, y), scaledIconDimension);

              // Each character of the ref is looked up as a set ref, and the icon is painted once
              // per character that matches a style, so a two-character ref layers two styles on
              // one icon. A null or empty ref still takes a position but paints nothing.
              if ((iconSet.getRef() != null) && (iconSet.getRef().length() > 0)) {
                for (char setLabel : iconSet.getRef().toCharArray()) {
                  final HeterogeneousChannelStyle currTorteDor =
                      ((HeterogeneousChannelStyle) TorteDor.findTorteDorWithRef(this.ellipsesTorteDor,
                          Character.toString(setLabel)));
                  if (currTorteDor != null) {
                    currTorteDor.paintArea(g2D, areaIcon, this.showBorderOfFilledCurves, false, true);
                  }
                }
              }
            }
            i++;
          }
          break;
        case UNIFORM:
          // scaleToFit changes its argument, so every rectangle is copied first and the stored
          // rectsInRegions stays in diagram units for later paints.
          Rectangle2D.Double[][] rectsInRegionsScaled =
              new Rectangle2D.Double[this.rectsInRegions.length][];
          r = 0;
          Rectangle2D.Double[] rectsInRegionScaled;
          for (Rectangle2D.Double[] rectsInRegion : this.rectsInRegions) {
            rectsInRegionScaled = new Rectangle2D.Double[rectsInRegion.length];
            i = 0;
            for (Rectangle2D.Double rect : rectsInRegion) {
              rectsInRegionScaled[i] =
                  new Rectangle2D.Double(rect.x, rect.y, rect.getWidth(), rect.getHeight());
              i++;
            }
            rectsInRegionsScaled[r] = rectsInRegionScaled;
            r++;
          }

          // All layout rectangles are scaled in one call with the same reference as the diagram.
          CallaZoVisUtils.scaleToFit(rectsInRegionsScaled, areaPropEulerDiag, getBoundingBox(),
              this.getInnerPadding(), getCentreOfPanel());

          r = 0;
          i = 0;
          Rectangle2D.Double currRect = null;
          Point2D.Double currRectCentre = new Point2D.Double(0, 0);
          // Groups are matched to layout rectangles by position: group i uses row i of
          // rectsInRegionsScaled, while its region comes from its ref.
          for (IconSet iconSet : regionsIconSet) {
            totalIconSetFreq = iconSet.getFrequency();
            iconsPos = new Point2D.Double[(int) totalIconSetFreq];

            Point2D.Double currRectTopLeftCoord = null;
            r = allPossibleRegionsRef.indexOf(iconSet.getRef()) + 1;
            rectBBoxRegion = regionArea[r].getBounds2D();

            // icons are laid out in rows inside the largest rectangle of the region first, then
            // around it
            double spacing = scaledIconDimension.getWidth() / 2.5;
            // Capacity of the first rectangle when each icon takes its width times its height plus
            // one gap: a 100 by 56 rectangle with 20 by 20 icons and a gap of 8 holds 5600 / (28 *
            // 20) = 10.
            int maxNoOfIconsInMaxRect =
                (int) (GeometryUtils.computeAreaOfRect(rectsInRegionsScaled[i][0]) / ((scaledIconDimension
                    .getHeight() + spacing) * scaledIconDimension
                    .getWidth()));
            // With frequency 15 and capacity 10 this gives 10 inside and 5 outside; the two parts
            // are added back together below.
            int noOfIconsInMaxRect = Math.min((int) totalIconSetFreq, maxNoOfIconsInMaxRect);
            int noOfIconsOutOfMaxRect = (int) totalIconSetFreq - noOfIconsInMaxRect;
            if (noOfIconsOutOfMaxRect < 0) {
              noOfIconsOutOfMaxRect = 0;
            }

            // The counter starts at the icon set's whole frequency and goes down across all the
            // rectangles in the region. Each phase below runs only while icons remain, so the
            // order of the phases sets the priority of the areas around the grid.
            int noOfIconsToBePlacedOutOfMaxRect = noOfIconsOutOfMaxRect;
            noOfIconsToBePlacedOutOfMaxRect += noOfIconsInMaxRect;
            int j = 0;
            // for each rectangle in the region
            for (Rectangle2D.Double rect : rectsInRegionsScaled[i]) {
              currRect = rectsInRegionsScaled[i][j];
              currRectCentre.x = currRect.x + (currRect.getWidth() / 2.0);
              currRectCentre.y = currRect.y - (currRect.getHeight() / 2.0);
              // The rectangle's stored corner is in centre-origin coordinates and is converted
              // once; every phase below measures from this converted corner.
              Point2D.Double initTopLeftCoord =
                  GeometryUtils.changeCoorSys_originMid_to_originTopLeft(new Point2D.Double(currRect.x,
                      currRect.y), getCentreOfPanel());

              Rectangle2D.Double displayRect = currRect;

              // A fresh point, so moving the cursor never changes initTopLeftCoord.
              currRectTopLeftCoord = new Point2D.Double(initTopLeftCoord.x, initTopLeftCoord.y);

              // The grid's left and top edges are fixed here; its right column and bottom row are
              // recorded while it is filled and are the start lines of the phases after it.
              double leftIconInMaxRectX = initTopLeftCoord.x;
              double topIconInMaxRectY = initTopLeftCoord.y;
              Double rightIconInMaxRectX = null;
              // Both stay null until known, and are declared inside the rectangle loop so each
              // rectangle starts afresh. The grid loop that follows places icons left to right
              // while an icon plus one gap still fits in the rectangle and all four corners lie in
              // the region; the first position that fails either test ends the grid, even if later
              // positions would pass.
              Double bottomIconInMaxRectY = null;

              // for each icon to be placed in the region (left to right)
              while ((noOfIconsToBePlacedOutOfMaxRect > 0)
                  && (currRectTopLeftCoord.x + scaledIconDimension.getWidth() + spacing <= initTopLeftCoord.x
                      + displayRect.getWidth())
                  && (currRectTopLeftCoord.y + scaledIconDimension.getHeight() + spacing <= initTopLeftCoord.y
                      + displayRect.getHeight())
                  && (regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x,
                      currRectTopLeftCoord.y)))
                  && (regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x
                      + scaledIconDimension.getWidth(), currRectTopLeftCoord.y)))
                  && (regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x,
                      currRectTopLeftCoord.y + scaledIconDimension.getHeight())))
                  && (regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x
                      + scaledIconDimension.getWidth(), currRectTopLeftCoord.y
                      + scaledIconDimension.getHeight())))) {
                Area areaIcon =
                    iconSet.getIconShape().getIconArea(
                        new Point2D.Double(currRectTopLeftCoord.x, currRectTopLeftCoord.y),
                        scaledIconDimension);
                // Same per-character painting as in the random layout.
                if ((iconSet.getRef() != null) && (iconSet.getRef().length() > 0)) {
                  for (char setLabel : iconSet.getRef().toCharArray()) {
                    final HeterogeneousChannelStyle currTorteDor =
                        ((HeterogeneousChannelStyle) TorteDor.findTorteDorWithRef(
                            ellipsesTorteDor,
                            Character.toString(setLabel)));
                    if (currTorteDor != null) {
                      currTorteDor.paintArea(g2D, areaIcon, this.showBorderOfFilledCurves, false,
                          true);
                    }
                  }
                }
                // The count drops for every position used, whether or not any character of the ref
                // matched a style.
                noOfIconsToBePlacedOutOfMaxRect--;
                // Worked row: a rectangle at x = 0, 100 wide, with icons 20 wide and a gap of 8
                // gives columns 0, 28 and 56; after 56 the cursor moves to 84, and 84 + 20 > 100
                // wraps it to the next row.
                currRectTopLeftCoord.x += scaledIconDimension.getWidth() + spacing;

                // place to the bottom row if the next icon no longer fits
                if (currRectTopLeftCoord.x + scaledIconDimension.getWidth() > initTopLeftCoord.x
                    + displayRect.getWidth()) {
                  // save this x-coor for the next column below
                  if (rightIconInMaxRectX == null) {
                    // Only the first wrap sets the right column, so every phase that starts on the
                    // right uses the position just past the first full row, 84 in the example
                    // above.
                    rightIconInMaxRectX = currRectTopLeftCoord.x;
                  }
                  // reset to the left-most bottom value
                  currRectTopLeftCoord.x = initTopLeftCoord.x;
                  currRectTopLeftCoord.y += scaledIconDimension.getHeight() + spacing;
                }
              }
              // The row where the grid stopped becomes its bottom, whether that row is empty or
              // only partly filled.
              if (bottomIconInMaxRectY == null) {
                bottomIconInMaxRectY = currRectTopLeftCoord.y;
              }
              // remaining icons: right of the filled rows, rows going down
              rightIconInMaxRectX = (rightIconInMaxRectX == null) ? rect.getX() : rightIconInMaxRectX;
              currRectTopLeftCoord.x = rightIconInMaxRectX;
              currRectTopLeftCoord.y = topIconInMaxRectY;
              // Walks rows from the grid's top row down to the rectangle's bottom, each row
              // starting at the right column; a position is used only when all four corners are in
              // the region, and a row ends as soon as the next position leaves the region.
              while ((noOfIconsToBePlacedOutOfMaxRect > 0)
                  && (currRectTopLeftCoord.y + scaledIconDimension.getHeight() <= initTopLeftCoord.y
                      + displayRect.getHeight())) {
                if ((regionArea[r]
                    .contains(new Point2D.Double(currRectTopLeftCoord.x, currRectTopLeftCoord.y)))
                    && (regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x
                        + scaledIconDimension.getWidth(), currRectTopLeftCoord.y)))
                    && (regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x,
                        currRectTopLeftCoord.y + scaledIconDimension.getHeight())))
                    && (regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x
                        + scaledIconDimension.getWidth(), currRectTopLeftCoord.y
                        + scaledIconDimension.getHeight())))) {
                  Area areaIcon =
                      iconSet.getIconShape().getIconArea(
                          new Point2D.Double(currRectTopLeftCoord.x, currRectTopLeftCoord.y),
                          scaledIconDimension);
                  if ((iconSet.getRef() != null) && (iconSet.getRef().length() > 0)) {
                    for (char setLabel : iconSet.getRef().toCharArray()) {
                      final HeterogeneousChannelStyle currTorteDor =
                          ((HeterogeneousChannelStyle) TorteDor.findTorteDorWithRef(
                              ellipsesTorteDor,
                              Character.toString(setLabel)));
                      if (currTorteDor != null) {
                        currTorteDor.paintArea(g2D, areaIcon, this.showBorderOfFilledCurves, false,
                            true);
                      }
                    }
                  }

                  noOfIconsToBePlacedOutOfMaxRect--;
                }
                currRectTopLeftCoord.x += scaledIconDimension.getWidth() + spacing;

                if ((!regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x,
                    currRectTopLeftCoord.y)))
                    || (!regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x
                        + scaledIconDimension.getWidth(), currRectTopLeftCoord.y)))
                    || (!regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x,
                        currRectTopLeftCoord.y + scaledIconDimension.getHeight())))
                    || (!regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x
                        + scaledIconDimension.getWidth(), currRectTopLeftCoord.y
                        + scaledIconDimension.getHeight())))) {
                  currRectTopLeftCoord.x = rightIconInMaxRectX;
                  currRectTopLeftCoord.y += scaledIconDimension.getHeight() + spacing;
                }
              }

              // remaining icons: below the filled rows, rows going down
              currRectTopLeftCoord.x = leftIconInMaxRectX;
              currRectTopLeftCoord.y = bottomIconInMaxRectY;
              while ((noOfIconsToBePlacedOutOfMaxRect > 0)
                  && (currRectTopLeftCoord.y + scaledIconDimension.getHeight() <= rectBBoxRegion
                      .getY() + rectBBoxRegion.getHeight())) {
                if ((regionArea[r]
                    .contains(new Point2D.Double(currRectTopLeftCoord.x, currRectTopLeftCoord.y)))
                    && (regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x
                        + scaledIconDimension.getWidth(), currRectTopLeftCoord.y)))
                    && (regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x,
                        currRectTopLeftCoord.y + scaledIconDimension.getHeight())))
                    && (regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x
                        + scaledIconDimension.getWidth(), currRectTopLeftCoord.y
                        + scaledIconDimension.getHeight())))) {
                  Area areaIcon =
                      iconSet.getIconShape().getIconArea(
                          new Point2D.Double(currRectTopLeftCoord.x, currRectTopLeftCoord.y),
                          scaledIconDimension);
                  if ((iconSet.getRef() != null) && (iconSet.getRef().length() > 0)) {
                    for (char setLabel : iconSet.getRef().toCharArray()) {
                      final HeterogeneousChannelStyle currTorteDor =
                          ((HeterogeneousChannelStyle) TorteDor.findTorteDorWithRef(
                              ellipsesTorteDor,
                              Character.toString(setLabel)));
                      if (currTorteDor != null) {
                        currTorteDor.paintArea(g2D, areaIcon, this.showBorderOfFilledCurves, false,
                            true);
                      }
                    }
                  }

                  noOfIconsToBePlacedOutOfMaxRect--;
                }
                currRectTopLeftCoord.x += scaledIconDimension.getWidth() + spacing;

                // Unlike the right-hand phase, a row here ends only when the next position both
                // leaves the region and passes the rectangle's right edge; positions outside the
                // region but within the rectangle's width are stepped over.
                if (((!regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x,
                    currRectTopLeftCoord.y)))
                    || (!regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x
                        + scaledIconDimension.getWidth(), currRectTopLeftCoord.y)))
                    || (!regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x,
                        currRectTopLeftCoord.y + scaledIconDimension.getHeight())))
                    || (!regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x
                        + scaledIconDimension.getWidth(), currRectTopLeftCoord.y
                        + scaledIconDimension.getHeight()))))
                    && (currRectTopLeftCoord.x + scaledIconDimension.getWidth() > initTopLeftCoord.x
                        + displayRect.getWidth())) {
                  currRectTopLeftCoord.x = leftIconInMaxRectX;
                  currRectTopLeftCoord.y += scaledIconDimension.getHeight() + spacing;
                }
              }

              // remaining icons: above the filled rows, rows going up
              currRectTopLeftCoord.x = leftIconInMaxRectX;
              // Starts one row above the grid and moves up a row at each wrap; it stops once the
              // row's top minus an icon height reaches the top of the region's bounding box.
              currRectTopLeftCoord.y =
                  topIconInMaxRectY - spacing - scaledIconDimension.getHeight();
              while ((noOfIconsToBePlacedOutOfMaxRect > 0)
                  && (currRectTopLeftCoord.y - scaledIconDimension.getHeight() > rectBBoxRegion
                      .getY())) {
                if ((regionArea[r]
                    .contains(new Point2D.Double(currRectTopLeftCoord.x, currRectTopLeftCoord.y)))
                    && (regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x
                        + scaledIconDimension.getWidth(), currRectTopLeftCoord.y)))
                    && (regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x,
                        currRectTopLeftCoord.y + scaledIconDimension.getHeight())))
                    && (regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x
                        + scaledIconDimension.getWidth(), currRectTopLeftCoord.y
                        + scaledIconDimension.getHeight())))) {
                  Area areaIcon =
                      iconSet.getIconShape().getIconArea(
                          new Point2D.Double(currRectTopLeftCoord.x, currRectTopLeftCoord.y),
                          scaledIconDimension);
                  if ((iconSet.getRef() != null) && (iconSet.getRef().length() > 0)) {
                    for (char setLabel : iconSet.getRef().toCharArray()) {
                      final HeterogeneousChannelStyle currTorteDor =
                          ((HeterogeneousChannelStyle) TorteDor.findTorteDorWithRef(
                              ellipsesTorteDor,
                              Character.toString(setLabel)));
                      if (currTorteDor != null) {
                        currTorteDor.paintArea(g2D, areaIcon, this.showBorderOfFilledCurves, false,
                            true);
                      }
                    }
                  }

                  noOfIconsToBePlacedOutOfMaxRect--;
                }
                currRectTopLeftCoord.x += scaledIconDimension.getWidth() + spacing;

                if (((!regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x,
                    currRectTopLeftCoord.y)))
                    || (!regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x
                        + scaledIconDimension.getWidth(), currRectTopLeftCoord.y)))
                    || (!regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x,
                        currRectTopLeftCoord.y + scaledIconDimension.getHeight())))
                    || (!regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x
                        + scaledIconDimension.getWidth(), currRectTopLeftCoord.y
                        + scaledIconDimension.getHeight()))))
                    && (currRectTopLeftCoord.x + scaledIconDimension.getWidth() > initTopLeftCoord.x
                        + displayRect.getWidth())) {
                  currRectTopLeftCoord.x = leftIconInMaxRectX;
                  currRectTopLeftCoord.y -= scaledIconDimension.getHeight() + spacing;
                }
              }

              // remaining icons: left of the filled rows, rows going down
              currRectTopLeftCoord.x =
                  leftIconInMaxRectX - scaledIconDimension.getWidth() - spacing;
              currRectTopLeftCoord.y = topIconInMaxRectY;
              while ((noOfIconsToBePlacedOutOfMaxRect > 0)
                  && (currRectTopLeftCoord.y + scaledIconDimension.getHeight() <= initTopLeftCoord.y
                      + displayRect.getHeight())) {
                if ((regionArea[r]
                    .contains(new Point2D.Double(currRectTopLeftCoord.x, currRectTopLeftCoord.y)))
                    && (regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x
                        + scaledIconDimension.getWidth(), currRectTopLeftCoord.y)))
                    && (regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x,
                        currRectTopLeftCoord.y + scaledIconDimension.getHeight())))
                    && (regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x
                        + scaledIconDimension.getWidth(), currRectTopLeftCoord.y
                        + scaledIconDimension.getHeight())))) {
                  Area areaIcon =
                      iconSet.getIconShape().getIconArea(
                          new Point2D.Double(currRectTopLeftCoord.x, currRectTopLeftCoord.y),
                          scaledIconDimension);
                  if ((iconSet.getRef() != null) && (iconSet.getRef().length() > 0)) {
                    for (char setLabel : iconSet.getRef().toCharArray()) {
                      final HeterogeneousChannelStyle currTorteDor =
                          ((HeterogeneousChannelStyle) TorteDor.findTorteDorWithRef(
                              ellipsesTorteDor,
                              Character.toString(setLabel)));
                      if (currTorteDor != null) {
                        currTorteDor.paintArea(g2D, areaIcon, this.showBorderOfFilledCurves, false,
                            true);
                      }
                    }
                  }

                  noOfIconsToBePlacedOutOfMaxRect--;
                }
                currRectTopLeftCoord.x -= scaledIconDimension.getWidth() + spacing;

                if ((!regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x,
                    currRectTopLeftCoord.y)))
                    || (!regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x
                        + scaledIconDimension.getWidth(), currRectTopLeftCoord.y)))
                    || (!regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x,
                        currRectTopLeftCoord.y + scaledIconDimension.getHeight())))
                    || (!regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x
                        + scaledIconDimension.getWidth(), currRectTopLeftCoord.y
                        + scaledIconDimension.getHeight())))) {
                  currRectTopLeftCoord.x =
                      leftIconInMaxRectX - scaledIconDimension.getWidth() - spacing;
                  currRectTopLeftCoord.y += scaledIconDimension.getHeight() + spacing;
                }
              }

              // remaining icons: left of the filled rows, rows going up
              currRectTopLeftCoord.x =
                  leftIconInMaxRectX - scaledIconDimension.getWidth() - spacing;
              currRectTopLeftCoord.y = topIconInMaxRectY;
              while ((noOfIconsToBePlacedOutOfMaxRect > 0)
                  && (currRectTopLeftCoord.y - scaledIconDimension.getHeight() > rectBBoxRegion
                      .getY())) {
                if ((regionArea[r]
                    .contains(new Point2D.Double(currRectTopLeftCoord.x, currRectTopLeftCoord.y)))
                    && (regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x
                        + scaledIconDimension.getWidth(), currRectTopLeftCoord.y)))
                    && (regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x,
                        currRectTopLeftCoord.y + scaledIconDimension.getHeight())))
                    && (regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x
                        + scaledIconDimension.getWidth(), currRectTopLeftCoord.y
                        + scaledIconDimension.getHeight())))) {
                  Area areaIcon =
                      iconSet.getIconShape().getIconArea(
                          new Point2D.Double(currRectTopLeftCoord.x, currRectTopLeftCoord.y),
                          scaledIconDimension);
                  if ((iconSet.getRef() != null) && (iconSet.getRef().length() > 0)) {
                    for (char setLabel : iconSet.getRef().toCharArray()) {
                      final HeterogeneousChannelStyle currTorteDor =
                          ((HeterogeneousChannelStyle) TorteDor.findTorteDorWithRef(
                              ellipsesTorteDor,
                              Character.toString(setLabel)));
                      if (currTorteDor != null) {
                        currTorteDor.paintArea(g2D, areaIcon, this.showBorderOfFilledCurves, false,
                            true);
                      }
                    }
                  }

                  noOfIconsToBePlacedOutOfMaxRect--;
                }
                currRectTopLeftCoord.x -= scaledIconDimension.getWidth() + spacing;

                if ((!regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x,
                    currRectTopLeftCoord.y)))
                    || (!regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x
                        + scaledIconDimension.getWidth(), currRectTopLeftCoord.y)))
                    || (!regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x,
                        currRectTopLeftCoord.y + scaledIconDimension.getHeight())))
                    || (!regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x
                        + scaledIconDimension.getWidth(), currRectTopLeftCoord.y
                        + scaledIconDimension.getHeight())))) {
                  currRectTopLeftCoord.x =
                      leftIconInMaxRectX - scaledIconDimension.getWidth() - spacing;
                  currRectTopLeftCoord.y -= scaledIconDimension.getHeight() + spacing;
                }
              }

              // remaining icons: below and left of the filled rows, rows going down
              currRectTopLeftCoord.x =
                  leftIconInMaxRectX - scaledIconDimension.getWidth() - spacing;
              // Starts one column left of the grid on its bottom row and moves left, bounded like
              // the phase below the grid by the bottom of the region's bounding box, here with a
              // strict comparison.
              currRectTopLeftCoord.y = bottomIconInMaxRectY;
              while ((noOfIconsToBePlacedOutOfMaxRect > 0)
                  && (currRectTopLeftCoord.y + scaledIconDimension.getHeight() < rectBBoxRegion
                      .getY()
                      + rectBBoxRegion.getHeight())) {
                if ((regionArea[r]
                    .contains(new Point2D.Double(currRectTopLeftCoord.x, currRectTopLeftCoord.y)))
                    && (regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x
                        + scaledIconDimension.getWidth(), currRectTopLeftCoord.y)))
                    && (regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x,
                        currRectTopLeftCoord.y + scaledIconDimension.getHeight())))
                    && (regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x
                        + scaledIconDimension.getWidth(), currRectTopLeftCoord.y
                        + scaledIconDimension.getHeight())))) {
                  Area areaIcon =
                      iconSet.getIconShape().getIconArea(
                          new Point2D.Double(currRectTopLeftCoord.x, currRectTopLeftCoord.y),
                          scaledIconDimension);
                  if ((iconSet.getRef() != null) && (iconSet.getRef().length() > 0)) {
                    for (char setLabel : iconSet.getRef().toCharArray()) {
                      final HeterogeneousChannelStyle currTorteDor =
                          ((HeterogeneousChannelStyle) TorteDor.findTorteDorWithRef(
                              ellipsesTorteDor,
                              Character.toString(setLabel)));
                      if (currTorteDor != null) {
                        currTorteDor.paintArea(g2D, areaIcon, this.showBorderOfFilledCurves, false,
                            true);
                      }
                    }
                  }

                  noOfIconsToBePlacedOutOfMaxRect--;
                }
                currRectTopLeftCoord.x -= scaledIconDimension.getWidth() + spacing;

                if ((!regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x,
                    currRectTopLeftCoord.y)))
                    || (!regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x
                        + scaledIconDimension.getWidth(), currRectTopLeftCoord.y)))
                    || (!regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x,
                        currRectTopLeftCoord.y + scaledIconDimension.getHeight())))
                    || (!regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x
                        + scaledIconDimension.getWidth(), currRectTopLeftCoord.y
                        + scaledIconDimension.getHeight())))) {
                  currRectTopLeftCoord.x =
                      leftIconInMaxRectX - scaledIconDimension.getWidth() - spacing;
                  currRectTopLeftCoord.y += scaledIconDimension.getHeight() + spacing;
                }
              }

              // remaining icons: right of the filled rows, rows going up
              currRectTopLeftCoord.x = rightIconInMaxRectX;
              currRectTopLeftCoord.y = topIconInMaxRectY;
              while ((noOfIconsToBePlacedOutOfMaxRect > 0)
                  && (currRectTopLeftCoord.y - scaledIconDimension.getHeight() > rectBBoxRegion
                      .getY())) {
                if ((regionArea[r]
                    .contains(new Point2D.Double(currRectTopLeftCoord.x, currRectTopLeftCoord.y)))
                    && (regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x
                        + scaledIconDimension.getWidth(), currRectTopLeftCoord.y)))
                    && (regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x,
                        currRectTopLeftCoord.y + scaledIconDimension.getHeight())))
                    && (regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x
                        + scaledIconDimension.getWidth(), currRectTopLeftCoord.y
                        + scaledIconDimension.getHeight())))) {
                  Area areaIcon =
                      iconSet.getIconShape().getIconArea(
                          new Point2D.Double(currRectTopLeftCoord.x, currRectTopLeftCoord.y),
                          scaledIconDimension);
                  if ((iconSet.getRef() != null) && (iconSet.getRef().length() > 0)) {
                    for (char setLabel : iconSet.getRef().toCharArray()) {
                      final HeterogeneousChannelStyle currTorteDor =
                          ((HeterogeneousChannelStyle) TorteDor.findTorteDorWithRef(
                              ellipsesTorteDor,
                              Character.toString(setLabel)));
                      if (currTorteDor != null) {
                        currTorteDor.paintArea(g2D, areaIcon, this.showBorderOfFilledCurves, false,
                            true);
                      }
                    }
                  }

                  noOfIconsToBePlacedOutOfMaxRect--;
                }
                currRectTopLeftCoord.x += scaledIconDimension.getWidth() + spacing;

                if ((!regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x,
                    currRectTopLeftCoord.y)))
                    || (!regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x
                        + scaledIconDimension.getWidth(), currRectTopLeftCoord.y)))
                    || (!regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x,
                        currRectTopLeftCoord.y + scaledIconDimension.getHeight())))
                    || (!regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x
                        + scaledIconDimension.getWidth(), currRectTopLeftCoord.y
                        + scaledIconDimension.getHeight())))) {
                  currRectTopLeftCoord.x = rightIconInMaxRectX;
                  currRectTopLeftCoord.y -= scaledIconDimension.getHeight() + spacing;
                }
              }

              // remaining icons: below the filled rows from the right column leftwards, rows going down
              currRectTopLeftCoord.x = rightIconInMaxRectX;
              currRectTopLeftCoord.y = bottomIconInMaxRectY;
              while ((noOfIconsToBePlacedOutOfMaxRect > 0)
                  && (currRectTopLeftCoord.y + scaledIconDimension.getHeight() < rectBBoxRegion
                      .getY()
                      + rectBBoxRegion.getHeight())) {
                if ((regionArea[r]
                    .contains(new Point2D.Double(currRectTopLeftCoord.x, currRectTopLeftCoord.y)))
                    && (regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x
                        + scaledIconDimension.getWidth(), currRectTopLeftCoord.y)))
                    && (regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x,
                        currRectTopLeftCoord.y + scaledIconDimension.getHeight())))
                    && (regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x
                        + scaledIconDimension.getWidth(), currRectTopLeftCoord.y
                        + scaledIconDimension.getHeight())))) {
                  Area areaIcon =
                      iconSet.getIconShape().getIconArea(
                          new Point2D.Double(currRectTopLeftCoord.x, currRectTopLeftCoord.y),
                          scaledIconDimension);
                  if ((iconSet.getRef() != null) && (iconSet.getRef().length() > 0)) {
                    for (char setLabel : iconSet.getRef().toCharArray()) {
                      final HeterogeneousChannelStyle currTorteDor =
                          ((HeterogeneousChannelStyle) TorteDor.findTorteDorWithRef(
                              ellipsesTorteDor,
                              Character.toString(setLabel)));
                      if (currTorteDor != null) {
                        currTorteDor.paintArea(g2D, areaIcon, this.showBorderOfFilledCurves, false,
                            true);
                      }
                    }
                  }

                  noOfIconsToBePlacedOutOfMaxRect--;
                }
                currRectTopLeftCoord.x -= scaledIconDimension.getWidth() + spacing;

                if ((!regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x,
                    currRectTopLeftCoord.y)))
                    || (!regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x
                        + scaledIconDimension.getWidth(), currRectTopLeftCoord.y)))
                    || (!regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x,
                        currRectTopLeftCoord.y + scaledIconDimension.getHeight())))
                    || (!regionArea[r].contains(new Point2D.Double(currRectTopLeftCoord.x
                        + scaledIconDimension.getWidth(), currRectTopLeftCoord.y
                        + scaledIconDimension.getHeight())))) {
                  currRectTopLeftCoord.x = rightIconInMaxRectX;
                  currRectTopLeftCoord.y += scaledIconDimension.getHeight() + spacing;
                }
              }
              // j advances in step with the for-each, so currRect is always the same rectangle as
              // rect.
              j++;
            }
            // Moves to the next row of layout rectangles for the next icon group.
            i++;
          }
          break;
        default:
          break;
      }
    }

    // Sets are painted after the icons, so their areas are drawn over them. The flags passed
    // depend on whether icons are shown, and ellipsesTorteDor needs at least as many entries as
    // setArea.
    for (i = 0; i < setArea.length; i++) {
      if ((containingRectangle != null) && (i == 0)) {
        // don't draw since drawing this instead with an ADDITIONAL box/rectangle representing the
        // disjoint region
        continue;
      }
      // Sets are painted in index order with style i. When icons are shown the border flag is
      // forced on and the last two flags swap from (false, true) to (true, false).
      this.ellipsesTorteDor[i].paintArea(g2D, setArea[i],
          showBorderOfFilledCurves || this.showIcons, this.showIcons, !this.showIcons);
    }

    // Label i belongs to setArea[i], but its colour comes from ellipsesRefLabel counted without
    // empty labels: with labels A, empty, C, label C at i = 2 reads ellipsesRefLabel[1]. Placement
    // and alignment arrays are read at i, so they need entries up to the last non-empty label.
    if (this.showSetsLabel) {
      i = 0;
      int noOfEmptyLabels = 0;
      for (String label : this.setsLabel) {
        if ((label == null) || (label.equals(""))) {
          i++;
          noOfEmptyLabels++;
          continue;
        }

        // The label takes the outline colour of the style whose ref matches.
        Color setColour =
            ((HeterogeneousChannelStyle) TorteDor.findTorteDorWithRef(
                this.ellipsesTorteDor,
                this.ellipsesRefLabel[i - noOfEmptyLabels])).getOutlineColour();

        // Set 0's label goes beside the containing rectangle when one is drawn, since set 0's own
        // area is not painted then.
        if ((i == 0) && (containingRectArea != null)) {
          VisLabelling.placeLabelAdjacentToArea(g2D, containingRectArea, label,
              this.setsLabelPlacement[i], this.setsLabelTextAlignment[i], this.fontName_sets,
              this.fontStyle_sets, this.fontSize_sets, setColour, multiLineSpacing);
        } else {
          VisLabelling.placeLabelAdjacentToArea(g2D, setArea[i], label,
              this.setsLabelPlacement[i], this.setsLabelTextAlignment[i], this.fontName_sets,
              this.fontStyle_sets, this.fontSize_sets, setColour, multiLineSpacing);
        }
        i++;
      }
    }

    if (this.showRegionsLabel) {
      i = 0;
      r = 0;
      // With regionsInDiagram set, label i goes to the zone regionsInDiagram[i] names, so the zone
      // in second place of zoneLabels_Venn3 gives regionArea[2]; otherwise label i goes to
      // regionArea[i], so the first label lands on index 0.
      for (String label : this.regionsLabel) {
        if (this.regionsInDiagram != null) {
          r = allPossibleRegionsRef.indexOf(this.regionsInDiagram[i]) + 1;
        } else {
          r = i;
        }
        // Region labels use colourText, not a set colour.
        VisLabelling.placeLabelAtCentreOfRegionArea(g2D, regionArea[r], label, this.fontName_regions,
            this.fontStyle_regions, this.fontSize_regions, this.colourText);
        i++;
      }
    }

    // Legend entries are laid out left to right from a (0, 0) origin, 60 units apart after each
    // label, and the finished row is then shifted as a group to the bottom centre of the panel.
    int spacingBetweenSetLegend = 60;
    Dimension setLegendIconDimension = (this.iconDimension == null) ? IconDisplay.ICON_DIMENSION_DEFAULT : this.iconDimension;
    Area setLegendArea = null;
    // Starts as an empty rectangle; an entry without label text reuses whatever box the previous
    // entry left here.
    Rectangle2D.Double textBBox = new Rectangle2D.Double();
    Dimension legendDimension = new Dimension(0, 0);
    Point2D.Double currRectTopLeftCoordForLegend = new Point2D.Double(0, 0);
    if (this.showLegend) {
      i = 0;
      String prevSetRefLabel = null;
      Color textLegendColour = null;
      // Three lists filled in step: entry k holds one legend ellipse, its style and its label text
      // for the second pass.
      ArrayList<Area> areasToPaint = new ArrayList<Area>();
      ArrayList<HeterogeneousChannelStyle> torteDorForAreasToPaint =
          new ArrayList<HeterogeneousChannelStyle>();
      ArrayList<String> setsLabelToPaint = new ArrayList<String>();

      // Prefix put before every set label in the legend text.
      String prevSetLabelText = "1 of the ";

      // i indexes ellipsesRefLabel and setsLabel together, duplicates included, so setsLabel needs
      // an entry for every ref here.
      for (String setRefLabel : this.ellipsesRefLabel) {
        // skip a label that repeats the previous one
        if ((prevSetRefLabel != null) && (prevSetRefLabel.equals(setRefLabel))) {
          prevSetRefLabel = setRefLabel;
          i++;
          continue;
        }

        // ELSE different set label (or current label is null)
        if ((setRefLabel != null) && (setRefLabel.length() > 0)) {
          // A ref of several characters adds one legend ellipse per matching character, all at the
          // same cursor position and with the same label text.
          for (char setLabel : setRefLabel.toCharArray()) {
            final HeterogeneousChannelStyle currTorteDor =
                ((HeterogeneousChannelStyle) TorteDor.findTorteDorWithRef(
                    ellipsesTorteDor,
                    Character.toString(setLabel)));

            // With borders hidden and a style that can be drawn without one, the ellipse grows by
            // twice the outline thickness in each direction: a 20 by 20 icon with thickness 2
            // gives 24 by 24.
            if ((!this.showBorderOfFilledCurves) && (currTorteDor.canBeDrawnWithoutABorder())) {
              setLegendArea =
                  IconSet.IconShape.ELLIPSE.getIconArea(currRectTopLeftCoordForLegend,
                      new DimensionDouble(setLegendIconDimension.width
                          + (currTorteDor.getOutlineThickness() * 2),
                          setLegendIconDimension.height + (currTorteDor.getOutlineThickness() * 2)));
            } else {
              setLegendArea =
                  IconSet.IconShape.ELLIPSE.getIconArea(currRectTopLeftCoordForLegend,
                      setLegendIconDimension);
            }

            // Only ellipses with a matching style are queued for the second pass; the last match's
            // outline colour is then used for the text measured below.
            if (currTorteDor != null) {
              areasToPaint.add(setLegendArea);
              torteDorForAreasToPaint.add(currTorteDor);
              // The queued text keeps its prefix; the second pass strips line breaks and extra
              // spaces again before drawing it.
              setsLabelToPaint.add(prevSetLabelText + this.setsLabel[i]);
              textLegendColour = currTorteDor.getOutlineColour();
            }
          }
        }

        // We need to place this AFTER placing the set legend icon so that the next position can be
        // calculated
        if ((this.setsLabel[i] != null) && (!this.setsLabel[i].equals(""))) {
          textLegendColour =
              (textLegendColour == null) ? this.colourText : textLegendColour;

          // The returned box sets how far the cursor moves next; line breaks and extra spaces are
          // stripped so the text is laid out as one line.
          textBBox =
              VisLabelling.placeLabelAdjacentToArea(g2D,
                  setLegendArea,
                  StringUtils.removeExtraSpaces(StringUtils
                      .removeBreakLines(prevSetLabelText + this.setsLabel[i])),
                  VisUtils.Placement.EAST,
                  VisUtils.Alignment.LEFT,
                  this.fontName_sets,
                  Font.PLAIN,
                  this.fontSize_sets,
                  textLegendColour,
                  multiLineSpacing,
                  false);
        }

        // Worked step: an icon width of 20, a text width of 140 and the spacing of 60 move the
        // cursor 220 to the right.
        currRectTopLeftCoordForLegend.x +=
            setLegendIconDimension.getWidth() + textBBox.getWidth() + spacingBetweenSetLegend;
        // Width is the right edge of the latest text box, so after the loop it is the right edge
        // of the last entry's text.
        legendDimension.width = (int) (textBBox.getBounds().x + textBBox.getWidth());
        // Height changes only when a text box is taller than the stored height, and then takes
        // that box's bottom edge.
        if (legendDimension.height < textBBox.getHeight()) {
          legendDimension.height = (int) (textBBox.getBounds().y + textBBox.getHeight());
        }

        // now have the new set label reference
        prevSetRefLabel = setRefLabel;
        i++;
      }

      // Centres the row horizontally and sits it 10 units above the bottom: an 800 by 600 panel
      // with a 500 by 30 legend gives a shift of (150, 560). The division is on ints, so an odd
      // difference loses half a unit.
      Point2D.Double displaceBy =
          new Point2D.Double((getWidth() - legendDimension.width) / 2, getHeight()
              - legendDimension.height - 10);
      AffineTransform affinetransform = new AffineTransform();

      int areasToPaintCount = areasToPaint.size();
      for (i = 0; i < areasToPaintCount; i++) {
        areasToPaint.get(i).getBounds();
        // A fresh translation per area; Area.transform moves the queued area itself, which is then
        // both painted and used to place its label.
        affinetransform = new AffineTransform();
        affinetransform.translate(displaceBy.x, displaceBy.y);
        areasToPaint.get(i).transform(affinetransform);
        // Legend ellipses use the plain border flag with the last flag set, as icons do.
        torteDorForAreasToPaint.get(i).paintArea(g2D,
            areasToPaint.get(i),
            this.showBorderOfFilledCurves, false, true);
        // Each label takes its own style's outline colour, falling back to colourText when that
        // colour is null.
        textLegendColour = torteDorForAreasToPaint.get(i).getOutlineColour();
        if ((setsLabelToPaint.get(i) != null) && (!setsLabelToPaint.get(i).equals(""))) {
          textLegendColour =
              (textLegendColour == null) ? this.colourText : textLegendColour;

          // Labels sit east of their ellipse, left aligned, in plain style at the set-label font
          // size.
          textBBox =
              VisLabelling.placeLabelAdjacentToArea(g2D,
                  areasToPaint.get(i),
                  StringUtils.removeExtraSpaces(StringUtils
                      .removeBreakLines(setsLabelToPaint.get(i))),
                  VisUtils.Placement.EAST,
                  VisUtils.Alignment.LEFT,
                  this.fontName_sets,
                  Font.PLAIN,
                  this.fontSize_sets,
                  textLegendColour,
                  multiLineSpacing);
        }
      }

      return;
    }
  }

  public void refresh() {
    // Repaints the bounding-box rectangle at once on the calling thread instead of queuing a
    // repaint, so it belongs on the Swing event thread.
    this.paintImmediately(this.getBoundingBox());
  }

  @Override
  public boolean isEmpty() {
    // True whenever there is no diagram, including after random icon placement gave up and cleared
    // it.
    if (this.callaZoDiagram == null) {
      return true;
    } else {
      return false;
    }
  }

}
