package com.b2b.business.service;

import com.b2b.business.domain.UserManagementDomain;
import com.b2b.business.model.UserDetailsModel;

import java.util.List;
import java.util.Map;

public interface UserDetailsService {
	
	/**
	 * The password argument is expected already encrypted, in the form encryptPassword produces.
	 */
	public Map checkLoggedInUserDetails(String userId, String encryptedPassword);
	Boolean getProjectAccessDetailsByUserId(String userId, String completeUrl);


	public Boolean resetPassword(String password, String userId);

	String encryptPassword(String passWord);

	String otpGenerationForEmailVal(String email);

	UserDetailsModel getLoggedInUserDetails(String userId);

	String updateEditedUserDetails(UserManagementDomain editedUserDetails, String email);

	List<UserManagementDomain> getAllUserDetails(String userId, String userType, String userName, String flag,
			String access, String supplLabel,String adminFlag);


	String forgotPassword(UserDetailsModel model);

	String updateUserProfile(UserManagementDomain updateUser);

	public Integer checkSupplierAdminExists(String supplierCode);
	

}
