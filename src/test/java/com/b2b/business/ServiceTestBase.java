/*
 * Base for integration tests. It boots the full application with MockMvc and gives JDBC access to
 * the same database. A GreenMail SMTP server catches the mail the services send, and the tables
 * are emptied before each test.
 */
package com.b2b.business;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetupTest;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.RequestBuilder;

/**
 * Runs the service on the stand-ins' settings, with an in-memory H2 database and GreenMail as the SMTP server.
 */
@SpringBootTest(properties = {"spring.config.additional-location=optional:file:stubs/",
		"stubs.db=jdbc:h2:mem:test;DB_CLOSE_DELAY=-1", "spring.mail.port=3025"})
@AutoConfigureMockMvc
abstract class ServiceTestBase {

	// ServerSetupTest.SMTP listens on port 3025, which is where the spring.mail.port property
	// points the mail sender.
	@RegisterExtension
	static GreenMailExtension greenMail = new GreenMailExtension(ServerSetupTest.SMTP);

	@Autowired
	MockMvc mvc;

	@Autowired
	JdbcTemplate jdbc;

	@BeforeEach
	void clearTables() {
		// DB_CLOSE_DELAY=-1 keeps the in-memory database for the JVM's lifetime, so earlier tests'
		// rows must be deleted here. Every listed table must exist in the schema, or its DELETE
		// fails.
		for (String table : new String[] {"USER_DETAILS", "LOGIN_DETAILS", "APP_MAINTANENCE", "dbo.MST_USER",
				"dbo.mst_user_info", "dbo.MST_SUPPLIER"}) {
			jdbc.update("DELETE FROM " + table);
		}
	}

	String call(RequestBuilder request) throws Exception {
		// The body is returned whatever the HTTP status, so tests assert on text.
		return mvc.perform(request).andReturn().getResponse().getContentAsString();
	}

	String postJson(String url, String json) throws Exception {
		// Sends the string as an application/json body so @RequestBody binding applies.
		return call(post(url).contentType(MediaType.APPLICATION_JSON).content(json));
	}
}
