/*
 * Grant row that links an API key to a grant key, with its type, status, audit fields and expiry;
 * fromJsonArrayString turns a JSON array into such rows.
 */
package com.lc.ibps.auth.persistence.entity;

import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import java.util.Date;
import java.util.List;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AuthApiGrantPo extends AbstractPo {
	private String apiKey, grantKey, grantType, status, auditBy, cause, createBy;
	private Date expireTime, auditTime;

	public static List<AuthApiGrantPo> fromJsonArrayString(String json) {
		// List.of gives an unmodifiable list and throws a NullPointerException if any element is
		// null, as with "[null]".
		return List.of(JacksonUtil.getDTO(json, AuthApiGrantPo[].class));
	}
}
