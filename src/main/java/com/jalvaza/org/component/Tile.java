/*
 * A 30-pixel square label that shows one colour as its background, with a hand cursor and removal
 * tooltip, and keeps the colour string for callers to read back.
 */
package com.jalvaza.org.component;

import javafx.scene.Cursor;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;

/**
 * Tile that represent color.
 * Responsible only for UI.
 */
public class Tile extends Label {

    private static final double SIZE = 30;
    private String color;

    /**
     * Constructor
     * @param currentColor in hexadecimal form.
     */
    public Tile(String currentColor) {
        this.color = currentColor;
        this.setTooltip(new Tooltip("Right click to remove"));
        this.setPrefSize(SIZE, SIZE);
        // The colour text goes straight into CSS, so it must be a value JavaFX CSS accepts, such
        // as "#FF0000".
        this.setStyle(String.format("-fx-border-color: lightgrey; -fx-border-width: 1; -fx-background-color: %s", currentColor));
        this.setCursor(Cursor.HAND);
    }

    public String getColor() {
        return color;
    }

}
