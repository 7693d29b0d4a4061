package uicomponent.utils.table.editor;

import java.awt.Font;

/**
 * Cell editor that stores a Double within [min, max].
 */
public class DoubleEditor extends NumberEditor {

	private static final long serialVersionUID = 1L;

	public DoubleEditor(double min, double max, Font font) {
		super(min, max, font);
	}

	@Override
	Number parse(String text) {
		return Double.valueOf(text);
	}
}
