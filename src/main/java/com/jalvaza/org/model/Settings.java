/*
 * Serializable holder for a palette of colour strings and an ordered list of recent file paths.
 * The getters hand out the stored lists themselves, so callers that edit them change the settings
 * directly.
 */
package com.jalvaza.org.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class Settings implements Serializable {

	private List<String> palette = new ArrayList<>();
	private List<String> recents = new ArrayList<>();

	/**
	 * A path already present is not moved to the end, so opening a known file again does not
	 * refresh its place in the list.
	 */
	public void addRecent(String filePath) {
		// Blank filePath is never added to recents.
		if (StringUtils.isBlank(filePath)) return;

		// If we've already got this recent, then don't add, otherwise check size.
		if (recents.contains(filePath)) return;

		// New paths are appended, so index 0 holds the earliest one kept; adding an eighth path
		// makes the size 8 and the removal drops that first entry.
		recents.add(filePath);

		// Keep only last 7 recents. Remove oldest.
		if (recents.size() > 7) {
			recents.remove(0);
		}
	}

	public List<String> getPalette() {
		return palette;
	}

	public List<String> getRecents() {
		return recents;
	}

	public void setPalette(List<String> palette) {
		this.palette = palette;
	}

	/**
	 * The list is stored as given; with a null list, addRecent throws NullPointerException at
	 * contains.
	 */
	public void setRecents(List<String> recents) {
		this.recents = recents;
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof Settings)) return false;
		final Settings other = (Settings) o;
		if (!other.canEqual(this)) return false;
		if (this.getPalette() == null ? other.getPalette() != null : !this.getPalette().equals(other.getPalette())) return false;
		if (this.getRecents() == null ? other.getRecents() != null : !this.getRecents().equals(other.getRecents())) return false;
		return true;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof Settings;
	}

	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		result = result * PRIME + (this.getPalette() == null ? 43 : this.getPalette().hashCode());
		result = result * PRIME + (this.getRecents() == null ? 43 : this.getRecents().hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "Settings(palette=" + this.getPalette() + ", recents=" + this.getRecents() + ")";
	}

}
