/*
 * DAO for API invocation records; the implementation adds nothing, so all row access comes from
 * the JdbcDao base.
 */
package com.lc.ibps.auth.persistence.dao;

import com.lc.ibps.auth.persistence.entity.AuthApiInvokePo;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.dao.JdbcDao;
import org.springframework.stereotype.Repository;

public interface AuthApiInvokeDao extends IDao<AuthApiInvokePo> {
}

@Repository
class AuthApiInvokeDaoImpl extends JdbcDao<AuthApiInvokePo> implements AuthApiInvokeDao, AuthApiInvokeQueryDao {
}
