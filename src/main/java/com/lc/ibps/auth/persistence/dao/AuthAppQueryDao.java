/*
 * Read-side lookups of one app, by id or by app key.
 */
package com.lc.ibps.auth.persistence.dao;

import com.lc.ibps.auth.persistence.entity.AuthAppPo;

public interface AuthAppQueryDao {
	AuthAppPo get(String id);

	AuthAppPo getByAppKey(String appKey);
}
