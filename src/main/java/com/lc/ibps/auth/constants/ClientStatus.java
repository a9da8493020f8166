/*
 * Client statuses; getValue lowercases the name, so PEDDING gives "pedding".
 */
package com.lc.ibps.auth.constants;

public enum ClientStatus {
	PEDDING, EFFECT, NOPASS;

	public String getValue() {
		return name().toLowerCase();
	}
}
