/*
 * Integration tests, over HTTP and direct JDBC, for the maintenance notice endpoints, for
 * recording logins, and for the two LoginDetailsServiceImpl jobs that purge old login rows and
 * deactivate idle users. The jobs are called directly instead of waiting for their schedule. Each
 * test starts from the emptied tables of ServiceTestBase.
 */
package com.b2b.business;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.b2b.business.service.imp.LoginDetailsServiceImpl;

import java.time.LocalDateTime;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class MaintenanceAndLoginJobsTest extends ServiceTestBase {

	/**
	 * The implementation class is injected because the job methods are not on the
	 * LoginDetailsService interface.
	 */
	@Autowired
	LoginDetailsServiceImpl loginDetailsService;

	@Test
	void savedNoticeIsReturnedAndCanBeSavedBackAsFetched() throws Exception {
		String saved = postJson("/saveAppMaintenance", "{\"message\":\"Upgrade\",\"checked\":\"NO\"}");
		assertThat(saved).contains("\"message\":\"Upgrade\"");
		String fetched = call(get("/getMaintanenceDetails"));
		// The GET must return the same JSON the save returned, so that JSON can be edited and
		// posted back.
		assertThat(fetched).isEqualTo(saved);

		assertThat(postJson("/saveAppMaintenance", fetched.replace("Upgrade", "Upgrade moved"))).contains("Upgrade moved");
		// Posting the fetched notice back must replace the single stored message, not add a second
		// row.
		assertThat(jdbc.queryForList("SELECT MESSAGE FROM APP_MAINTANENCE", String.class)).containsExactly("Upgrade moved");
	}

	@Test
	void statusUpdateNeedsExactlyOneNoticeAndStoresTheGivenStatus() throws Exception {
		// With an empty notice table the status update must answer with the error text.
		assertThat(call(post("/updateMainatanenceStatus").param("status", "YES"))).isEqualTo("Error while updating");

		postJson("/saveAppMaintenance", "{\"message\":\"Upgrade\",\"checked\":\"NO\"}");
		assertThat(call(post("/updateMainatanenceStatus").param("status", "YES"))).isEqualTo("Data Updated Successfully");
		assertThat(call(get("/getMaintanenceDetails"))).contains("\"checked\":\"YES\"");
		call(post("/updateMainatanenceStatus").param("status", "NO"));
		assertThat(call(get("/getMaintanenceDetails"))).contains("\"checked\":\"NO\"");
	}

	@Test
	void loginIsRecordedAndSetsLastLogin() throws Exception {
		// A USER_DETAILS row is inserted first, so there is a LAST_LOGIN column to check
		// afterwards.
		jdbc.update("INSERT INTO USER_DETAILS (USER_ID, ACTIVE) VALUES ('u1', 1)");
		assertThat(postJson("/saveLogInDetails", "{\"userId\":\"u1\",\"loginTime\":\"2026-01-02T09:00:00\"}"))
				.isEqualTo("Data Inserted Successfully");
		assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM LOGIN_DETAILS WHERE USER_ID='u1'", Integer.class)).isEqualTo(1);
		assertThat(jdbc.queryForObject("SELECT LAST_LOGIN FROM USER_DETAILS", LocalDateTime.class)).isNotNull();
	}

	@Test
	void purgeKeepsTheLast30DaysOfLogins() {
		// 29 and 31 days fall on either side of the 30-day cutoff, so only "recent" must survive.
		addLogin("recent", 29);
		addLogin("old", 31);
		loginDetailsService.deleteOldLoginDetails();
		assertThat(jdbc.queryForList("SELECT USER_ID FROM LOGIN_DETAILS", String.class)).containsExactly("recent");
	}

	@Test
	void usersWithoutLoginIn30DaysAreDeactivated() {
		// Both users start active; only the one whose latest login is 31 days old must end up
		// inactive.
		jdbc.update("INSERT INTO USER_DETAILS (USER_ID, ACTIVE) VALUES ('recent', 1), ('idle', 1)");
		addLogin("recent", 1);
		addLogin("idle", 31);
		loginDetailsService.deactivateInactiveUsers();
		assertThat(jdbc.queryForList("SELECT USER_ID FROM USER_DETAILS WHERE ACTIVE=1", String.class)).containsExactly("recent");
	}

	private void addLogin(String userId, int daysAgo) {
		// Times are relative to now, so the day-based cutoffs hold whenever the test runs.
		jdbc.update("INSERT INTO LOGIN_DETAILS (USER_ID, LOGIN_TIME) VALUES (?, ?)", userId, LocalDateTime.now().minusDays(daysAgo));
	}
}
