/*
 * Drives the Euler-diagram window through its Generate button and checks each tab's ellipse sizes,
 * zone areas, region and set labels, styles and glyphs. Radio buttons and check boxes are found by
 * their text and changed on the event dispatch thread, and inputs go in through the driver's
 * setInputs. generate hands back the list that the driver's click returns, which an untroubled run
 * expects to be empty.
 */
package uicomponent.viswindow;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

import org.junit.jupiter.api.Test;

import elliptic.areaproptool.Ellipse;
import elliptic.areaproptool.EllipseDiagram;
import talrara.IconSet;
import tortedor.HeterogeneousChannelStyle;
import tortedor.HeterogeneousChannelStyleSolid;
import tortedor.TorteDor;
import uicomponent.vispanel.CallaZoPanel;

/** Generate on the four Euler-diagram tabs, with the labels. */
class EulerTabsTest extends WindowTest {

	/**
	 * Each label holds a literal backslash followed by n, not a newline character, and the panels'
	 * set labels are compared with these strings.
	 */
	private static final String[] LABELS = { "all women\\n(with or without breast cancer)", "women with\\nbreast cancer",
			"women without\\nbreast cancer", "women with\\npositive mammography" };

	/**
	 * The cast requires every tab read here to be a CallaZoPanel.
	 */
	private CallaZoPanel panel(int tab) {
		return (CallaZoPanel) driver.tabs().getComponentAt(tab);
	}

	private List<String> generate() throws Exception {
		return driver.click(driver.button(JButton.class, "Generate"));
	}

	private void select(String text) throws Exception {
		// The lambda returns null only because onEdt expects a result.
		WindowDriver.onEdt(() -> {
			driver.button(JRadioButton.class, text).setSelected(true);
			return null;
		});
	}

	private void tick(String text, boolean selected) throws Exception {
		WindowDriver.onEdt(() -> {
			driver.button(JCheckBox.class, text).setSelected(selected);
			return null;
		});
	}

	/**
	 * Measures a chosen group of ellipses apart from the rest of a panel's diagram.
	 */
	private static HashMap<String, Double> zones(Ellipse... ellipses) {
		return new EllipseDiagram(new ArrayList<Ellipse>(Arrays.asList(ellipses))).getZoneAreas();
	}

	private static void paint(CallaZoPanel panel) {
		// Paints into an off-screen image of the panel's size, so the panel's paint code runs
		// without a visible window.
		panel.paint(new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB).getGraphics());
	}

	@Test
	void onePopulationSetTabDrawsCirclesInProportionAndPaintsAgainAfterGenerate() throws Exception {
		tick("show the regions' size as: ", true);
		assertEquals(List.of(), generate());
		CallaZoPanel panel = panel(0);
		List<Ellipse> e = panel.getCallaZoDiagram().getEllipses();
		// These sizes agree with inputs 0.01, 0.8, 0.096 and 1000: 0.01·1000 = 10, and 8 +
		// 0.096·990 = 8 + 95.04 = 103.04.
		assertEquals(1000, e.get(0).getArea(), 1e-9);
		assertEquals(10, e.get(1).getArea(), 1e-9);
		assertEquals(103.04, e.get(2).getArea(), 1e-9);
		HashMap<String, Double> zones = panel.getCallaZoDiagram().getZoneAreas();
		// The four zones partition the population circle: 894.96 + 2 + 95.04 + 8 = 1000.
		assertEquals(894.96, zones.get("a"), 1e-6);
		assertEquals(2, zones.get("ab"), 1e-6);
		assertEquals(95.04, zones.get("ac"), 1e-6);
		assertEquals(8, zones.get("abc"), 1e-6);
		assertArrayEquals(new String[] { "894.96", "2.0", "95.04", "8.0" }, panel.getRegionsLabel());
		assertArrayEquals(new String[] { LABELS[0], LABELS[1], LABELS[3] }, panel.getSetsLabel());
		assertTrue(panel.getShowSetsLabel());
		WindowDriver.onEdt(() -> {
			paint(panel);
			paint(panel);
			return null;
		});
		Locale before = Locale.getDefault();
		// The default locale is put back in finally, so later tests run under the original one.
		Locale.setDefault(Locale.GERMANY);
		try {
			// Here 0.02·1000 = 20 positives, 0.8·20 = 16 are in both sets, 4 are positive only,
			// 0.1·980 = 98 are negatives in the test set, and 1000 - 20 - 98 = 882 are in neither.
			driver.setInputs(0.02, 0.8, 0.1, 1000);
			assertEquals(List.of(), generate(), "sizes are rounded where the decimal separator is a comma");
			assertArrayEquals(new String[] { "882.0", "4.0", "98.0", "16.0" }, panel.getRegionsLabel());
		} finally {
			Locale.setDefault(before);
		}
	}

	@Test
	void populationAsARectangleHoldsTheContainedDiagramAtThePlacementAsked() throws Exception {
		tick("Use a rectangle for the population set", true);
		select("north");
		generate();
		for (int tab = 0; tab < 2; tab++) {
			CallaZoPanel panel = panel(tab);
			double top = panel.getContainingRecantangle().y;
			assertEquals(1000, panel.getContainingRecantangle().width * panel.getContainingRecantangle().height, 40);
			List<Ellipse> e = panel.getCallaZoDiagram().getEllipses();
			// The contained diagram's two circles are the last two ellipses on both tabs.
			Ellipse b = e.get(e.size() - 2), c = e.get(e.size() - 1);
			// the placement measures the diagram by its whole-pixel bounds in model units
			assertEquals(top, Math.max(b.getYc() + b.getB(), c.getYc() + c.getB()), 1, "tab " + tab);
			// Their lens keeps area 8 wherever the pair is placed.
			assertEquals(8, zones(b, c).get("bc"), 1e-6);
		}
		assertTrue(panel(1).getRectsInRegions()[3][0].height > 0, "the lens of the moved diagram has its rectangle");
		select("west ");
		tick("Use a rectangle for the population set", false);
		generate();
		List<Ellipse> e = panel(0).getCallaZoDiagram().getEllipses();
		double halfHeight = Math.max(e.get(1).getB(), e.get(2).getB());
		// On the west, the pair's leftmost x should be where the population circle reaches height
		// halfHeight, that is xc - √(a² - halfHeight²).
		assertEquals(e.get(0).getXc() - Math.sqrt(Math.pow(e.get(0).getA(), 2) - halfHeight * halfHeight),
				e.get(1).getXc() - e.get(1).getA(), 1, "the contained diagram's corners meet the circle on the west");
		assertEquals(null, panel(0).getContainingRecantangle());
	}

	@Test
	void containedTabExcludesThePositivePopulationFromTheNegativeOneAndKeepsItsOwnStyles() throws Exception {
		// With these inputs, 0.01·1000 = 10 positives, 0.2·10 = 2 true positives and 0.096·990 =
		// 95.04 false positives give 894.96, 8, 95.04 and 2 out of 1000, shown as 89.5%, 0.8%,
		// 9.5% and 0.2%.
		select("probability percentage");
		tick("show the regions' size as: ", true);
		driver.setInputs(0.01, 0.2, 0.096, 1000);
		generate();
		CallaZoPanel panel = panel(1);
		List<Ellipse> e = panel.getCallaZoDiagram().getEllipses();
		assertEquals(4, e.size());
		// The negative population is the first ellipse minus the second: 1000 - 10 = 990.
		assertEquals(990, e.get(0).getArea() - e.get(1).getArea(), 1e-9);
		assertEquals(10, e.get(2).getArea(), 1e-9);
		assertEquals(2, zones(e.get(2), e.get(3)).get("bc"), 1e-6);
		assertArrayEquals(new String[] { "89.5%", "0.8%", "9.5%", "0.2%" }, panel.getRegionsLabel());
		assertArrayEquals(new String[] { LABELS[2], "", LABELS[1], LABELS[3] }, panel.getSetsLabel());
		assertEquals(e.get(3).getXc() - e.get(3).getA(), panel.getRectsInRegions()[1][0].getMaxX(), 1e-9,
				"the rectangle of +vePop alone ends where the test set begins");
		// the "Hypothesis H" label takes the style picked for that row; the 1-set tab keeps refs a, b, c
		HeterogeneousChannelStyle h = (HeterogeneousChannelStyle) TorteDor.findTorteDorWithRef(panel.getEllipsesTorteDor(), "b");
		assertEquals(HeterogeneousChannelStyle.COLOUR_COLOURBLINDSAFE_RED_LIGHT, h.getFillColour());
		for (int i = 0; i < 3; i++) {
			// Builds the refs "a", "b" and "c" from the character codes.
			assertEquals(String.valueOf((char) ('a' + i)), panel(0).getEllipsesTorteDor()[i].getRef());
		}
	}

	@Test
	void disconnectedTabSplitsTheTestSetOverBothPopulationSets() throws Exception {
		select("probability between 0 and 1");
		tick("show the regions' size as: ", true);
		tick("show the sets' label", false);
		// Positives are 0.3 and negatives 0.7; 0.4·0.3 = 0.12 and 0.2·0.7 = 0.14 fall in the test
		// set, leaving 0.3 - 0.12 = 0.18 and 0.7 - 0.14 = 0.56 outside it.
		driver.setInputs(0.3, 0.4, 0.2, 500);
		generate();
		CallaZoPanel panel = panel(2);
		List<Ellipse> e = panel.getCallaZoDiagram().getEllipses();
		HashMap<String, Double> zones = panel.getCallaZoDiagram().getZoneAreas();
		// Dividing an area by unit turns it back into a probability, since the first ellipse's
		// area stands for 0.3.
		double unit = e.get(0).getArea() / 0.3;
		assertEquals(0.7, e.get(1).getArea() / unit, 1e-9);
		// the test set's ellipse is sized for its two parts together
		assertEquals(0.12 + 0.14, (zones.get("ac") + zones.get("bc")) / unit, 1e-6);
		// The split between the two parts is held only to 0.001, looser than their sum.
		assertEquals(0.12, zones.get("ac") / unit, 0.001);
		assertEquals(0, zones.get("ab"), 1e-9);
		assertArrayEquals(new String[] { "0.18", "0.56", "0.12", "0.14" }, panel.getRegionsLabel());
		assertFalse(panel.getShowSetsLabel());
	}

	@Test
	void glyphTabPutsOneGlyphPerPersonInEachRegionAndRemembersTheLegendChoice() throws Exception {
		driver.setInputs(0.01, 0.2, 0.096, 1000);
		select("uniformly");
		WindowDriver.onEdt(() -> {
			// Tab 4 is selected before the legend box is cleared, so the choice belongs to the
			// glyph tab.
			driver.tabs().setSelectedIndex(4);
			driver.button(JCheckBox.class, "show the diagram's legend").setSelected(false);
			return null;
		});
		assertEquals(List.of(), generate());
		CallaZoPanel panel = panel(4);
		int[] frequencies = panel.getRegionsIconSet().stream().mapToInt(IconSet::getFrequency).toArray();
		// With 1000 people the counts are the zone sizes rounded, 8, 2, 95.04 → 95 and 894.96 →
		// 895, which sum to 1000.
		assertArrayEquals(new int[] { 8, 2, 95, 895 }, frequencies);
		assertTrue(panel.getIconDimension().getWidth() >= 1);
		Ellipse testSet = panel(2).getCallaZoDiagram().getEllipses().get(2);
		assertEquals(testSet.getXc() - testSet.getA(), panel(2).getRectsInRegions()[0][0].getMaxX(), 1e-9);
		assertFalse(panel.getShowLegend());
		assertFalse(driver.button(JCheckBox.class, "show the diagram's legend").isSelected());
		assertTrue(panel.getEllipsesTorteDor()[0] instanceof HeterogeneousChannelStyleSolid);
		// A second generate must keep the legend hidden, both on the panel and in its check box.
		generate();
		assertFalse(panel.getShowLegend());
		assertFalse(driver.button(JCheckBox.class, "show the diagram's legend").isSelected());
	}

	@Test
	void glyphsThatCannotBePlacedRandomlyAreReportedOnceAndLeaveTheWindowUsable() throws Exception {
		select("randomly");
		WindowDriver.onEdt(() -> {
			driver.tabs().setSelectedIndex(4);
			return null;
		});
		// The whole exchange is bounded to 60 seconds, so a placement that never ends or a dialog
		// left open fails the test instead of hanging it.
		assertTimeoutPreemptively(Duration.ofSeconds(60), () -> {
			// with these inputs the glyphs fill about half of each region: too many to scatter
			driver.setInputs(0.3, 0.4, 0.2, 500);
			// Dialogs are answered with OK and their texts collected; the generate, the paints and
			// the later paint must give exactly one message between them.
			List<String> messages = WindowDriver.answeringDialogs(JOptionPane.OK_OPTION, () -> {
				driver.button(JButton.class, "Generate").doClick();
				paint(panel(4));
				paint(panel(4));
				return null;
			});
			messages.addAll(WindowDriver.answeringDialogs(JOptionPane.OK_OPTION, () -> {
				paint(panel(4));
				return null;
			}));
			assertEquals(List.of("Cannot draw the glyphs in the diagram.\nThere might be too many glyphs for the diagram."),
					messages);
			// Uniform placement of the same inputs succeeds and leaves glyphs on the panel.
			select("uniformly");
			assertEquals(List.of(), generate());
			assertFalse(panel(4).isEmpty());
			select("randomly");
			// With these inputs the regions hold 8, 2, 95 and 895 glyphs out of 1000, and random
			// placement must finish without any dialog.
			driver.setInputs(0.01, 0.8, 0.096, 1000);
			assertEquals(List.of(), WindowDriver.answeringDialogs(JOptionPane.OK_OPTION, () -> {
				driver.button(JButton.class, "Generate").doClick();
				paint(panel(4));
				return null;
			}));
			assertFalse(panel(4).isEmpty());
		});
	}
}
