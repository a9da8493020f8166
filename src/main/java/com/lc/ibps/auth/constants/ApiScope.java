/*
 * API scopes; getValue lowercases the name, so AUTH gives "auth".
 */
package com.lc.ibps.auth.constants;

public enum ApiScope {
	AUTH;

	public String getValue() {
		return name().toLowerCase();
	}
}
