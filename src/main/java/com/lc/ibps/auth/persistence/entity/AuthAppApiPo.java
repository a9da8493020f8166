/*
 * One API of an app: its keys, URI, name, description, scope and call limits.
 */
package com.lc.ibps.auth.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AuthAppApiPo extends AbstractPo {
	private String appKey, apiKey, apiUri, apiName, apiDesc, scope;
	private Long limit, testLimit;
}
