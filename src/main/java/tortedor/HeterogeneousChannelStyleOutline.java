/*
 * Draws a channel area as an outline only, in the blue preset at thickness 2 with no fill colour.
 * The five-argument paint call forwards just the translucency flag to the three-argument version,
 * so the outline and fill flags have no effect here.
 */
package tortedor;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.geom.Area;

public class HeterogeneousChannelStyleOutline extends HeterogeneousChannelStyle {

	protected static final String TITLE = "Outline";
	
	// Colour options.
	protected static final Color FILL_COLOUR = null;
	protected static final Color OUTLINE_COLOUR = COLOUR_BLUE;
	protected static final int OUTLINE_THICKNESS = 2;

	public HeterogeneousChannelStyleOutline(String ref) {
		super(ref, TITLE, FILL_COLOUR, OUTLINE_COLOUR, OUTLINE_THICKNESS);
	}
	

	@Override
	public Boolean canBeDrawnWithoutABorder() {
		return false;
	}
	
	@Override
	public void paintArea(Graphics2D g2D, Area setArea, boolean drawOutline, boolean makeOutlineTranslucent, boolean doFill) {
		paintArea(g2D, setArea, makeOutlineTranslucent);
	}

	/**
	 * With translucency on, the stroke is drawn at 35% of its alpha: the colour's 128 of 255 times
	 * 0.35 gives about 18% opacity. The previous composite is restored afterwards, but the paint
	 * and stroke stay changed on g2D.
	 */
	public void paintArea(Graphics2D g2D, Area setArea, boolean makeOutlineTranslucent) {
		Composite prevComposite = g2D.getComposite();
		Composite c = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.35f);
		if (makeOutlineTranslucent) {
			g2D.setComposite(c);
		}		
		g2D.setPaint(outlineColour);
		g2D.setStroke(new BasicStroke(outlineThickness));
		g2D.draw(setArea);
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
	public HeterogeneousChannelStyleOutline clone() {
		HeterogeneousChannelStyleOutline clone = new HeterogeneousChannelStyleOutline(ref);
		clone.title = title;
		clone.fillColour = fillColour;
		clone.outlineColour = outlineColour;
		clone.outlineThickness = outlineThickness;
		return clone;
	}
}
