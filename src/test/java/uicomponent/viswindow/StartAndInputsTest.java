/*
 * Starts one window for the whole class and checks it as it first opens: title, tabs, default
 * inputs and fixed control positions. It also checks that the input cells refuse bad text and
 * store good text with the type Generate reads. Since all tests share the window, each one must
 * leave the inputs as it found them.
 */
package uicomponent.viswindow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Start and inputs, run on a 1920x1080 screen. */
class StartAndInputsTest {

	private static WindowDriver driver;

	@BeforeAll
	static void start() throws Exception {
		driver = WindowDriver.start();
	}

	@AfterAll
	static void close() {
		driver.close();
	}

	@Test
	void windowOpensWithItsTabsInputsAndControlsWhereTheCommentsPutThem() throws Exception {
		WindowDriver.onEdt(() -> {
			assertEquals("eulerGlyphs: Drawing Area-Proportional Euler Diagrams with Glyphs", driver.window.getTitle());
			assertEquals(5, driver.tabs().getTabCount());
			assertEquals("AP ED 1-Set Pop", driver.tabs().getTitleAt(0));
			JTable probabs = driver.table("Base Rate");
			// The cells hold boxed values, so both the number and its type must match, Double here
			// and Integer for 1000.
			assertEquals(0.01, probabs.getValueAt(0, 1));
			assertEquals(0.8, probabs.getValueAt(1, 1));
			assertEquals(0.096, probabs.getValueAt(2, 1));
			assertEquals(1000, driver.table("Entire Population Size").getValueAt(0, 1));
			// The layout puts each control at its fixed constraint offsets, so these pixel
			// positions hold exactly.
			assertEquals(new Rectangle(9, 929, 298, 35), driver.button(JButton.class, "Generate").getBounds());
			assertEquals(812, driver.button(JButton.class, "save").getParent().getY());
			assertEquals(633, labelled("Labels").getParent().getY());
			return null;
		});
	}

	@Test
	void inputCellsRefuseWhatIsOutOfRangeOrNotANumberAndKeepTheTypeThatGenerateReads() throws Exception {
		WindowDriver.onEdt(() -> {
			// Out of range on both sides, blank, non-numeric and NaN are refused; surrounding
			// spaces are accepted and stored as a Double.
			assertRefusedThenKept(driver.table("Base Rate"), new String[] { "1.5", "-0.1", "", "abc", "NaN" },
					" 0.2 ", Double.valueOf(0.2));
			// 9 and 10001 lie just outside the accepted sizes, 12.5 is not whole, and "10" is
			// stored as an Integer.
			assertRefusedThenKept(driver.table("Entire Population Size"), new String[] { "9", "10001", "12.5", "", "many" },
					"10", Integer.valueOf(10));
			return null;
		});
	}

	/** Each refused text leaves the cell in edit and, after Escape, the value as it was. */
	private static void assertRefusedThenKept(JTable table, String[] refused, String accepted, Object kept) {
		Object before = table.getValueAt(0, 1);
		for (String text : refused) {
			assertFalse(type(table, 0, text), text);
			assertTrue(table.isEditing());
			// Escape is simulated by cancelling, which must leave the stored value untouched.
			table.getCellEditor().cancelCellEditing();
			assertEquals(before, table.getValueAt(0, 1));
		}
		assertTrue(type(table, 0, accepted));
		assertEquals(kept, table.getValueAt(0, 1));
		// Restores the first value so later tests in this shared window see the defaults.
		table.setValueAt(before, 0, 1);
	}

	/** Types text into the value cell of the row and presses Enter; true if the cell took it. */
	private static boolean type(JTable table, int row, String text) {
		// Column 1 holds the value; the edit must start or the check means nothing.
		assertTrue(table.editCellAt(row, 1));
		((JTextField) table.getEditorComponent()).setText(text);
		// stopCellEditing returns false when the editor rejects the text, and editing then stays
		// open.
		return table.getCellEditor().stopCellEditing();
	}

	private static JLabel labelled(String text) {
		for (JLabel label : WindowDriver.findAll(driver.window.getContentPane(), JLabel.class)) {
			if (text.equals(label.getText())) {
				return label;
			}
		}
		// Thrown when no label has that exact text.
		throw new IllegalArgumentException(text);
	}
}
