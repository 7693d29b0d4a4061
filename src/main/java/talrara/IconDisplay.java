package talrara;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Area;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import uicomponent.vispanel.VisLabelling;
import uicomponent.vispanel.VisUtils;

import utils.DimensionDouble;
import utils.MathUtils;

// TODO: add option to off-alignment of icons on odd rows for CONTINUOUS_ZIG_ZAG
/**
 * Contains data and operations that deal with the display of one or more concepts as many-to-one
 * expressions using icons.
 */
public class IconDisplay {
	
	public static final DimensionDouble ICON_DIMENSION_DEFAULT = new DimensionDouble(11d, 11d);
	public static final double ICON_HORIZONTAL_SPACING_DEFAULT = 4d;
	public static final double ICON_VERTICAL_SPACING_DEFAULT = 4d;
	public static final double ICONSIDE_TO_SPACING = 2.5;
	public static final VisUtils.Orientation BEST_RECT_FIT_ORIENTATION_DEFAULT = VisUtils.Orientation.HORIZONTAL;
	public static final Direction_Icons_IconRows DIRECTION_ICONS_ICONROWS_DEFAULT =
			Direction_Icons_IconRows.LEFT_TO_RIGHT__TOP_TO_BOTTOM;
	public static final IconsPlacementStyle ICONS_PLACEMENT_STYLE_DEFAULT =
			IconsPlacementStyle.CONTINUOUS_ZIGZAG;
	
	protected ArrayList<IconSet> iconSets;
	protected Dimension dimensionAsIconCount;
	protected DimensionDouble iconDimension = ICON_DIMENSION_DEFAULT;
	protected double iconHorizontalSpacing = ICON_HORIZONTAL_SPACING_DEFAULT;
	protected double iconVerticalSpacing = ICON_VERTICAL_SPACING_DEFAULT;
	protected VisUtils.Orientation bestRectFitOrientation = BEST_RECT_FIT_ORIENTATION_DEFAULT;
	protected Direction_Icons_IconRows direction_Icons_IconRows = DIRECTION_ICONS_ICONROWS_DEFAULT;
	protected IconsPlacementStyle iconsPlacementStyle = ICONS_PLACEMENT_STYLE_DEFAULT;
	
	public IconDisplay(ArrayList<IconSet> iconSets) {
		setIconSets(iconSets);
		// Field initialisers have already run by this point, so the default orientation is
		// non-null and computeBestDimensionAsIconCount can use it; iconSets must be set first
		// because the best dimension comes from their total frequency.
		setBestDimensionAsIconCount();
	}
	
	public IconDisplay(ArrayList<IconSet> iconSets, Dimension dimensionAsIconCount,
			DimensionDouble iconDimension, double iconHorizontalSpacing, double iconVerticalSpacing,
			VisUtils.Orientation bestRectFitOrientation, Direction_Icons_IconRows direction_Icons_IconRows,
			IconsPlacementStyle iconsPlacementStyle) {
		setIconSets(iconSets);
		setDimensionAsIconCount(dimensionAsIconCount);
		setIconDimension(iconDimension);
		setIconHorizontalSpacing(iconHorizontalSpacing);
		setIconVerticalSpacing(iconVerticalSpacing);
		// A non-null orientation makes this setter recompute the best dimension, so with a
		// non-null orientation the dimensionAsIconCount passed in above is replaced. Keep this
		// call after setIconSets, because the recomputation sums the icon set frequencies.
		setBestRectFitOrientation(bestRectFitOrientation);
		setDirection_Icons_IconRows(direction_Icons_IconRows);
		setIconsPlacementStyle(iconsPlacementStyle);
	}
	
	/**
	 * retrieve the internal reference to all icon sets to avoid creating another array list.
	 */
	public ArrayList<IconSet> getIconSets() {
		return iconSets;
	}
	
	/**
	 * retrieve the internal reference to the dimension of the display to avoid its constant cloning
	 * @return
	 */
	public Dimension getDimensionAsIconCount() {
		return dimensionAsIconCount;
	}
 	
	/**
	 * retrieve the internal reference to the one icon dimension to avoid its constant cloning
	 * @return
	 */
	public DimensionDouble getIconDimension() {
		return iconDimension;
	}
	
	public double getIconHorizontalSpacing() {
		return iconHorizontalSpacing;
	}
	
	public double getIconVerticalSpacing() {
		return iconVerticalSpacing;
	}
	
	public VisUtils.Orientation getBestRectFitOrientation() {
		return bestRectFitOrientation;
	}
	
	public Direction_Icons_IconRows getDirection_Icons_IconRows() {
		return direction_Icons_IconRows;
	}
	
	public IconsPlacementStyle getIconsPlacementStyle() {
		return iconsPlacementStyle;
	}

	public void setIconSets(ArrayList<IconSet> iconSets) {
		this.iconSets = iconSets;
	}
	
	/**
	 * If the specified dimension shows an area that is less than the total frequency of all features
	 * to be displayed, then the dimension will not be set.
	 * @param dimensionAsIconCount
	 */
	public void setDimensionAsIconCount(Dimension dimensionAsIconCount) {
		// An invalid dimension is ignored without any error, and the previous dimension is kept.
		if (isDimensionValidForTotalFreq(dimensionAsIconCount)) {
			this.dimensionAsIconCount = dimensionAsIconCount;
		}
	}
	
	public void setDimensionAsIconCountGivenWidth(int noOfIconsPerRow) {
		// Unlike setDimensionAsIconCount, this applies no validity check.
		dimensionAsIconCount = computeDimensionAsIconCountGivenWidth(noOfIconsPerRow);
	}
	
	public void setDimensionAsIconCountGivenHeight(int noOfRows) {
		dimensionAsIconCount = computeDimensionAsIconCountGivenHeight(noOfRows);
	}
	
	public void setBestDimensionAsIconCount() {
		dimensionAsIconCount = computeBestDimensionAsIconCount();
	}
	
	public void setIconDimension(DimensionDouble iconDimension) {
		this.iconDimension = iconDimension;
	}
	
	public void setIconHorizontalSpacing(double iconHorizontalSpacing) {
		this.iconHorizontalSpacing = iconHorizontalSpacing;
	}
	
	public void setIconVerticalSpacing(double iconVerticalSpacing) {
		this.iconVerticalSpacing = iconVerticalSpacing;
	}
	
	/** 
	 * If a non-null orientation is provided, the best dimension of the display is recomputed.
	 * @param bestRectFitOrientation
	 */
	public void setBestRectFitOrientation(VisUtils.Orientation bestRectFitOrientation) {
		this.bestRectFitOrientation = bestRectFitOrientation;
		if (bestRectFitOrientation != null) {
			setBestDimensionAsIconCount();
		}
	}
	
	/**
	 * Sets the direction in which icons are supposed to be drawn. Note that this does not determine
	 * whether display will be drawn as a vertical or horizontal rectangle.
	 * @param direction_Icons_IconRows
	 */
	public void setDirection_Icons_IconRows(Direction_Icons_IconRows direction_Icons_IconRows) {
		this.direction_Icons_IconRows = direction_Icons_IconRows;
	}
	
	/**
	 * Sets the way in which icons are supposed to be placed when lined up in array.
	 * @param iconsPlacementStyle
	 */
	public void setIconsPlacementStyle(IconsPlacementStyle iconsPlacementStyle) {
		this.iconsPlacementStyle = iconsPlacementStyle;
	}
	
	/**
	 * Assume valid input.
	 * @param iconSets
	 * @param noOfRows
	 * @return
	 */
	private static IconSet[][] iconSetArrayToMatrixGivenRowCount(ArrayList<IconSet> iconSets, int noOfRows) {
		// The column count is size / noOfRows, so the list length should be a multiple of
		// noOfRows. For example, 12 entries with 3 rows give 4 columns, filled row by row.
		int noOfCols = MathUtils.roundup(iconSets.size() / noOfRows);
		IconSet[][] matrix = new IconSet[noOfRows][noOfCols];
		for (int r = 0; r < noOfRows; r++) {
			for (int c = 0; c < noOfCols; c++) {
				matrix[r][c] = iconSets.get(r*noOfCols + c);
			}
		}
		return matrix;
	}
	
	/**
	 * Assume valid input
	 * @param matrix
	 * @return
	 */
	public static ArrayList<IconSet> matrixToIconSetArrayList(IconSet[][] matrix) {
		// The matrix must have at least one row, and all rows are taken to be as long as row 0.
		int noOfRows = matrix.length;
		int noOfCols = matrix[0].length;
		ArrayList<IconSet> list = new ArrayList<IconSet>();
		for (int r = 0; r < noOfRows; r++) {
			for (int c = 0; c < noOfCols; c++) {
				list.add(matrix[r][c]);
			}
		}
		return list;
	}

	private static IconSet[][] transposeIconSetMatrix(IconSet[][] matrix) {
		int noOfRows_inputMatrix = matrix.length;
		int noOfCols_inputMatrix = matrix[0].length;
		IconSet[][] transposeMatrix = new IconSet[noOfCols_inputMatrix][noOfRows_inputMatrix];
		for (int c = 0; c < noOfCols_inputMatrix; c++) {
			for (int r = 0; r < noOfRows_inputMatrix; r++) {
				transposeMatrix[c][r] = matrix[r][c];
			}
		}
		return transposeMatrix;
	}
	
	public IconDisplay clone() {
		ArrayList<IconSet> iconSetsClone = cloneIconSets();
		IconDisplay iconDisplayClone = new IconDisplay(iconSetsClone);
		// A non-null orientation recomputes the dimension, so it is set before the dimension is
		// copied.
		iconDisplayClone.setBestRectFitOrientation(getBestRectFitOrientation());
		iconDisplayClone.setDimensionAsIconCount((Dimension) getDimensionAsIconCount().clone());
		iconDisplayClone.setIconDimension((DimensionDouble) getIconDimension().clone());
		iconDisplayClone.setIconHorizontalSpacing(getIconHorizontalSpacing());
		iconDisplayClone.setIconVerticalSpacing(getIconVerticalSpacing());
		iconDisplayClone.setDirection_Icons_IconRows(getDirection_Icons_IconRows());
		iconDisplayClone.setIconsPlacementStyle(getIconsPlacementStyle());
		return iconDisplayClone;
	}
	
	/**
	 * Creates a new array list that has clones of the IconSet objects from this object's array of
	 * iconsets.
	 * @return
	 */
	public ArrayList<IconSet> cloneIconSets() {
		// Each set is cloned, so changes to the copies do not reach this display's sets.
		ArrayList<IconSet> iconSetsClone = new ArrayList<IconSet>(iconSets.size());
		for (IconSet iconset : iconSets) {
			iconSetsClone.add(iconset.clone());
		}
		return iconSetsClone;
	}
	
	public int getTotalFrequency() {
		int totalFrequency = 0;
		// An empty list gives 0.
		for (IconSet iconSet : iconSets) {
			totalFrequency += iconSet.getFrequency();
		}
		return totalFrequency;
	}
	
	/**
	 * Based on this object's dimension_AsIconCount, icon_Dimension, icon_HorizontalSpacing and
	 * icon_VerticalSpacing.
	 * @return
	 */
	public DimensionDouble getDimensionAsPixels() {
		return getDimensionAsPixels(null);
	}
	
	/**
	 * 
	 * @param groupIconsByValue - leave null if no grouping
	 * @return
	 */
	public DimensionDouble getDimensionAsPixels(Integer groupIconsByValue) {
		double additionPixelsForGroupingForWidth = 0d;
		double additionPixelsForGroupingForHeight = 0d;
		// A grouping value that is null, or 1 or less, adds no extra gaps.
		if (groupIconsByValue != null && groupIconsByValue > 1) {
			additionPixelsForGroupingForWidth =
					computeAdditionPixelsDueToGrouping(groupIconsByValue, (int) dimensionAsIconCount.getWidth())
					*
					iconHorizontalSpacing;
			additionPixelsForGroupingForHeight =
					computeAdditionPixelsDueToGrouping(groupIconsByValue, (int) dimensionAsIconCount.getHeight())
					*
					iconVerticalSpacing;
		}
		Dimension dimensionAsIconCount = getDimensionAsIconCount();
		// Spacing appears only between icons, so n icons give n-1 gaps. For example, 5 columns of
		// 11px icons with 4px spacing give 5*11 + 4*4 = 71px before any grouping gaps.
		double displayWidth =
				dimensionAsIconCount.getWidth() * iconDimension.getWidth()
				+ (dimensionAsIconCount.getWidth() - 1) * iconHorizontalSpacing
				+
				additionPixelsForGroupingForWidth;
		double displayHeight =
				dimensionAsIconCount.getHeight() * iconDimension.getHeight()
				+ (dimensionAsIconCount.getHeight() - 1) * iconVerticalSpacing
				+
				additionPixelsForGroupingForHeight;
		return new DimensionDouble(displayWidth, displayHeight);
	}
	
	/**
	 * The number of blank spaces required to align icons in a 1D straight line
	 * @param groupingValue
	 * @param noOfIconsIn1D
	 * @return
	 */
	private int computeAdditionPixelsDueToGrouping(int groupingValue, int noOfIconsIn1D) {
		// This returns a count of extra spacing gaps, not pixels; the caller multiplies it by the
		// spacing. Grouping adds gaps only when the grouping value has a whole square root greater
		// than 1, such as 4 or 9. Each boundary i between adjacent icons, from 1 to n-1,
		// contributes the result of noOfTimesANumberFactorizesAnother for the root, and
		// non-positive results add nothing.
		double sqrtGroupingValue = Math.sqrt(groupingValue);
		if (sqrtGroupingValue <= 1 || MathUtils.isDecimal(sqrtGroupingValue)) {
			return 0;
		} else {
			int count = 0;
			int noOfTimesNumIsFactorised = 0;
			for (int i = 1; i < noOfIconsIn1D; i++) {
				noOfTimesNumIsFactorised = MathUtils.noOfTimesANumberFactorizesAnother(i, (int) sqrtGroupingValue);
				count += noOfTimesNumIsFactorised > 0 ? noOfTimesNumIsFactorised : 0;
			}
			return count;
		}
	}
	
	/**
	 * Returns true if the total frequency is less than or equal to the area of the display rectangle defined by
	 * the specified dimension.
	 * @return
	 */
	public boolean isDimensionValidForTotalFreq(Dimension dimensionAsIconCount) {
		int totalFreq = getTotalFrequency();
		// A null argument checks against the current dimension instead. A 3x4 grid holds 12 icons,
		// so a total of 12 passes and 13 fails.
		int maxNoOfIconsWithDimension = dimensionAsIconCount == null
				? getMaxNoOfIconsWithDimension()
				: (int) (dimensionAsIconCount.getWidth() * dimensionAsIconCount.getHeight());
		if (totalFreq <= maxNoOfIconsWithDimension) {
			return true;
		}
		return false;
	}
	
	/**
	 * 
	 * @return the area of the display rectangle defined by this object's current dimension as icon count
	 */
	public int getMaxNoOfIconsWithDimension() {
		return (int) (dimensionAsIconCount.getWidth() * dimensionAsIconCount.getHeight());
	}
	
	/**
	 * From this object's totalFreq.
	 * @return
	 */
	public int computeOtherSideOfDimensionAsIconCount(int noOfIconsOn1D) {
		int totalFreq = getTotalFrequency();
		return MathUtils.roundup((double) totalFreq / noOfIconsOn1D);
	}
	
	/**
	 * From this object's total frequency.
	 * @param noOfIconsPerRow
	 * @return
	 */
	public Dimension computeDimensionAsIconCountGivenWidth(int noOfIconsPerRow) {
		return new Dimension(noOfIconsPerRow, computeOtherSideOfDimensionAsIconCount(noOfIconsPerRow));
	}
	
	/**
	 * From this object's total frequency.
	 * @param noOfRows
	 * @return
	 */
	public Dimension computeDimensionAsIconCountGivenHeight(int noOfRows) {
		return new Dimension(computeOtherSideOfDimensionAsIconCount(noOfRows), noOfRows);
	}
	
	public Dimension computeBestDimensionAsIconCount() {
		Dimension bestDimensionAsIconCount = new Dimension();
		int totalFreq = getTotalFrequency();
		double sqrtTotalFreq = Math.sqrt(totalFreq);
		if (!MathUtils.isDecimal(sqrtTotalFreq)) {	// total frequency is a perfect square
			bestDimensionAsIconCount.setSize(sqrtTotalFreq, sqrtTotalFreq);
			return bestDimensionAsIconCount;
		}
		// For a total that is not a perfect square, the row length is 5 for totals from 5 to 99
		// and equal to the total below 5. From 100 upwards it is 5 times 10 to the power (figure
		// count - 3), so a count of 3 figures keeps 5 and each further figure multiplies it by 10.
		int noOfIcons1D = 0;
		int baseForNoOfIconsPerRow = 5;
		if (totalFreq >= 100) {
			int totalFreqNoOfSF = MathUtils.getNoOfSignificantFiguresBeforeDecimalPoint(totalFreq);
			noOfIcons1D = (int) (baseForNoOfIconsPerRow * Math.pow(10, totalFreqNoOfSF-3));
		} else if (totalFreq >= baseForNoOfIconsPerRow) {
			noOfIcons1D = baseForNoOfIconsPerRow;	// baseForNoOfIconsPerRow icons is preferred baseline
		} else {
			noOfIcons1D = totalFreq;
		}
		// noOfIcons1D is zero only when the total is zero, so a zero total must not reach this
		// division.
		int noOfIconsOtherD = MathUtils.roundup((double) totalFreq / noOfIcons1D);
		// The orientation decides which side gets noOfIcons1D, so it must be non-null here.
		return bestRectFitOrientation.defineDimension(noOfIcons1D, noOfIconsOtherD);
	}
	
	// TODO: test
	/**
	 * Based on this object's dimensionAsIconCount, direction_Icons_IconRows, iconsPlacementStyle and its
	 * array of iconSets.
	 * @return
	 */
	public ArrayList<IconSet> getIconSetsToDrawIcons() {
		ArrayList<IconSet> iconSetsToDrawIcons = new ArrayList<IconSet>();
		int totalFreq = getTotalFrequency();
		// to decide on look and order of these icons
		iconSetsToDrawIcons =
				direction_Icons_IconRows.getIconSetsToDrawIcons(iconSets, dimensionAsIconCount, totalFreq);
		iconSetsToDrawIcons =
				iconsPlacementStyle.getIconSetsToDrawIcons(iconSetsToDrawIcons, dimensionAsIconCount,
						direction_Icons_IconRows);
		return iconSetsToDrawIcons;
	}
	
	// TODO: check and test
	/**
	 * Sets the dimension of icons so that the icon talrara will fit in the specified bbox. Computes based on
	 * total frequency, icon dimension, icon horizontal spacing and icon vertical spacing.
	 * @param bbox
	 * @param innerPadding
	 */
	public void scaleToFit(Rectangle2D bbox, Point2D.Double innerPadding, Integer groupingValue) {
		DimensionDouble displayDimensions = getDimensionAsPixels(groupingValue);
		// innerPadding is taken off once per axis in total, not once per side. The smaller factor
		// is used so both sides fit and the icon aspect ratio is kept. For example, a 200x100 box
		// with 10px padding and a 71x41 display gives min(190/71, 90/41), which is about 2.20.
		double scalex = (bbox.getWidth() - innerPadding.x) / displayDimensions.getWidth();
		double scaley = (bbox.getHeight() - innerPadding.y) / displayDimensions.getHeight();
		double scale = scalex < scaley ? scalex : scaley;
		// Icon size and both spacings are scaled by the same factor. Grouping gaps are multiples
		// of the spacing, so they scale as well. Each call scales the current values, so a repeat
		// call on a fitted display gives a factor close to 1.
		setIconDimension(
				new DimensionDouble(getIconDimension().getWidth()*scale, getIconDimension().getHeight()*scale));
		setIconHorizontalSpacing(getIconHorizontalSpacing()*scale);
		setIconVerticalSpacing(getIconVerticalSpacing()*scale);
	}
	
	/**
	 * Get the top left coordinates of the bounding box that will be occupied by this talrara if its centred
	 * in the specified bouding box.
	 * @param bbox
	 * @param groupingValue
	 * @return
	 */
	public Point2D.Double getTopLeftCoordsOfCentredDisplay(Rectangle bbox, Integer groupingValue) {
		DimensionDouble displayDimensionInPixels = getDimensionAsPixels(groupingValue);
		return new Point2D.Double(
				bbox.getX() + (bbox.getWidth() - displayDimensionInPixels.getWidth()) / 2d,
				bbox.getY() + (bbox.getHeight() - displayDimensionInPixels.getHeight()) / 2d);
	}
	
	public void drawScale(Graphics2D g2D, Point2D.Double topRightCoordOfDisplay, Integer groupingValue,
			String fontName, int fontStyle, int fontSize, Color textColour) {
		double spacingBetweenScaleAndDisplay = 15d;
		double intervalMarkEveryNRows = 2d;
		double intervalMarkLength = 5d;
		DimensionDouble dimensionAsPixels = getDimensionAsPixels(groupingValue);
		Point2D.Double lineStart = new Point2D.Double(0, 0);
		Point2D.Double lineEnd = new Point2D.Double(0, 0);
		ArrayList<Line2D.Double> intervalMarks = new ArrayList<Line2D.Double>();
		int noOfIconsPerInterval = 0;
		switch (direction_Icons_IconRows) {
			case LEFT_TO_RIGHT__BOTTOM_TO_TOP:
			case RIGHT_TO_LEFT__BOTTOM_TO_TOP:	// vertical scale
			case LEFT_TO_RIGHT__TOP_TO_BOTTOM: 
			case RIGHT_TO_LEFT__TOP_TO_BOTTOM:
				// The vertical scale sits 15px to the left of the given x. The horizontal scale
				// instead starts at that x and runs right for the display width, 15px below the
				// display.
				lineStart =
						new Point2D.Double(
								topRightCoordOfDisplay.x - spacingBetweenScaleAndDisplay,
								topRightCoordOfDisplay.y);
				lineEnd = new Point2D.Double(lineStart.x, lineStart.y + dimensionAsPixels.getHeight());
				int noOfRows = (int) dimensionAsIconCount.getHeight();
				int noOfCols = (int) dimensionAsIconCount.getWidth();
				// Each interval covers 2 full rows of icons, so 10 columns label the marks 0, 20,
				// 40 and so on.
				noOfIconsPerInterval = (int) (intervalMarkEveryNRows * noOfCols);
				double rowHeight = dimensionAsPixels.getHeight() / noOfRows;
				double markLoc_x_start = lineStart.x - intervalMarkLength;
				double markLoc_x_end = lineStart.x;
				double markLoc_y = lineStart.y;
				// Marks are placed every 2 rows, including row 0 and the last row when the count
				// is even. For example, 5 rows give marks at 0, 2 and 4, while 6 rows add one at
				// 6. The double step is narrowed back to int by the compound assignment.
				for (int r = 0; r <= noOfRows; r+=intervalMarkEveryNRows) {
					intervalMarks.add(
							new Line2D.Double(markLoc_x_start, markLoc_y, markLoc_x_end, markLoc_y));
					markLoc_y += intervalMarkEveryNRows * rowHeight;
				}
				break;
			case BOTTOM_TO_TOP__LEFT_TO_RIGHT: 
			case BOTTOM_TO_TOP__RIGHT_TO_LEFT:	// coincides with horizontal scales, which are on the bottom of display
			case TOP_TO_BOTTOM__LEFT_TO_RIGHT: 
			case TOP_TO_BOTTOM__RIGHT_TO_LEFT:
				lineStart =
						new Point2D.Double(
								topRightCoordOfDisplay.x, topRightCoordOfDisplay.y + dimensionAsPixels.getHeight() + spacingBetweenScaleAndDisplay);
				lineEnd = new Point2D.Double(lineStart.x + dimensionAsPixels.getWidth(), lineStart.y);
				// noOfRows and noOfCols were declared in the first case group; all cases share one
				// switch scope, so these lines only assign them.
				noOfCols = (int) dimensionAsIconCount.getWidth();
				noOfRows = (int) dimensionAsIconCount.getHeight();
				noOfIconsPerInterval = (int) (intervalMarkEveryNRows * noOfRows);
				double colWidth = dimensionAsPixels.getWidth() / noOfCols;
				double markLoc_y_start = lineStart.y;
				double markLoc_y_end = markLoc_y_start + intervalMarkLength;
				double markLoc_x = lineStart.x;
				for (int c = 0; c <= noOfCols; c+=intervalMarkEveryNRows) {
					intervalMarks.add(
							new Line2D.Double(markLoc_x, markLoc_y_start, markLoc_x, markLoc_y_end));
					markLoc_x += intervalMarkEveryNRows * colWidth;
				}
				break;
		}
		// draw line
		g2D.setColor(textColour);
		g2D.drawLine((int) lineStart.x, (int) lineStart.y, (int) lineEnd.x, (int) lineEnd.y);
		// draw interval marks
		for (Line2D.Double intervalMark : intervalMarks) {
			g2D.drawLine((int) intervalMark.x1, (int) intervalMark.y1, (int) intervalMark.x2, (int) intervalMark.y2);
		}
		// draw labels for interval marks
		int[] intervalMarkLabels = new int[intervalMarks.size()];
		switch (direction_Icons_IconRows) {
			case LEFT_TO_RIGHT__TOP_TO_BOTTOM:
			case RIGHT_TO_LEFT__TOP_TO_BOTTOM:
			case TOP_TO_BOTTOM__LEFT_TO_RIGHT:
			case BOTTOM_TO_TOP__LEFT_TO_RIGHT:	// coincides with TOP_TO_BOTTOM__LEFT_TO_RIGHT
				for (int i = 0; i < intervalMarks.size(); i++) {
					intervalMarkLabels[i] = noOfIconsPerInterval * i;
				}
				break;
			case LEFT_TO_RIGHT__BOTTOM_TO_TOP: 
			case RIGHT_TO_LEFT__BOTTOM_TO_TOP:
			case TOP_TO_BOTTOM__RIGHT_TO_LEFT:
			case BOTTOM_TO_TOP__RIGHT_TO_LEFT:	// coincides with TOP_TO_BOTTOM__RIGHT_TO_LEFT
				// In these directions counting starts at the far end, so labels run in reverse and
				// the first mark gets the largest count.
				for (int i = 0; i < intervalMarks.size(); i++) {
					intervalMarkLabels[i] = noOfIconsPerInterval * (intervalMarks.size() - 1 - i);
				}
				break;
		}
		switch (direction_Icons_IconRows) {
			case LEFT_TO_RIGHT__BOTTOM_TO_TOP: 
			case RIGHT_TO_LEFT__BOTTOM_TO_TOP:
			case LEFT_TO_RIGHT__TOP_TO_BOTTOM: 
			case RIGHT_TO_LEFT__TOP_TO_BOTTOM:
				Rectangle rect = new Rectangle();
				for (int i = 0; i < intervalMarks.size(); i++) {
					rect.x = (int) intervalMarks.get(i).x1;
					// The rectangle is widened around the mark to give the label room. The label
					// is placed west of it for vertical scales and south of it for horizontal
					// ones.
					rect.y = (int) intervalMarks.get(i).y1 - 50;
					rect.width = (int) (Math.abs(intervalMarks.get(i).x1 - intervalMarks.get(i).x2)) + 100;
					rect.height = (int) (Math.abs(intervalMarks.get(i).y1 - intervalMarks.get(i).y2)) + 100;
					Area rectArea = new Area(rect.getFrame());
					// draw label for mark
					VisLabelling.placeLabelAdjacentToArea(g2D, rectArea, Integer.toString(intervalMarkLabels[i]),
							VisUtils.Placement.WEST, VisUtils.Alignment.LEFT, fontName, fontStyle, fontSize, textColour, 0);
				}
				break;
			case BOTTOM_TO_TOP__LEFT_TO_RIGHT: 
			case BOTTOM_TO_TOP__RIGHT_TO_LEFT:
			case TOP_TO_BOTTOM__LEFT_TO_RIGHT: 
			case TOP_TO_BOTTOM__RIGHT_TO_LEFT:
				rect = new Rectangle();
				for (int i = 0; i < intervalMarks.size(); i++) {
					rect.x = (int) intervalMarks.get(i).x1 - 50;
					rect.y = (int) intervalMarks.get(i).y1 - 100;
					rect.width = (int) (Math.abs(intervalMarks.get(i).x1 - intervalMarks.get(i).x2)) + 100;
					rect.height = (int) (Math.abs(intervalMarks.get(i).y1 - intervalMarks.get(i).y2)) + 100;
					Area rectArea = new Area(rect.getFrame());
					// draw label for mark
					VisLabelling.placeLabelAdjacentToArea(g2D, rectArea, Integer.toString(intervalMarkLabels[i]),
							VisUtils.Placement.SOUTH, VisUtils.Alignment.LEFT, fontName, fontStyle, fontSize, textColour, 0);
				}
				break;
		}
	}

	public enum Direction_Icons_IconRows {
		/**
		 * Specifies that within each row, the icons should be drawn from left to right. Rows will be
		 * arranged from top to bottom. Layout will be <pre>
		 * 1..2..3
		 * 4..5..6
		 * 7..8..9(.)
		 * </pre>
		 */
		LEFT_TO_RIGHT__TOP_TO_BOTTOM {
			@Override
			public String toString() {
				return "Left to Right, Top to Bottom";
			}
			
			@Override
			public String toStringShort() {
				return "l-r, t-b";
			}

			/**
			 * Just lines up a collection of icon sets of differing freq, going through ach array slot from
			 * start to end, then pads the cells that no icon fills with a zero-frequency filler set, so
			 * the list covers every cell of the grid.
			 */
			public ArrayList<IconSet> getIconSetsToDrawIcons(ArrayList<IconSet> iconSets,
					Dimension displayDimensionAsIconCount, int totalFreq) {
				ArrayList<IconSet> iconSetsToDrawIcons = new ArrayList<IconSet>();
				int iconSetFreq = 0;
				int i = 0;
				for (IconSet iconSet : iconSets) {
					iconSetFreq = iconSet.getFrequency();
					for (i = 0; i < iconSetFreq; i++) {
						iconSetsToDrawIcons.add(iconSet);
					}
				}
				IconSet fillerIconSet = new IconSet("", "", 0, iconSets.get(0).getIconShape());
				int maxNoOfIconsWithDimension =
						(int) (displayDimensionAsIconCount.getWidth() * displayDimensionAsIconCount.getHeight());
				for (i = totalFreq; i < maxNoOfIconsWithDimension; i++) {
					iconSetsToDrawIcons.add(fillerIconSet);
				}
				return iconSetsToDrawIcons;
			}
		},
		/**
		 * Layout will be <pre>
		 * 7..8..9
		 * 4..5..6
		 * 1..2..3
		 * </pre>
		 */
		LEFT_TO_RIGHT__BOTTOM_TO_TOP {
			@Override
			public String toString() {
				return "left to right, bottom to top";
			}
			
			@Override
			public String toStringShort() {
				return "l-r, b-t";
			}

			public ArrayList<IconSet> getIconSetsToDrawIcons(ArrayList<IconSet> iconSets,
					Dimension displayDimensionAsIconCount, int totalFreq) {
				// The right-to-left, bottom-to-top list is reversed within each row. This leaves
				// the fillers on top and starts the first set at the bottom-left cell.
				ArrayList<IconSet> iconSetsToDrawIcons =
						Direction_Icons_IconRows.RIGHT_TO_LEFT__BOTTOM_TO_TOP
								.getIconSetsToDrawIcons(iconSets, displayDimensionAsIconCount, totalFreq);
				return
						getIconSetsToDrawIcons_RightToLeft(
								iconSetsToDrawIcons, displayDimensionAsIconCount, totalFreq);
			}
		},
		/**
		 * Layout will be <pre>
		 * 3..2..1
		 * 6..5..4
		 * 9..8..7
		 * </pre>
		 */
		RIGHT_TO_LEFT__TOP_TO_BOTTOM {
			@Override
			public String toString() {
				return "right to left, top_to_bottom";
			}
			
			@Override
			public String toStringShort() {
				return "r-l, t-b";
			}

			public ArrayList<IconSet> getIconSetsToDrawIcons(ArrayList<IconSet> iconSets,
					Dimension displayDimensionAsIconCount, int totalFreq) {
				ArrayList<IconSet> iconSetsToDrawIcons =
						Direction_Icons_IconRows.LEFT_TO_RIGHT__TOP_TO_BOTTOM
								.getIconSetsToDrawIcons(iconSets, displayDimensionAsIconCount, totalFreq);
				return
						getIconSetsToDrawIcons_RightToLeft(
								iconSetsToDrawIcons, displayDimensionAsIconCount, totalFreq);
			}
		},
		/**
		 * Layout will be <pre>
		 *       
		 * 9..8..7
		 * 6..5..4
		 * 3..2..1
		 * </pre>
		 */
		RIGHT_TO_LEFT__BOTTOM_TO_TOP {
			@Override
			public String toString() {
				return "right to left, bottom to top";
			}
			
			@Override
			public String toStringShort() {
				return "r-l, b-t";
			}

			public ArrayList<IconSet> getIconSetsToDrawIcons(ArrayList<IconSet> iconSets,
					Dimension displayDimensionAsIconCount, int totalFreq) {
				ArrayList<IconSet> iconSetsToDrawIcons = new ArrayList<IconSet>();
				int iconSetFreq = 0;
				int i = 0;
				// create filler icon set
				IconSet fillerIconSet = new IconSet("", "", 0, iconSets.get(0).getIconShape());
				// put filler icon sets on bottom
				int maxNoOfIconsWithDimension =
						(int) (displayDimensionAsIconCount.getWidth() * displayDimensionAsIconCount.getHeight());
				// Cells in the grid that no icon fills are padded with a zero-frequency filler
				// set, so the list covers every cell. With a 3x3 grid and a total of 7, two
				// fillers come first. If the total exceeds the area, the count is negative and no
				// filler is added.
				int noOfFillerIcons = maxNoOfIconsWithDimension - totalFreq;
				int noOfIconSets = iconSets.size();
				for (i = 0; i < noOfFillerIcons; i++) {
					iconSetsToDrawIcons.add(fillerIconSet);
				}
				// Sets are appended last to first after the fillers. Read in row-major order, this
				// leaves the fillers in the top rows and puts the first set's icons at the end of
				// the list.
				for (i = noOfIconSets-1; i >= 0; i--) {
					IconSet iconSet = iconSets.get(i);
					iconSetFreq = iconSet.getFrequency();
					for (int j = 0; j < iconSetFreq; j++) {
						iconSetsToDrawIcons.add(iconSet);
					}
				}
				return iconSetsToDrawIcons;
			}
		},
		/**
		 * Layout will be <pre>
		 * 1..4..7
		 * 2..5..8
		 * 3..6..9(.)
		 * </pre>
		 */
		TOP_TO_BOTTOM__LEFT_TO_RIGHT {
			@Override
			public String toString() {
				return "top_to_bottom, left to right";
			}
			
			@Override
			public String toStringShort() {
				return "t-b, l-r";
			}

			public ArrayList<IconSet> getIconSetsToDrawIcons(ArrayList<IconSet> iconSets,
					Dimension displayDimensionAsIconCount, int totalFreq) {
				ArrayList<IconSet> iconSetsToDrawIcons_LR_TB =
						Direction_Icons_IconRows.LEFT_TO_RIGHT__TOP_TO_BOTTOM
								.getIconSetsToDrawIcons(iconSets, displayDimensionAsIconCount, totalFreq);
				// create an iconSetMatrix
				int noOfRows = (int) displayDimensionAsIconCount.getHeight();
				int noOfCols = (int) displayDimensionAsIconCount.getWidth();
				IconSet[][] matrixIconSetsToDrawIcons = new IconSet[noOfRows][noOfCols];
				for (int c = 0; c < noOfCols; c++) {
					for (int r = 0; r < noOfRows; r++) {
						// The expanded list is read column by column: cell [r][c] takes entry
						// c*rows + r. With 3 rows, entries 0, 1 and 2 fill the first column
						// downwards, and the matrix is then flattened row by row. Every grid cell
						// is read, so the list needs at least rows*cols entries.
						matrixIconSetsToDrawIcons[r][c] = iconSetsToDrawIcons_LR_TB.get(c*noOfRows + r);
					}
				}
				return matrixToIconSetArrayList(matrixIconSetsToDrawIcons);
			}
		},
		/**
		 * Layout will be <pre>
		 * 7..4..1
		 * 8..5..2
		 * 9..6..3(.)
		 * </pre>
		 */
		TOP_TO_BOTTOM__RIGHT_TO_LEFT {
			@Override
			public String toString() {
				return "top_to_bottom, right to left";
			}
			
			@Override
			public String toStringShort() {
				return "t-b, r-l";
			}

			public ArrayList<IconSet> getIconSetsToDrawIcons(ArrayList<IconSet> iconSets,
					Dimension displayDimensionAsIconCount, int totalFreq) {
				ArrayList<IconSet> iconSetsToDrawIcons =
						Direction_Icons_IconRows.TOP_TO_BOTTOM__LEFT_TO_RIGHT
								.getIconSetsToDrawIcons(iconSets, displayDimensionAsIconCount, totalFreq);
				return
						getIconSetsToDrawIcons_RightToLeft(
								iconSetsToDrawIcons, displayDimensionAsIconCount, totalFreq);
			}
		},
		/**
		 * Layout will be <pre>
		 * 3..6..9(.)
		 * 2..5..8
		 * 1..4..7
		 * </pre>
		 */
		BOTTOM_TO_TOP__LEFT_TO_RIGHT {
			@Override
			public String toString() {
				return "bottom to top, left to right";
			}
			
			@Override
			public String toStringShort() {
				return "b-t, l-r";
			}

			public ArrayList<IconSet> getIconSetsToDrawIcons(ArrayList<IconSet> iconSets,
					Dimension displayDimensionAsIconCount, int totalFreq) {
				ArrayList<IconSet> iconSetsToDrawIcons =
						Direction_Icons_IconRows.BOTTOM_TO_TOP__RIGHT_TO_LEFT
								.getIconSetsToDrawIcons(iconSets, displayDimensionAsIconCount, totalFreq);
				return
						getIconSetsToDrawIcons_RightToLeft(
								iconSetsToDrawIcons, displayDimensionAsIconCount, totalFreq);
			}
		},
		/**
		 * Layout will be <pre>
		 * 9..6..3(.)
		 * 8..5..2
		 * 7..4..1
		 * </pre>
		 */
		BOTTOM_TO_TOP__RIGHT_TO_LEFT {
			@Override
			public String toString() {
				return "bottom to top, right to left";
			}
			
			@Override
			public String toStringShort() {
				return "b-t, r-l";
			}

			public ArrayList<IconSet> getIconSetsToDrawIcons(ArrayList<IconSet> iconSets,
					Dimension displayDimensionAsIconCount, int totalFreq) {
				ArrayList<IconSet> iconSetsToDrawIcons_LR_BT =
						Direction_Icons_IconRows.RIGHT_TO_LEFT__BOTTOM_TO_TOP
								.getIconSetsToDrawIcons(iconSets, displayDimensionAsIconCount, totalFreq);
				// create an iconSetMatrix
				int noOfRows = (int) displayDimensionAsIconCount.getHeight();
				int noOfCols = (int) displayDimensionAsIconCount.getWidth();
				IconSet[][] matrixIconSetsToDrawIcons = new IconSet[noOfRows][noOfCols];
				for (int c = 0; c < noOfCols; c++) {
					for (int r = 0; r < noOfRows; r++) {
						matrixIconSetsToDrawIcons[r][c] = iconSetsToDrawIcons_LR_BT.get(c*noOfRows + r);
					}
				}
				return matrixToIconSetArrayList(matrixIconSetsToDrawIcons);
			}
		};

		@Override
		public abstract String toString();
		
		/**
		 * Short label for this direction.
		 */
		public abstract String toStringShort();
		
		public abstract ArrayList<IconSet> getIconSetsToDrawIcons(ArrayList<IconSet> iconSets,
				Dimension displayDimensionAsIconCount, int totalFreq);
		
		/**
		 * Reverses the order of the icon sets within each row of the display.
		 * @param iconSets
		 * @param displayDimensionAsIconCount
		 * @param totalFreq
		 * @return
		 */
		protected ArrayList<IconSet> getIconSetsToDrawIcons_RightToLeft(ArrayList<IconSet> iconSets,
				Dimension displayDimensionAsIconCount, int totalFreq) {
			ArrayList<IconSet> iconSetsToDrawIcons = new ArrayList<IconSet>(iconSets.size());
			int noOfRows = (int) displayDimensionAsIconCount.getHeight();
			int noOfCols = (int) displayDimensionAsIconCount.getWidth();
			int r = 0, c = 0;
			// Every cell r*noOfCols + c is read, so the input must hold at least width*height
			// entries. A list holding only totalFreq entries works only when the total equals the
			// grid area.
			for (r = 0; r < noOfRows; r++) {
				for (c = noOfCols-1; c >= 0; c--) {
					iconSetsToDrawIcons.add(iconSets.get(r*noOfCols + c));
				}
			}
			return iconSetsToDrawIcons;
		}
	}
	
	/**
	 * Specifies how icons should be placed on the grid formed from the dimension
	 * of icons.
	 */
	public enum IconsPlacementStyle {
		/**
		 * Icons will be placed linearly on the grid. So if, for LEFT_TO_RIGHT and
		 * TOP_TO_BOTTOM direction, each row should have 5 icons, then layout will be
		 * <pre>
		 * o..o..o..o..o
		 * o..o..o..o..o
		 * o..o..o..o..o
		 * </pre>
		 */
		CONTINUOUS_LINEARLY {
			@Override
			public String toString() {
				return "linearly";
			}
			
			public ArrayList<IconSet> getIconSetsToDrawIcons(ArrayList<IconSet> iconSets,
					Dimension displayDimensionAsIconCount, Direction_Icons_IconRows direction) {
				// The same list instance is returned; no copy is made.
				return iconSets;
			}
		},
		/**
		 * Icons on even rows (rows 0, 2, 4,...) will be drawn from  left to right while icons on odd
		 * rows (rows 1, 3, 5,...) will be drawn from aright to left. So if, for LEFT_TO_RIGHT and
		 * TOP_TO_BOTTOM direction, each row should have 5 icons, then layout will be
		 * <pre>
		 * o..o..o..o..o
		 *            o
		 * o..o..o..o..o
		 * o
		 * o..o..o..o..o
		 * </pre>
		 */
		CONTINUOUS_ZIGZAG {
			@Override
			public String toString() {
				return "zigzag";
			}
			
			public ArrayList<IconSet> getIconSetsToDrawIcons(ArrayList<IconSet> iconSets,
					Dimension displayDimensionAsIconCount, Direction_Icons_IconRows direction) {
				ArrayList<IconSet> iconSetsToDrawIcons = new ArrayList<IconSet>();
				int noOfRows = (int) displayDimensionAsIconCount.getHeight();
				int noOfCols = (int) displayDimensionAsIconCount.getWidth();
				int r = 0, c = 0;
				switch (direction) {
					case LEFT_TO_RIGHT__TOP_TO_BOTTOM: case RIGHT_TO_LEFT__TOP_TO_BOTTOM:
						for (r = 0; r < noOfRows; r++) {
							if (MathUtils.isEven(r)) {
								for (c = 0; c < noOfCols; c++) {
									iconSetsToDrawIcons.add(iconSets.get(r*noOfCols + c));
								}
							} else {
								for (c = noOfCols-1; c >= 0; c--) {
									iconSetsToDrawIcons.add(iconSets.get(r*noOfCols + c));
								}
							}
						}
						break;
					case LEFT_TO_RIGHT__BOTTOM_TO_TOP: case RIGHT_TO_LEFT__BOTTOM_TO_TOP:
						// handle left-to-right in drawing row, noting that bottom-top is drawing of rows in reverse order			
						for (r = 0; r < noOfRows; r++) {
							// Parity is counted from the bottom row, so the bottom row, which is
							// drawn first, always keeps the base order. With 4 rows, row 3 is
							// forward, row 2 is reversed, row 1 is forward and row 0 is reversed.
							if (MathUtils.isEven(noOfRows-1 - r)) {
								for (c = 0; c < noOfCols; c++) {
									iconSetsToDrawIcons.add(iconSets.get(r*noOfCols + c));
								}
							} else {
								for (c = noOfCols-1; c >= 0; c--) {
									iconSetsToDrawIcons.add(iconSets.get(r*noOfCols + c));
								}
							}
						}
						break;
					case TOP_TO_BOTTOM__LEFT_TO_RIGHT: case BOTTOM_TO_TOP__LEFT_TO_RIGHT:
							// Column directions reuse the row logic. The list is reshaped into
							// noOfRows rows and transposed so that columns become rows. It is
							// zigzagged with width and height swapped, then transposed back using
							// noOfCols as the row count, which restores the original rows x cols
							// shape.
							ArrayList<IconSet> iconSetsTransposed =
									IconDisplay.matrixToIconSetArrayList(
											transposeIconSetMatrix(
													iconSetArrayToMatrixGivenRowCount(iconSets, noOfRows)));
							iconSetsTransposed = 
									IconsPlacementStyle.CONTINUOUS_ZIGZAG.getIconSetsToDrawIcons(
											iconSetsTransposed, new Dimension(noOfRows, noOfCols),
											Direction_Icons_IconRows.LEFT_TO_RIGHT__TOP_TO_BOTTOM);
							iconSetsToDrawIcons =
									IconDisplay.matrixToIconSetArrayList(
											transposeIconSetMatrix(
													iconSetArrayToMatrixGivenRowCount(iconSetsTransposed, noOfCols)));
						break;
					case TOP_TO_BOTTOM__RIGHT_TO_LEFT: case BOTTOM_TO_TOP__RIGHT_TO_LEFT:
						iconSetsTransposed =
								IconDisplay.matrixToIconSetArrayList(
										transposeIconSetMatrix(
												iconSetArrayToMatrixGivenRowCount(iconSets, noOfRows)));
						iconSetsTransposed = 
								IconsPlacementStyle.CONTINUOUS_ZIGZAG.getIconSetsToDrawIcons(
										iconSetsTransposed, new Dimension(noOfRows, noOfCols),
										Direction_Icons_IconRows.LEFT_TO_RIGHT__BOTTOM_TO_TOP);
						iconSetsToDrawIcons =
								IconDisplay.matrixToIconSetArrayList(
										transposeIconSetMatrix(
												iconSetArrayToMatrixGivenRowCount(iconSetsTransposed, noOfCols)));
						break;
				}
				return iconSetsToDrawIcons;
			}
		};

		@Override
		public abstract String toString();
		
		public abstract ArrayList<IconSet> getIconSetsToDrawIcons(ArrayList<IconSet> iconSets,
				Dimension displayDimensionAsIconCount, Direction_Icons_IconRows direction);
	}
	
}
