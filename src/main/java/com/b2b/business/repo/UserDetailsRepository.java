/*
 * Reads and updates USER_DETAILS rows keyed by user ID, and checks whether an ID exists in the
 * user tables of the TMS, NRS, SDPR and PKG_DB_DEV databases. Most writes are native transactional
 * UPDATEs that set UPDATED_ON from a preformatted date string given by the caller. The
 * APPROVAL_STATUS_1/APPROVAL_STATUS_2 pair marks registration stage, set by different methods to
 * (1,0), (0,0) or (0,1).
 */
package com.b2b.business.repo;

import com.b2b.business.model.UserDetailsModel;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
public interface UserDetailsRepository extends JpaRepository<UserDetailsModel, String>{

	/**
	 * JPQL rather than native SQL, so USER_DETAILS here must be the entity name and userId its
	 * mapped field.
	 */
	@Query("Select u from USER_DETAILS u where u.userId=:userId")
	UserDetailsModel findAllByUserId(@Param("userId") String userId);
	
	
	/**
	 * Returns the ID itself when it exists in the TMS user master and null otherwise; TOP 1 keeps
	 * duplicate IDs from producing more than one result.
	 */
	@Query(value = "Select TOP 1 USER_ID from TMS.dbo.MST_USER where USER_ID=:userId",nativeQuery = true)
	String findTmsUserDetails(@Param("userId") String userId);
	
	
	@Query(value = "Select TOP 1 USER_ID from NRS.dbo.MST_USER where USER_ID=:userId",nativeQuery = true)
	String findNrsUserDetails(@Param("userId") String userId);
	
	
	@Query(value = "Select TOP 1 USER_ID from SDPR.dbo.MST_USER where USER_ID=:userId",nativeQuery = true)
	String findSdprUserDetails(@Param("userId") String userId);
	
	@Query(value = "Select TOP 1 user_id from [PKG_DB_DEV].[dbo].[mst_user_info] where user_id=:userId",nativeQuery = true)
	String findPttsUserDetails(@Param("userId") String userId);
	

	/**
	 * Sets the new password and clears the temporary-password flag without touching UPDATED_ON;
	 * the overload further down takes its arguments in another order and leaves the flag alone.
	 */
	@Modifying
	@Transactional
	@Query(value = "UPDATE USER_DETAILS SET TEMP_PWD_FLAG='False',PASSWORD=:password WHERE USER_ID=:userId ",nativeQuery = true)
	void updatePassword(@Param("userId") String userId,@Param("password") String password);
	

	/**
	 * Moves a registration to the first-approved state (1,0) and stamps UPDATED_ON.
	 */
	@Transactional
	@Modifying
	@Query(value = "UPDATE USER_DETAILS SET APPROVAL_STATUS_1=1,APPROVAL_STATUS_2=0,UPDATED_ON=:date where USER_ID=:userId",nativeQuery = true)
	void updateUserDetails(@Param("userId") String userId, @Param("date") String formattedDateTime);

	@Transactional
	@Modifying
	@Query(value = "UPDATE USER_DETAILS SET APPROVAL_STATUS_1=0,APPROVAL_STATUS_2=0,UPDATED_ON=:date where USER_ID=:userId",nativeQuery = true)
	void updateDeclineStatusinUserDetails(@Param("userId")String userId,@Param("date") String formattedDateTime);

	/**
	 * Second-stage approval: sets the flags to (0,1), activates the user, stores the temporary
	 * password and marks the user as approver.
	 */
	@Transactional
	@Modifying
	@Query(value = "UPDATE USER_DETAILS SET APPROVAL_STATUS_1=0,APPROVAL_STATUS_2=1,ACTIVE=1,UPDATED_ON=:date,PASSWORD=:tempPassword,APPROVER='YES' where USER_ID=:userId",nativeQuery = true)
	void updateUserDetailsForApproval2(@Param("userId")String userId, @Param("date")String formattedDateTime, @Param("tempPassword")String tempPassword);

	@Query(value = "Select * from USER_DETAILS where USER_ID=:userId",nativeQuery = true)
	UserDetailsModel getLoggedInUserDetails(@Param("userId")String userId);

	/**
	 * Parameter order is password, user ID, date; swapping the first two strings still compiles
	 * but writes the values into the wrong columns.
	 */
	@Transactional
	@Modifying
	@Query(value = "UPDATE USER_DETAILS SET PASSWORD=:tempPassword,UPDATED_ON=:date where USER_ID=:userId",nativeQuery = true)
	void updatePassword(@Param("tempPassword") String tempPassword,@Param("userId") String userId,@Param("date") String formattedDateTime);

	
	/**
	 * ACTIVE takes the int passed in, so a caller can activate or deactivate an account through
	 * this edit.
	 */
	@Transactional
	@Modifying
	@Query(value = "UPDATE USER_DETAILS SET EMAIL_ID=:emailId,ACTIVE=:active,UPDATED_ON=:date where USER_ID=:userId",nativeQuery = true)
	void updateEditedUserDetails(@Param("emailId") String emailId, @Param("active") int active, @Param("userId") String userId, @Param("date") String date);

	
	/**
	 * Counts supplier admins for one supplier code; zero means the supplier has no admin yet.
	 */
	@Query(value = "SELECT COUNT(*) FROM USER_DETAILS WHERE USER_TYPE='SUPPLIER' AND ADMIN='YES' AND SUPPLIER_CD=:supplierCode",nativeQuery = true)
	Integer getSupplierAdminCount(@Param("supplierCode")String supplierCode);

	@Transactional
	@Modifying
	@Query(value = "UPDATE USER_DETAILS SET APPROVAL_STATUS_1=1,APPROVAL_STATUS_2=0,UPDATED_ON=:date where USER_ID=:userId",nativeQuery = true)
	void updateUserDetailsForPlant(@Param("userId") String userId, @Param("date") String formattedDateTime);

	@Query(value = "SELECT USER_TYPE FROM USER_DETAILS WHERE USER_ID=:userId",nativeQuery = true)
	String getUserType(@Param("userId") String userId);

	
	/**
	 * Only clears ACTIVE; approval flags and password stay as they were. The scheduled inactivity
	 * job calls this.
	 */
	@Modifying
	@Transactional
	@Query(value = "UPDATE USER_DETAILS  SET ACTIVE = 0 WHERE USER_ID = :userId", nativeQuery = true)
	void deactivateUser(String userId);

	/**
	 * Feeds the daily inactivity job; DISTINCT keeps a user from being checked twice if the ID
	 * repeats.
	 */
	@Query(value = "SELECT DISTINCT USER_ID FROM USER_DETAILS WHERE ACTIVE = 1", nativeQuery = true)
	List<String> findActiveUserIds();


	@Query(value = "SELECT ADMIN FROM USER_DETAILS WHERE USER_ID=:userId",nativeQuery = true)
	String getAdminStatus(String userId);


	/**
	 * Like updateUserDetailsForApproval2 but leaves the flags at (1,0) while still activating the
	 * user and setting the temporary password.
	 */
	@Transactional
	@Modifying
	@Query(value = "UPDATE USER_DETAILS SET APPROVAL_STATUS_1=1,APPROVAL_STATUS_2=0,ACTIVE=1,UPDATED_ON=:date,PASSWORD=:tempPassword,APPROVER='YES' where USER_ID=:userId",nativeQuery = true)
	void updateFinalRegistration(@Param("userId")String userId, @Param("date")String formattedDateTime, @Param("tempPassword")String tempPassword);


	/**
	 * Sets the flags to (0,1) without activating the user or changing the password.
	 */
	@Transactional
	@Modifying
	@Query(value = "UPDATE USER_DETAILS SET APPROVAL_STATUS_1=0,APPROVAL_STATUS_2=1,UPDATED_ON=:date where USER_ID=:userId",nativeQuery = true)
	void updateRegStatusSupInUser(@Param("userId")String userId,@Param("date") String formattedDateTime);


	/**
	 * Sets only APPROVAL_STATUS_2, leaving APPROVAL_STATUS_1 as it was, then activates the user
	 * and stores the temporary password.
	 */
	@Transactional
	@Modifying
	@Query(value = "UPDATE USER_DETAILS SET APPROVAL_STATUS_2=1,ACTIVE=1,UPDATED_ON=:date,PASSWORD=:tempPassword,APPROVER='YES' where USER_ID=:userId",nativeQuery = true)
	void updateApprovalAndPassword(@Param("userId")String userId, @Param("date")String formattedDateTime, @Param("tempPassword")String tempPassword);

	
	/**
	 * LoginDetailsServiceImpl passes the current time formatted as yyyy-MM-dd HH:mm:ss.SSS.
	 */
	@Transactional
	@Modifying
	@Query(value = "UPDATE USER_DETAILS SET LAST_LOGIN=:date where USER_ID=:userId",nativeQuery = true)
	void updateLoginTime(@Param("userId")String userId, @Param("date")String formattedDateTime);


	@Query(value = "SELECT USER_NAME FROM USER_DETAILS WHERE USER_ID=:userId",nativeQuery = true)
	String getUserName(@Param("userId")String userId);


	@Transactional
	@Modifying
	@Query(value = "UPDATE USER_DETAILS SET USER_NAME=:userName,EMAIL_ID=:email,SECURITY_QUS=:question,SECURITY_ANS=:answer,UPDATED_ON=:date where USER_ID=:userId",nativeQuery = true)
	void updateUserProfile(@Param("userName")String userName,@Param("email") String email,@Param("question") String question,@Param("answer") String answer,@Param("date") String formattedDateTime,@Param("userId") String userId);

	
	@Query(value = "SELECT APPROVAL_STATUS_1 FROM USER_DETAILS WHERE USER_ID=:userId",nativeQuery = true)
	boolean getApprovalStatus(@Param("userId")String userId); 
}
