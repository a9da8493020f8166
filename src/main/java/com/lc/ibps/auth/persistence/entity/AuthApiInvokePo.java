/*
 * Invocation record entity with no fields of its own.
 */
package com.lc.ibps.auth.persistence.entity;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

public class AuthApiInvokePo extends AbstractPo {
}
