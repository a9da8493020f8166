// Stand-in for the platform's DAO contract.
package com.lc.ibps.base.framework.persistence.dao;

public interface IDao<P> {
	void create(P po);

	void update(P po);
}
