/*
 * Finds the zero-based position of the selected button in a ButtonGroup, counting in the group's
 * enumeration order, and returns null when no button is selected or the group is empty.
 */
package uicomponent.utils;

import java.util.Enumeration;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

public class UIComponentUtils {

    public static Integer getIndexOfSelectedRadioButonInGroup (ButtonGroup buttonGroup) {
        Enumeration buttonsEnum = buttonGroup.getElements();       
        int i = 0;
        while (buttonsEnum.hasMoreElements()) {
            JRadioButton currRadioButton = (JRadioButton) buttonsEnum.nextElement();
            if (currRadioButton.isSelected()) {
                return i;
            }
            i++;
        }
        return null; 
    }
    
}
