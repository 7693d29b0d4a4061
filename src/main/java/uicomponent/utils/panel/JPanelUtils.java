/*
 * Renders a panel into a PNG file and reports success as a boolean, and switches antialiasing on
 * or off for a Graphics2D.
 */
package uicomponent.utils.panel;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

import utils.ReflectionUtils;

public class JPanelUtils {

    public static boolean savePanelImgToFile (JPanel panel, File file) {
        BufferedImage image;
        try {
            // The image takes the panel's current size, so a panel with zero width or height makes
            // the constructor throw, and the catch turns that into false.
            image = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);    
            panel.paint(image.getGraphics());
            ImageIO.write(image, "png", file);
            return true;
        } catch(Exception e) {
            System.out.println(ReflectionUtils.getClassName(1)+"."+ReflectionUtils.getMethodName(1)+": "+e);
            return false;
        }
    }
    
    
    
    public static void setGraphics2DAntiAliasing (Graphics2D graphics2D, boolean setAntiAliasOn) {
        graphics2D.setRenderingHint(
                RenderingHints.KEY_ANTIALIASING,
                (setAntiAliasOn)?RenderingHints.VALUE_ANTIALIAS_ON:RenderingHints.VALUE_ANTIALIAS_OFF);
    }
    
        
}
