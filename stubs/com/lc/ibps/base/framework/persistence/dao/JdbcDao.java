// Stand-in for the platform's DAO base: an entity is a row, its columns named as its properties plus _.
package com.lc.ibps.base.framework.persistence.dao;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import java.util.Arrays;
import java.util.UUID;
import javax.sql.DataSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.GenericTypeResolver;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.simple.SimpleJdbcInsert;
import org.springframework.jdbc.support.JdbcUtils;

public abstract class JdbcDao<P extends AbstractPo> implements IDao<P> {
	protected JdbcTemplate jdbc;
	private SimpleJdbcInsert insert;
	private RowMapper<P> mapper;

	@Autowired
	@SuppressWarnings("unchecked")
	public void setDataSource(DataSource dataSource) {
		Class<P> type = (Class<P>) GenericTypeResolver.resolveTypeArgument(getClass(), JdbcDao.class);
		jdbc = new JdbcTemplate(dataSource);
		insert = new SimpleJdbcInsert(jdbc)
				.withTableName(JdbcUtils.convertPropertyNameToUnderscoreName(type.getSimpleName().replaceAll("Po$", "")));
		mapper = new BeanPropertyRowMapper<>(type) {
			@Override
			protected String underscoreName(String name) {
				return super.underscoreName(name) + "_";
			}
		};
	}

	@Override
	public void create(P po) {
		if (po.getId() == null) {
			po.setId(UUID.randomUUID().toString());
		}
		insert.execute(new BeanPropertySqlParameterSource(po));
	}

	@Override
	public void update(P po) {
		BeanPropertySqlParameterSource source = new BeanPropertySqlParameterSource(po);
		String set = String.join(",", Arrays.stream(source.getReadablePropertyNames()).filter(p -> !p.equals("class"))
				.map(p -> JdbcUtils.convertPropertyNameToUnderscoreName(p) + "_=:" + p).toList());
		new NamedParameterJdbcTemplate(jdbc).update("UPDATE " + insert.getTableName() + " SET " + set + " WHERE id_=:id", source);
	}

	public P get(String id) {
		return find("id_=?", id);
	}

	protected P find(String where, Object... args) {
		return jdbc.query("SELECT * FROM " + insert.getTableName() + " WHERE " + where, mapper, args).stream().findFirst().orElse(null);
	}
}
