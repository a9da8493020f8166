// Stand-in for the platform's AppUtil.
package com.lc.ibps.base.core.util;

import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class AppUtil {
	private static ApplicationContext context;

	public AppUtil(ApplicationContext applicationContext) {
		context = applicationContext;
	}

	public static <T> T getBean(Class<T> type) {
		return context.getBean(type);
	}

	public static String getProperty(String key, String defaultValue) {
		return context.getEnvironment().getProperty(key, defaultValue);
	}
}
