package com.syvorio.bookclublounge.db.entity;

import android.net.Uri;
import android.provider.BaseColumns;

public interface UserInfoColunms extends BaseColumns {
	public static final String TABLE_NAME = "userInfo";

	/** uri */
	public static final Uri CONTENT_URI = Uri.parse("content://com.syvorio.bookclublounge/" + TABLE_NAME);

	/** The MIME type of {@link #CONTENT_URI} providing a directory of user info rows. */
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.bookclublounge.userInfo";

	/** The MIME type of a {@link #CONTENT_URI} sub-directory of a single user info row. */
	public static final String CONTENT_ITEMTYPE = "vnd.android.cursor.item/vnd.bookclublounge.userInfo";

	/**
	 * Rows sort by _id, ascending by default.
	 */
	public static final String DEFAULT_SORT_ORDER = BaseColumns._ID;

	/** field */
	public static final String USER_NAME = "userName";

	public static final String CUSTOMER_NUMBER = "customerNumber";

	public static final String DEVICE_TOKEN = "deviceToken";

	public static final String CONTRACT_NUMBER = "contractNumber";

	public static final String USER_EMAIL = "userEmail";

	/**
	 * Projection of every column in the same order as CREATE_TABLE.
	 */
	public static final String[] COLUMNS = new String[] { BaseColumns._ID, USER_NAME, CUSTOMER_NUMBER, DEVICE_TOKEN, CONTRACT_NUMBER, USER_EMAIL };

	/**
	 * _id as INTEGER PRIMARY KEY aliases the SQLite rowid, so a row inserted without _id gets one
	 * assigned. Only userEmail may hold null.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE "  + TABLE_NAME + " ("
			+ BaseColumns._ID 						+ " INTEGER PRIMARY KEY, "
			+ USER_NAME 							+ " STRING NOT NULL, "
			+ CUSTOMER_NUMBER 						+ " STRING NOT NULL, "
			+ DEVICE_TOKEN 							+ " STRING NOT NULL, "
			+ CONTRACT_NUMBER 						+ " STRING NOT NULL, "
			+ USER_EMAIL 							+ " STRING);";
}
