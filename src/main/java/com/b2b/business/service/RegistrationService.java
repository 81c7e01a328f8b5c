/*
 * Contract for saving registration forms and user details and for the mails sent during approval,
 * password reset and email validation.
 */
package com.b2b.business.service;

import com.b2b.business.model.RegistrationModel;
import com.b2b.business.model.UserDetailsModel;

public interface RegistrationService {
	
	public RegistrationModel saveUserRegistrationForm(RegistrationModel reg);

	String saveRegistrationDetails(UserDetailsModel model);

	String sendMailForApproval2(UserDetailsModel model, String email, String approverName);

	String sendTempPassword(UserDetailsModel model, String email, String approverName);

	public String sendOtpEmailForValidation(String email);

	String sendTempPwdForReset(UserDetailsModel userDetails);
	
	
}
