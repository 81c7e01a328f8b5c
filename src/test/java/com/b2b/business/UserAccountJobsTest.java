/*
 * Tests account behaviour through the HTTP endpoints, with setup and checks done by direct JDBC
 * and GreenMail. Users are inserted with a password hashed by the /encryptPassword endpoint, so
 * stored values match what login compares against. Mail tests read GreenMail's received messages
 * to get OTPs and temporary passwords back.
 */
package com.b2b.business;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.icegreen.greenmail.util.GreenMailUtil;

import jakarta.mail.internet.MimeMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class UserAccountJobsTest extends ServiceTestBase {

	private void addUser(String userId, String password, String email, String type, String supplierCd, int active)
			throws Exception {
		// Every user gets TEMP_PWD_FLAG 'False', ADMIN 'YES', APPROVAL_STATUS_1 true and
		// APPROVAL_STATUS_2 false; only the arguments vary.
		jdbc.update("INSERT INTO USER_DETAILS (USER_ID, USER_NAME, PASSWORD, TEMP_PWD_FLAG, EMAIL_ID, USER_TYPE,"
				+ " SUPPLIER_CD, ADMIN, ACTIVE, APPROVAL_STATUS_1, APPROVAL_STATUS_2) VALUES (?, ?, ?, 'False', ?, ?, ?, 'YES', ?, 1, 0)",
				userId, "Name " + userId, encrypt(password), email, type, supplierCd, active);
	}

	private String encrypt(String password) throws Exception {
		// Hashing goes through the service's own endpoint, so the tests do not depend on which
		// hash is used.
		return call(post("/encryptPassword").param("password", password));
	}

	private String login(String userId, String password) throws Exception {
		// The login endpoint expects an already hashed password, so the plain one is hashed first.
		return call(post("/checkLoggedInUserDetails").param("userId", userId).param("password", encrypt(password)));
	}

	@Test
	void encryptionIsDeterministic() throws Exception {
		// The same input must give the same hash, a change of letter case must change it, and the
		// plaintext must not appear in the output.
		assertThat(encrypt("secret")).isEqualTo(encrypt("secret")).isNotEqualTo(encrypt("Secret")).doesNotContain("secret");
	}

	@Test
	void loginChecksPasswordAndActiveFlag() throws Exception {
		addUser("u1", "secret", "u1@example.com", "SUPPLIER", "S01", 1);
		addUser("off", "secret", "off@example.com", "PLANT", null, 0);
		// Success carries the row's fields; a wrong password and an unknown id both give failure,
		// and the right password on ACTIVE 0 gives inactive.
		assertThat(login("u1", "secret")).contains("\"status\":\"success\"", "\"userName\":\"Name u1\"",
				"\"supplierCd\":\"S01\"", "\"admin\":\"YES\"", "\"tempPwdFlag\":\"False\"");
		assertThat(login("u1", "wrong")).contains("\"status\":\"failure\"");
		assertThat(login("nobody", "secret")).contains("\"status\":\"failure\"");
		assertThat(login("off", "secret")).contains("\"status\":\"inactive\"");
	}

	@Test
	void projectAccessLooksInEachProjectsUserTable() throws Exception {
		// u1 goes in MST_USER and u2 in mst_user_info. The cases expect TMS, NRS and SDPR to find
		// u1, PTTS to find only u2, and an unknown project to give false.
		jdbc.update("INSERT INTO dbo.MST_USER VALUES ('u1')");
		jdbc.update("INSERT INTO dbo.mst_user_info VALUES ('u2')");
		String[][] cases = {{"u1", "TMS", "true"}, {"u1", "NRS", "true"}, {"u1", "SDPR", "true"}, {"u1", "PTTS", "false"},
				{"u2", "PTTS", "true"}, {"u2", "TMS", "false"}, {"u1", "OTHER", "false"}};
		for (String[] c : cases) {
			assertThat(call(get("/getProjectAccessDetailsByUserId").param("userId", c[0]).param("projectName", c[1])))
					.as(c[0] + " in " + c[1]).isEqualTo(c[2]);
		}
	}

	@Test
	void resetStoresTheNewPasswordEncrypted() throws Exception {
		addUser("u1", "secret", "u1@example.com", "PLANT", null, 1);
		// The endpoint takes the plain new password; the later login proves it was stored hashed.
		assertThat(call(post("/resetPassword").param("userId", "u1").param("password", "fresh"))).isEqualTo("true");
		assertThat(login("u1", "fresh")).contains("\"status\":\"success\"");
		assertThat(call(post("/resetPassword").param("userId", "nobody").param("password", "fresh"))).isEqualTo("false");
	}

	@Test
	void otpIsMailedAndReturned() throws Exception {
		String otp = call(get("/otpGenerationForEmailVal").param("email", "new@example.com"));
		// The returned OTP must be six digits and must appear in the body of the first received
		// mail.
		assertThat(otp).matches("\\d{6}");
		MimeMessage mail = greenMail.getReceivedMessages()[0];
		assertThat(mail.getAllRecipients()[0].toString()).isEqualTo("new@example.com");
		assertThat(GreenMailUtil.getBody(mail)).contains(otp);
	}

	@Test
	void loggedInUserDetailsAreTheUsersRow() throws Exception {
		addUser("u1", "secret", "u1@example.com", "PLANT", null, 1);
		assertThat(call(get("/getLoggedInUserDetails").param("userId", "u1")))
				.contains("\"userId\":\"u1\"", "\"emailId\":\"u1@example.com\"");
	}

	@Test
	void userListCarriesSupplierNamesAndIsNarrowed() throws Exception {
		jdbc.update("INSERT INTO dbo.MST_SUPPLIER VALUES ('S01', 'Acme'), ('S02', 'Beta')");
		addUser("a", "p", "a@example.com", "SUPPLIER", "S01", 1);
		addUser("b", "p", "b@example.com", "SUPPLIER", "S02", 0);
		addUser("c", "p", "c@example.com", "PLANT", null, 1);
		// An ADMIN caller sees all three users with supplier names filled in; a SUPPLIER caller
		// sees only its own supplier's users.
		assertThat(call(get("/getAllUserDetails").param("loggedInUserType", "ADMIN")))
				.contains("\"userId\":\"a\"", "\"supplierName\":\"Acme\"", "\"userId\":\"b\"", "\"userId\":\"c\"");
		String supplierView = call(get("/getAllUserDetails").param("loggedInUserType", "SUPPLIER").param("supplier", "S02"));
		assertThat(supplierView).contains("\"userId\":\"b\"").doesNotContain("\"userId\":\"a\"", "\"userId\":\"c\"");
		// status 1 drops b, and supplierName Acme drops c, whose null supplier code leaves it with
		// no name.
		String activeAcme = call(get("/getAllUserDetails").param("loggedInUserType", "ADMIN").param("status", "1")
				.param("supplierName", "Acme"));
		assertThat(activeAcme).contains("\"userId\":\"a\"").doesNotContain("\"userId\":\"b\"", "\"userId\":\"c\"");
	}

	@Test
	void editedEmailAndActiveFlagAreStored() throws Exception {
		addUser("u1", "secret", "u1@example.com", "PLANT", null, 1);
		assertThat(postJson("/updateUserDetails?editedBy=admin", "{\"userId\":\"u1\",\"emailId\":\"new@example.com\",\"active\":0}"))
				.isNotEmpty();
		assertThat(jdbc.queryForMap("SELECT EMAIL_ID, ACTIVE FROM USER_DETAILS")).containsValues("new@example.com", 0);
	}

	@Test
	void supplierAdminsAreCounted() throws Exception {
		addUser("a", "p", "a@example.com", "SUPPLIER", "S01", 1);
		addUser("b", "p", "b@example.com", "PLANT", "S01", 1);
		// Both users have S01 and ADMIN YES, but only a is a SUPPLIER, and the expected count is
		// 1.
		assertThat(call(get("/checkSupplierAdminExists").param("supplierCode", "S01"))).isEqualTo("1");
	}

	@Test
	void forgotPasswordMailsATemporaryPasswordOnlyToTheUsersEmail() throws Exception {
		addUser("u1", "secret", "u1@example.com", "PLANT", null, 1);
		// A wrong email and an unknown user must both send nothing and leave the old password
		// working.
		postJson("/forgotPassword", "{\"userId\":\"u1\",\"emailId\":\"other@example.com\"}");
		postJson("/forgotPassword", "{\"userId\":\"nobody\",\"emailId\":\"u1@example.com\"}");
		assertThat(greenMail.getReceivedMessages()).isEmpty();
		assertThat(login("u1", "secret")).contains("\"status\":\"success\"");

		postJson("/forgotPassword", "{\"userId\":\"u1\",\"emailId\":\"u1@example.com\"}");
		MimeMessage mail = greenMail.getReceivedMessages()[0];
		assertThat(mail.getAllRecipients()[0].toString()).isEqualTo("u1@example.com");
		// The temporary password is read as the non-space text after "password is: " in the mail
		// body.
		Matcher tempPassword = Pattern.compile("password is: (\\S+)").matcher(GreenMailUtil.getBody(mail));
		assertThat(tempPassword.find()).isTrue();
		// Logging in with the mailed password proves its hash was stored for u1.
		assertThat(login("u1", tempPassword.group(1))).contains("\"status\":\"success\"");
	}

	@Test
	void profileIsUpdated() throws Exception {
		addUser("u1", "secret", "u1@example.com", "PLANT", null, 1);
		postJson("/updateProfile", "{\"userId\":\"u1\",\"userName\":\"New Name\",\"emailId\":\"n@example.com\","
				+ "\"securityQus\":\"Pet?\",\"securityAns\":\"Cat\"}");
		// All four profile fields must be written to the row.
		assertThat(jdbc.queryForMap("SELECT USER_NAME, EMAIL_ID, SECURITY_QUS, SECURITY_ANS FROM USER_DETAILS"))
				.containsValues("New Name", "n@example.com", "Pet?", "Cat");
	}
}
