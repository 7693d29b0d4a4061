/*
 * Holds the fill colour, outline colour and outline thickness shared by the channel drawing
 * styles, along with a palette of preset colours that subclasses use as their defaults. Each
 * subclass passes its defaults through the protected constructor and overrides the painting and
 * border methods. Callers read or change a style through the getters and setters, and clone copies
 * every field into a new style.
 */
package tortedor;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Area;

public class HeterogeneousChannelStyle extends TorteDor {

	// Set up colour options.
	public static final Color COLOUR_PINK_DARK = new Color(231,115,94,128);
	public static final Color COLOUR_PINK_LIGHT = new Color(233,130,108,128);
	public static final Color COLOUR_GREEN = new Color(0,147,128,128);
	public static final Color COLOUR_BLUE = new Color(33,44,119,128);
	/**
	 * Alpha 0.0 makes this colour fully transparent, so painting with it leaves the surface
	 * unchanged.
	 */
	public static final Color COLOUR_NULL = new Color(0,0,0,0.0f);

	// All colours below here are colourblind-safe colours.
	public static final Color COLOUR_COLOURBLINDSAFE_BLUESCHEME_1a = new Color(255,255,204,128);
	public static final Color COLOUR_COLOURBLINDSAFE_BLUESCHEME_1b = new Color(161,218,180,128);
	public static final Color COLOUR_COLOURBLINDSAFE_BLUESCHEME_1c = new Color(65,182,196,128);
	public static final Color COLOUR_COLOURBLINDSAFE_BLUESCHEME_1d = new Color(34,94,168,128);

	/**
	 * These colours use float components and no alpha argument, so they are fully opaque.
	 */
	public static final Color COLOUR_COLOURBLINDSAFE_RED_DARK = new Color(0.5f,0.0f,0.0f);
	public static final Color COLOUR_COLOURBLINDSAFE_RED_LIGHT = new Color(1.0f,0.6f,0.6f);

	public static final Color COLOUR_COLOURBLINDSAFE_BLUE_DARK = new Color(0.2f,0.25f,0.95f);
	public static final Color COLOUR_COLOURBLINDSAFE_GREEN_DARKDRAB = new Color(0.42f,0.56f,0.14f);
	public static final Color COLOUR_COLOURBLINDSAFE_BLUE_LIGHT = new Color(0.68f,0.68f,1.0f);
	public static final Color COLOUR_COLOURBLINDSAFE_BLACK = new Color(0.0f,0.0f,0.0f,1.0f);

	protected Color fillColour;
	protected Color outlineColour;
	protected int outlineThickness;
	
	protected HeterogeneousChannelStyle(String ref, String title, Color fillColour, Color outlineColour,
			int outlineThickness) {
		this.ref = ref;
		this.title = title;
		this.fillColour = fillColour;
		this.outlineColour = outlineColour;
		this.outlineThickness = outlineThickness;
	}
	
	public Color getFillColour() {
		return fillColour;
	}
	public Color getOutlineColour() {
		return outlineColour;
	}
	public int getOutlineThickness() {
		return outlineThickness;
	}
	
	public void setFillColour(Color fillColour) {
		this.fillColour = fillColour;
	}
	public void setOutlineColour(Color outlineColour) {
		this.outlineColour = outlineColour;
	}
	public void setOutlineThickness(int outlineThickness) {
		this.outlineThickness = outlineThickness;
	}
	
	public Boolean canBeDrawnWithoutABorder() {
		return null; //	This should be overridden in subclasses.
	}
	
	public void paintArea(Graphics2D g2D, Area setArea) {
		
	}
	
	public void paintArea(Graphics2D g2D, Area setArea, boolean drawOutline, boolean makeOutlineTranslucent, boolean doFill) {
		
	}
	
	/**
	 * The copy holds the same Color references, which is harmless because java.awt.Color is
	 * immutable; subclasses override this so the copy keeps their own type.
	 */
	@Override
	public HeterogeneousChannelStyle clone() {
		return new HeterogeneousChannelStyle(ref, title, fillColour, outlineColour, outlineThickness);
	}
}
