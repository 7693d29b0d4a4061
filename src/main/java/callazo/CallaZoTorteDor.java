/*
 * Builds the style arrays for drawing three ellipses, one style per reference label "a", "b" and
 * "c", in that order. heterogeneousChannelStyle_3Ellipses picks one of two sets. The
 * colour-blind-safe set has two solid styles, red then blue, each with a dark outline and a light
 * fill, and a third style that is a black outline only. The default set has solid, texture and
 * outline styles that keep their own colours.
 */
package callazo;

import tortedor.HeterogeneousChannelStyle;
import tortedor.HeterogeneousChannelStyleOutline;
import tortedor.HeterogeneousChannelStyleSolid;
import tortedor.HeterogeneousChannelStyleTexture;

public class CallaZoTorteDor {

    
    public static HeterogeneousChannelStyle[] heterogeneousChannelStyle_3Ellipses_ColourBlindSafe () {
        String[] refLabels = {"a", "b", "c"};
        
        HeterogeneousChannelStyleSolid solidRed = new HeterogeneousChannelStyleSolid(refLabels[0]);
        solidRed.setOutlineColour(HeterogeneousChannelStyle.COLOUR_COLOURBLINDSAFE_RED_DARK);
        solidRed.setFillColour(HeterogeneousChannelStyle.COLOUR_COLOURBLINDSAFE_RED_LIGHT);
        
        HeterogeneousChannelStyleSolid solidBlue = new HeterogeneousChannelStyleSolid(refLabels[1]);
        solidBlue.setOutlineColour(HeterogeneousChannelStyle.COLOUR_COLOURBLINDSAFE_BLUE_DARK);
        solidBlue.setFillColour(HeterogeneousChannelStyle.COLOUR_COLOURBLINDSAFE_BLUE_LIGHT);
        
        HeterogeneousChannelStyleOutline outlineBlack = new HeterogeneousChannelStyleOutline(refLabels[2]);
        outlineBlack.setOutlineColour(HeterogeneousChannelStyle.COLOUR_COLOURBLINDSAFE_BLACK);
        
        return new HeterogeneousChannelStyle[]{solidRed, solidBlue, outlineBlack};
    }
    
    
    public static HeterogeneousChannelStyle[] heterogeneousChannelStyle_3Ellipses (boolean colourBlindSafe) {
        if (colourBlindSafe)
            return CallaZoTorteDor.heterogeneousChannelStyle_3Ellipses_ColourBlindSafe();
        
        // Unlike the colour-blind-safe set, the second ellipse here gets a texture instead of a
        // solid fill.
        return new HeterogeneousChannelStyle[]{new HeterogeneousChannelStyleSolid("a"), new HeterogeneousChannelStyleTexture("b"), new HeterogeneousChannelStyleOutline("c")};
    }

}
