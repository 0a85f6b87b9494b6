package com.briverex.core.component.lib.misc;

/**
 * An icon of the Material Icons font; the code is the ligature name written inside an element of
 * css class "material-icons", so the word itself shows where the font is missing.
 */
public enum Icon {
	/**
	 * Each code must be the font's ligature name exactly, underscores and lower case included; a
	 * wrong one shows as the raw word instead of an icon.
	 */
	ADD_DOCUMENT("note_add"),
	APPS("apps"),
	APP_STORE("shop"),
	BROWSER("open_in_browser"),
	CAMERA("photo_camera"),
	DELETE("delete"),
	DOWNLOAD("file_download"),
	EDIT("edit"),
	EMAIL("email"),
	LANGUAGE("language"),
	LAYOUT("view_quilt"),
	LOCK_CLOSED("lock"),
	LOCK_OPEN("lock_open"),
	NEW_RELEASE("new_releases"),
	PLAY("play_arrow"),
	PRINT("print"),
	READ("chrome_reader_mode"),
	ROTATE_LEFT("rotate_left"),
	ROTATE_RIGHT("rotate_right"),
	SETTINGS("settings"),
	SHARE("share"),
	SHOPPING_CART("shopping_cart"),
	SMALL_MENU("more_vert"),
	UPLOAD("file_upload"),
	VIEW("visibility");

	private final String code;

	Icon(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
