/*
 * Holds one set of pictograph icons: a reference, a label, a whole-number count of icons, a shape,
 * an icon size and one top-left point per icon. The nested IconShape gives each shape its outline
 * as an Area for a given corner and size. It can also name an image resource, which paintImage
 * stretches over the icon's rectangle. setFrequency rounds the count to an int, and
 * setTopLeftCoordOfIcons accepts only an array whose length equals that count, so the count must
 * be set before the points.
 */
package talrara;

import elliptic.areaproptool.Ellipse;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Point2D.Double;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;

import utils.ReflectionUtils;

public class IconSet {
    
    /**
     * Enumerated data type for the shape of the icon for pictographs
     *
     */
    public static enum IconShape {
        
        /**
         * Rectangle.
         */
        RECTANGLE {
            @Override public String toString () {return "rectangle";}

            @Override
            public String getImageFilePath () {
                return null;
            }

            @Override
            public Area getIconArea (Double topLeftCoord, Dimension iconDimension) {
                
                Rectangle rectIcon = new Rectangle();
                // Rectangle keeps integer bounds, so setRect rounds the double box outward until
                // it is enclosed; a corner at (2.5, 1.5) with size 3 by 3 becomes x 2, y 1, width
                // 4, height 4, and getFrame returns that widened box.
                rectIcon.setRect(topLeftCoord.x, topLeftCoord.y, iconDimension.getWidth(), iconDimension.getHeight());
                return new Area(rectIcon.getFrame());
                
            }

            
        },
        /**
         * Ellipse.
         */
        ELLIPSE {
            @Override public String toString () {return "circle";}
            
            @Override
            public String getImageFilePath () {
                return null;
            }


            @Override
            public Area getIconArea (Double topLeftCoord, Dimension iconDimension) {
                // The Ellipse gets half the icon width, half the icon height, the icon centre and
                // a zero, so a 10 by 6 icon at (0, 0) gives 5, 3 and centre (5, 3).
                Ellipse ellIcon = new Ellipse("",
                                              iconDimension.getWidth() / 2d, iconDimension.getHeight() / 2d,
                                              topLeftCoord.x+iconDimension.getWidth() / 2d, topLeftCoord.y + iconDimension.getHeight() / 2d,
                                              0d);
                // The point passed has x zero and y twice the centre's y, which is (0, 6) for that
                // 10 by 6 icon.
                return new Area(ellIcon.getShapeAreaForDisplay(new Point2D.Double(0, 2*(topLeftCoord.y + iconDimension.getHeight() / 2d))));
            }

            
            
        },
        
        /**
         * Figure.
         */
        FIGURE {
            @Override public String toString () {return "figure";}
            
            @Override
            public String getImageFilePath () {
                return "/talrara/figure2.png";
            }

            @Override
            public Area getIconArea (Double topLeftCoord, Dimension iconDimension) {
                
                Rectangle2D.Double bounds = new Rectangle2D.Double(topLeftCoord.getX(), topLeftCoord.getY(), iconDimension.getWidth(), iconDimension.getHeight());
                
                // Create a compound shape
                Area shape = new Area();
                
                // Head
                double hs = 4.0;
                Shape head = new Ellipse2D.Double(-hs/2.0,0, hs, hs);
                shape.add(new Area(head));

                // Body
                GeneralPath body = new GeneralPath();
                double y0 = 4.5;
                double xs = 3.0;
                // The left half is traced outward from (0, 4.5) on the axis x = 0: shoulder, the
                // outer arm down to a rounded hand, back up the inner arm, the armpit, then the
                // outer leg down to a rounded foot and up the inner leg.
                body.moveTo(0, y0);
                body.lineTo(-xs,y0);                    
                // Left arm with outside hand
                double sr = 2.5;
                body.quadTo(-xs-sr, y0, -xs-sr, y0+sr);
                double al = 7.0;
                body.lineTo(-xs-sr, y0+sr+al);
                double aw = 1.9;
                body.quadTo(-xs-sr, y0+sr+al+aw/2.0, -xs-sr+aw/2.0, y0+sr+al+aw/2.0);
                body.quadTo(-xs-sr+aw, y0+sr+al+aw/2.0, -xs-sr+aw, y0+sr+al);
                double dd = 1.0;
                body.lineTo(-xs-sr+aw, y0+sr+dd);
                // Lower part of left arm
                double d = sr-aw;
                body.quadTo(-xs-d,y0+sr-d/2.0+dd, -xs-d/2.0,y0+sr-d/2.0+dd);
                body.quadTo(-xs, y0+sr-d/2.0+dd, -xs, y0+sr+dd);
                // Left leg
                double ll = 15.0;
                double lw = 2.7;
                body.lineTo(-xs, y0+al+ll-lw/2.0);
                body.quadTo(-xs, y0+al+ll, -xs+lw/2.0, y0+al+ll);
                body.quadTo(-xs+lw, y0+al+ll, -xs+lw, y0+al+ll-lw/2.0);
                // d2 = (3.0 - 2.7) * 2 = 0.6, so the last curve ends on the axis at (0, 15), and
                // closePath runs straight up the axis to the start at (0, 4.5).
                double d2 = (xs-lw)*2.0;
                double dd2 = 1.0;
                body.lineTo(-xs+lw, y0+sr+al+d2/2.0+dd2);
                body.quadTo(-xs+lw, y0+sr+al+dd2, -xs+lw+d2/2.0, y0+sr+al+dd2);
                body.closePath();
                shape.add(new Area(body));
                
                // Right part of body, mirroring of left part
                AffineTransform mirror = AffineTransform.getScaleInstance(-1,1);
                // Scaling x by -1 mirrors the left half across x = 0, so the two halves share
                // their edge on the axis and join in the union.
                Shape body2 = body.createTransformedShape(mirror);
                shape.add(new Area(body2));
                
                // Fit the shape into its bounds
                Rectangle2D ac = shape.getBounds2D();
                AffineTransform transform = new AffineTransform();
                transform.translate(bounds.getX(), bounds.getY());
                // Read right to left, these steps move the shape's bounds to the origin, scale
                // each axis on its own, then move the shape to the icon corner. The unscaled
                // figure is 11 wide (x from -5.5 to 5.5) and 26.5 tall, so a 22 by 53 icon scales
                // both axes by 2, while other sizes stretch it unevenly.
                transform.scale(bounds.getWidth()/ac.getWidth(), bounds.getHeight()/ac.getHeight());
                transform.translate(-ac.getX(), -ac.getY());
                shape = shape.createTransformedArea(transform);
                
                return shape;
            }
            
            

            
        };
        
        @Override public abstract String toString();

        public abstract String getImageFilePath ();
        
        /**
         * Gives null when the shape names no image, which holds for RECTANGLE and ELLIPSE. It also
         * gives null, after printing a message, when reading fails with an IOException.
         */
        public BufferedImage loadImageFromFile () {
            String imageFilePath = getImageFilePath();
            if (imageFilePath == null)
                return null;
            
            try {
                return ImageIO.read(getClass().getResource(imageFilePath));
            } catch (IOException e) {
                System.out.println(ReflectionUtils.getClassName(1)+"."+ReflectionUtils.getMethodName(1)+": "+e);
                return null;
            }
        }
        
        
        public abstract Area getIconArea (Double topLeftCoord, Dimension iconDimension);
        
        public void paintImage (Double topLeftCoord, Dimension iconDimension, Graphics2D graphics2D) {
            // The image is read again on every call; the four-argument overload lets a caller
            // reuse an image that is already loaded.
            paintImage(topLeftCoord, iconDimension, graphics2D, this.loadImageFromFile());
        }

        public void paintImage (Double topLeftCoord, Dimension iconDimension, Graphics2D graphics2D, BufferedImage imageIcon) {
            if (imageIcon == null)
                return;
            
            Rectangle2D rectIcon = new Rectangle2D.Double(topLeftCoord.x, topLeftCoord.y, iconDimension.getWidth(), iconDimension.getHeight());
            // Anchoring the texture to the icon rectangle makes one copy of the image fill it
            // exactly, scaled to the icon size.
            TexturePaint texturePaintIcon = new TexturePaint(imageIcon, rectIcon);
            
            Area areaIcon = new Area(rectIcon.getFrame());
            
            Composite prevComposite = graphics2D.getComposite();
            // The fill is drawn fully opaque, and the caller's composite is restored before the
            // outline is drawn. The paint is left as the texture, so the outline and any later
            // drawing with this graphics use it too.
            Composite c = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f);
            graphics2D.setComposite(c);
            
            graphics2D.setPaint(texturePaintIcon);
            graphics2D.fill(areaIcon);
            graphics2D.setComposite(prevComposite);
            graphics2D.draw(areaIcon);
        }
    }





    protected String ref;
    protected String label;
    /**
     * Always a whole number, because it is set only through setFrequency(double), and the int
     * constructor goes through that too.
     */
    protected int frequency; 
    protected IconShape iconShape;
    protected Dimension iconDimension;
    /**
     * Array of points giving the top-left coordinate of each icon,
     *   one per unit of frequency.
     */
    protected Point2D.Double[] topLeftCoordOfIcons;
    
    public IconSet (String ref, String label, double frequency, IconShape iconShape) {
        setRef(ref);
        setLabel(label);
        setFrequency(frequency);
        setIconShape(iconShape);
    }
    public IconSet (String ref, String label, int frequency, IconShape iconShape) {
        setRef(ref);
        setLabel(label);
        setFrequency(frequency);
        setIconShape(iconShape);
    }

    public String getRef () {
        return ref;
    }
    public String getLabel () {
        return label;
    }
    public int getFrequency () {
        return frequency;
    }
    public IconShape getIconShape () {
        return iconShape;
    }

    public Dimension getIconDimension () {
        return iconDimension;
    }

    public Double[] getTopLeftCoordOfIcons () {
        return topLeftCoordOfIcons;
    }
    

    public void setRef (String ref) {
        this.ref = ref;
    }
    public void setLabel (String label) {
        this.label = label;
    }
    public void setFrequency (double frequency) {
        // Math.round rounds halves upward, so 2.5 gives 3 and 2.49 gives 2.
        this.frequency = (int) Math.round(frequency);
    }
    public void setIconShape (IconShape iconShape) {
        this.iconShape = iconShape;
    }


    public void setIconDimension (Dimension iconDimension) {
        this.iconDimension = iconDimension;
    }


    public void setIconDimension (double iconWidth, double iconHeight) {
        Dimension dimension = new Dimension();
        // Dimension stores ints, and setSize with doubles rounds each side up, so 10.2 by 4.0
        // becomes 11 by 4.
        dimension.setSize(iconWidth, iconHeight);
        setIconDimension(dimension);
    }

    
    public void setTopLeftCoordOfIcons (Double[] topLeftCoordOfIcons) {
        // An array of the wrong length is ignored and the earlier points stay. With a frequency of
        // 3, only a three-element array is kept, and it is stored by reference.
        if (topLeftCoordOfIcons.length != getFrequency())
            return;
        this.topLeftCoordOfIcons = topLeftCoordOfIcons;
    }


    @Override
    public IconSet clone () {
        // The copy carries only the ref, label, count and shape; its icon size and icon points
        // start unset.
        return new IconSet(new String(ref), new String(label), frequency, iconShape);
    }
    
}
