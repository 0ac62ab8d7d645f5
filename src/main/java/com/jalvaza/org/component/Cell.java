package com.jalvaza.org.component;

import javafx.scene.control.Label;

/**
 * Cell of the drawing grid, white at start.
 * Responsible only for UI.
 */
public class Cell extends Label {

    private static final double SIZE = 20;
    private final int row;
    private final int col;
    private String hex;

    public Cell(int row, int col) {
        this.row = row;
        this.col = col;
        this.setPrefSize(SIZE, SIZE);
        setHex("#FFFFFF");
    }

    /**
     * @param hex in hexadecimal form, such as #1A2B3C.
     */
    public void setHex(String hex) {
        this.hex = hex;
        this.setStyle(String.format("-fx-border-color: lightgrey; -fx-border-width: 1; -fx-background-color: %s", hex));
    }

    public String getHex() {
        return hex;
    }

    public int getRow() {
        return row;
    }

    public int getCol() {
        return col;
    }

}
