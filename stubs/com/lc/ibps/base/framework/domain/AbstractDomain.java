// Stand-in for the platform's domain base.
package com.lc.ibps.base.framework.domain;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.persistence.dao.IDao;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import lombok.Getter;
import lombok.Setter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;

public abstract class AbstractDomain<PK, P extends AbstractPo> implements InitializingBean {
	protected final Logger logger = LoggerFactory.getLogger(getClass());
	@Setter
	private IDao<P> dao;
	@Getter
	@Setter
	private P data;
	@Setter
	private boolean newFlag;

	protected abstract void init();

	protected abstract void onSave();

	@Override
	public void afterPropertiesSet() {
		init();
	}

	public String getId() {
		return data.getId();
	}

	public void update() {
		dao.update(data);
	}

	public void save() {
		newFlag = BeanUtils.isEmpty(getId());
		onSave();
		if (newFlag) {
			dao.create(data);
		} else {
			update();
		}
	}
}
