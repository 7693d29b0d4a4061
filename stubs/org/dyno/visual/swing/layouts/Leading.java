/*
 * Stand-in for the layout runtime of a Swing GUI designer (package org.dyno.visual.swing.layouts),
 * which no registry serves. Only the members that the program calls are written here.
 */
package org.dyno.visual.swing.layouts;

/**
 * Places a component on one axis: its offset from the container's origin, and either a fixed
 * size or, for the 3-int form, the component's preferred size on that axis. The last two ints
 * are kept and play no part in the layout.
 */
public class Leading {

	final int offset;
	/** Negative when the preferred size is to be used. */
	final int size;
	final int minGap, maxGap;

	public Leading(int offset, int size, int minGap, int maxGap) {
		this.offset = offset;
		this.size = size;
		this.minGap = minGap;
		this.maxGap = maxGap;
	}

	public Leading(int offset, int minGap, int maxGap) {
		this(offset, -1, minGap, maxGap);
	}

	int sizeFor(int preferredSize) {
		return size < 0 ? preferredSize : size;
	}
}
