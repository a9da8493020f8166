/*
 * Tests the grant, audit, reject, API import and save workflows against a real Spring context over
 * H2. Each test gets its own context through a field initializer. AppUtil.getBean only works once
 * that context has started, so the field order below is required. Grants are made through a
 * helper, and results are checked by reading rows back through the query DAOs.
 */
package com.lc.ibps.auth;

import static com.lc.ibps.base.core.util.AppUtil.getBean;
import static org.junit.jupiter.api.Assertions.*;

import com.lc.ibps.auth.domain.AuthApiGrant;
import com.lc.ibps.auth.domain.AuthApiInvoke;
import com.lc.ibps.auth.domain.AuthAppApi;
import com.lc.ibps.auth.persistence.dao.AuthApiGrantQueryDao;
import com.lc.ibps.auth.persistence.dao.AuthAppApiQueryDao;
import com.lc.ibps.auth.persistence.dao.AuthAppQueryDao;
import com.lc.ibps.auth.persistence.entity.AuthApiGrantPo;
import com.lc.ibps.auth.persistence.entity.AuthApiInvokePo;
import com.lc.ibps.auth.persistence.entity.AuthAppApiPo;
import com.lc.ibps.base.core.exception.BaseException;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.List;
import org.junit.jupiter.api.AutoClose;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class AuthJobsTest {
	@AutoClose
	AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(AuthExample.class);
	AuthApiGrantQueryDao grants = getBean(AuthApiGrantQueryDao.class);
	AuthAppApiQueryDao apis = getBean(AuthAppApiQueryDao.class);

	/**
	 * One pending client grant with id "a" created by "u"; the audit and reject tests expect "u"
	 * back.
	 */
	static final String PENDING = "[{\"id\":\"a\",\"createBy\":\"u\"}]";

	/**
	 * Grants the JSON to key "app" and returns the bean, so the caller can audit or reject with
	 * the same instance.
	 */
	AuthApiGrant grant(String type, String json) {
		AuthApiGrant grant = getBean(AuthApiGrant.class);
		grant.grant(type, "app", json);
		return grant;
	}

	long years(String id) {
		// Whole years until expiry: 3.156e10 ms is about 365.25 days, so an expiry one calendar
		// year ahead rounds to 1 and ten years ahead to 10.
		return Math.round((grants.get(id).getExpireTime().getTime() - System.currentTimeMillis()) / 3.156e10);
	}

	@Test
	void grantStoresClientGrantsPendingAndRoleGrantsEffective() {
		// Client entry a has no expiry; b sends expireTime 0, the epoch. The asserts expect a to
		// be pending with a one-year default and b to keep 0.
		grant("client", "[{\"id\":\"a\"},{\"id\":\"b\",\"expireTime\":0}]");
		// Role entry c also sends 0, yet it is expected to be effective with its expiry ten years
		// ahead.
		grant("role", "[{\"id\":\"c\",\"expireTime\":0}]");
		assertEquals("pedding", grants.get("a").getStatus());
		assertEquals(1, years("a"));
		assertEquals(0, grants.get("b").getExpireTime().getTime());
		assertEquals("effect", grants.get("c").getStatus());
		assertEquals(10, years("c"));
		// An empty key and a JSON object instead of an array are both expected to throw
		// BaseException.
		assertThrows(BaseException.class, () -> getBean(AuthApiGrant.class).grant("client", "", "[]"));
		assertThrows(BaseException.class, () -> grant("client", "{}"));
	}

	@Test
	void deprecatedGrantIsClientGrant() {
		// The two-argument grant takes no type and is expected to store type "client".
		getBean(AuthApiGrant.class).grant("app", "[{\"id\":\"a\"}]");
		assertEquals("client", grants.get("a").getGrantType());
	}

	@Test
	void auditApprovesPendingGrantsOnly() {
		AuthApiGrant grant = grant("client", PENDING);
		// audit is expected to return the creators of the grants it approved, here ["u"].
		assertEquals(List.of("u"), grant.audit("boss", new String[] {"a"}));
		AuthApiGrantPo a = grants.get("a");
		assertEquals("effect", a.getStatus());
		assertEquals("boss", a.getAuditBy());
		// audit is expected to fill in a fixed approval message as the cause.
		assertEquals("审核通过！", a.getCause());
		assertNotNull(a.getAuditTime());
		// A second audit of "a" must throw because it is no longer pending; an empty id array
		// returns an empty list.
		assertThrows(BaseException.class, () -> grant.audit("boss", new String[] {"a"}));
		assertEquals(List.of(), grant.audit("boss", new String[0]));
	}

	@Test
	void rejectRefusesPendingGrants() {
		AuthApiGrant grant = grant("client", PENDING);
		// reject is expected to store the given reason as the cause, set status nopass and, like
		// audit, return the creators.
		assertEquals(List.of("u"), grant.reject("boss", new String[] {"a"}, "no"));
		assertEquals("nopass", grants.get("a").getStatus());
		assertEquals("no", grants.get("a").getCause());
	}

	@Test
	void importApiReadsSwagger() throws Exception {
		// Minimal Swagger document; %s receives the request path, so basePath echoes the URL path
		// fetched, such as /a/b.
		String swagger = """
				{"basePath":"%s","info":{"title":"Demo"},"paths":{
				"/u/{id}":{"get":{"summary":"Get"}},"/v":{"post":{"summary":"V"}}}}""";
		// Port 0 takes a free port, which is read back below through getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", e -> {
			// A length of 0 sends a chunked body of unknown length, which close ends.
			e.sendResponseHeaders(200, 0);
			e.getResponseBody().write(swagger.formatted(e.getRequestURI()).getBytes());
			e.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/a/b";
		// Key a_b_u_id is one the import will create; key y matches no API, so the imports are
		// expected to remove grant b.
		grant("client", "[{\"id\":\"a\",\"apiKey\":\"a_b_u_id\"},{\"id\":\"b\",\"apiKey\":\"y\"}]");
		AuthAppApi api = getBean(AuthAppApi.class);
		// The asserts expect app key a_b and API keys a_b_u_id and a_b_c_v, taken from the
		// basePath and paths. Repeating an add import of the same URL must not fail.
		api.importApi(url, "add");
		api.importApi(url, "add");
		api.importApi(url + "/c", "add");
		assertNotNull(grants.get("a"));
		assertNull(grants.get("b"));
		assertEquals("Demo", getBean(AuthAppQueryDao.class).getByAppKey("a_b").getAppName());
		AuthAppApiPo user = apis.getByApiKey("a_b_u_id");
		assertEquals("Get", user.getApiName());
		assertEquals("V", apis.getByApiKey("a_b_c_v").getApiName());
		// testLimit is expected to default to 60 when no limit property is set.
		assertEquals(60, user.getTestLimit());
		// The property is set only around this cover import and cleared afterwards, so the limit
		// of 7 it should apply does not leak into other checks.
		System.setProperty("auth.app.api.limit", "7");
		api.importApi(url, "cover");
		System.clearProperty("auth.app.api.limit");
		assertEquals(7, apis.getByApiKey("a_b_u_id").getLimit());
		server.stop(0);
		// With the server stopped, the fetch fails and the import is expected to throw
		// BaseException.
		assertThrows(BaseException.class, () -> api.importApi(url, "cover"));
	}

	@Test
	void saveCreatesThenUpdates() {
		// Each pair of saves only has to run without error. The API and invoke data start with no
		// id, while the grant data starts with id "g".
		AuthAppApi api = getBean(AuthAppApi.class);
		api.setData(new AuthAppApiPo());
		api.save();
		api.save();
		AuthApiInvoke invoke = getBean(AuthApiInvoke.class);
		invoke.setData(new AuthApiInvokePo());
		invoke.save();
		invoke.save();
		AuthApiGrantPo po = new AuthApiGrantPo();
		po.setId("g");
		AuthApiGrant grant = getBean(AuthApiGrant.class);
		grant.setData(po);
		grant.save();
		grant.save();
	}
}
