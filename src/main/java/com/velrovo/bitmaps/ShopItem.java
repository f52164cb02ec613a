/*
 * An immutable triple of an image resource id, a title and a description, set once in the
 * constructor and only read afterwards.
 */
package com.velrovo.bitmaps;

/**
 * An entry shown in the item detail dialog: a picture, a title and a text.
 */
public final class ShopItem {
	private final int imageResource;
	private final String title;
	private final String description;

	public ShopItem(int imageResource, String title, String description) {
		this.imageResource = imageResource;
		this.title = title;
		this.description = description;
	}

	public final int getImageResource() {
		return imageResource;
	}

	public final String getTitle() {
		return title;
	}

	public final String getDescription() {
		return description;
	}
}
