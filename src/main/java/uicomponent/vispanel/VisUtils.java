/*
 * Shared enums for the visualisation code: Orientation turns two side lengths into a Dimension,
 * Alignment lists text alignments, and Placement lists label positions relative to an area.
 */
package uicomponent.vispanel;

import java.awt.Dimension;

/**
 * utilities/enum classes
 */
public class VisUtils {

	/** Uniform orientation of visualisations */
	public static enum Orientation {
		HORIZONTAL {
			public String toString() {
				return "horizontal";
			}
			// The longer side becomes the width. Dimension.setSize rounds each double up to an
			// int, so sides 2.4 and 5 give 5 wide by 3 high.
			public Dimension defineDimension(double side1, double side2) {
				Dimension dimension = new Dimension();
				dimension.setSize(Math.max(side1, side2), Math.min(side1, side2));
				return dimension;
			}
		},
		VERTICAL {
			public String toString() {
				return "vertical";
			}
			// This mirrors HORIZONTAL: the shorter side becomes the width, so the height is never
			// less than the width.
			public Dimension defineDimension(double side1, double side2) {
				Dimension dimension = new Dimension();
				dimension.setSize(Math.min(side1, side2), Math.max(side1, side2));
				return dimension;
			}
		};
		public abstract String toString();
		public abstract Dimension defineDimension(double side1, double side2);
	};

	/** Uniform text alignment */
	public static enum Alignment {
		LEFT, RIGHT, CENTRE;
	};

	/** Uniform placement of label in respect to an area */
	public static enum Placement {
		CENTRE {
			public String toString() {
				return "centre";
			}
		},
		NORTH {
			public String toString() {
				return "north";
			}
		},
		SOUTH {
			public String toString() {
				return "south";
			}
		},
		WEST {
			public String toString() {
				return "west ";
			}
		},
		EAST {
			public String toString() {
				return "east ";
			}
		};
		public abstract String toString();
	}

}
