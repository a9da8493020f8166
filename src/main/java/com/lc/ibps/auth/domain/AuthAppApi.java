/*
 * Imports an application and its APIs from a Swagger JSON document fetched over HTTP. The base
 * path becomes the app key and each path becomes an API key, and apps and APIs are created only
 * when no row with their key exists. COVER mode first deletes the app's APIs and the app itself so
 * that they are recreated. The import ends with a grant cleanup through the grant DAO.
 */
package com.lc.ibps.auth.domain;

import cn.hutool.core.text.StrSpliter;

import com.lc.ibps.auth.constants.ApiImportType;
import com.lc.ibps.auth.constants.ApiScope;
import com.lc.ibps.auth.persistence.dao.AuthApiGrantDao;
import com.lc.ibps.auth.persistence.dao.AuthAppApiDao;
import com.lc.ibps.auth.persistence.dao.AuthAppApiQueryDao;
import com.lc.ibps.auth.persistence.dao.AuthAppDao;
import com.lc.ibps.auth.persistence.dao.AuthAppQueryDao;
import com.lc.ibps.auth.persistence.entity.AuthAppApiPo;
import com.lc.ibps.auth.persistence.entity.AuthAppPo;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.components.httpclient.http.ApacheHttpClient;

import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

@Service
@Scope("prototype")
public class AuthAppApi extends AbstractDomain<String,AuthAppApiPo>{
	private AuthApiGrantDao authApiGrantDao = null;
	private AuthAppDao authAppDao = null;
	private AuthAppQueryDao authAppQueryDao = null;
	private AuthAppApiDao authAppApiDao = null;
	private AuthAppApiQueryDao authAppApiQueryDao = null;

	@Override
	protected void init() {
		authApiGrantDao = AppUtil.getBean(AuthApiGrantDao.class);
		authAppDao = AppUtil.getBean(AuthAppDao.class);
		authAppQueryDao = AppUtil.getBean(AuthAppQueryDao.class);
		authAppApiDao = AppUtil.getBean(AuthAppApiDao.class);
		authAppApiQueryDao = AppUtil.getBean(AuthAppApiQueryDao.class);
		setDao(authAppApiDao);
	}
	@Override
	protected void onSave() {
		if(BeanUtils.isNotEmpty(getId())){
			setNewFlag(BeanUtils.isEmpty(authAppApiQueryDao.get(getId())));
		}
	}
	
	/**
	 * 导入API列表
	 * @param url
	 * @param mode 导入模式
	 */
	@SuppressWarnings("unchecked")
	public void importApi(String url, String mode) {
		// 1. 读Swagger地址取数据
		String data = "{}";
		try {
			// Any failure in the request, including a bad URL, is wrapped in a BaseException that
			// keeps the cause.
			data = ApacheHttpClient.doGet(url, new Header[]{});
			logger.debug("Swagger data ==> {}", data);
		} catch (Exception e) {
			throw new BaseException("Swagger地址访问失败！", e);
		}
		
		Map<String, Object> apiData = (Map<String, Object>) JacksonUtil.getDTO(data, Map.class);
		// An empty or unparsable document returns before anything is deleted or created, even in
		// COVER mode.
		if (BeanUtils.isEmpty(apiData)) {
			return;
		}
		
		// 2. 更新应用名称
		// [info][title]	应用名称？
		Map<String, Object> infoData = (Map<String, Object>) apiData.get("info");
		String title = (String) infoData.get("title");
		logger.debug("App name ==> {}", title);
		// [basePath]		应用标识 
 		String basePathData = (String) apiData.get("basePath");
		// Path segments are joined with underscores, for example, basePath "/ibps/platform" gives
		// app key "ibps_platform".
		String[] basePathArray = StrSpliter.splitPathToArray(basePathData);
		String appId = StringUtil.join(basePathArray, "_");
		logger.debug("App key {}", appId);
		
		// Deletes run only in COVER mode; otherwise existing apps and APIs are kept unchanged and
		// only missing ones are added.
		if (ApiImportType.COVER.getValue().equals(mode)) {// 覆盖
			// 同时删除该应用下的所有数据
			authAppApiDao.deleteByAppKey(appId);
			authAppDao.deleteByAppKey(appId);
		}
		// 新增应用
		AuthAppPo appPo = authAppQueryDao.getByAppKey(appId);
		if (BeanUtils.isEmpty(appPo)) {
			appPo = new AuthAppPo();
			appPo.setAppKey(appId);
			appPo.setAppName(title);
			appPo.setAppDesc(title);
			authAppDao.create(appPo);
	
			logger.debug("Create app {} name {}", appId, title);
		}
		
		// 3. 更新API列表
		String limit = AppUtil.getProperty("auth.app.api.limit", "120");
		String testLimit = AppUtil.getProperty("auth.app.api.test.limit", "60");
		
		Map<String, Object> pathsData = (Map<String, Object>) apiData.get("paths");
		Set<String> pathSet = pathsData.keySet();
		for (String path : pathSet) {
			String[] pathArray = StrSpliter.splitPathToArray(path);
			String apiKey = appId + "_" + StringUtil.join(pathArray, "_");
			// Braces around path variables are stripped, for example, "/user/{id}" under app
			// "ibps_platform" becomes "ibps_platform_user_id".
			apiKey = apiKey.replaceAll("\\{", "").replaceAll("\\}", "");
			logger.debug("Request api {} path {}", apiKey, path);
			
			String apiName = path;
			Map<String, Object> pathMap = (Map<String, Object>) pathsData.get(path);
			Set<String> pathKeySet = pathMap.keySet();
			// Each HTTP method entry overwrites apiName, so the summary of the last method in map
			// order is used; a path with no methods keeps the raw path as its name.
			for (String pathKey : pathKeySet) {
				Map<String, Object> methodMap = (Map<String, Object>) pathMap.get(pathKey);
				apiName = (String) methodMap.get("summary");
			}
			
			// 新增API
			AuthAppApiPo apiPo = authAppApiQueryDao.getByApiKey(apiKey);
			// An existing API with the same key keeps its stored name, scope and limits.
			if (BeanUtils.isEmpty(apiPo)) {
				apiPo = new AuthAppApiPo();
				apiPo.setAppKey(appId);
				apiPo.setApiKey(apiKey);
				apiPo.setApiUri(path);
				apiPo.setApiName(apiName);
				apiPo.setScope(ApiScope.AUTH.getValue());
				apiPo.setLimit(Long.valueOf(limit));
				apiPo.setTestLimit(Long.valueOf(testLimit));
				apiPo.setApiDesc(apiName);
				authAppApiDao.create(apiPo);

				logger.debug("Create app {} api {} name {} path {}", appId, apiKey, apiName, path);
			}
		}
		
		// Runs once, after all paths are processed and after any COVER-mode deletions.
		authApiGrantDao.deleteNoLinkData();
	}
}
