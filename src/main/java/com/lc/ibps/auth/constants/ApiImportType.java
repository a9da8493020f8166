/*
 * Import modes; getValue lowercases the name, so COVER gives "cover".
 */
package com.lc.ibps.auth.constants;

public enum ApiImportType {
	COVER;

	public String getValue() {
		return name().toLowerCase();
	}
}
