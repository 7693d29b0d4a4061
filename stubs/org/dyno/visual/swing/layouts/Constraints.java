/*
 * Stand-in for the layout runtime of a Swing GUI designer (package org.dyno.visual.swing.layouts),
 * which no registry serves. Only the members that the program calls are written here.
 */
package org.dyno.visual.swing.layouts;

/**
 * The horizontal and vertical placement of one component in a GroupLayout.
 */
public class Constraints {

	final Leading horizontal, vertical;

	public Constraints(Leading horizontal, Leading vertical) {
		this.horizontal = horizontal;
		this.vertical = vertical;
	}
}
