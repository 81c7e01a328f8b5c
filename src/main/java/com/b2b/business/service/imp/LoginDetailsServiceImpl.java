/*
 * Records each login in LOGIN_DETAILS and stamps the user's LAST_LOGIN, then runs two daily jobs
 * on that history. At 07:00 rows older than 30 days are deleted, and at 08:00 each active user
 * with no login in the last 30 days is deactivated. Deactivation reads only LOGIN_DETAILS, not
 * LAST_LOGIN.
 */
package com.b2b.business.service.imp;

import com.b2b.business.model.LoginDetailsModel;
import com.b2b.business.repo.LoginDetailsRepository;
import com.b2b.business.repo.UserDetailsRepository;
import com.b2b.business.service.LoginDetailsService;

import jakarta.persistence.EntityManager;
import jakarta.persistence.PersistenceContext;
import jakarta.transaction.Transactional;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;

@Service
public class LoginDetailsServiceImpl implements LoginDetailsService {

	@Autowired
	private UserDetailsRepository userDetailsRepository;

	@Autowired
	private LoginDetailsRepository loginDetailsRepository;

	@PersistenceContext
	private EntityManager entityManager;


	@Override
	@Transactional
	public String saveLogInDetails(LoginDetailsModel model) {
		System.out.println(model.getUserId());
		System.out.println(model.getLoginTime());
		System.out.println(model.getLogoutTime());
		LocalDateTime currentDateTime = LocalDateTime.now();
		// LAST_LOGIN gets the server's current time as a string, not the login time carried by the
		// model.
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");
		String formattedDateTime = currentDateTime.format(formatter);
		String qry = "INSERT INTO LOGIN_DETAILS (USER_ID, LOGIN_TIME, LOGOUT_TIME) VALUES (?, ?, ?)";
		int rowsAffected = entityManager.createNativeQuery(qry)
				.setParameter(1, model.getUserId())
				.setParameter(2, model.getLoginTime())
				.setParameter(3, model.getLogoutTime())
				.executeUpdate();
		// Runs inside the same transaction as the insert, so an exception here also rolls back the
		// new login row.
		userDetailsRepository.updateLoginTime(model.getUserId(),formattedDateTime);
		String res= "";
		if (rowsAffected == 1) {
			res = "Data Inserted Successfully";
		}else {
			res = "Error while inserting";
		}
		return res;
	}


	@Scheduled(cron = "0 0 7 * * ?")
	public void deleteOldLoginDetails() {
		System.out.println("batch triggered:");
		// Keep the last 30 days of logins, which deactivateInactiveUsers relies on
		LocalDateTime thresholdDate = LocalDateTime.now().minusDays(30);
		loginDetailsRepository.deleteLoginDetailsOlderThan30Days(thresholdDate);
	}


	@Scheduled(cron = "0 0 8 * * ?")
	public void deactivateInactiveUsers() {
		LocalDateTime thresholdDate = LocalDateTime.now().minusDays(30);

		List<String> activeUserIds = userDetailsRepository.findActiveUserIds();

		for (String userId : activeUserIds) {
			// Example: a user whose last recorded login was 31 days ago counts 0 and is
			// deactivated; so is an active user who has never logged in.
			int loginCount = loginDetailsRepository.countLoginRecordsSince30Days(userId, thresholdDate);

			if (loginCount == 0) {
				userDetailsRepository.deactivateUser(userId);
			}
		}
	}

}
