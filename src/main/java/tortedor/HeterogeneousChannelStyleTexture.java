/*
 * Draws a channel area as a striped texture at 40% opacity, with a green one-pixel outline on top,
 * and ignores every flag of the five-argument paint call. The texture image is loaded from the
 * classpath in the constructor, so each new instance reads the image again, including each clone.
 */
package tortedor;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.TexturePaint;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;

import utils.ReflectionUtils;

public class HeterogeneousChannelStyleTexture extends HeterogeneousChannelStyle {
	
	private static final String TITLE = "Texture";
	
	// Colour options.
	protected static final Color FILL_COLOUR = null;
	protected static final Color OUTLINE_COLOUR = COLOUR_GREEN;
	protected static final int OUTLINE_THICKNESS = 1;

	protected BufferedImage textureImage;
	protected Rectangle2D textureRect;
	protected TexturePaint texturePaint;

	public HeterogeneousChannelStyleTexture(String ref) {
		super(ref, TITLE, FILL_COLOUR, OUTLINE_COLOUR, OUTLINE_THICKNESS);
		
		initTextureFillUtils();
	}
	
	public void initTextureFillUtils() {
		try {
			// On an IOException the error is printed and the three texture fields keep their
			// previous values, which are null for a new instance.
			textureImage = ImageIO.read(getClass().getResource("/tortedor/TextureStripes.jpg"));
			// TexturePaint scales the image into this 8.5 by 8 tile and repeats it from (0, 0.5),
			// so the stripes recur every 8.5 units across and every 8 down, whatever the image's
			// pixel size.
			textureRect = new Rectangle2D.Double(0, 0.5, 8.5, 8);
			texturePaint = new TexturePaint(textureImage, textureRect);
		} catch (IOException e) {
			// Log exception
			System.out.println(ReflectionUtils.getClassName(1) + "." + ReflectionUtils.getMethodName(1) + ": " + e);
		}
	}
	
	@Override
	public Boolean canBeDrawnWithoutABorder() {
		return false;
	}
	
	@Override
	public void paintArea(Graphics2D g2D, Area setArea, boolean drawOutline, boolean makeOutlineTranslucent, boolean doFill) {
		paintArea(g2D, setArea);
	}

	@Override
	public void paintArea(Graphics2D g2D, Area setArea) {
		// Outline.
		g2D.setColor(outlineColour);

		// Texture.
		Composite prevComposite = g2D.getComposite();
		Composite c = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.40f);
		// The composite is swapped only for the texture fill and is restored before the outline,
		// so the outline keeps the caller's composite.
		g2D.setComposite(c);
		g2D.setPaint(texturePaint);
		g2D.fill(setArea);
		
		// Re-set the composite.
		g2D.setComposite(prevComposite);
		
		// Outline.
		g2D.setPaint(outlineColour);
		g2D.setStroke(new BasicStroke(outlineThickness));
		g2D.draw(setArea);
	}
	
	
	@Override
	public String toString() {
		return title;
	}
	
	@Override
	public HeterogeneousChannelStyleTexture clone() {
		HeterogeneousChannelStyleTexture clone = new HeterogeneousChannelStyleTexture(ref);
		clone.title = title;
		clone.fillColour = fillColour;
		clone.outlineColour = outlineColour;
		clone.outlineThickness = outlineThickness;
		return clone;
	}
}
