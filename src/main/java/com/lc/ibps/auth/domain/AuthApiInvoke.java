/*
 * Domain object for API invocation records. init looks up the command and query DAOs from the
 * application context and gives the command DAO to the base class for persistence. Before saving,
 * onSave marks the object new only when it carries an id that has no stored row.
 */
package com.lc.ibps.auth.domain;

import com.lc.ibps.auth.persistence.dao.AuthApiInvokeDao;
import com.lc.ibps.auth.persistence.dao.AuthApiInvokeQueryDao;
import com.lc.ibps.auth.persistence.entity.AuthApiInvokePo;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.domain.AbstractDomain;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

@Service
@Scope("prototype")
public class AuthApiInvoke extends AbstractDomain<String,AuthApiInvokePo>{
	private AuthApiInvokeDao authApiInvokeDao = null;
	private AuthApiInvokeQueryDao authApiInvokeQueryDao = null;


	@Override
	protected void init() {
		authApiInvokeDao = AppUtil.getBean(AuthApiInvokeDao.class);
		authApiInvokeQueryDao = AppUtil.getBean(AuthApiInvokeQueryDao.class);
		setDao(authApiInvokeDao);
	}
	@Override
	protected void onSave() {
		if(BeanUtils.isNotEmpty(getId())){
			setNewFlag(BeanUtils.isEmpty(authApiInvokeQueryDao.get(getId())));
		}
	}
	
	
}
