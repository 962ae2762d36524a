/*
 * Immutable value for one listed app; description is "" when the server's entry has none, and
 * packageName is what MoreAppsAdapter opens in the store.
 */
package com.lanvaria.lib.model;

/** One of the maker's apps, as its server lists it. */
public class MoreAppsModel {

	private final String title;
	private final String description;
	private final String packageName;

	public MoreAppsModel(String title, String description, String packageName) {
		this.title = title;
		this.description = description;
		this.packageName = packageName;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getPackageName() {
		return packageName;
	}
}
