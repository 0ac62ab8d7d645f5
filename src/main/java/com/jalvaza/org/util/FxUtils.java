/*
 * Formats a JavaFX Color as uppercase #RRGGBB, truncating each channel, so 0.5 gives 7F, and
 * dropping opacity.
 */
package com.jalvaza.org.util;

import javafx.scene.paint.Color;

public class FxUtils {

    public static String getHex(Color color) {
        return String.format("#%02X%02X%02X",
                (int)(color.getRed() * 255),
                (int)(color.getGreen() * 255),
                (int)(color.getBlue() * 255));
    }

}
