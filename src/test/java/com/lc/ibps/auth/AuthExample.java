/*
 * Command-line demo that boots the module's Spring context and runs the grant workflow end to end.
 * It imports APIs from the URL in args[0] in cover mode, then grants the JSON array read from
 * stdin to the key in args[1] as client grants. Finally it audits those same grants as "admin" and
 * prints what audit returns.
 */
package com.lc.ibps.auth;

import com.lc.ibps.auth.constants.ApiGrantType;
import com.lc.ibps.auth.constants.ApiImportType;
import com.lc.ibps.auth.domain.AuthApiGrant;
import com.lc.ibps.auth.domain.AuthAppApi;
import com.lc.ibps.auth.persistence.entity.AuthApiGrantPo;
import javax.sql.DataSource;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseBuilder;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseType;

// Example host: the module's Spring context over H2.
@Configuration
@ComponentScan("com.lc.ibps")
public class AuthExample {
	@Bean
	public DataSource dataSource() {
		// The schema and seed data come from the auth.sql script on the classpath.
		return new EmbeddedDatabaseBuilder().setType(EmbeddedDatabaseType.H2).addScript("auth.sql").build();
	}

	public static void main(String[] args) throws Exception {
		// All of stdin is read before the context starts, so the program waits until input ends.
		String grants = new String(System.in.readAllBytes(), "UTF-8");
		try (var context = new AnnotationConfigApplicationContext(AuthExample.class)) {
			context.getBean(AuthAppApi.class).importApi(args[0], ApiImportType.COVER.getValue());
			AuthApiGrant grant = context.getBean(AuthApiGrant.class);
			grant.grant(ApiGrantType.CLIENT.getValue(), args[1], grants);
			// The ids are read back from the input JSON, not from the database, so each entry
			// needs an explicit id for audit to target it.
			String[] ids = AuthApiGrantPo.fromJsonArrayString(grants).stream().map(AuthApiGrantPo::getId).toArray(String[]::new);
			System.out.println(grant.audit("admin", ids));
		}
	}
}
