/*
 * Contract for login checks, password encryption and reset, email OTPs, profile edits and the
 * filtered user listing used by user management.
 */
package com.b2b.business.service;

import com.b2b.business.domain.UserManagementDomain;
import com.b2b.business.model.UserDetailsModel;

import java.util.List;
import java.util.Map;

public interface UserDetailsService {
	
	public Map checkLoggedInUserDetails(String userId, String encryptedPassword);
	Boolean getProjectAccessDetailsByUserId(String userId, String projectName);


	public Boolean resetPassword(String password, String userId);

	String encryptPassword(String passWord);

	String otpGenerationForEmailVal(String email);

	UserDetailsModel getLoggedInUserDetails(String userId);

	String updateEditedUserDetails(UserManagementDomain editedUserDetails, String editedBy);

	/**
	 * All seven filters are Strings passed as separate arguments, so their order must match the
	 * implementation exactly.
	 */
	List<UserManagementDomain> getAllUserDetails(String loggedInUserType, String supplier, String status, String userId,
			String userType, String supplierCode,String supplierName);


	String forgotPassword(UserDetailsModel model);

	String updateUserProfile(UserManagementDomain updateUser);

	public Integer checkSupplierAdminExists(String supplierCode);
	

}
