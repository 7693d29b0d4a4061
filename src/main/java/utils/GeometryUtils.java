package utils;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Area;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * utility functions of geometry
 */

public class GeometryUtils {
	
	/**
	 * Clone input array of arrays of rectangle object
	 * (Internally, we do this by copying the array attributes, followed by cloning each rectangle object)
	 * 
	 * @param rectangleArrays
	 * @return clone-array (i.e. clone of the input array-of-arrays of rectangle object)
	 */
	public static Rectangle2D.Double[][] cloneArrayOfRectangleArrays(Rectangle2D.Double[][] rectangleArrays) {
	
		// The copy is deep: new outer and inner arrays and new rectangles, with lengths kept. A
		// null inner array or null rectangle throws NullPointerException.
		Rectangle2D.Double rectangleArraysClone[][] = new Rectangle2D.Double[rectangleArrays.length][];
		
		int rectArrayIndex = 0;
		int rectIndex;
		for (Rectangle2D.Double rectArray[] : rectangleArrays) {
			
			Rectangle2D.Double rectArrayClone[] = new Rectangle2D.Double[rectArray.length];
			
			rectIndex = 0;
			for (Rectangle2D.Double rect: rectArray) {
				rectArrayClone[rectIndex] = new Rectangle2D.Double(rect.x, rect.y, rect.getWidth(), rect.getHeight());
				rectIndex++;
			}
			
			rectangleArraysClone[rectArrayIndex] = rectArrayClone;
			rectArrayIndex++;
		}
		
		return rectangleArraysClone;
	}

	/** compute the radius of a circle using its area */
	public static double computeCircleRadiusForArea(double circleArea) {
		// Example: an area of 4π gives radius 2. A negative area gives NaN, which abs leaves as
		// NaN.
		return Math.abs(Math.sqrt(circleArea / Math.PI));
	}
	
	/** compute area of circle with given radius */
	public static double computeAreaOfCircle(double radius) {
		return Math.PI * Math.pow(radius, 2);
	}

	/** compute area of rectangle */
	public static double computeAreaOfRect(double w, double h) {
		return w * h;
	}

	/** compute area of rectangle */
	public static double computeAreaOfRect(Rectangle2D.Double rectangle) {
		return rectangle.getWidth() * rectangle.getHeight();
	}

	/** 
	 * compute distance of a chord from the centre of a circle
	 *  by connecting a perpendicular line to the midpoint of the chord (intersecting the centre)
	 *  Pythagoras theorem can be derived to compute the distance.
	 * 
	 */
	public static double computePerpendicularDistanceOfCircleChordFromCentre(double circleRadius, double chordLength) { 
		// Example: radius 5 and chord 8 give 3. A chord longer than the diameter gives NaN.
		return Math.sqrt(Math.pow(circleRadius, 2) - Math.pow(chordLength/2, 2)); 
	}
	/** 
	 * compute max rectangle within the given area
	 * 1. Bounding box is split into a grid; only inner grid cells (not touching the box edges) are tested
	 * 2. Grid (divider) length starts with 3x3. Grid is refined until a contained rectangle is found.
	 * 3. Exit loop at first pass of rectangle contained.
	 */
	public static Rectangle computeMaxRectInArea(Area area) {

		// Candidate cells shrink as the divider grows, so the first contained cell is the largest
		// one tested. Example: a 90x60 box at divider 3 tests only the single 30x20 cell at offset
		// (30, 20).
		Rectangle bbox = area.getBounds();
		
		// cater for small bounding box with width (as a param of choice) that is unable to figure out the centre
		if (bbox.width < 3) {
			return null;
		}

		int divider = 3;
		Rectangle containedRectangle = null;
		// One Rectangle is reused for every test; the returned object is that same instance.
		Rectangle rect = new Rectangle();
		while (containedRectangle == null) {

			int width = bbox.width / divider;
			int height = bbox.height / divider;
			// this occurs when either bbox height or width is less than the divider
			// since, the max rectangle's width or height cannot be 0
			if (width == 0 || height == 0) {
				// The loop ends with null once a cell dimension reaches 0. This is also how a box
				// under 3 px high is rejected.
				return null;
			}

			// At divider d, the (d-2)^2 inner cells are scanned column by column. Edge cells are
			// skipped because they touch the bounding box.
			for (int xGrid = 1; xGrid < divider - 1; xGrid++) {
				for (int yGrid = 1; yGrid < divider - 1; yGrid++) {

					int x = bbox.x + (xGrid * width);
					int y = bbox.y + (yGrid * height);
					rect.x = x;
					rect.y = y;
					rect.width = width;
					rect.height = height;

					if (area.contains(rect)) {
						containedRectangle = rect;
						break;
					}
				}
				// The inner break leaves only the y loop; this one leaves the x loop too.
				if (containedRectangle != null) {
					break;
				}
			}
			divider++;
		}

		return containedRectangle;
	}

	/**
	 * get middle point of area
	 * 1. Expand max rectangle to the left
	 * 2. Expand it upwards
	 * 3. Expand it to the right
	 * 4. Expand it downwards
	 */
	public static Point getCentreOfMaxRectInArea(Area area) {

		/** initialise */
		Rectangle rect = GeometryUtils.computeMaxRectInArea(area);

		// Null when computeMaxRectInArea finds no contained cell, for example when the area is too
		// thin.
		if (rect == null) {
			return null;
		}

		/** expand rectangle to the left, until it's unable to do so (i.e. the limit of the area) */
		while (area.contains(rect)) {
			rect.x--;
			rect.width++;
		}
		rect.x++;
		rect.width--;
		
		/** expand rectangle to the above, until it's unable to do so (i.e. the limit of the area on top) */
		while (area.contains(rect)) {
			rect.y--;
			rect.height++;
		}
		rect.y++;
		rect.height--;
		
		/** expand rectangle to the right, until it's unable to do so (i.e. the limit of the area on the right) */
		while (area.contains(rect)) {
			rect.width++;
		}
		rect.width--;
		
		/** expand rectangle to the bottom, until it's unable to do so (i.e. the limit of the area at the bottom) */
		while (area.contains(rect)) {
			rect.height++;
		}
		rect.height--;

		// Integer halving: x 10 and width 7 give centre x 13.
		int x = rect.x + (rect.width / 2);
		int y = rect.y + (rect.height / 2);
		return new Point(x, y);
	}

	/**
	 * compute a square's dimension contains within a circle 
	 * (maximum w = h = sqrt(2) * circle radius)
	 */
	public static Rectangle2D.Double computeMaxSquareInCircle(double circleRadius, Point2D.Double circleCentre) {
		// The side is sqrt(2) * radius, so radius 10 gives 14.14. y is centre.y + side/2, which is
		// the top edge when y grows upward, matching the Cartesian form of
		// getBoundingBoxForRectangles.
		double wh = Math.sqrt(2)/2 * circleRadius;
		wh = 2* wh; // double the half side to get the full side
		return new Rectangle2D.Double(circleCentre.x-wh/2, circleCentre.y+wh/2, wh, wh);
	}
	
	/** 
	 * get the dimension of a rectangle proportional to the given height-is-to-width ratio
	 * @param height is to width ratio (e.g. 2:3 height-to-width rectangle is a landscape rectangle while 3:2 is a portrait)
	 */
	public static Dimension getDimensionOfProportionalRectangle(double area, double heightIsToWidth) {
		// w = sqrt(area / ratio) and h = ratio * w, so w * h = area. Area 600 and ratio 2/3 give
		// 30 wide and 20 high. Dimension rounds both up.
		double w = Math.abs(Math.sqrt(area / heightIsToWidth));
		double h = heightIsToWidth * w;
		Dimension d = new Dimension();
		d.setSize(w, h);
		return d;
	}
	
	/** get area details of rectangle (if needed to draw a rectangle in a graphics object) */
	public static Area getAreaForRectangle(Rectangle2D.Double rectangle) {
		return new Area(rectangle.getFrame());
	}
	
	/**
	 * get bounding box of an array of rectangles
	 * @param rectangles - the given rectangles
	 * @param useCartesianCoordSys - whether to use Cartesian coordinate system
	 * @return bounding box of the given rectangles
	 * 
	 * NOTE:
	 * This function takes into account the different coordinate systems (Cartesian, where y is the top edge, or computer graphics, where the origin is at top-left).
	 */
	public static Rectangle2D.Double getBoundingBoxForRectangles(Rectangle2D.Double rectangles[], boolean useCartesianCoordSys) {
		/** initialise */
		Double x_min = null;
		// Null marks "not yet set". An empty array leaves the values null, and unboxing them in
		// the constructor throws NullPointerException.
		Double y_min = null;
		Double x_max = null;
		Double y_max = null;
		
		for (Rectangle2D.Double rect : rectangles) {
			
			// min x
			if (x_min == null || x_min > rect.x) {
				x_min = rect.x;
			}
			// max x
			if (x_max == null || x_max < (rect.x + rect.getWidth())) {
				x_max = (rect.x + rect.getWidth());
			}

			// In Cartesian mode rect.y is the top edge and the rectangle extends down to y -
			// height. Example: (0,10,5,4) and (3,8,5,10) give x 0..8 and y from -2 up to 10,
			// returned as (0, 10, 8, 12) with y as the top.
			if (useCartesianCoordSys) {
				// max y (based on Cartesian coordinate system)
				if (y_max == null || y_max < rect.y) {
					y_max = rect.y;
				}
				// min y (based on Cartesian coordinate system)
				if (y_min == null || y_min > (rect.y - rect.getHeight())) {
					y_min = rect.y - rect.getHeight();
				}
			} else {
				// min y (based on computer graphics coordinate system: origin is at top-left)
				if (y_min == null || y_min > (rect.y)) {
					y_min = rect.y;
				}
				// max y (based on computer graphics coordinate system: origin is at top-left)
				if (y_max == null || y_max < (rect.y + rect.getHeight())) {
					y_max = (rect.y + rect.getHeight());
				}
			}

		}
		
		if (useCartesianCoordSys) {
			// based on Cartesian coordinate system
			return
				new Rectangle2D.Double(
					x_min, y_max, 
					Math.abs(x_max - x_min), Math.abs(y_max - y_min));
		} else {
			// based on computer graphics coordinate system: origin is at top-left
			return
				new Rectangle2D.Double(
					x_min, y_min, 
					Math.abs(x_max - x_min), Math.abs(y_max - y_min));
		}

		
	}
	
	/** rotate rectangle clockwise by 90 degrees */
	public static Rectangle2D.Double rotateRectangle90DegClockwise(Rectangle2D.Double rectangle) {
		// Width and height are swapped in place around the same x, y; the corner is not moved.
		return new Rectangle2D.Double(rectangle.x, rectangle.y,
									rectangle.getHeight(), rectangle.getWidth());
	}

	/** 
	 * change coordinate system from middle-of-box-as-origin coordinate system to top-left-of-box-as-origin coordinate system 
	 * (x is shifted by the centre, y is flipped and shifted by the centre)
	 */ 
	public static Point2D.Double changeCoorSys_originMid_to_originTopLeft(Point2D.Double pnt, Point2D.Double centreOfSystem) {
		
		// Example: with centre (100, 50), point (10, 20) becomes (110, 30).
		// changeCoorSys_originTopLeft_to_originMid maps it back.
		return (new Point2D.Double(
						pnt.x + centreOfSystem.x,
						-(pnt.y) + centreOfSystem.y
		));
	
	}
	
	/** change coordinate system from top-left-of-box-as-origin coordinate system to middle-of-box-as-origin coordinate system*/
	public static Point2D.Double changeCoorSys_originTopLeft_to_originMid(Point2D.Double pnt, Point2D.Double centreOfSystem) { 
		return (new Point2D.Double(
						pnt.x - centreOfSystem.x,
						-(pnt.y) + centreOfSystem.y
		));
	
	}
	
	/**
	 * The formula is its own inverse, shared with the method below: with height 100, y 30 maps to
	 * 70 and back to 30.
	 */
	public static Point2D.Double changeCoorSys_originTopLeft_to_originBottomLeft(Point2D.Double pnt, double boxHeight) {
		return (new Point2D.Double(
			pnt.x,
			boxHeight - pnt.y
		));
	}
	
	public static Point2D.Double changeCoorSys_originBottomLeft_to_originTopLeft(Point2D.Double pnt, double boxHeight) {
		return (new Point2D.Double(
			pnt.x,
			boxHeight - pnt.y
		));
	}
	
}
