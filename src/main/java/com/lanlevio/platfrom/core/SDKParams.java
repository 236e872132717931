/*
 * Holds SDK configuration as string key-value pairs and converts values to numbers or booleans on
 * read. Each typed getter goes through getString, returns null when the key is absent, and
 * otherwise parses the stored text.
 */
package com.lanlevio.platfrom.core;

import java.util.HashMap;
import java.util.Map;

public class SDKParams {
	
	/**
	 * A null map yields an empty instance; entries are copied into this object's own HashMap, so
	 * later changes to the source map do not show here.
	 */
	public SDKParams(Map<String, String> params) {
		this();
		if (params != null) {
			for (String key : params.keySet()) {
				put(key, params.get(key));
			}
		}
	}

	public SDKParams() {
		configs = new HashMap<String, String>();
	}
	
	public boolean contains(String key) {
		return configs.containsKey(key);
	}

	private Map<String, String> configs;
	
	public void put(String key, String value) {
		configs.put(key, value);
	}
	
	public String getString(String key) {
		// A key mapped to a null value also returns null, so callers can't tell it from an absent
		// key.
		if (!configs.containsKey(key)) {
			return null;
		}
		return configs.get(key);
	}
	
	public Integer getInt(String key) {
		String value=getString(key);
		// Text such as "abc" makes parseInt throw NumberFormatException instead of returning null.
		return (value == null) ? null : Integer.parseInt(value);
	}
	
	public Float getFloat(String key) {
		String value=getString(key);
		return (value == null) ? null : Float.parseFloat(value);
	}
	
	public Double getDouble(String key) {
		String value = getString(key);
		return (value == null) ? null : Double.parseDouble(value);
	}
	
	public Long getLong(String key) {
		String value = getString(key);
		return (value == null) ? null : Long.parseLong(value);
	}

	public Boolean getBoolean(String key) {
		String value = getString(key);
		// Anything but "true" in any letter case, e.g. "yes" or "1", reads as false without
		// throwing.
		return (value == null) ? null : Boolean.parseBoolean(value);
	}
	
	public Short getShort(String key) {
		String value = getString(key);
		return (value == null) ? null : Short.parseShort(value);
	}
	
	public Byte getByte(String key) {
		String value = getString(key);
		return (value == null) ? null : Byte.parseByte(value);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// One key=value line per entry, in HashMap's unspecified order.
		for (String key : configs.keySet()) {
			builder.append(key).append("=").append(configs.get(key)).append("\n");
		}
		return builder.toString();
	}
}
