package uicomponent.utils.table.editor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

/**
 * Cell editor that turns the typed text into a number within [min, max]. Text that is empty, not
 * a number or out of range is refused: the cell stays in edit with a red border, and Escape puts
 * back the previous value.
 */
abstract class NumberEditor extends DefaultCellEditor {

	private static final long serialVersionUID = 1L;

	private final double min, max;
	private Number value;

	NumberEditor(double min, double max, Font font) {
		super(new JTextField());
		this.min = min;
		this.max = max;
		getComponent().setFont(font);
	}

	/** @throws NumberFormatException when the trimmed text is not a number of the editor's type */
	abstract Number parse(String text);

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		JTextField textField = (JTextField) super.getTableCellEditorComponent(table, value, isSelected, row, column);
		textField.setBorder(new LineBorder(Color.black));
		return textField;
	}

	@Override
	public boolean stopCellEditing() {
		JTextField textField = (JTextField) getComponent();
		try {
			Number number = parse(textField.getText().trim());
			// written this way so that NaN is refused too
			if (!(number.doubleValue() >= min && number.doubleValue() <= max)) {
				throw new NumberFormatException(number + " is outside [" + min + ", " + max + "]");
			}
			value = number;
		} catch (NumberFormatException e) {
			textField.setBorder(new LineBorder(Color.red));
			Toolkit.getDefaultToolkit().beep();
			return false;
		}
		return super.stopCellEditing();
	}

	@Override
	public Object getCellEditorValue() {
		return value;
	}
}
