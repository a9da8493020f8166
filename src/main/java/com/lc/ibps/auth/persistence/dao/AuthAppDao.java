/*
 * DAO for app rows; besides the inherited access by id, it deletes and looks up apps by app key.
 */
package com.lc.ibps.auth.persistence.dao;

import com.lc.ibps.auth.persistence.entity.AuthAppPo;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.JdbcDao;
import org.springframework.stereotype.Repository;

public interface AuthAppDao extends IDao<AuthAppPo> {
	void deleteByAppKey(String appKey);
}

@Repository
class AuthAppDaoImpl extends JdbcDao<AuthAppPo> implements AuthAppDao, AuthAppQueryDao {
	@Override
	public void deleteByAppKey(String appKey) {
		// Deletes all rows with this app key; no match is not an error.
		jdbc.update("DELETE FROM auth_app WHERE app_key_=?", appKey);
	}

	@Override
	public AuthAppPo getByAppKey(String appKey) {
		return find("app_key_=?", appKey);
	}
}
