// Stand-in for the platform's JacksonUtil.
package com.lc.ibps.base.core.util;

import com.fasterxml.jackson.databind.ObjectMapper;
import lombok.SneakyThrows;

public class JacksonUtil {
	private static final ObjectMapper MAPPER = new ObjectMapper();

	public static boolean isJsonArray(String json) {
		try {
			return MAPPER.readTree(json).isArray();
		} catch (Exception e) {
			return false;
		}
	}

	@SneakyThrows
	public static <T> T getDTO(String json, Class<T> type) {
		return MAPPER.readValue(json, type);
	}
}
