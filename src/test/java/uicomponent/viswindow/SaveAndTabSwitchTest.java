/*
 * Tests the save controls and the tab-dependent settings. Each test picks a folder through the
 * browse button, and the driver answers the file chooser with that folder. It then types a file
 * name, ticks the file types and clicks save, passing the answer to give any overwrite question.
 * The written .png and .eld files are compared with the shown panel and its ellipses. The last
 * test walks through all five tabs and checks which settings and file types each one offers.
 */
package uicomponent.viswindow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import elliptic.areaproptool.Ellipse;
import uicomponent.vispanel.CallaZoPanel;

/** Saving the current tab to files and switching tabs. */
class SaveAndTabSwitchTest extends WindowTest {

	/**
	 * Selection happens on the event thread, as with every other Swing access in these tests.
	 */
	private void showTab(int tab) throws Exception {
		WindowDriver.onEdt(() -> {
			driver.tabs().setSelectedIndex(tab);
			return null;
		});
	}

	/** Picks the folder with browse and types the name, as a user does. */
	private void chooseFile(File folder, String name) throws Exception {
		// Passing a File makes the driver's watcher pick it in the chooser and approve it; no
		// message box may appear.
		assertEquals(List.of(), driver.click(driver.button(JButton.class, "browse"), folder));
		WindowDriver.onEdt(() -> {
			// The name and folder fields carry no text to find them by, so their tooltips identify
			// them.
			findField("The name of the files to be saved").setText(name);
			return null;
		});
		// Browsing must fill the folder field with the chosen path.
		assertEquals(folder.getAbsolutePath(), findField("The directory where the files should be saved").getText());
	}

	/**
	 * Returns the first text field with that exact tooltip in tree order and throws if there is
	 * none.
	 */
	private JTextField findField(String toolTip) {
		for (JTextField field : WindowDriver.findAll(driver.window.getContentPane(), JTextField.class)) {
			if (toolTip.equals(field.getToolTipText())) {
				return field;
			}
		}
		throw new IllegalArgumentException(toolTip);
	}

	private void tickTypes(boolean eld, boolean png) throws Exception {
		WindowDriver.onEdt(() -> {
			driver.button(JCheckBox.class, ".eld").setSelected(eld);
			driver.button(JCheckBox.class, ".png").setSelected(png);
			return null;
		});
	}

	/**
	 * The answer goes to every question the save asks, such as whether to overwrite.
	 */
	private List<String> save(Object answer) throws Exception {
		return driver.click(driver.button(JButton.class, "save"), answer);
	}

	@Test
	void savesThePictureAndTheDiagramOfTheCurrentTabAndAsksBeforeOverwriting(@TempDir Path folder) throws Exception {
		// Generate uses the default inputs, and its dialogs are answered OK and ignored.
		driver.click(driver.button(JButton.class, "Generate"));
		showTab(2);
		chooseFile(folder.toFile(), "fig");
		tickTypes(true, true);
		// The temporary folder is empty, so no overwrite question may be asked.
		assertEquals(List.of(), save(JOptionPane.OK_OPTION));

		CallaZoPanel panel = (CallaZoPanel) driver.tabs().getComponentAt(2);
		BufferedImage png = ImageIO.read(folder.resolve("fig.png").toFile());
		// The picture has the panel's own size.
		assertEquals(panel.getWidth(), png.getWidth());
		assertEquals(panel.getHeight(), png.getHeight());
		List<String> lines = Files.readAllLines(folder.resolve("fig.eld"), StandardCharsets.UTF_8);
		List<Ellipse> ellipses = panel.getCallaZoDiagram().getEllipses();
		// One line per ellipse, in the diagram's order.
		assertEquals(ellipses.size(), lines.size());
		for (int i = 0; i < lines.size(); i++) {
			// Each line holds label, a, b, xc and yc separated by single spaces; the numbers must
			// parse back to the exact doubles.
			String[] f = lines.get(i).split(" ");
			Ellipse e = ellipses.get(i);
			assertEquals(List.of(e.getLabel(), e.getA(), e.getB(), e.getXc(), e.getYc()), List.of(f[0],
					Double.parseDouble(f[1]), Double.parseDouble(f[2]), Double.parseDouble(f[3]), Double.parseDouble(f[4])));
		}

		// The file is replaced with four known bytes, so an overwrite would show in its contents.
		Files.writeString(folder.resolve("fig.eld"), "kept");
		List<String> asked = save(JOptionPane.NO_OPTION);
		assertEquals(1, asked.size());
		assertTrue(asked.get(0).endsWith("fig.eld already exists.\nDo you want to overwrite it?"), asked.get(0));
		assertEquals("kept", Files.readString(folder.resolve("fig.eld")));
		tickTypes(false, true);
		Files.writeString(folder.resolve("fig.png"), "kept");
		// CLOSED_OPTION stands for closing the question without choosing.
		assertEquals(1, save(JOptionPane.CLOSED_OPTION).size());
		assertEquals(4, Files.size(folder.resolve("fig.png")), "closing the question keeps the file");
	}

	@Test
	void refusesToSaveWithoutAVisualizationAFolderAndNameOrAFileType(@TempDir Path folder) throws Exception {
		// Both types are ticked and nothing is generated, so only the visualization is missing.
		tickTypes(true, true);
		assertEquals(List.of("No visualization to save"), save(JOptionPane.OK_OPTION));
		driver.click(driver.button(JButton.class, "Generate"));
		assertEquals(List.of("Select a directory and a file name"), save(JOptionPane.OK_OPTION));
		chooseFile(folder.toFile(), "fig");
		tickTypes(false, false);
		assertEquals(List.of("Select the type of file(s) you want to save"), save(JOptionPane.OK_OPTION));
		// None of the refused saves wrote a file.
		assertEquals(0, folder.toFile().list().length);
	}

	@Test
	void eachTabShowsItsOwnSettingsAndOffersEldOnlyForEllipseDiagrams() throws Exception {
		// Indexed by tab number; tab 2 has none of the three settings, so its null matches
		// nothing.
		String[] settingsOfTab = { "Use a rectangle for the population set", "Use a rectangle for the population set", null,
				"Rectangular Glyphs Display:", "Glyphs Positioned:" };
		for (int tab = 4; tab >= 0; tab--) {
			showTab(tab);
			// The loop variable changes, so the lambda needs this effectively final copy.
			final int shown = tab;
			WindowDriver.onEdt(() -> {
				// The .eld box shows only on tabs 0 to 2, and the legend box is enabled only on
				// tab 4 and ticked only on tabs 3 and 4.
				assertEquals(shown <= 2, driver.button(JCheckBox.class, ".eld").isVisible());
				JCheckBox legend = driver.button(JCheckBox.class, "show the diagram's legend");
				assertEquals(shown == 4, legend.isEnabled());
				assertEquals(shown >= 3, legend.isSelected());
				for (String settings : new String[] { "Use a rectangle for the population set", "Rectangular Glyphs Display:",
						"Glyphs Positioned:" }) {
					// Exactly the tab's own setting may be on screen.
					assertEquals(settings.equals(settingsOfTab[shown]), settingsShowing(settings), shown + " " + settings);
				}
				return null;
			});
		}
	}

	/**
	 * A label with the text wins; otherwise the check box of that text is used, and button throws
	 * if none exists. isShowing is false while any ancestor is hidden.
	 */
	private boolean settingsShowing(String text) {
		for (JLabel label : WindowDriver.findAll(driver.window.getContentPane(), JLabel.class)) {
			if (text.equals(label.getText())) {
				return label.isShowing();
			}
		}
		return driver.button(JCheckBox.class, text).isShowing();
	}
}
