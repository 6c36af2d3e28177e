/*
 * Root of all beans. It converts them to and from json with one shared Gson, reads org.json
 * objects without throwing, and carries the cache bookkeeping fields. The static parsers return
 * null or an empty list on bad input. The instance gsonToBean parses into a fresh object and then
 * copies it field by field into this one. Gson and the reflection copy both include inherited
 * fields, so subclasses only declare their own.
 */
package com.wp.common.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有bean的基类：bean 与 json 互转，并带有数据库缓存用的 keyId/data2/data3/orderIndex。
 * The bookkeeping fields are ordinary (non-transient) fields, so they travel in the JSON too.
 */
public class BaseResponseBean implements Serializable {

	private static final long serialVersionUID = 4281370934851725460L;

	/**
	 * 公用Gson，不转义html字符（"<"、"="等原样输出）
	 */
	public static Gson gson = new GsonBuilder().disableHtmlEscaping().create();

	/** 缓存行的主键 */
	private String keyId;
	/** 缓存时存放分页信息 */
	private String data2;
	/** 缓存时存放分类/筛选条件 */
	private String data3;
	/** 缓存中的排序号 */
	private Integer orderIndex;

	/**
	 * 把任意对象转换成json
	 */
	public static String beanToGson(Object object) {
		return gson.toJson(object);
	}

	/**
	 * Parses json into an instance of clz. Returns null for null, empty or unparseable json.
	 */
	public static Object gsonToBean(String json, Class<?> clz) {
		Object bean = null;
		if (!TextUtils.isEmpty(json)) {
			try {
				bean = gson.fromJson(json, clz);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bean;
	}

	/**
	 * Parses a json list with the given type, e.g. new TypeToken<ArrayList<YXPavilion>>(){}.getType().
	 * Null, empty or unparseable json gives an empty list, never null. The last argument is unused
	 * (every caller passes null).
	 */
	public static ArrayList<BaseResponseBean> gsonToBeans(Type type, String json, Object other) {
		ArrayList<BaseResponseBean> beans = null;
		if (!TextUtils.isEmpty(json)) {
			try {
				// Gson does not check the result type here. A type that does not build an
				// ArrayList fails the assignment inside the try, and that case also yields an
				// empty list.
				beans = gson.fromJson(json, type);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (beans == null) {
			beans = new ArrayList<BaseResponseBean>();
		}
		return beans;
	}

	/**
	 * Null when the key is missing or json null. Arrays and objects come back as their json text,
	 * numbers and booleans as their string form.
	 */
	public static String jsonGetString(JSONObject json, String key) {
		if (json == null || key == null || json.isNull(key)) {
			return null;
		}
		// opt is non-null here, since isNull has already ruled out a missing key. For example,
		// {"a":[1,2]} gives "[1,2]" and {"a":true} gives "true".
		return json.opt(key).toString();
	}

	/**
	 * Null when the key is missing, json null or not a number; "12" and 12 both give 12.
	 */
	public static Integer jsonGetInteger(JSONObject json, String key) {
		if (json == null || key == null || json.isNull(key)) {
			return null;
		}
		try {
			// getInt converts numeric strings and drops fractions, so 12.9 and "12.9" both give
			// 12; a non-numeric string throws and maps to null.
			return json.getInt(key);
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * 当前bean转换成json
	 */
	public String beanToGson() {
		// Serializes the runtime class, so the subclass's fields are included.
		return gson.toJson(this);
	}

	/**
	 * 用json填充当前bean并返回它本身（never null）。The json is parsed into a new instance of this
	 * class, whose non-static fields, up the whole class hierarchy, are then copied into this. For
	 * null, empty or unparseable json this bean is returned unchanged.
	 */
	public BaseResponseBean gsonToBean(String json) {
		Object parsed = gsonToBean(json, getClass());
		if (parsed != null) {
			// getDeclaredFields returns only one class's own fields, so the loop climbs the
			// hierarchy to reach keyId and the other base fields as well.
			for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					int modifiers = field.getModifiers();
					// Static fields such as gson and serialVersionUID are skipped, along with
					// transient and synthetic fields.
					if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
						continue;
					}
					try {
						field.setAccessible(true);
						// Every field is overwritten, so a field missing from the json takes the
						// fresh instance's value, usually null, instead of keeping the old one.
						// For example, {"keyId":"7"} also clears data2.
						field.set(this, field.get(parsed));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return this;
	}

	/**
	 * 子类按需从JSONObject取值，默认什么都不做
	 */
	public void jsonToBean(JSONObject json) {
	}

	public String getData2() {
		return data2;
	}

	public String getData3() {
		return data3;
	}

	public String getKeyId() {
		return keyId;
	}

	public Integer getOrderIndex() {
		return orderIndex;
	}

	public void setData2(String data2) {
		this.data2 = data2;
	}

	public void setData3(String data3) {
		this.data3 = data3;
	}

	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}

	public void setOrderIndex(Integer orderIndex) {
		this.orderIndex = orderIndex;
	}
}
