package uicomponent.viswindow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics2D;
import java.awt.geom.Area;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import tortedor.HeterogeneousChannelStyle;
import tortedor.HeterogeneousChannelStyleSolid;
import uicomponent.vispanel.IconDisplayPanel;

/** Generate on the "Frequency Grid" tab. */
class FrequencyGridTest extends WindowTest {

	@BeforeEach
	void showGridTab() throws Exception {
		WindowDriver.onEdt(() -> {
			driver.tabs().setSelectedIndex(3);
			return null;
		});
	}

	/** A style that records where the panel paints with it. */
	private static final class RecordingStyle extends HeterogeneousChannelStyleSolid {
		/**
		 * Shared by all recording styles of one paint, so one map gathers every set's glyphs.
		 */
		final Map<Point2D.Double, String> glyphs;

		RecordingStyle(String ref, Map<Point2D.Double, String> glyphs) {
			super(ref);
			this.glyphs = glyphs;
		}

		@Override
		public void paintArea(Graphics2D g2D, Area setArea, boolean drawOutline, boolean makeOutlineTranslucent, boolean doFill) {
			Rectangle2D box = setArea.getBounds2D();
			// Corners are rounded to whole pixels so that a glyph painted for two sets lands on
			// one key, and merge concatenates the refs, as "a" then "c" giving "ac".
			glyphs.merge(new Point2D.Double(Math.round(box.getX()), Math.round(box.getY())), ref, String::concat);
		}
	}

	/** Paints the grid panel and returns each glyph's top-left corner with the sets it was painted for. */
	private Map<Point2D.Double, String> paintedGlyphs() throws Exception {
		// Swing painting must run on the event thread, and onEdt hands back the map built there.
		return WindowDriver.onEdt(() -> {
			IconDisplayPanel panel = (IconDisplayPanel) driver.tabs().getComponentAt(3);
			HeterogeneousChannelStyle[] styles = panel.getIconSetsTorteDor();
			Map<Point2D.Double, String> glyphs = new LinkedHashMap<Point2D.Double, String>();
			panel.setIconSetsTorteDorEuler(new HeterogeneousChannelStyle[] { new RecordingStyle("a", glyphs),
					new RecordingStyle("b", glyphs), new RecordingStyle("c", glyphs) });
			// Legend and set labels are switched off before the paint and are not switched back on
			// afterwards.
			panel.setShowLegend(false);
			panel.setShowSetsLabel(false);
			panel.paint(new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB).getGraphics());
			// The original styles go back after the paint so later painting uses the real ones.
			panel.setIconSetsTorteDorEuler(styles);
			return glyphs;
		});
	}

	/**
	 * Turns corner-to-sets into sets-to-count, sorted by set string through the TreeMap.
	 */
	private static Map<String, Integer> countByRegion(Map<Point2D.Double, String> glyphs) {
		Map<String, Integer> counts = new TreeMap<String, Integer>();
		for (String sets : glyphs.values()) {
			counts.merge(sets, 1, Integer::sum);
		}
		return counts;
	}

	private List<String> generate() throws Exception {
		// Every dialog is answered OK; an empty list means Generate opened none.
		return driver.click(driver.button(JButton.class, "Generate"));
	}

	@Test
	void everyPersonGetsOneGlyphInItsRegionInEveryDirection() throws Exception {
		// Writes straight into the table models, bypassing the cell editors' checks.
		driver.setInputs(0.01, 0.8, 0.096, 999);
		// Four directions times two placement styles give eight generations, and each must yield
		// the same counts.
		for (String direction : new String[] { "l-r, t-b", "r-l, b-t", "t-b, r-l", "b-t, l-r" }) {
			for (String style : new String[] { "zigzag", "linearly" }) {
				WindowDriver.onEdt(() -> {
					driver.button(JRadioButton.class, direction).setSelected(true);
					driver.button(JRadioButton.class, style).setSelected(true);
					return null;
				});
				assertEquals(List.of(), generate());
				// 0.01 x 0.2 x 999, 0.01 x 0.8 x 999, 0.99 x 0.096 x 999 and the rest, each rounded
				assertEquals(Map.of("a", 2, "ac", 8, "bc", 95, "b", 894), countByRegion(paintedGlyphs()), direction + " " + style);
			}
		}
	}

	@Test
	void glyphsPerRowIsTheWidthOfTheGrid() throws Exception {
		WindowDriver.onEdt(() -> {
			driver.button(JRadioButton.class, "glyphs per row").setSelected(true);
			// The count field is taken as the second child of the radio button's container.
			JTextField perRow = (JTextField) driver.button(JRadioButton.class, "glyphs per row").getParent().getComponent(1);
			perRow.setText("30");
			return null;
		});
		generate();
		Map<Point2D.Double, String> glyphs = paintedGlyphs();
		// No inputs are set, so the default population of 1000 applies.
		assertEquals(1000, glyphs.size());
		TreeSet<Double> columns = new TreeSet<Double>(), rows = new TreeSet<Double>();
		for (Point2D.Double corner : glyphs.keySet()) {
			columns.add(corner.x);
			rows.add(corner.y);
		}
		assertEquals(30, columns.size());
		// 1000 glyphs at 30 a row fill 33 full rows plus one of 10, so 34 rows.
		assertEquals(34, rows.size());
		WindowDriver.onEdt(() -> {
			((JTextField) driver.button(JRadioButton.class, "glyphs per row").getParent().getComponent(1)).setText("thirty");
			return null;
		});
		// The failure from parsing the row count reaches the user inside the error dialog's text.
		assertEquals(List.of("Cannot generate Frequency Grid:\nFor input string: \"thirty\""), generate());
	}

	@Test
	void aPopulationTooSmallForARegionIsRefusedUntilALargerOneIsGiven() throws Exception {
		// With 10 people, region a gets 0.01 x 0.2 x 10 = 0.02, under one glyph.
		driver.setInputs(0.01, 0.8, 0.096, 10);
		List<String> messages = generate();
		assertTrue(messages.stream().anyMatch(m -> m.startsWith("A larger population size is required for the frequency grid")), messages.toString());
		// The refused generation leaves nothing to paint.
		assertTrue(paintedGlyphs().isEmpty());
		driver.setInputs(0.01, 0.8, 0.096, 1000);
		assertEquals(List.of(), generate());
		assertEquals(1000, paintedGlyphs().size());
	}
}
