/*
 * Stand-in for the layout runtime of a Swing GUI designer (package org.dyno.visual.swing.layouts),
 * which no registry serves. Only the members that the program calls are written here.
 */
package org.dyno.visual.swing.layouts;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

/**
 * Puts each child at the offsets and sizes of its Constraints, measured from the container's
 * (0,0). Children are neither stretched nor anchored to the trailing edge, and may overlap.
 */
public class GroupLayout implements LayoutManager2 {

	private final Map<Component, Constraints> constraints = new HashMap<Component, Constraints>();

	public void addLayoutComponent(Component comp, Object constraint) {
		if (constraint != null && !(constraint instanceof Constraints)) {
			throw new IllegalArgumentException("GroupLayout takes Constraints, not " + constraint);
		}
		constraints.put(comp, (Constraints) constraint);
	}

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
		constraints.remove(comp);
	}

	public void layoutContainer(Container parent) {
		synchronized (parent.getTreeLock()) {
			for (Component comp : parent.getComponents()) {
				comp.setBounds(bounds(comp));
			}
		}
	}

	private Rectangle bounds(Component comp) {
		Constraints c = constraints.get(comp);
		Dimension preferred = comp.getPreferredSize();
		if (c == null) {
			return new Rectangle(0, 0, preferred.width, preferred.height);
		}
		return new Rectangle(c.horizontal.offset, c.vertical.offset,
				c.horizontal.sizeFor(preferred.width), c.vertical.sizeFor(preferred.height));
	}

	public Dimension preferredLayoutSize(Container parent) {
		synchronized (parent.getTreeLock()) {
			int width = 0, height = 0;
			for (Component comp : parent.getComponents()) {
				Rectangle r = bounds(comp);
				width = Math.max(width, r.x + r.width);
				height = Math.max(height, r.y + r.height);
			}
			Insets insets = parent.getInsets();
			return new Dimension(width + insets.right, height + insets.bottom);
		}
	}

	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	public Dimension maximumLayoutSize(Container target) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	public float getLayoutAlignmentX(Container target) {
		return 0.5f;
	}

	public float getLayoutAlignmentY(Container target) {
		return 0.5f;
	}

	public void invalidateLayout(Container target) {
	}
}
