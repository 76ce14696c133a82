package org.cydelix.java;

/**
 * One row of the long-press dialog: the operation's name and its icon resource.
 */
public class DialogDetails {

	private String name;
	private int icon;

	public DialogDetails(String name, int icon) {
		this.name = name;
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public int getIcon() {
		return icon;
	}
}
