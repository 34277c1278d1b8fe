/*
 * Keeps a run mode, a channel id and a Properties table of extra settings, and reads typed values
 * back from that table. Each load and put adds to the same table, so a key given again replaces
 * its earlier value, and the typed getters hand the stored value and a default to the shared
 * conversion helpers.
 */
package com.alibaba.taffy.core;

import com.alibaba.taffy.core.util.lang.NumberUtil;
import com.alibaba.taffy.core.util.lang.StringUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class Environment {
	private EnvironmentMode mode;
	private String channelId;
	/**
	 * Properties is a Hashtable, so put with a null key or value throws NullPointerException.
	 */
	private Properties extra = new Properties();

	public void load(String file) throws IOException {
		load(file, StandardCharsets.UTF_8.name());
	}

	/**
	 * The finally block closes the file even when reading fails, for example on an unknown
	 * encoding name.
	 */
	public void load(String file, String encoding) throws IOException {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			extra.load(new InputStreamReader(fis, encoding));
		} finally {
			if (fis != null) {
				fis.close();
			}
		}
	}

	/**
	 * Leaves the caller's stream open, so whoever opened it must close it.
	 */
	public void load(InputStream inputStream) throws IOException {
		extra.load(new InputStreamReader(inputStream, StandardCharsets.UTF_8.name()));
	}

	public void load(InputStream inputStream, String encoding) throws IOException {
		extra.load(new InputStreamReader(inputStream, encoding));
	}

	public String getChannelId() {
		return channelId;
	}
	
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setMode(EnvironmentMode mode) {
		this.mode = mode;
	}

	public EnvironmentMode getMode() {
		return mode;
	}

	public void put(String key, Object value) {
		extra.put(key, value);
	}

	public Object get(String key) {
		return extra.get(key);
	}

	/**
	 * Without a default, null is passed to the conversion as the fallback.
	 */
	public String getString(String key) {
		return getString(key, null);
	}

	public String getString(String key, String defaultValue) {
		return StringUtil.toString(extra.get(key), defaultValue);
	}

	/**
	 * The single-argument numeric getters pass 0 as the default to the conversion.
	 */
	public long getLong(String key) {
		return getLong(key, 0);
	}

	public long getLong(String key, long defaultValue) {
		return NumberUtil.toLong(extra.get(key), defaultValue);
	}

	public int getInt(String key) {
		return getInt(key, 0);
	}

	public int getInt(String key, int defaultValue) {
		return NumberUtil.toInt(extra.get(key), defaultValue);
	}

	public float getFloat(String key) {
		return getFloat(key, 0);
	}

	public float getFloat(String key, float defaultValue) {
		return NumberUtil.toFloat(extra.get(key), defaultValue);
	}

	public double getDouble(String key) {
		return getDouble(key, 0);
	}

	public double getDouble(String key, double defaultValue) {
		return NumberUtil.toDouble(extra.get(key), defaultValue);
	}
}
