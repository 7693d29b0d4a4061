package uicomponent.utils.table.editor;

import java.awt.Font;

/**
 * Cell editor that stores an Integer within [min, max].
 */
public class IntegerEditor extends NumberEditor {

	private static final long serialVersionUID = 1L;

	public IntegerEditor(int min, int max, Font font) {
		super(min, max, font);
	}

	@Override
	Number parse(String text) {
		return Integer.valueOf(text);
	}
}
