/*
 * DAO for API grant rows: the implementation inherits its row access from JdbcDao and adds one
 * bulk delete.
 */
package com.lc.ibps.auth.persistence.dao;

import com.lc.ibps.auth.persistence.entity.AuthApiGrantPo;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.JdbcDao;
import org.springframework.stereotype.Repository;

public interface AuthApiGrantDao extends IDao<AuthApiGrantPo> {
	void deleteNoLinkData();
}

@Repository
class AuthApiGrantDaoImpl extends JdbcDao<AuthApiGrantPo> implements AuthApiGrantDao, AuthApiGrantQueryDao {
	@Override
	public void deleteNoLinkData() {
		// Removes grants whose API key is in no app API row. The subquery's IS NOT NULL filter
		// matters because one NULL in a NOT IN list makes the test unknown for every row, so
		// nothing would be deleted. Grants whose own api_key_ is NULL are never deleted.
		jdbc.update("DELETE FROM auth_api_grant WHERE api_key_ NOT IN (SELECT api_key_ FROM auth_app_api WHERE api_key_ IS NOT NULL)");
	}
}
