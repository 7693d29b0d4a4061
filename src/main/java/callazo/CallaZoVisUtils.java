package callazo;

import elliptic.areaproptool.Ellipse;
import elliptic.areaproptool.EllipseDiagram;
import elliptic.areaproptool.EllipseDiagramOps;

import java.awt.Rectangle;
import java.awt.geom.Area;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import uicomponent.vispanel.VisUtils;

import utils.GeometryUtils;
import utils.ReflectionUtils;

/**
 * Static helpers that measure, build, place and scale the ellipses of an EllipseDiagram. Methods
 * that place or scale a diagram change its Ellipse objects in place.
 */
public class CallaZoVisUtils {

	// returns the bounding box of the ellipse. Various values:
	// coordSys_originMid_NOT_originTopLeft = the coordinate system to use 
	//						(true => originMid, false => originTopLeft)
	// centreOfBox = the mid point of the bounding box which contains the ellipse
	public static Rectangle getEllipseBoundingBox(Ellipse ellipse, 
												  Point2D.Double centreOfBox, 
												  boolean coordSys_originMid_NOT_originTopLeft) {
		Area setAsArea = EllipseDiagramOps.getSetAsArea(ellipse, centreOfBox);
		// getBounds gives the smallest integer rectangle enclosing the shape, with y growing
		// downward.
		Rectangle setAsAreaBounds_yIncrDown = setAsArea.getBounds();	
		if (!coordSys_originMid_NOT_originTopLeft) {
			
			return setAsAreaBounds_yIncrDown;
		} else {
			// convert setAsAreaBounds_yIncrDown to an upwards y increasing system
			Point2D.Double convertedPnt = 
				GeometryUtils.changeCoorSys_originTopLeft_to_originMid(
						new Point2D.Double(setAsAreaBounds_yIncrDown.x, setAsAreaBounds_yIncrDown.y), 					
					centreOfBox);
			
			// Only the top-left corner is converted, and it is truncated to int. Width and height
			// are copied unchanged.
			return new Rectangle((int)convertedPnt.x, (int)convertedPnt.y, 
									setAsAreaBounds_yIncrDown.width, setAsAreaBounds_yIncrDown.height);
		}
	}
	
	// computes the bounding box of the diagram using the ellipse bounding boxes
	public static Rectangle2D.Double getDiagramBoundingBox(EllipseDiagram diag, 
				Point2D.Double centreOfBox, 
				boolean coordSys_originMid_NOT_originTopLeft) {
		
		ArrayList<Ellipse> ellipses = diag.getEllipses();
		// Every ellipse is measured in the top-left system, where y grows downward, so min and max
		// compare the same way for all of them. The conversion to the mid-origin system happens
		// once, at the end. An empty diagram makes get(0) throw IndexOutOfBoundsException.
		Rectangle e0Box = getEllipseBoundingBox(ellipses.get(0), centreOfBox, false);
		
		double leftmost_x = e0Box.x, topmost_y = e0Box.y;
		double rightmost_x = e0Box.x+e0Box.width, bottommost_y = e0Box.y+e0Box.height;
		for (int i=1; i<ellipses.size();i++) {
			Rectangle eIBox = getEllipseBoundingBox(ellipses.get(i), centreOfBox, false);
			
			double currEll_left_x = eIBox.x, currEll_top_y = eIBox.y;
			double currEll_right_x = eIBox.x+eIBox.width, currEll_bottom_y = eIBox.y+eIBox.height;
			
			leftmost_x = currEll_left_x < leftmost_x ? currEll_left_x : leftmost_x;
			topmost_y = currEll_top_y < topmost_y ? currEll_top_y : topmost_y;
			rightmost_x = currEll_right_x > rightmost_x ? currEll_right_x : rightmost_x;
			bottommost_y = currEll_bottom_y > bottommost_y ? currEll_bottom_y : bottommost_y;
		}
		
		// With y growing downward, the bottom edge has the larger y. Example: boxes (0,0,10,10)
		// and (5,5,10,10) give left 0, top 0, right 15, bottom 15, so the result is (0,0,15,15).
		Point2D.Double leftBottomPnt_originTopLeft = new Point2D.Double(leftmost_x, bottommost_y);
		Point2D.Double rightTopPnt_originTopLeft = new Point2D.Double(rightmost_x, topmost_y);
		
		if (!coordSys_originMid_NOT_originTopLeft)
			// originTopLeft
			return new Rectangle2D.Double(leftBottomPnt_originTopLeft.x, 
										rightTopPnt_originTopLeft.y, 
										Math.abs(leftBottomPnt_originTopLeft.x-rightTopPnt_originTopLeft.x), 
										Math.abs(leftBottomPnt_originTopLeft.y-rightTopPnt_originTopLeft.y));
		else {
			// After conversion, y grows upward, so the right-top corner's y is the top edge, and
			// the box reaches down to y - height. Math.abs keeps width and height positive
			// whatever the flip does to the corners.
			Point2D.Double leftBottomPnt_originMid = 
				GeometryUtils.changeCoorSys_originTopLeft_to_originMid(leftBottomPnt_originTopLeft, centreOfBox);
			Point2D.Double rightTopPnt_originMid = 
				GeometryUtils.changeCoorSys_originTopLeft_to_originMid(rightTopPnt_originTopLeft, centreOfBox);

			// originMid
			return new Rectangle2D.Double(leftBottomPnt_originMid.x, 
					rightTopPnt_originMid.y,
					Math.abs(leftBottomPnt_originMid.x-rightTopPnt_originMid.x), 
					Math.abs(leftBottomPnt_originMid.y-rightTopPnt_originMid.y));
		}
	}
	
	/*
	 * Algorithm:
	 * Step 1: Find overall bounding box and its centre (bboxCentre). Find out which of the
	 * 		   two given rectangles touches the bounding box. This is to find the circle centre
	 * 		   	and radius for that given rectangle. Similarly, find the centre for the other
	 * 		   	rectangle
	 * Step 2: Find out the circle centre and radius
	 * Step 3: Find out the centre for the ellipse.
	 * 		   The ellipse centre's x is the mid of the bboxCentre and the x of the centre
	 * 		   	for the other rectangle.
	 * 		   The ellipse centre's y is the same as the bboxCentre's y.
	 * Step 4: Find the major axis of the ellipse which is given by "the distance"+"radius".
	 * 		   This is because the distance between the centres in x for the ellipse and the 
	 * 		   	circle is same, and the radius is same.
	 * Step 5: Now to find out the minor axis of the ellipse.
	 * 		   Since one rectangle gives the values to find out the major-axis, use the other
	 * 		   	rectangle to find out the minor-axis. The point (rectPnt_x,rectPnt_y) specifies
	 * 		   	one of the corners of the rectangle. Since the centre for the other rectangle  
	 * 		   	is (centreForOtherRect_x,precomputedY), where precomputedY is already same as
	 * 		   	the y value of this point, thus it means that we can use this point to find out
	 * 		   	the ellipse's minor axis which passes through it. Then using the
	 * 		   	computeSemiVerticalAxisGivenRotationZero(), it is possible to get the minor axis
	 */
	public static Ellipse getEllipseCircumscribingRectangles2(Rectangle2D.Double rectangles[], 
															 String ellipseRefLabel, 
													  		 boolean useCartesianCoordSystem) { 
		
		// form one big rectangle for the two given rectangles
		Rectangle2D.Double bboxForRects = GeometryUtils.getBoundingBoxForRectangles(rectangles, useCartesianCoordSystem);
		
		// STEP 1 - Begin
		// get the centre of this rectangle bboxForRects
		Point2D.Double bboxCentre =
			new Point2D.Double(bboxForRects.x+bboxForRects.getWidth()/2, bboxForRects.y-bboxForRects.getHeight()/2);
		
		// Rotation stays 0, so the axes line up with x and y. The vertical-axis computation below
		// also relies on this.
		double rot=0;
		
		// We compute the radius and centre of a circle that touches one of the vertices of a rectangle
		double circleRadius=0, xToComputeCircleRadius=0, yToComputeCircleRadius=0;
		
		// and we also find the x of the centre of the other rectangle
		// note: this can be done because the other rectangle lies on the same y as the vertex.
		double centreForOtherRect_x=0; 
		
		// the point (xToComputeCentreForOtherRect, yToComputeCentreForOtherRect) belongs to the other
		// rectangle
		double xToComputeCentreForOtherRect=0, yToComputeCentreForOtherRect=0;

		// STEP 1 - Check which of the two rectangles touches the bounding box
		// the following check is to verify which rectangle touches the top of the bounding box
		// and which rectangle touches the right of the bounding box
		if (rectangles[0].y<=rectangles[1].y) {//rectangles[0] touches the top, and rectangles[1] touches the right
			// Only rectangles[0] and rectangles[1] are read. Any further entries are ignored, and
			// fewer than two throw. On equal y, rectangles[0] is treated as the top one.
			xToComputeCircleRadius=rectangles[0].x; 
			yToComputeCircleRadius=rectangles[0].y;
						
			xToComputeCentreForOtherRect=rectangles[1].x+rectangles[1].getWidth(); 
			yToComputeCentreForOtherRect=rectangles[1].y;
		}
		else {//rectangles[1] touches the top, and rectangles[0] touches the right
			xToComputeCircleRadius=rectangles[1].x+rectangles[1].getWidth(); 
			yToComputeCircleRadius=rectangles[1].y;
			
			xToComputeCentreForOtherRect=rectangles[0].x; 
			yToComputeCentreForOtherRect=rectangles[0].y;
		}
		
		// STEP 2 - Compute the circle centre and radius
		// radius of the circle is the distance of the vertex from the bounding box centre
		circleRadius = Math.sqrt( Math.pow(xToComputeCircleRadius-bboxCentre.x,2)+
										 	Math.pow(yToComputeCircleRadius-bboxCentre.y,2) );
		
		// see explanation on the definition of this variable in an above comment
		centreForOtherRect_x = xToComputeCentreForOtherRect - 
								Math.sqrt( Math.pow(circleRadius,2) - Math.pow(yToComputeCentreForOtherRect-bboxCentre.y,2) );
		// STEP 2 - End
		
		// STEP 3 - Compute ellipse centre
		//
		// halves the difference between the bbox x and the x of the found circle centre
		// in order to pick up the midpoint of the circle centre and bbox horiz line
		//																				 **********
		//																			*****			*****
		//																			*	following part*
		//							**********									 * is the desired ellipse*
		//						*****			*****								 ********************
		//						*	 bbox centre	*							  ^										^
		//						*******************								  |										|
		//																     bbox centre							circle centre
		//						*******************								
		//						*	 half of the  *								
		//						*	 following part*						 	
		// difference between	*  the bbox centre*
		// the circle and 		**************** 	
		// bbox centres x
		
		double diffBetCentresOfBBoxAndCircleForOtherRect = bboxCentre.x-centreForOtherRect_x;
		
		// The centre x is the midpoint of bboxCentre.x and centreForOtherRect_x. Example: 10 and 4
		// give a diff of 6 and a centre x of 7. centreForOtherRect_x lies a horizontal distance
		// sqrt(r² - dy²) left of the other rectangle's point. With r=5 and dy=3 that distance is
		// 4. If dy exceeds r the square root is NaN and so are the axes.
		Point2D.Double centre = new Point2D.Double(bboxCentre.x-diffBetCentresOfBBoxAndCircleForOtherRect/2, bboxCentre.y);
		// STEP 3 - End
		
		// STEP 4 - Compute the ellipse axes
		//
		// Ellipse' horizontal axis = the radius + half of the difference between the computed circle's x 
		// and the actual rectangle's x. By adding this half to the radius we move the bottom of 
		// the ellipse to the right of the found bottom vertex of the circle
		double semiHorizAxis = circleRadius + 
									Math.abs(diffBetCentresOfBBoxAndCircleForOtherRect)/2;
		
		// The ellipse is made to pass through the other rectangle's point, with the centre and
		// semi-horizontal axis fixed. Continuing the example, r=5 and diff=6 give a
		// semi-horizontal axis of 5+3=8.
		double semiVertAxis = Ellipse.computeSemiVerticalAxisGivenRotationZero(
										xToComputeCentreForOtherRect, yToComputeCentreForOtherRect, 
										centre.x, centre.y,
										semiHorizAxis);
		// STEP 4 - End
		
		return new Ellipse(ellipseRefLabel, semiHorizAxis, semiVertAxis, centre.x, centre.y, rot);
	}
	
	// forms the bounding box of the given rectangles and returns the ellipse circumscribing it
	public static Ellipse getEllipseCircumscribingRectangles(Rectangle2D.Double rectangles[], 
														String ellipseRefLabel, 
														boolean useCartesianCoordSystem) {	
		
		// form one big rectangle for the two given rectangles
		Rectangle2D.Double bboxForRects = GeometryUtils.getBoundingBoxForRectangles(rectangles, useCartesianCoordSystem);
		
		// we use this formed rectangle to compute the ellipse
		return getEllipseCircumscribingRectangle(bboxForRects, ellipseRefLabel, useCartesianCoordSystem);
	}
	
	// computes an ellipse whose centre is at the centre of the rectangle and major and minor axes
	// are such that the rectangle touches the ellipse
	public static Ellipse getEllipseCircumscribingRectangle(Rectangle2D.Double rectangle,
															String ellipseRefLabel,
															boolean useCartesianCoordSystem) {
		// rectangle.y is taken as the top edge. In the Cartesian system y grows upward, so the
		// centre lies h/2 below it. Otherwise it lies h/2 above.
		double rectWidth = rectangle.getWidth();
		double rectHeight = rectangle.getHeight();

		// get the centre of this rectangle rectangle
		Point2D.Double centre =	new Point2D.Double(rectangle.x+rectWidth/2, rectangle.y+(useCartesianCoordSystem?-1:+1)*(rectHeight/2));
		double rot=0;
		
		//  STEP 1
		//   			   ******		point p2
		//      	 *	    *     *    *
		//      *		   *	 *		  *
		//  	  *	*	*		 *	*	*
		//	  ************************  p3
		//	  *			     		 *
		//	  *		   *  centre		*
		// p1 *		 *				* p4
		//		   *			  *
		//        *****		   *****
		//				 p5
		
		// The formula computes the distance between the centre of the rectangle 
		// and a vertex of the rectangle.
		// Therefore to compute the semi horizontal axis (which is the longest diameter of the
		// ellipse), we divide the distance between the centre and the vertex with the ratio of
		// the height and width of the rectangle.
		// A nice side result of this formula (since the distance is multiplied with the 
		// semi-horizontal and divided by semi-vertical values) is that it keeps correspondence to the
		// ratio of the elements in the region while creating the semi major and minor axes.
		// i.e. if semiHorizAxis > semiVertAxis, then the width of the region >= height of the region
		
		// find the maximum distance of a vertex from the centre of the ellipse.
		// here p3 is the max distance from the centre.
		double semiHorizAxis = Math.sqrt( Math.pow(rectHeight,2)*Math.pow(rectangle.x-centre.x,2)+	// distance from vertex in x of rect
										 	Math.pow(rectWidth,2)*Math.pow(rectangle.y-centre.y,2) )/	// distance from vertex in y of rect
								   	rectHeight;
		
		// For a w by h rectangle the formula above reduces to a = w/√2, and this line gives b =
		// h/√2. So a:b equals w:h, and each corner gives (w/2)²/a² + (h/2)²/b² = 1/2 + 1/2 = 1.
		// Example: w=4, h=2 gives a≈2.83 and b≈1.41. A zero width or height leaves at least one
		// axis NaN.
		double semiVertAxis = rectHeight*semiHorizAxis/rectWidth;
		//STEP 1 - End

		return new Ellipse(ellipseRefLabel, semiHorizAxis, semiVertAxis, centre.x, centre.y, rot);
	}
	
	// same as getEllipseCircumscribingRectangles except we give a circle
	public static Ellipse getCircleCircumscribingRectangles(Rectangle2D.Double rectangles[], 
			 String ellipseRefLabel, 
	  		 boolean useCartesianCoordSystem) {	
		
		// form one big rectangle for the two given rectangles
		Rectangle2D.Double bboxForRects = GeometryUtils.getBoundingBoxForRectangles(rectangles, useCartesianCoordSystem);
		
		// we use this formed rectangle to compute the ellipse
		return getCircleCircumscribingRectangle(bboxForRects,ellipseRefLabel,
												useCartesianCoordSystem);
	}
	
	// returns a circle whose centre is at the centre of the rectangle and its axes are set such that 
	// the rectangle touches the circle
	public static Ellipse getCircleCircumscribingRectangle(Rectangle2D.Double rectangle,
					String ellipseRefLabel,
					boolean useCartesianCoordSystem) {
		double rectWidth = rectangle.getWidth();
		double rectHeight = rectangle.getHeight();
		
		Point2D.Double centre = new Point2D.Double(rectangle.x+rectWidth/2, 
									rectangle.y+(useCartesianCoordSystem?-1:+1)*(rectHeight/2));
		
		double rot=0;
		
		// The radius is half the diagonal, so the circle passes through all four corners. Example:
		// 6 by 8 gives a radius of 5.
		double semiVertAxis = Math.sqrt( 
				Math.pow(rectangle.x-centre.x,2.0)+	// distance from vertex in x of rect
			 	Math.pow(rectangle.y-centre.y,2.0));	// distance from vertex in y of rect
				
		double semiHorizAxis = semiVertAxis;

		return new Ellipse(ellipseRefLabel, semiHorizAxis, semiVertAxis, centre.x, centre.y, rot);			
	}
	
	// translates the given diagram inside the given circle. See the Placement enum to see the type
	// of placements supported
	// NOTE: at the moment we only support a circle as the containing shape and translates the diagram
	// relative to that (if the containingShape.getA()==containingShape.getB())
	public static EllipseDiagram translateDiagramInCircle(EllipseDiagram containedDiagram, Ellipse containingCircle,
			VisUtils.Placement placementInCircle) {
		// Only circles are handled. The exact double comparison means any difference between A and
		// B returns null with nothing moved.
		if (containingCircle.getA() != containingCircle.getB())
			return null;
		
		// The box is measured in the mid-origin system about the circle centre. Its y is therefore
		// the top edge, with y growing upward, and every target below is the new top-left corner.
		Rectangle2D.Double diagBBox = getDiagramBoundingBox(containedDiagram,
				new Point2D.Double(containingCircle.getXc(), containingCircle.getYc()), 
				true);
		
		Point2D.Double topleftCoordOfTranslatedDiagBBox = new Point2D.Double(0,0);
		Point2D.Double translateBy = new Point2D.Double(0,0);
		
		switch (placementInCircle) {
			case CENTRE : {	
				topleftCoordOfTranslatedDiagBBox.x = containingCircle.getXc()-(diagBBox.getWidth()/2);
				topleftCoordOfTranslatedDiagBBox.y = containingCircle.getYc()+(diagBBox.getHeight()/2);
				break;
			}
			case NORTH : {
				// deterim the perpendicular from the circle centre to the chord, if you imagine that the
				// chord intersects the circle near the top vertex
				double perpDistChordFromCircleCentre = 
					GeometryUtils.computePerpendicularDistanceOfCircleChordFromCentre(containingCircle.getA(),
																		diagBBox.getWidth());
				
				topleftCoordOfTranslatedDiagBBox.x = containingCircle.getXc()-(diagBBox.getWidth()/2);
				// The diagram's top edge sits on the chord whose length is the box width, so both
				// top corners meet the circle.
				topleftCoordOfTranslatedDiagBBox.y = containingCircle.getYc()+(perpDistChordFromCircleCentre);
				break;
			}
			case SOUTH : {
				// determine the perpendicular from the circle centre to the chord, if you imagine that the
				// chord intersects the circle near the bottom vertex
				double perpDistChordFromCircleCentre = GeometryUtils.computePerpendicularDistanceOfCircleChordFromCentre(
															containingCircle.getA(), diagBBox.getWidth());
				
				topleftCoordOfTranslatedDiagBBox.x = containingCircle.getXc()-(diagBBox.getWidth()/2);
				// The bottom edge sits on the chord below the centre. Adding the height turns that
				// into the top-left y.
				topleftCoordOfTranslatedDiagBBox.y = containingCircle.getYc()-(perpDistChordFromCircleCentre) + 
														diagBBox.getHeight();
				break;
			}
			case WEST : {	
				// determine the perpendicular from the circle centre to the chord, if you imagine that the
				// chord intersects the circle at the left vertex
				double perpDistChordFromCircleCentre =
					GeometryUtils.computePerpendicularDistanceOfCircleChordFromCentre(containingCircle.getA(),
																		diagBBox.getHeight());
				
				// The left edge sits on the vertical chord whose length is the box height.
				topleftCoordOfTranslatedDiagBBox.x = containingCircle.getXc()-perpDistChordFromCircleCentre;
				topleftCoordOfTranslatedDiagBBox.y = containingCircle.getYc()+(diagBBox.getHeight()/2);
				break;
			}
			case EAST : {
				// determine the perpendicular from the circle centre to the chord if you imagine that the
				// chord intersects the circle at the right vertex
				double perpDistChordFromCircleCentre = 
					GeometryUtils.computePerpendicularDistanceOfCircleChordFromCentre(containingCircle.getA(),
															diagBBox.getHeight());
				
				// The right edge sits on that chord, so the width is subtracted to get the left x.
				topleftCoordOfTranslatedDiagBBox.x = containingCircle.getXc()+perpDistChordFromCircleCentre-diagBBox.getWidth();
				topleftCoordOfTranslatedDiagBBox.y = containingCircle.getYc()+(diagBBox.getHeight()/2);
				break;
			}
		}
		
		// The shift is the target corner minus the current one, added to every ellipse centre. A
		// placement not listed in the switch keeps the target at (0,0), which moves the box's
		// top-left to the origin. The caller's diagram is changed and the same instance is
		// returned.
		translateBy.x += topleftCoordOfTranslatedDiagBBox.x - diagBBox.x;
		translateBy.y += topleftCoordOfTranslatedDiagBBox.y - diagBBox.y;
		
		ArrayList<Ellipse> containedEllipses = containedDiagram.getEllipses();
		for (Ellipse containedEllipse:containedEllipses) {
			containedEllipse.setXc(containedEllipse.getXc()+translateBy.x);
			containedEllipse.setYc(containedEllipse.getYc()+translateBy.y);
		}
		
		return containedDiagram;
	}
	
	// translates the given diagram inside the given rectangle. See the Placement enum to see the type
	// of placements supported
	public static EllipseDiagram translateDiagramInRectangle(EllipseDiagram containedDiagram, 
															 Rectangle2D.Double containingRect, 
															 VisUtils.Placement placementInRect){
		// containingRect.y is taken as the top edge with y growing upward, so the centre is
		// height/2 below it.
		Point2D.Double containingRectCentre =
			new Point2D.Double(containingRect.x+containingRect.width/2, 
							   containingRect.y-containingRect.height/2);
		
		Rectangle2D.Double diagBBox = getDiagramBoundingBox(containedDiagram,
				new Point2D.Double(containingRectCentre.x, containingRectCentre.y), 
				true);
		
		Point2D.Double topleftCoordOfTranslatedDiagBBox = new Point2D.Double(0,0);
		Point2D.Double translateBy = new Point2D.Double(0,0);
		
		switch(placementInRect) {
			case CENTRE : {	
				topleftCoordOfTranslatedDiagBBox.x = containingRectCentre.x-(diagBBox.getWidth()/2);
				topleftCoordOfTranslatedDiagBBox.y = containingRectCentre.y+(diagBBox.getHeight()/2);
				break;
			}
			case NORTH : {
				topleftCoordOfTranslatedDiagBBox.x = containingRectCentre.x-(diagBBox.getWidth()/2);
				// Top edges coincide.
				topleftCoordOfTranslatedDiagBBox.y = containingRectCentre.y+(containingRect.height/2);
				break;
			}
			case SOUTH : {
				topleftCoordOfTranslatedDiagBBox.x = containingRectCentre.x-(diagBBox.getWidth()/2);
				// Bottom edges coincide. Adding the diagram height gives its top y.
				topleftCoordOfTranslatedDiagBBox.y = containingRectCentre.y-(containingRect.height/2) + 
														diagBBox.getHeight();
				break;
			}
			case WEST : {	
				topleftCoordOfTranslatedDiagBBox.x = containingRectCentre.x-(containingRect.width/2);
				topleftCoordOfTranslatedDiagBBox.y = containingRectCentre.y+(diagBBox.getHeight()/2);
				break;
			}
			case EAST : {
				// Right edges coincide.
				topleftCoordOfTranslatedDiagBBox.x = containingRectCentre.x+(containingRect.width/2)-diagBBox.getWidth();
				topleftCoordOfTranslatedDiagBBox.y = containingRectCentre.y+(diagBBox.getHeight()/2);
				break;
			}
		}
		
		translateBy.x += topleftCoordOfTranslatedDiagBBox.x - diagBBox.x;
		translateBy.y += topleftCoordOfTranslatedDiagBBox.y - diagBBox.y;
		
		ArrayList<Ellipse> containedEllipses = containedDiagram.getEllipses();
		for (Ellipse containedEllipse:containedEllipses) {
			containedEllipse.setXc(containedEllipse.getXc()+translateBy.x);
			containedEllipse.setYc(containedEllipse.getYc()+translateBy.y);
		}
		
		return containedDiagram;
	}

	//computes the values based on which the scaling transformation will be performed
	private static double[] computeScaleToFitValues(EllipseDiagram diag, Rectangle2D bbox, 
			Point2D.Double innerPadding,
			Point2D.Double centreOfBox) {		
		Point2D.Double[] minmax = 
			computeScaleToFitValues_findMinMaxXY(diag, centreOfBox);
		
		Point2D.Double min = minmax[0];
		Point2D.Double max = minmax[1];
		
		// innerPadding is taken whole from each dimension, not once per side. A zero extent
		// divides to Infinity or NaN.
		double scalex = (bbox.getWidth()-innerPadding.x)/(max.x-min.x);
		double scaley = (bbox.getHeight()-innerPadding.y)/(max.y-min.y);
		// The smaller ratio is used so both dimensions fit. Example: a box of 400x300, padding of
		// 20x20 and an extent of 100x50 give 3.8 and 5.6, so 3.8.
		double scale = scalex < scaley ? scalex : scaley;
		
		Point2D.Double delta = computeScaleToFitValues_findDeltaXY(minmax[0], minmax[1], scale);		
		return new double[] { scale, delta.x, delta.y };
	}	
	
	// scale the diagram based on the desired scaleForEachPixel value. this computes the scale and delta
	private static double[] computeScaleToFitValues(EllipseDiagram diag, double scaleForEachPixel,
			Point2D.Double centreOfBox) {
		Point2D.Double[] minmax = 
			computeScaleToFitValues_findMinMaxXY(diag, centreOfBox);
		
		// Determining scale (new area = old area * scale^2)
		// Therefore, scale = sqrt(new area/old area)
		Ellipse ell0 = diag.getEllipses().get(0);
		// Only the first ellipse sets the scale, and that one scale then applies to every ellipse.
		// An empty diagram throws.
		double scale = Math.sqrt((scaleForEachPixel*ell0.getArea())/(Math.PI*(ell0.getA())*(ell0.getB())));
		
		Point2D.Double delta = computeScaleToFitValues_findDeltaXY(minmax[0], minmax[1], scale);		
		return new double[] { scale, delta.x, delta.y };
	}
	
	// computes the minimum and maximum values of x and y
	private static Point2D.Double [] computeScaleToFitValues_findMinMaxXY(EllipseDiagram diag,
					Point2D.Double centreOfBox) {	
		Rectangle2D.Double diagBBox = getDiagramBoundingBox(diag, centreOfBox, true);
		
		double minx = diagBBox.x;
		// The box from the mid-origin system has y as its top edge, so the lowest y is y - height.
		double miny = diagBBox.y - diagBBox.getHeight();		
		double maxx = diagBBox.x + diagBBox.getWidth();
		double maxy = diagBBox.y;

		return new Point2D.Double [] { new Point2D.Double(minx, miny), new Point2D.Double(maxx, maxy) };
	}
	
	// computes the delta value in the transformation
	private static Point2D.Double computeScaleToFitValues_findDeltaXY(Point2D.Double min, 
													 Point2D.Double max, 
													 double scale) {
		// delta is the negated scaled midpoint, so x*scale+delta puts the diagram's centre at 0.
		// Example: min 10, max 30 and scale 2 give delta -40, and the midpoint 20 maps to 40-40=0.
		double deltax = -((min.x+max.x)*scale)/2.0;
		double deltay = -((min.y+max.y)*scale)/2.0;
		
		return new Point2D.Double(deltax, deltay);		
	}
	
	//scales only the ellipse based on the scale value
	public static void scaleToFit_scaleEllipse(Ellipse ellipse, double scale){
		ellipse.setA(ellipse.getA()*scale);
		ellipse.setB(ellipse.getB()*scale);
	}
	
	//moves only the ellipse based on the scale and delta values
	public static void scaleToFit_moveEllipse(Ellipse ellipse, double scale, Point2D.Double delta){
		// The centre is scaled about the origin, not about the ellipse, and then shifted. This
		// agrees with the delta computed above.
		ellipse.setXc(ellipse.getXc()*scale + delta.x);
		ellipse.setYc(ellipse.getYc()*scale + delta.y);		
	}
	
	//function that applies the scale and delta values to transform the given ellipse
	public static void scaleToFit_scaleCentreEllipse(Ellipse ellipse, double scale, Point2D.Double delta){
		// The axes and the centre are set separately, so these two calls can run in either order.
		scaleToFit_scaleEllipse(ellipse, scale);
		scaleToFit_moveEllipse(ellipse, scale, delta);		
	}
	
	// function that applies the scale and delta values to transform all the ellipses
	public static void scaleToFit_scaleCentreEllipses(EllipseDiagram diag, double[] scalingValues){
		// The layout is { scale, delta x, delta y }, as built by computeScaleToFitValues.
		double scale = scalingValues[0];
		Point2D.Double delta = new Point2D.Double(scalingValues[1], scalingValues[2]);
		
		ArrayList<Ellipse> ellipses = diag.getEllipses();
		for (Ellipse e: ellipses){
			scaleToFit_scaleCentreEllipse(e, scale, delta);
		}
	}
	
	//function that applies the scale and delta values to transform the given rectangle
	public static void scaleToFit(Rectangle2D.Double rectangle, double[] scalingValues){
		double scale = scalingValues[0];
		Point2D.Double delta = new Point2D.Double(scalingValues[1], scalingValues[2]);
		
		scaleToFit_scaleRect(rectangle, scale);
		scaleToFit_moveRect(rectangle, scale, delta);
	}	
	
	//scales only the rectangle based on the scale value
	public static void scaleToFit_scaleRect(Rectangle2D.Double rectangle, double scale){
		// Only the size changes. The position is handled by scaleToFit_moveRect.
		rectangle.width*=scale;
		rectangle.height*=scale;
	}
	
	//moves only the rectangle based on the scale and delta values
	public static void scaleToFit_moveRect(Rectangle2D.Double rectangle, double scale, Point2D.Double delta){
		rectangle.x = (rectangle.x * scale) + delta.x;
		rectangle.y = (rectangle.y * scale) + delta.y;		
	}
	
	// scales the diagram based on an array of scale values for each ellipse
	public static void scaleToFit(EllipseDiagram diag, double[] scaleForEachPixelForEachEllipse,
			Point2D.Double centreOfBox) {	
		Point2D.Double [] minmax;
		
		ArrayList<Ellipse> ellipses = diag.getEllipses();
		int i=0;
		// Only the first ellipse's axes are scaled. Its centre is not moved, and the loop returns
		// before touching the others.
		for (Ellipse e: ellipses){
			// scale only the first one
			if (i>0) return;
			
			minmax = computeScaleToFitValues_findMinMaxXY(diag, centreOfBox);
			
			// areaOfRegion = oldArea * scale^2
			// scale^2 = areaOfRegion/oldArea
			// scale = sqrt(areaOfRegion/oldArea)
			double scale = Math.sqrt((scaleForEachPixelForEachEllipse[i]*e.getArea())/(Math.PI*(e.getA())*(e.getB())));
			computeScaleToFitValues_findDeltaXY(minmax[0], minmax[1], scale);
			
			scaleToFit_scaleEllipse(e, scale);
			i++;
		}		
	}
	
	// scales the diagram using a scale value for scaling each ellipse
	public static void scaleToFit(EllipseDiagram diag, double scaleForEachPixel,
								  Point2D.Double centreOfBox) {
		double [] scalingValues = 
			computeScaleToFitValues(diag, scaleForEachPixel, centreOfBox);
		
		CallaZoVisUtils.scaleToFit_scaleCentreEllipses(diag, scalingValues);		
	}
	
	// scale the diagram so that it fits inside a rectangle
	public static void scaleToFit(EllipseDiagram diag, Rectangle2D bbox, Point2D.Double innerPadding,
								  Point2D.Double centreOfBox) {	
		double [] scalingValues = 
			computeScaleToFitValues(diag, bbox, innerPadding, centreOfBox);
		
		CallaZoVisUtils.scaleToFit_scaleCentreEllipses(diag, scalingValues);		
	}
	
	// scales the diagram based on the transformations applied to diagForScale
	public static void scaleToFit(EllipseDiagram diagToScale, EllipseDiagram diagForScale,
								Rectangle2D bbox, Point2D.Double innerPadding,
								Point2D.Double centreOfBox) {
		double [] scalingValues = 
			computeScaleToFitValues(diagForScale, bbox, innerPadding, centreOfBox);
		
		CallaZoVisUtils.scaleToFit_scaleCentreEllipses(diagToScale, scalingValues);			
	}
	
	// scales the rectangle based on the scaling made on the diagram
	public static void scaleToFit(Rectangle2D.Double rectangle, EllipseDiagram diag, 
			Rectangle2D bbox, Point2D.Double innerPadding, Point2D.Double centreOfBox) {	
		double [] scalingValues = 
			computeScaleToFitValues(diag, bbox, innerPadding, centreOfBox);
		
		CallaZoVisUtils.scaleToFit(rectangle, scalingValues);
	}
	
	// scales the rectangle array based on a scale value for each ellipse
	public static void scaleToFit(Rectangle2D.Double[][] rectsInRegions, EllipseDiagram diag, 
			double[] scaleForEachPixelForEachEllipse, Point2D.Double centreOfBox) {

		// The scale values are used directly as factors. Only width and height change, and
		// positions stay put. This needs rows 0 to 3 and at least three values.
		Point2D.Double delta;
		Point2D.Double [] minmax = computeScaleToFitValues_findMinMaxXY(diag, centreOfBox);		
		delta = computeScaleToFitValues_findDeltaXY(minmax[0], minmax[1], scaleForEachPixelForEachEllipse[0]);
		scaleToFit_scaleRect(rectsInRegions[0][0], scaleForEachPixelForEachEllipse[0]);
		
		delta = computeScaleToFitValues_findDeltaXY(minmax[0], minmax[1], scaleForEachPixelForEachEllipse[1]);
		scaleToFit_scaleRect(rectsInRegions[3][0], scaleForEachPixelForEachEllipse[1]);
		
		delta = computeScaleToFitValues_findDeltaXY(minmax[0], minmax[1], scaleForEachPixelForEachEllipse[2]);
		scaleToFit_scaleRect(rectsInRegions[1][0], scaleForEachPixelForEachEllipse[2]);
		scaleToFit_scaleRect(rectsInRegions[2][0], scaleForEachPixelForEachEllipse[2]);
	}
	
	// scales the rectangle array using a single scale value for each ellipse
	public static void scaleToFit(Rectangle2D.Double[][] rectsInRegions, EllipseDiagram diag, 
							double scale, Point2D.Double centreOfBox) {
		// compute the scaling values
		double [] scalingValues = 
			computeScaleToFitValues(diag, scale, centreOfBox);
		
		// scale the rectangles
		Rectangle2D.Double[][] rectsInRegionsCopy = rectsInRegions;
		
		// The arrays are not copied, so every rectangle is modified in place. The same holds for
		// the loop below.
		for (Rectangle2D.Double[] rectsInRegion: rectsInRegionsCopy) {
			Rectangle2D.Double[] rectsInRegionCopy = rectsInRegion;
			for (Rectangle2D.Double rect: rectsInRegionCopy) {
				CallaZoVisUtils.scaleToFit(rect, scalingValues);
			}
		}
	}
	
	// scales the rectangle based on the transformation made on the diagram
	public static void scaleToFit(Rectangle2D.Double[][] rectsInRegions, EllipseDiagram diag, 
			Rectangle2D bbox, Point2D.Double innerPadding, Point2D.Double centreOfBox) {
		// compute the scaling values
		double [] scalingValues = 
			computeScaleToFitValues(diag, bbox, innerPadding, centreOfBox);
		
		Rectangle2D.Double[][] rectsInRegionsCopy = rectsInRegions;
		
		// scale the rectangles
		for (Rectangle2D.Double[] rectsInRegion: rectsInRegionsCopy) {
			Rectangle2D.Double[] rectsInRegionCopy = rectsInRegion;
			for (Rectangle2D.Double rect: rectsInRegionCopy) {
				CallaZoVisUtils.scaleToFit(rect, scalingValues);
			}
		}
	}
	
	// return an area based on the transformations made on the diagram
	public static double scaleAreaForScaledDiag(double area, EllipseDiagram diag, 
			Rectangle2D bbox, Point2D.Double innerPadding, Point2D.Double centreOfBox) {
		// compute the scaling values
		double [] scalingValues = 
			computeScaleToFitValues(diag, bbox, innerPadding, centreOfBox);
		double scale = scalingValues[0];
		
		return (scale*scale*area);
	}
	
	// returns the drawable area for the given ellipse
	public static Area getSetAsArea(Ellipse ellipse, Point2D.Double centreOfBox) {
		return ellipse.getShapeAreaForDisplay(centreOfBox);
	}
	
	// returns an array of drawable areas based on the ellipses in the diagram
	public static Area[] getSetsAsAreas(EllipseDiagram diagram, Point2D.Double centreOfBox) {
		ArrayList<Ellipse> diagEllipses = diagram.getEllipses();
		Area [] setsAsAreas = new Area [diagEllipses.size()];
		
		int i=0;
		for (Ellipse e: diagEllipses) {
			// The array index follows the diagram's ellipse order.
			setsAsAreas[i] = e.getShapeAreaForDisplay(centreOfBox);
			i++;
		}
		return setsAsAreas;
	}
	
	// returns an array of only the non-empty drawable areas
	public static Area[] getNonEmptyRegionsAsAreasFor3SetDiag(EllipseDiagram diagram, Point2D.Double centreOfBox) {
		ArrayList<Area> nonEmptyRegionsAsAreas = new ArrayList<Area>();
		
		// Requires exactly three ellipses. Otherwise the null returned below makes the loop throw
		// NullPointerException.
		Area[] allRegionsAsAreas = getAllRegionsAsAreasFor3SetDiag(diagram, centreOfBox);
		for (Area area: allRegionsAsAreas) {
			if (area != null && !area.isEmpty())
				nonEmptyRegionsAsAreas.add(area);
		}
		
		// Index 0 and empty regions are dropped, and the rest keep their order. The result's
		// indices therefore do not match the region numbers.
		return nonEmptyRegionsAsAreas.toArray(new Area[0]);
	}
	
	// returns an array of drawable areas for the 8-regions of the 3-set diagram
	public static Area[] getAllRegionsAsAreasFor3SetDiag(EllipseDiagram diagram, Point2D.Double centreOfBox) {
		// This prints a message and returns null instead of throwing.
		if (diagram.getEllipses().size() != 3) {	
			System.out.println(ReflectionUtils.getClassName(1)+"."+
							   ReflectionUtils.getMethodName(1)+
							   ": the diagram is not made up of 3-ellipses");

			return null;
		}
		
		ArrayList<Ellipse> diagEllipses = diagram.getEllipses();

		Area A=null, B = null, C = null;
		
		for (Ellipse e: diagEllipses) {
			// Labels match "a", "b" and "c" regardless of case. If one label appears twice, the
			// later ellipse wins. If one is missing, its Area stays null and the set operations
			// below throw.
			if (e.getLabel().toLowerCase().equals("a"))
				 A = e.getShapeAreaForDisplay(centreOfBox);
			else if (e.getLabel().toLowerCase().equals("b"))
				 B = e.getShapeAreaForDisplay(centreOfBox);
			else if (e.getLabel().toLowerCase().equals("c"))
				 C = e.getShapeAreaForDisplay(centreOfBox);
		}
		
		// all 8 regions
		Area[] regions = new Area[8];

		// region 0 isnt used
		
		// region 1 = A - (BUC)
		regions[1] = new Area(A);
		// Each region starts from a new Area copy, so A, B and C stay unchanged for the later
		// regions.
		regions[1].subtract(B);
		regions[1].subtract(C);
			
		// region 2 = B - (AUC)
		regions[2] = new Area(B);
		regions[2].subtract(A);
		regions[2].subtract(C);
		
		// region 3 = c - (AUB)
		regions[3] = new Area(C);
		regions[3].subtract(A);
		regions[3].subtract(B);
		
		// region 4 = (A^B) - C
		regions[4] = new Area(A);
		regions[4].intersect(B);
		regions[4].subtract(C);
		
		// region 5 = (A^C)-B
		regions[5] = new Area(A);
		regions[5].intersect(C);
		regions[5].subtract(B);
		
		// region 6 = (B^C)-A
		regions[6] = new Area(B);
		regions[6].intersect(C);
		regions[6].subtract(A);
		
		// region 7 = A^B^C
		regions[7] = new Area(A);
		regions[7].intersect(B);
		regions[7].intersect(C);
		
		return regions;
	}
}
