/*
 * Declares a one-entry attribute id array and the constant index 0 of its only entry.
 */
package com.norneto.yunxiyaoxie;

public final class GifViewStyleable {
	public static final int[] GIFView = { 2130771968 };

	public static final int GIFView_gif = 0;
}
