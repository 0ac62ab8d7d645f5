/*
 * Serializable value holding one grid position and its colour string, which can be copied from a
 * Cell. Equality and hash code use all three fields, so a Pixel changed through its setters while
 * held in a hash set or map is no longer found there.
 */
package com.jalvaza.org.model;

import com.jalvaza.org.component.Cell;

import java.io.Serializable;

public class Pixel implements Serializable {

    private int row;
    private int col;
    private String hex;

    public Pixel(String hex, int row, int col) {
        this.hex = hex;
        this.row = row;
        this.col = col;
    }

    /**
     * Reads the cell's values at call time; later changes to the cell do not reach this Pixel.
     */
    public static Pixel createFromCell(Cell cell) {
        return new Pixel(cell.getHex(), cell.getRow(), cell.getCol());
    }

    public int getRow() {
        return row;
    }

    public int getCol() {
        return col;
    }

    public String getHex() {
        return hex;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setCol(int col) {
        this.col = col;
    }

    public void setHex(String hex) {
        this.hex = hex;
    }

    @Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof Pixel)) return false;
		final Pixel other = (Pixel) o;
		// Lets a subclass that overrides canEqual refuse equality with a plain Pixel, so equals
		// stays symmetric.
		if (!other.canEqual(this)) return false;
		if (this.getRow() != other.getRow()) return false;
		if (this.getCol() != other.getCol()) return false;
		if (this.getHex() == null ? other.getHex() != null : !this.getHex().equals(other.getHex())) return false;
		return true;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof Pixel;
	}

	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		result = result * PRIME + this.getRow();
		result = result * PRIME + this.getCol();
		// A null hex contributes the fixed 43, so Pixels with equal coordinates and null hex hash
		// alike.
		result = result * PRIME + (this.getHex() == null ? 43 : this.getHex().hashCode());
		return result;
	}

	@Override
    public String toString() {
        return "Pixel(row=" + this.getRow() + ", col=" + this.getCol() + ", hex=" + this.getHex() + ")";
    }

}
