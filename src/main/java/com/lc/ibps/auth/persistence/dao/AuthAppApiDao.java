/*
 * DAO for app API rows; on top of the JdbcDao base it adds a bulk delete by app key and a
 * single-row lookup by API key.
 */
package com.lc.ibps.auth.persistence.dao;

import com.lc.ibps.auth.persistence.entity.AuthAppApiPo;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.JdbcDao;
import org.springframework.stereotype.Repository;

public interface AuthAppApiDao extends IDao<AuthAppApiPo> {
	void deleteByAppKey(String appKey);
}

@Repository
class AuthAppApiDaoImpl extends JdbcDao<AuthAppApiPo> implements AuthAppApiDao, AuthAppApiQueryDao {
	@Override
	public void deleteByAppKey(String appKey) {
		// Removes every API of the app in one statement; a key that matches nothing deletes zero
		// rows without error.
		jdbc.update("DELETE FROM auth_app_api WHERE app_key_=?", appKey);
	}

	@Override
	public AuthAppApiPo getByApiKey(String apiKey) {
		return find("api_key_=?", apiKey);
	}
}
