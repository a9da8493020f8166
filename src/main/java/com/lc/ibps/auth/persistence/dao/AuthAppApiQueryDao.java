/*
 * Read-side lookups of one app API, by id or by API key.
 */
package com.lc.ibps.auth.persistence.dao;

import com.lc.ibps.auth.persistence.entity.AuthAppApiPo;

public interface AuthAppApiQueryDao {
	AuthAppApiPo get(String id);

	AuthAppApiPo getByApiKey(String apiKey);
}
