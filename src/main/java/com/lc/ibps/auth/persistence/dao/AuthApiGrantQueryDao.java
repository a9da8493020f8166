/*
 * Read-side lookup of one grant by id; tests expect null when absent.
 */
package com.lc.ibps.auth.persistence.dao;

import com.lc.ibps.auth.persistence.entity.AuthApiGrantPo;

public interface AuthApiGrantQueryDao {
	AuthApiGrantPo get(String id);
}
