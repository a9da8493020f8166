/*
 * Grant kinds; getValue lowercases the name, so CLIENT gives "client".
 */
package com.lc.ibps.auth.constants;

public enum ApiGrantType {
	CLIENT, ROLE;

	public String getValue() {
		return name().toLowerCase();
	}
}
