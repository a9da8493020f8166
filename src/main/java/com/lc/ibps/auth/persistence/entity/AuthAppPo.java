/*
 * App row: its key, display name and description.
 */
package com.lc.ibps.auth.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AuthAppPo extends AbstractPo {
	private String appKey, appName, appDesc;
}
