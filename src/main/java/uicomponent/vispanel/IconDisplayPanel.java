/*
 * Swing panel that paints a grid of icons taken from a cloned IconDisplay, centred in the panel's
 * bounding box, and then an optional scale and two optional legends near the bottom edge. For each
 * character of an icon set's reference, it looks up a style in setsTorteDor and fills the icon's
 * shape with that style, so several characters stack several fills on one icon. When groupingValue
 * is a perfect square above 1, the icons are laid out in square blocks with wider gaps between
 * blocks. Setters store the display, labels, fonts and colours in fields, which are read only when
 * the panel paints.
 */
package uicomponent.vispanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import talrara.IconDisplay;
import talrara.IconSet;

import uicomponent.utils.panel.JPanelUtils;

import utils.DimensionDouble;
import utils.MathUtils;
import utils.StringUtils;

import dalvovia.IconDisplayForNeglectBaseRate;

import tortedor.HeterogeneousChannelStyle;
import tortedor.TorteDor;

public class IconDisplayPanel extends VisPanel
{  
	 private static final long serialVersionUID = 1L;


	 public static final String FONT_NAME_DEFAULT = "Arial";
	 public static final int FONT_STYLE_DEFAULT = Font.PLAIN;
	 public static final int FONT_SIZE_DEFAULT = 14;
	 
	 public static final Color COLOUR_BACKGROUND_DEFAULT = Color.white;
	 public static final Color COLOUR_TEXT_DEFAULT = Color.black;

	 public static final boolean SHOW_SCALE_DEFAULT = true;
	 
	 /**
	  * Null means no grouping; the setter turns every non-square value into this null.
	  */
	 public static final Integer GROUP_BY_VALUE_DEFAULT = null;
	 
	 
	 /**
	  * Stored by its setter, but the painting code reads the icon size from the cloned display
	  * instead of this field.
	  */
	 protected DimensionDouble iconDimension;
	 
	 /**
	  * While this is null, paintComponent draws only the background and isEmpty returns true.
	  */
	 protected IconDisplay iconDisplay;
	 
     /**
      * When false, any style that can be drawn without a border gets its icon and legend ellipse
      * enlarged by its outline thickness, so the fill covers the area the outline would have used.
      */
     public boolean showBorderOfFilledCurves = false;
	 /**
	  * Styles are matched one character at a time against icon set references and legend
	  * references.
	  */
	 protected HeterogeneousChannelStyle[] setsTorteDor;
	 protected boolean showSetsLabel;
	 /**
	  * Read by index in step with IconDisplayForNeglectBaseRate.setsRefLabel, so it needs at least
	  * as many entries as that array whenever the sets legend is shown.
	  */
	 protected String[] setsLabel;
	 protected VisUtils.Placement[] setsLabelPlacement;
	 protected VisUtils.Alignment[] setsLabelTextAlignment;
	 protected boolean showRegionsLabel;
	 /**
	  * Read by index in step with IconDisplayForNeglectBaseRate.iconSetsRefLabel while the regions
	  * legend is shown.
	  */
	 protected String[] regionsLabel;
	 protected boolean showLegend;
	 protected boolean showScale = true;
	 
	 /**
	  * Holds null or a value that passed the square test in setGroupingValue; its integer square
	  * root is the side of one icon block.
	  */
	 protected Integer groupingValue = GROUP_BY_VALUE_DEFAULT; 
	 
	 /**
	  * When true, paintComponent stops after the background and draws no icons, scale or legends.
	  */
	 protected Boolean needLargerPopSizeToDisplayIcons = false;
	 protected int popSize;
		 
	 protected String fontName_sets = FONT_NAME_DEFAULT;
	 protected int fontStyle_sets = Font.BOLD;
	 protected int fontSize_sets = FONT_SIZE_DEFAULT;
	 
	 protected String fontName_regions = FONT_NAME_DEFAULT;
	 protected int fontStyle_regions = FONT_STYLE_DEFAULT;
	 protected int fontSize_regions = FONT_SIZE_DEFAULT;
	 
	 protected Color colourBackground = COLOUR_BACKGROUND_DEFAULT;
	 protected Color colourText = COLOUR_TEXT_DEFAULT;
	 
	 
	protected int multiLineSpacing = 6; //spacing between the lines of a multi-line label
     /**
      * When false, the panel neither applies colourBackground nor calls the superclass painting,
      * so whatever is already on the surface stays under the icons.
      */
     protected boolean setBackground = true;

			
    /***********************GETTERS**************************/
	 public IconDisplay getIconDisplay() {	return iconDisplay; }
	 public HeterogeneousChannelStyle[] getIconSetsTorteDor() { return setsTorteDor; }
	 public boolean getShowSetsLabel() {  return showSetsLabel; }
	 public String[] getSetsLabel() { return setsLabel; }
	 public VisUtils.Placement[] getSetsLabelPlacement() {  return setsLabelPlacement; } 
	 public VisUtils.Alignment[] getSetsLabelTextAlignment() {   return setsLabelTextAlignment;  }
	 public boolean getShowRegionsLabel() {  return showRegionsLabel; }
	 public String[] getRegionsLabel() {  return regionsLabel; }
	 public boolean getShowLegend() { 	return showLegend; }	 
	 public boolean getShowScale() {	return showScale; }
	 public Integer getGroupingValue() {		return groupingValue;	}
	 public String getFontNameSets() { 	return fontName_sets; }
	 public int getFontStyleSets() {  	return fontStyle_sets; }
	 public int getFontSizeSets() {   	return fontSize_sets;  }
	 public String getFontNameRegions() {	return fontName_regions; }
	 public int getFontStyleRegions() { 	return fontStyle_regions; }
	 public int getFontSizeRegions() {  return fontSize_regions;  }
	 public Color getColourBackground() {  return colourBackground;   }
	 public Color getColourText() {   return colourText;  }
	 public boolean getSetBackground() {  	return setBackground;  }
	 
	 /***********************SETTERS**************************/	
	 public void setIconDimension(DimensionDouble iconDimension)  {    this.iconDimension = iconDimension;  	}
	 public void setIconDisplay(IconDisplay iconDisplay)  {    this.iconDisplay = iconDisplay;    	}
	 public void setIconSetsTorteDorEuler(HeterogeneousChannelStyle[] iconSetsTorteDor) {  setsTorteDor = iconSetsTorteDor;	}
     public void setShowSetsLabel(boolean showSetsLabel) {    this.showSetsLabel = showSetsLabel;    }
	 public void setSetsLabel(String[] setsLabel) {   this.setsLabel = setsLabel; }
	 public void setSetsLabelPlacement(VisUtils.Placement[] setsLabelPlacement) {   this.setsLabelPlacement = setsLabelPlacement; }
	 public void setSetsLabelTextAlignment(VisUtils.Alignment[] setsLabelTextAlignment) {   this.setsLabelTextAlignment = setsLabelTextAlignment; }
	 public void setShowRegionsLabel(boolean showRegionsLabel) {    this.showRegionsLabel = showRegionsLabel;    }
	 public void setRegionsLabel(String[] regionsLabel) {    this.regionsLabel = regionsLabel;    }
	 public void setShowLegend(boolean showLegend) {    this.showLegend = showLegend;   }
	 public void setShowScale(boolean showScale) {   this.showScale = showScale;  }
	 /**
	  * A value is kept only when MathUtils.isDecimal does not flag its square root; 9, with root
	  * 3, is kept, and 8, with root about 2.83, is stored as null, which turns grouping off.
	  */
	 public void setGroupingValue(Integer groupingValue)    { 
	 
	    // only perfect squares can be used as a grouping value
	    if(groupingValue == null || MathUtils.isDecimal(Math.sqrt(groupingValue)))
	    	this.groupingValue = null;
	    else
	    	 this.groupingValue = groupingValue;	
	
	 }
	 
	 public void setNeedLargerPopSizeToDisplayIcons(Boolean needLargerPopSizeToDisplayIcons) {
		 this.needLargerPopSizeToDisplayIcons = needLargerPopSizeToDisplayIcons;
	 } 
	 public void setPopSize(int popSize) { this.popSize = popSize; }	 

	 public void setFontNameSets(String fontName_sets) {    this.fontName_sets = fontName_sets;   }
	 public void setFontStyleSets(int fontStyle_sets) {  	this.fontStyle_sets = fontStyle_sets;   }
	 public void setFontSizeSets(int fontSize_sets) { 	this.fontSize_sets = fontSize_sets;   	}
	 public void setFontNameRegions(String fontName_regions) {  this.fontName_regions = fontName_regions;  }
	 public void setFontStyleRegions(int fontStyle_regions) {    this.fontStyle_regions = fontStyle_regions;  }
	 public void setFontSizeRegions(int fontSize_regions) {  	   this.fontSize_regions = fontSize_regions;   	}
	 public void setColourBackground(Color colourBackground) { this.colourBackground = colourBackground;  }
	 public void setColourText(Color colourText) {  this.colourText = colourText; }
	 public void setSetBackground(boolean setBackground) {	this.setBackground = setBackground;	 }
	 
	 
	 /**
	  * Sends painting straight to paintComponent, so JComponent's own paint steps for the border
	  * and the children do not run for this panel.
	  */
	 @Override
	 public void paint( Graphics g)
	 {
		 paintComponent(g);
	 }
	 
	    @Override
	    public void paintComponent(Graphics g) {
	    
	        Graphics2D g2D = (Graphics2D) g;
	        
	        JPanelUtils.setGraphics2DAntiAliasing(g2D, true);  //TODO: anti-aliasing is never switched off again

	        // The background colour is set before the superclass paints, so any fill it does
	        // already uses colourBackground.
	        if (setBackground)
	        {
		        setBackground(colourBackground);
		        super.paintComponent(g2D);
	        }
	     
	        if (iconDisplay == null) return;
	        if(needLargerPopSizeToDisplayIcons) return; 
	        
	        // The layout queries below all go to this clone and never to the iconDisplay field.
	        IconDisplay iconDisplay_scaledToFit =  iconDisplay.clone();
	        
	        // The top-left corner and the pixel size both depend on groupingValue, because block
	        // gaps widen the grid.
	        Point2D.Double displayTopLeftCoord = iconDisplay_scaledToFit.getTopLeftCoordsOfCentredDisplay(this.getBoundingBox(), groupingValue);
	        DimensionDouble displayDimensionAsPixels = iconDisplay_scaledToFit.getDimensionAsPixels(groupingValue);
	        
	        // This local hides the iconDimension field; the size comes from the clone.
	        DimensionDouble iconDimension =  iconDisplay_scaledToFit.getIconDimension(); 
	        double iconWidth = iconDimension.getWidth();	double iconHeight = iconDimension.getHeight();
	        
	        double iconHorizSpacing =  iconDisplay_scaledToFit.getIconHorizontalSpacing();
	        double iconVertSpacing = iconDisplay_scaledToFit.getIconVerticalSpacing();
	        
	        // A cursor moved in place for each icon, across the row and then down to the next row.
	        Point2D.Double currRectTopLeftCoord = new Point2D.Double(displayTopLeftCoord.x, displayTopLeftCoord.y);

	        ArrayList<IconSet> iconSetsToDrawIcons = iconDisplay_scaledToFit.getIconSetsToDrawIcons();
	       
	        int iconColumn = 0; 
	        int iconRow = 0;

	        // It stays 0 without grouping; each modulo by it is guarded by groupingValue > 1, so
	        // it never divides by zero. A groupingValue of 9 gives 3.
	        int sqrtGroupByValue = 0;
	    	if(groupingValue != null && groupingValue > 1)
	        	sqrtGroupByValue =  (int) Math.sqrt(groupingValue); 
	    	
			for(IconSet iconSet : iconSetsToDrawIcons)
			{
				IconSet.IconShape iconSetShape = iconSet.getIconShape();
				
				// Icons whose set has no reference still take up a slot, since the cursor moves
				// after this block either way.
				if(iconSet.getRef() != null && iconSet.getRef().length() > 0) {
					
				  for (char setLabel : iconSet.getRef().toCharArray()) 
				  {
					 HeterogeneousChannelStyle currTorteDor = (HeterogeneousChannelStyle) TorteDor.findTorteDorWithRef(setsTorteDor, Character.toString(setLabel));					
	
					Area areaIcon;
					
					// Each dimension grows by twice the thickness minus one, so a 20 by 20 icon
					// with thickness 2 is drawn at 23 by 23.
					if(currTorteDor != null && !showBorderOfFilledCurves && currTorteDor.canBeDrawnWithoutABorder())
					{// drawn without a border, so the icon is enlarged by the outline thickness
						areaIcon = iconSetShape.getIconArea(currRectTopLeftCoord, new DimensionDouble(iconDimension.width + (currTorteDor.getOutlineThickness()*2) - 1, iconDimension.height + (currTorteDor.getOutlineThickness()*2) - 1));				
					}
					else
					{ //we are drawing the same as normal
						 areaIcon = iconSetShape.getIconArea(currRectTopLeftCoord, iconDimension);						
					}
					
					// When no style matches the character, the area is built but nothing is
					// painted.
					if(currTorteDor != null)
						currTorteDor.paintArea(g2D, areaIcon, showBorderOfFilledCurves, false, true);
				  }
				}
			
				// With grouping 9, so a block side of 3, columns 3, 6 and 9 take a wider gap of
				// one plus what MathUtils returns for that column and side, which separates
				// blocks; any other column gets one spacing.
				iconColumn++;
           	    int incrementBy = 1;
                if(groupingValue != null && groupingValue > 1 && (iconColumn % sqrtGroupByValue) == 0)
               	 incrementBy = MathUtils.noOfTimesANumberFactorizesAnother(iconColumn,sqrtGroupByValue) + 1;
                currRectTopLeftCoord.x = currRectTopLeftCoord.x + iconWidth + (incrementBy*iconHorizSpacing);
                
                // The row wraps once the cursor passes the right edge of the display; the row gap
                // uses the same block rule, and iconColumn restarts at 0 so the column blocks line
                // up on every row.
                if(currRectTopLeftCoord.x > (displayTopLeftCoord.x + displayDimensionAsPixels.getWidth()))
                {
                	currRectTopLeftCoord.x = displayTopLeftCoord.x;
                	iconRow++;
                    incrementBy = 1;
                    if(groupingValue != null && groupingValue > 1 && (iconRow % sqrtGroupByValue) == 0)
                   	 incrementBy = MathUtils.noOfTimesANumberFactorizesAnother(iconRow,sqrtGroupByValue) + 1;
                	currRectTopLeftCoord.y += iconHeight + (incrementBy*iconVertSpacing);
                	iconColumn = 0;
                }
			}

		   
			 // The scale uses the sets font and the text colour.
			 if(showScale) 
			 	iconDisplay_scaledToFit.drawScale(g2D, displayTopLeftCoord, groupingValue, fontName_sets, fontStyle_sets, fontSize_sets, colourText);
			 
			 
			 
			 // NOW DISPLAY THE LEGEND FOR THE ICON SETS
			final int spacingBetweenSetLegend = 60; // number of pixels between legend entries
	 		// Legend ellipses take the same size as the grid icons, read from the clone.
	 		Dimension setLegendIconDimension = iconDimension;
	 		Area setLegendArea = null;
	 		Rectangle2D.Double textBBox = new java.awt.geom.Rectangle2D.Double();
			Color textLegendColour = null;
			Dimension legendDimension = new Dimension(0,0);
			Point2D.Double currRectTopLeftCoordForLegend = new Point2D.Double(0,0);

			// Each legend is built in two passes: first, entries are laid out left to right from
			// the origin while their ellipses, styles and labels are queued and each label is
			// measured; then each queued ellipse is shifted by one offset that centres the row,
			// and is painted with its label.
			if (showSetsLabel || showLegend) 
			{	
				int i = 0;
				AffineTransform affinetransform;
				ArrayList<Area> areasToPaint = new ArrayList<Area>();
				ArrayList<HeterogeneousChannelStyle> torteDorForAreasToPaint = new ArrayList<HeterogeneousChannelStyle>();
				ArrayList<String> setsLabelToPaint = new ArrayList<String>();
				
				// This prefix is put in front of every set label, in the legend text and in the
				// measured text.
				String prevSetLabelText = "1 of the "; //there is always just one of a set
				// The index i walks setsLabel in step with this array, one step per entry, even
				// when the entry is null or empty.
				for(String setRefLabel : IconDisplayForNeglectBaseRate.setsRefLabel)
				{
					if(setRefLabel != null && setRefLabel.length() > 0) {
					  for (char setLabel : setRefLabel.toCharArray()) 
					  {
						 HeterogeneousChannelStyle currTorteDor = (HeterogeneousChannelStyle) TorteDor.findTorteDorWithRef(setsTorteDor, Character.toString(setLabel));					
						
						 if(currTorteDor != null && !showBorderOfFilledCurves && currTorteDor.canBeDrawnWithoutABorder())
							 setLegendArea = IconSet.IconShape.ELLIPSE.getIconArea(currRectTopLeftCoordForLegend, new DimensionDouble(setLegendIconDimension.width + (currTorteDor.getOutlineThickness()*2) - 1, setLegendIconDimension.height + (currTorteDor.getOutlineThickness()*2) - 1));	
					
						 else
							 setLegendArea = IconSet.IconShape.ELLIPSE.getIconArea(currRectTopLeftCoordForLegend, setLegendIconDimension);	
						 
					     // An entry with several matched characters queues several ellipses at the
					     // same spot, each with the same label.
					     if(currTorteDor != null) { 
						   areasToPaint.add(setLegendArea);
						   torteDorForAreasToPaint.add(currTorteDor);
						   setsLabelToPaint.add(prevSetLabelText+setsLabel[i]);
						   textLegendColour = currTorteDor.getOutlineColour(); 
					     }
					}//for
					}
					 if (setsLabel[i] != null && !setsLabel[i].equals("")) 
					 {
					    if (textLegendColour == null) textLegendColour = colourText;
					    textBBox = VisLabelling.placeLabelAdjacentToArea(g2D, setLegendArea, StringUtils.removeExtraSpaces(StringUtils.removeBreakLines(prevSetLabelText+setsLabel[i])), VisUtils.Placement.EAST, VisUtils.Alignment.LEFT, fontName_sets, Font.PLAIN, fontSize_sets, textLegendColour, multiLineSpacing, false); //only measure the label here, it is painted after the legend is centred
					 }
					 // Entries start at x = 0 and run left to right, so the right edge of the last
					 // measured label is the legend's width; the height keeps the tallest label.
					 legendDimension.width = (int) (textBBox.getBounds().x + textBBox.getWidth());
					 if (legendDimension.height < textBBox.getHeight()) legendDimension.height = (int) textBBox.getHeight();
					 // For example, a 20-pixel icon with an 80-pixel label moves the next entry
					 // 160 pixels to the right.
					 currRectTopLeftCoordForLegend.x += (setLegendIconDimension.getWidth() + textBBox.getWidth() + spacingBetweenSetLegend); //increment the x so legend items dont overlap
					 i++;
				} 
				 // On an 800-pixel-wide panel, a 500-pixel legend gets an x offset of 150; y
				 // places the legend's top 50 pixels above the bottom edge, plus the legend's
				 // height.
				 Point2D.Double displaceBy = new Point2D.Double((getWidth() - legendDimension.width)/2, getHeight() - legendDimension.height - 50);
				 Area areaCurr = null;
			      affinetransform = new AffineTransform();
				 
				int areasToPaintCount = areasToPaint.size();
				 for(int areaCount = 0; areaCount < areasToPaintCount ; areaCount++)
				 {
					 areaCurr = areasToPaint.get(areaCount);
					 affinetransform = new AffineTransform();
					 areaCurr.getBounds();
					 affinetransform.translate(displaceBy.x, displaceBy.y);
					 // Area.transform moves the queued Area itself, so the list entry painted next
					 // is already in its final place.
					 areaCurr.transform(affinetransform);				 

					 torteDorForAreasToPaint.get(areaCount).paintArea(g2D, areasToPaint.get(areaCount), showBorderOfFilledCurves, false, true);
					 // Here the label is drawn for real next to the moved ellipse, coloured by the
					 // style outline, or by colourText when that is null.
					 textLegendColour = torteDorForAreasToPaint.get(areaCount).getOutlineColour();
					 if (setsLabelToPaint.get(areaCount) != null && !setsLabelToPaint.get(areaCount).equals("")) 
					 {
					    if (textLegendColour == null) textLegendColour = colourText;					    
					    textBBox = VisLabelling.placeLabelAdjacentToArea(g2D, areasToPaint.get(areaCount), StringUtils.removeExtraSpaces(StringUtils.removeBreakLines(setsLabelToPaint.get(areaCount))), VisUtils.Placement.EAST, VisUtils.Alignment.LEFT, fontName_sets, Font.PLAIN, fontSize_sets, textLegendColour, multiLineSpacing);
					 }				 
				 }
			}
			
			// NOW DISPLAY THE LEGEND FOR THE REGIONS
			if (showRegionsLabel)
			{
				int i = 0;
				AffineTransform affinetransform;
				// These values are reset so that the offsets and colour from the sets legend do
				// not carry into this pass.
				currRectTopLeftCoordForLegend = new Point2D.Double(0,0);
				legendDimension = new Dimension(0,0);
				textLegendColour = null;		
				ArrayList<Area> areasToPaint = new ArrayList<Area>();
				ArrayList<HeterogeneousChannelStyle> torteDorForAreasToPaint = new ArrayList<HeterogeneousChannelStyle>();
				ArrayList<String> setsLabelToPaint = new ArrayList<String>();
				
				// The index i walks regionsLabel in step with this array, one step per entry.
				for(String iconSetRefLabel : IconDisplayForNeglectBaseRate.iconSetsRefLabel)
				{
					if(iconSetRefLabel != null && iconSetRefLabel.length() > 0) {
					  for (char iconSetRefLabelChar : iconSetRefLabel.toCharArray())  
					  {
						 HeterogeneousChannelStyle currTorteDor = (HeterogeneousChannelStyle) TorteDor.findTorteDorWithRef(setsTorteDor, Character.toString(iconSetRefLabelChar));					
						 
						 if(currTorteDor != null && !showBorderOfFilledCurves && currTorteDor.canBeDrawnWithoutABorder())
							 setLegendArea = IconSet.IconShape.ELLIPSE.getIconArea(currRectTopLeftCoordForLegend, new DimensionDouble(setLegendIconDimension.width + (currTorteDor.getOutlineThickness()*2) - 1, setLegendIconDimension.height + (currTorteDor.getOutlineThickness()*2) - 1));	
						 else
							 setLegendArea = IconSet.IconShape.ELLIPSE.getIconArea(currRectTopLeftCoordForLegend, setLegendIconDimension);	 
					     
						 if(currTorteDor != null) { 
							   areasToPaint.add(setLegendArea);
							   torteDorForAreasToPaint.add(currTorteDor);
							   setsLabelToPaint.add(regionsLabel[i]);
							   textLegendColour = currTorteDor.getOutlineColour(); 
						    }
						}
					}
				
					 if (regionsLabel[i] != null && !regionsLabel[i].equals("")) 
					 {
					    if (textLegendColour == null) textLegendColour = colourText;
					    textBBox = VisLabelling.placeLabelAdjacentToArea(g2D, setLegendArea, regionsLabel[i], VisUtils.Placement.EAST, VisUtils.Alignment.LEFT, fontName_regions, fontStyle_regions, fontSize_regions, textLegendColour, multiLineSpacing, false);
					 }
					 legendDimension.width = (int) (textBBox.getBounds().x + textBBox.getWidth());
					 if (legendDimension.height < textBBox.getHeight()) legendDimension.height = (int) textBBox.getHeight();
					 currRectTopLeftCoordForLegend.x += (setLegendIconDimension.getWidth() + textBBox.getWidth() + spacingBetweenSetLegend); //increment the x so legend items dont overlap
					 i++;
				}
					
					 // A 20-pixel bottom margin, against 50 for the sets legend, keeps the two
					 // legend rows apart.
					 Point2D.Double displaceBy = new Point2D.Double((getWidth() - legendDimension.width)/2, getHeight() - legendDimension.height - 20);
					 
					 Area areaCurr = null;
				      affinetransform = new AffineTransform();
					
					int areasToPaintCount = areasToPaint.size();
					 for(int areaCount = 0; areaCount < areasToPaintCount ; areaCount++)
					 {
						 areaCurr = areasToPaint.get(areaCount);
						 affinetransform = new AffineTransform();
						 areaCurr.getBounds();
						 affinetransform.translate(displaceBy.x, displaceBy.y);
						 areaCurr.transform(affinetransform);				 
	
						 // The area was moved just above, so the region ellipse is painted at its
						 // centred position.
						 torteDorForAreasToPaint.get(areaCount).paintArea(g2D, areasToPaint.get(areaCount), showBorderOfFilledCurves, false, true);
						 textLegendColour = torteDorForAreasToPaint.get(areaCount).getOutlineColour();
						 if (setsLabelToPaint.get(areaCount) != null && !setsLabelToPaint.get(areaCount).equals("")) 
						 {
						    if (textLegendColour == null) textLegendColour = colourText;					    
						    textBBox = VisLabelling.placeLabelAdjacentToArea(g2D, areasToPaint.get(areaCount), StringUtils.removeExtraSpaces(StringUtils.removeBreakLines(setsLabelToPaint.get(areaCount))), VisUtils.Placement.EAST, VisUtils.Alignment.LEFT, fontName_regions, fontStyle_regions, fontSize_regions, textLegendColour, multiLineSpacing);
						 }				 
					 }
				
			}				
	 }
	    

	 
	 /**
	  * Swing's paintImmediately paints the bounding box at once, without queuing a repaint, so it
	  * must be called on the event dispatch thread.
	  */
	 public void refresh()
	 {
		    paintImmediately( getBoundingBox() ) ;	        
	 }
	 
	  
	 /**
	  * Reports the panel as empty only while no icon display has been set.
	  */
	 @Override
	 public boolean isEmpty()
	 {
		 if( iconDisplay == null)	 return true;
		 else
		 	return false;
	 }
	 
}
