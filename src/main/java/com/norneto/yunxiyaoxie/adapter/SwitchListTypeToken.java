/*
 * Supplies the parse type for the cached pavilion list. getBeans creates a new instance on each
 * call and passes its getType() to the parser.
 */
package com.norneto.yunxiyaoxie.adapter;

import com.google.gson.reflect.TypeToken;
import com.wp.common.database.beans.YXPavilion;

import java.util.ArrayList;

/**
 * Subclassing keeps ArrayList<YXPavilion> available at runtime for Gson, which erasure would
 * otherwise lose.
 */
class SwitchListTypeToken extends TypeToken<ArrayList<YXPavilion>> {
	final SwitchBannerAdapter owner;

	SwitchListTypeToken(SwitchBannerAdapter owner) {
		super();
		this.owner = owner;
	}
}
