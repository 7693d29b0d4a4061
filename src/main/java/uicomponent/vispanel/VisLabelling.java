package uicomponent.vispanel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Area;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import utils.GeometryUtils;
import utils.StringUtils;

/**
 * visualisation labelling
 */
public class VisLabelling {
	
	/**
	 * place and draw label adjacent to area based on the given placement argument
	 * (label is always drawn)
	 * 
	 * @param g2D - graphics
	 * @param area - area
	 * @param label - label 
	 * @param labelPlacement - placement of label in respect to area
	 * @param textAlignment - text alignment (either left, centre or right aligned) (important especially when text is multi-line)
	 * @param labelFontName - font name of text
	 * @param labelFontStyle - font style of text
	 * @param labelFontSize - font size of text
	 * @param labelTextColour - colour of text
	 * @param spacingBetweenLines - spacing between each line in the label (if any)
	 */
	public static Rectangle2D.Double placeLabelAdjacentToArea(Graphics2D g2D, Area area, String label, 
											  VisUtils.Placement labelPlacement, 
											  VisUtils.Alignment textAlignment, 
											  String labelFontName, int labelFontStyle, int labelFontSize, Color labelTextColour,
											  int spacingBetweenLines) {
		// default
		return placeLabelAdjacentToArea(g2D, area, label, labelPlacement, textAlignment, labelFontName, labelFontStyle, labelFontSize, labelTextColour, spacingBetweenLines, true);
	}
		
	/**
	 * place and optionally draw label adjacent to area based on the given placement argument
	 * 
	 * @param g2D - graphics
	 * @param area - area
	 * @param label - label 
	 * @param labelPlacement - placement of label in respect to area
	 * @param textAlignment - text alignment (either left, centre or right aligned) (important especially when text is multi-line)
	 * @param labelFontName - font name of text
	 * @param labelFontStyle - font style of text
	 * @param labelFontSize - font size of text
	 * @param labelTextColour - colour of text
	 * @param spacingBetweenLines - spacing between each line in the label (if any)
	 * @param drawLabel - whether label will be drawn
	 */
	public static Rectangle2D.Double placeLabelAdjacentToArea(Graphics2D g2D, Area area, String label, 
											  VisUtils.Placement labelPlacement, 
											  VisUtils.Alignment textAlignment, 
											  String labelFontName, int labelFontStyle, int labelFontSize, Color labelTextColour,
											  int spacingBetweenLines, boolean drawLabel) {
		
		/** initialise params */
		int spaceBetweenSetAndLabel = 10;
		
		// Placement is measured from the area's integer bounding box, not its outline, so a label
		// can sit away from the drawn edge of an irregular shape.
		Rectangle setBBox = area.getBounds();
		
		Font font = new Font(labelFontName, labelFontStyle, labelFontSize); 
		FontRenderContext frc = g2D.getFontRenderContext();
		
		// Each line gets its own TextLayout, and TextLayout rejects an empty string with
		// IllegalArgumentException, so every line must be non-empty.
		String labelLines[] = StringUtils.splitStringByNewLine(label);
		
		TextLayout labelLinesLayout[] = new TextLayout[labelLines.length];
		Point2D.Double labelLinesTopLeftCoord[] = new Point2D.Double[labelLines.length];
		Rectangle2D labelLinesTextBBox[] = new Rectangle2D[labelLines.length];

		double labelWidth = 0;
		double labelHeight = 0;
		/** set layout of lines and find bounding box of label */
		for (int i = 0; i < labelLines.length; i++) {
			labelLinesLayout[i] = new TextLayout(labelLines[i], font, frc);
			// getBounds gives the visual bounds of the glyphs, so width and height follow the
			// drawn ink rather than the font's advance and line height.
			labelLinesTextBBox[i] = labelLinesLayout[i].getBounds();
			
			/** get max width out of all existing text lines */
			labelWidth = labelWidth < labelLinesTextBBox[i].getWidth() ? 
									  labelLinesTextBBox[i].getWidth() : labelWidth;
			
			/** get total height of all existing text lines */
			labelHeight = labelHeight + labelLinesTextBBox[i].getHeight()+ (i < labelLines.length-1 ? spacingBetweenLines : 0);
		}
		
		/** determine top-left point of label (i.e. starting position to draw label) */
		Point2D.Double labelTopLeftCoord = new Point2D.Double(0, 0);
		
		// The label is kept spaceBetweenSetAndLabel (10 px) clear of the box. For NORTH with box y
		// 100 and two lines of height 12 and 14 plus spacing 4 (labelHeight 30), the top is 100 -
		// 10 - 30 = 60. CENTRE and any other value leave the top-left at (0, 0).
		switch (labelPlacement) {
			case NORTH:
				/** centre of set on top */
				labelTopLeftCoord.x = (int) (setBBox.x + setBBox.getWidth()/2 - labelWidth/2);
				labelTopLeftCoord.y = setBBox.y - spaceBetweenSetAndLabel - labelHeight;
				break;
			case SOUTH:
					/** centre of set at bottom */
					labelTopLeftCoord.x = (int) (setBBox.x + setBBox.getWidth()/2 - labelWidth/2);
					labelTopLeftCoord.y = (int) (setBBox.y + setBBox.getHeight() + spaceBetweenSetAndLabel);
					break;
			case WEST:
					/** at left side of set */
					labelTopLeftCoord.x = (int) (setBBox.x - labelWidth - spaceBetweenSetAndLabel);
					labelTopLeftCoord.y = (int) (setBBox.y + setBBox.getHeight()/2) - labelHeight/2;
					break;
			case EAST:
					/** at right side of set */
					labelTopLeftCoord.x = (int) (setBBox.x + setBBox.getWidth() + spaceBetweenSetAndLabel);
					labelTopLeftCoord.y = (int) (setBBox.y + setBBox.getHeight()/2 - labelHeight/2);
					break;
			default:
		}
		
		// Font and colour are set on the caller's graphics even when drawLabel is false, and they
		// stay set after return.
		g2D.setFont(font);
		g2D.setColor(labelTextColour);
		
		for (int i = 0; i < labelLines.length; i++) {
			labelLinesTopLeftCoord[i] = new Point2D.Double(0,0);
			/** set starting coordinate (x position) to align text */
			switch (textAlignment) {
				case LEFT:
						/** align to left */
						labelLinesTopLeftCoord[i].x = labelTopLeftCoord.x;
						break;
				case RIGHT:
						/** align to right */
						labelLinesTopLeftCoord[i].x = (labelTopLeftCoord.x + (labelWidth - labelLinesTextBBox[i].getWidth()));
						break;
				case CENTRE:
						/** align to centre */
						labelLinesTopLeftCoord[i].x = (labelTopLeftCoord.x + (labelWidth - labelLinesTextBBox[i].getWidth())/2);
						break;
			}
			/** set starting coordinate (y position) for each line 
			 *  NOTE: y-axis is flipped in computer graphics
			 * */
			if (i == 0) {
				/** adjust cumulative height of existing text lines */
				labelLinesTopLeftCoord[i].y = labelTopLeftCoord.y + 
											(labelLinesTextBBox[i].getHeight());
			} else {
				// The y passed to draw is the line's baseline, so each line's own height is added
				// first. Each later baseline is the previous one plus the spacing plus its own
				// height. The returned box starts at the label's top-left corner.
				labelLinesTopLeftCoord[i].y = labelLinesTopLeftCoord[i-1].y + 
											  (labelLines.length > 1 && i > 0 ? spacingBetweenLines : 0) +
											  labelLinesTextBBox[i].getHeight();
			}

			/** draw label */
			if (drawLabel) {
				// With drawLabel false, positions are still computed, so the caller can measure
				// the label without painting it.
				labelLinesLayout[i].draw(g2D, (float)labelLinesTopLeftCoord[i].x, (float)labelLinesTopLeftCoord[i].y);
			}
		}			
		
		/** return bbox of label */
		return new Rectangle2D.Double(
			labelTopLeftCoord.x, labelTopLeftCoord.y, 
								labelWidth, labelHeight
		);

	}

	/**
	 * place and draw label in area (e.g. region of set-map or venn-diagram)
	 * 
	 * @param g2D - graphics
	 * @param regionArea - region area
	 * @param regionLabel - label (i.e. string)
	 * @param regionLabelFontName - font name of label text
	 * @param regionLabelFontStyle - font style of label text
	 * @param regionLabelFontSize - font size of label text
	 * @param regionLabelColour - colour of label text
	 */
	public static void placeLabelAtCentreOfRegionArea(Graphics2D g2D, Area regionArea, String regionLabel, 
									String regionLabelFontName, int regionLabelFontStyle, int regionLabelFontSize, Color regionLabelColour) {

		/** skip drawing if no region label is given */ 
		if (regionLabel.length() == 0) {
			// An empty label draws nothing. A null label fails on length() before reaching this.
			return;
		}
		
		int x = 0;
		int y = 0;
		// A null centre means no inner rectangle fits the region (for example, bounds narrower
		// than 3 px), and the label is then skipped.
		Point centre = GeometryUtils.getCentreOfMaxRectInArea(regionArea);
		if (centre != null) { 
			/** centre region label on the region's max-rectangle */
			x = centre.x;
			y = centre.y;
			
			Font font = new Font(regionLabelFontName, regionLabelFontStyle, regionLabelFontSize); 
			FontRenderContext frc = g2D.getFontRenderContext();
			TextLayout labelLayout = new TextLayout(regionLabel, font, frc);
			Rectangle2D textBBox = labelLayout.getBounds();
			
			// The label is centred on the point, and y is raised to the baseline by half the text
			// height. With centre (100, 50) and text 40x10, drawing starts at (80, 55). The int
			// cast applies before halving, so a width of 41.7 shifts by 20.
			x -= (int)textBBox.getWidth()/2;
			y += (int)textBBox.getHeight()/2;
	
			// Colour and font stay set on the caller's graphics after return.
			g2D.setColor(regionLabelColour);
			g2D.setFont(font);
			labelLayout.draw(g2D, x, y);
		}
	}
	
}
