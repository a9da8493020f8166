// Stand-in for the platform's entity base.
package com.lc.ibps.base.framework.persistence.entity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public abstract class AbstractPo {
	private String id;
}
