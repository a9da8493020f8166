/*
 * Manages API grant requests: bulk creation from a JSON array, then moving pending requests to
 * effective or rejected status. Single-record audit and reject act on the record held by this
 * prototype-scoped object. The batch overloads load each id through the query DAO, install it with
 * setData and delegate to them, collecting the creators of the processed records.
 */
package com.lc.ibps.auth.domain;

import com.lc.ibps.auth.constants.ApiGrantType;
import com.lc.ibps.auth.constants.ClientStatus;
import com.lc.ibps.auth.persistence.dao.AuthApiGrantDao;
import com.lc.ibps.auth.persistence.dao.AuthApiGrantQueryDao;
import com.lc.ibps.auth.persistence.entity.AuthApiGrantPo;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.core.util.time.DateUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

@Service
@Scope("prototype")
public class AuthApiGrant extends AbstractDomain<String,AuthApiGrantPo>{
	/**
	 * 默认审核通过内容
	 */
	private static final String cause ="审核通过！";
	
	/**
	 * Resolved in init rather than injected; the command DAO is also handed to the base class
	 * through setDao so that update() persists through it.
	 */
	private AuthApiGrantDao authApiGrantDao = null;
	private AuthApiGrantQueryDao authApiGrantQueryDao = null;

	@Override
	protected void init() {
		authApiGrantDao = AppUtil.getBean(AuthApiGrantDao.class);
		authApiGrantQueryDao = AppUtil.getBean(AuthApiGrantQueryDao.class);
		setDao(authApiGrantDao);
	}
	/**
	 * When an id is present, the object counts as new only if no stored row has that id, so a
	 * caller-chosen id is inserted once and updated afterwards; without an id the flag is left
	 * unchanged.
	 */
	@Override
	protected void onSave() {
		if(BeanUtils.isNotEmpty(getId())){
			setNewFlag(BeanUtils.isEmpty(authApiGrantQueryDao.get(getId())));
		}
	}

	/**
	 * 审核通过，返回该API列表对应的应用编号或者角色编号
	 * 
	 * @param currentUserId
	 * @return
	 */
	public String audit(String currentUserId) {
		// With no data loaded (for example, an id the batch overload could not find), nothing is
		// updated and null is returned.
		AuthApiGrantPo po = getData();
		if (BeanUtils.isEmpty(po)) {
			return null;
		}
		// Only pending requests may be audited; any other status throws, so repeating an audit
		// fails instead of overwriting the first decision.
		if (!ClientStatus.PEDDING.getValue().equals(po.getStatus())) {
			throw new BaseException("API授权申请状态不是待审核，不能审核！");
		}
		po.setStatus(ClientStatus.EFFECT.getValue());
		po.setAuditBy(currentUserId);
		po.setAuditTime(new Date());
		po.setCause(cause);
		update();	// 记录\审核人、审核时间、通过原因

		// The creator of the request is returned, not the grant key.
		return po.getCreateBy();
	}

	/**
	 * 返回该API列表对应的应用编号集合或者角色编号集合
	 * 
	 * @param currentUserId
	 * @param ids
	 * @return
	 */
	public List<String> audit(String currentUserId, String[] ids) {
		// A null or empty array yields an immutable empty list, so callers must not add to the
		// result.
		if (BeanUtils.isEmpty(ids)) {
			return Collections.emptyList();
		}
		List<String> uids = new ArrayList<String>();
		String uid = null;
		AuthApiGrantPo po = null;
		for (String id : ids) {
			// 取得每一个API列表
			po = authApiGrantQueryDao.get(id);
			// This replaces the object's data, so after the loop it holds the last record; a
			// record in the wrong status throws and stops the loop, and records before it have
			// already been updated.
			setData(po);

			uid = audit(currentUserId);
			if (StringUtil.isNotEmpty(uid)) {
				uids.add(uid);
			}
		}
		return uids;
	}
	
	/**
	 * 返回该API对应的应用编号或者角色编号
	 * 
	 * @param currentUserId
	 * @return
	 */
	public String reject(String currentUserId, String cause) {
		AuthApiGrantPo po = getData();
		if (BeanUtils.isEmpty(po)) {
			return null;
		}

		if (!ClientStatus.PEDDING.getValue().equals(po.getStatus())) {
			throw new BaseException("API授权申请状态不是待审核，不能审核！");
		}
		po.setStatus(ClientStatus.NOPASS.getValue());
		po.setAuditBy(currentUserId);
		po.setAuditTime(new Date());
		// Unlike audit, the reason is supplied by the caller, and the same text is applied to
		// every record in the batch overload.
		po.setCause(cause);

		update();	// 记录\审核人、审核时间、拒绝原因

		return po.getCreateBy();
	}

	/**
	 * 返回该API列表对应的应用编号集合或者角色编号集合
	 * 
	 * @param currentUserId
	 * @param ids
	 * @return
	 */
	public List<String> reject(String currentUserId, String[] ids, String cause) {
		if (BeanUtils.isEmpty(ids)) {
			return Collections.emptyList();
		}
		List<String> uids = new ArrayList<String>();
		String uid = null;
		AuthApiGrantPo po = null;
		for (String id : ids) {
			// 取得每一个API列表
			po = authApiGrantQueryDao.get(id);
			setData(po);

			uid = reject(currentUserId, cause);
			if (StringUtil.isNotEmpty(uid)) {
				uids.add(uid);
			}
		}
		return uids;
	}

	/**
	 * 批量授权
	 * 
	 * @param grantKey	授权的应用或角色ID
	 * @param jsonData
	 */
	@Deprecated
	public void grant(String grantKey, String jsonData) {
		// Always uses the CLIENT grant type.
		grant(ApiGrantType.CLIENT.getValue(), grantKey, jsonData);
	}

	/**
	 * 批量授权
	 * 
	 * @param grantType
	 * @param grantKey
	 * @param jsonData
	 */
	public void grant(String grantType, String grantKey, String jsonData) {
		if (StringUtil.isEmpty(grantKey)) {
			throw new BaseException("授权标识为空");
		}

		// Validated before any row is written, so bad input creates nothing.
		if (!JacksonUtil.isJsonArray(jsonData)) {
			throw new BaseException("授权数据不是JsonArray，请检查数据！数据：" + jsonData);
		}

		// One year from the call, used for non-role grants whose JSON gives no expire time.
		Date expire = DateUtil.addYears(new Date(), 1);

		List<AuthApiGrantPo> list = AuthApiGrantPo.fromJsonArrayString(jsonData);
		for (AuthApiGrantPo po : list) {
			po.setGrantKey(grantKey);
			po.setGrantType(grantType);
			
			// Role grants take effect immediately and always expire ten years from now, overriding
			// any expire time in the JSON; other types start pending and wait for audit.
			if (ApiGrantType.ROLE.getValue().equals(grantType)) {
				po.setStatus(ClientStatus.EFFECT.getValue());
				expire = DateUtil.addYears(new Date(), 10);
				po.setExpireTime(expire);
			} else {
				po.setStatus(ClientStatus.PEDDING.getValue());
			}

			if (BeanUtils.isEmpty(po.getExpireTime())) {
				po.setExpireTime(expire);
			}
			// Each element is inserted as a new row, with no check for an existing grant.
			authApiGrantDao.create(po);
		}
	}
}
