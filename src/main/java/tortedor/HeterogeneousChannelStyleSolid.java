/*
 * Draws a channel area as a light pink fill with a dark pink one-pixel outline, and reports that
 * it can be drawn without a border. The two-argument paint call draws both the fill and an opaque
 * outline through the five-argument version.
 */
package tortedor;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.geom.Area;

public class HeterogeneousChannelStyleSolid extends HeterogeneousChannelStyle {
	
	protected static final String TITLE = "Solid";
	
	// Colour options.
	protected static final Color FILL_COLOUR = COLOUR_PINK_LIGHT;
	protected static final Color OUTLINE_COLOUR = COLOUR_PINK_DARK;
	protected static final int OUTLINE_THICKNESS = 1;

	public HeterogeneousChannelStyleSolid(String ref) {
		super(ref, TITLE, FILL_COLOUR, OUTLINE_COLOUR, OUTLINE_THICKNESS);
	}
	
	
	
	@Override
	public Boolean canBeDrawnWithoutABorder() {
		return true;
	}
	
	
	@Override
	public void paintArea(Graphics2D g2D, Area setArea) {		
		paintArea(g2D, setArea, true, false, true);
	}
	
	@Override
	public void paintArea(Graphics2D g2D, Area setArea, boolean drawOutline, boolean makeOutlineTranslucent, boolean doFill) {
		// Fill.
		if (doFill) {
			g2D.setColor(fillColour);
			g2D.fill(setArea);
		}

		// Outline.
		Composite prevComposite = g2D.getComposite();
		// At 0.45 the outline colour's alpha of 128/255 becomes about 0.23 overall. Only the
		// composite is restored, so the paint and stroke set here remain on g2D after the call.
		Composite c = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.45f);
		if (makeOutlineTranslucent) {
			g2D.setComposite(c);
		}		
		g2D.setPaint(drawOutline ? outlineColour : null);
		g2D.setStroke(new BasicStroke(outlineThickness));
		if (drawOutline) {
			g2D.draw(setArea);
		}
		if (makeOutlineTranslucent) {
			// Re-set the composite.
			g2D.setComposite(prevComposite);
		}
	}
	
	
	@Override
	public String toString() {
		return title;
	}
	
	
	@Override
	public HeterogeneousChannelStyleSolid clone() {
		HeterogeneousChannelStyleSolid clone = new HeterogeneousChannelStyleSolid(ref);
		clone.title = title;
		clone.fillColour = fillColour;
		clone.outlineColour = outlineColour;
		clone.outlineThickness = outlineThickness;
		return clone;
	}

}
