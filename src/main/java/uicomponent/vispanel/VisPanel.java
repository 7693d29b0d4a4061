package uicomponent.vispanel;

import java.awt.Rectangle;
import java.awt.geom.Point2D;

import javax.swing.JPanel;

/**
 * visualisation panel
 */
public abstract class VisPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	
	/** inner padding properties (in pixels) (padding created between the edges of the panel and the set objects being drawn) */
	public static final Point2D.Double INNERPADDING_DEFAULT = new Point2D.Double(200, 150);
	/**
	 * Panels hold the shared default object until setInnerPadding is called, so changing its x or
	 * y in place affects every panel still using it.
	 */
	protected Point2D.Double innerPadding = INNERPADDING_DEFAULT;

	/** get dimension of panel as a rectangle */
	public Rectangle getBoundingBox() {
		return new Rectangle(0, 0, getWidth(), getHeight());
	}

	/** get centre of panel */
	public Point2D.Double getCentreOfPanel() {
		// getWidth() is an int, so the halving is integer division: a width of 301 gives 150.0.
		return new Point2D.Double(getWidth()/2, getHeight()/2);
	}

	/** get inner padding of panel (i.e. empty space around the panel edges) */
	public Point2D.Double getInnerPadding() {
		return this.innerPadding;
	}

	/** set inner padding of panel (i.e. empty space around the panel edges) */
	public void setInnerPadding(Point2D.Double innerPadding) {
		this.innerPadding = innerPadding;
	}
	
	public abstract boolean isEmpty();
}
