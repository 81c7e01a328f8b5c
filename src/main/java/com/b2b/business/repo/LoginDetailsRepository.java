/*
 * Deletes and counts rows of the LOGIN_DETAILS login history, which the scheduled jobs in
 * LoginDetailsServiceImpl use to clear old records and find inactive users.
 */
package com.b2b.business.repo;

import com.b2b.business.model.LoginDetailsModel;

import jakarta.transaction.Transactional;

import java.time.LocalDateTime;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface LoginDetailsRepository extends JpaRepository<LoginDetailsModel, Long> {

	/**
	 * Deletes every row whose LOGIN_TIME is strictly before the threshold, so a login at exactly
	 * the threshold stays; the 30-day window is set by the caller.
	 */
	@Transactional
	@Modifying
	@Query(value = "DELETE FROM LOGIN_DETAILS WHERE LOGIN_TIME < :thresholdDate", nativeQuery = true)
	public void deleteLoginDetailsOlderThan30Days(LocalDateTime thresholdDate) ;



	// Query to count login records for a user in the last 30 days
	@Query(value = "SELECT COUNT(*) FROM LOGIN_DETAILS  WHERE USER_ID = :userId AND LOGIN_TIME >= :thresholdDate", nativeQuery = true)
	int countLoginRecordsSince30Days(String userId, LocalDateTime thresholdDate);
}
