/*
 * Read-side lookup of one invocation record by its id.
 */
package com.lc.ibps.auth.persistence.dao;

import com.lc.ibps.auth.persistence.entity.AuthApiInvokePo;

public interface AuthApiInvokeQueryDao {
	AuthApiInvokePo get(String id);
}
