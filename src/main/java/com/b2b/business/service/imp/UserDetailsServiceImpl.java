/*
 * Implements account logic over USER_DETAILS: login checks, project access, password reset and
 * recovery, profile and admin edits, and the user list. Passwords are compared and stored only as
 * encryptPassword's hex, so callers of checkLoggedInUserDetails must hash first. Mail steps go to
 * RegistrationService, which calls back into encryptPassword and now().
 */
package com.b2b.business.service.imp;

import com.b2b.business.domain.UserManagementDomain;
import com.b2b.business.model.SupplierDetailsModel;
import com.b2b.business.model.UserDetailsModel;
import com.b2b.business.repo.AppMaintenanceRepository;
import com.b2b.business.repo.UserDetailsRepository;
import com.b2b.business.service.RegistrationService;
import com.b2b.business.service.UserDetailsService;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserDetailsServiceImpl implements UserDetailsService {

	@Autowired
	private UserDetailsRepository repository;

	@Autowired
	private AppMaintenanceRepository appMaintenanceRepository;

	@Autowired
	private RegistrationService registrationService;


	@Override
	public Map checkLoggedInUserDetails(String userId, String encryptedPassword) {
		Map<String, Object> res = new HashMap<>();
		UserDetailsModel user = repository.findAllByUserId(userId);
		// The password check runs before the active check, so a wrong password on an inactive
		// account reports failure rather than inactive.
		if (user == null || !encryptedPassword.equals(user.getPassword())) {
			res.put("status", "failure");
			res.put("message", "Invalid user id or password");
		} else if (user.getActive() == 0) {
			res.put("status", "inactive");
			res.put("message", "User account is inactive");
		} else {
			res.put("status", "success");
			res.put("userId", user.getUserId());
			res.put("userName", user.getUserName());
			res.put("userType", user.getUserType());
			res.put("supplierCd", user.getSupplierCd());
			res.put("admin", user.getAdmin());
			res.put("tempPwdFlag", user.getTempPwdFlag());
		}
		return res;
	}


	@Override
	public Boolean getProjectAccessDetailsByUserId(String userId, String projectName) {
		String found;
		// Project names match case-sensitively; an unknown name falls to default and yields false,
		// and a null name makes the switch throw NullPointerException.
		switch (projectName) {
			case "TMS": found = repository.findTmsUserDetails(userId); break;
			case "NRS": found = repository.findNrsUserDetails(userId); break;
			case "SDPR": found = repository.findSdprUserDetails(userId); break;
			case "PTTS": found = repository.findPttsUserDetails(userId); break;
			default: found = null;
		}
		return found != null;
	}


	@Override
	public Boolean resetPassword(String password, String userId) {
		// Here the password is plain text and is hashed before storing; an unknown user gives
		// false and nothing is written.
		if (repository.findAllByUserId(userId) == null) {
			return false;
		}
		repository.updatePassword(userId, encryptPassword(password));
		return true;
	}


	/**
	 * SHA-256 of the password, as lowercase hex, so the same input always gives the same text.
	 */
	@Override
	public String encryptPassword(String passWord) {
		try {
			// Every Java platform must provide SHA-256, so the catch is not expected to run; a
			// null password throws NullPointerException at getBytes.
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			return HexFormat.of().formatHex(digest.digest(passWord.getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}


	@Override
	public String otpGenerationForEmailVal(String email) {
		return registrationService.sendOtpEmailForValidation(email);
	}


	@Override
	public UserDetailsModel getLoggedInUserDetails(String userId) {
		return repository.getLoggedInUserDetails(userId);
	}


	@Override
	public String updateEditedUserDetails(UserManagementDomain editedUserDetails, String editedBy) {
		// Only the email and the active flag change, stamped with the current time.
		repository.updateEditedUserDetails(editedUserDetails.getEmailId(), editedUserDetails.getActive(),
				editedUserDetails.getUserId(), now());
		return "User details updated successfully";
	}


	@Override
	public List<UserManagementDomain> getAllUserDetails(String loggedInUserType, String supplier, String status,
			String userId, String userType, String supplierCode, String supplierName) {
		// Every row is loaded and filtered in memory, and a null argument turns its filter off.
		// For a SUPPLIER caller only rows whose code equals supplier survive, so a null supplier
		// returns none. status is compared with active as text: "1" matches 1 but "01" does not.
		// supplierName is checked after mapping, so it drops rows whose lookup found no name.
		return repository.findAll().stream()
				.filter(u -> !"SUPPLIER".equals(loggedInUserType) || u.getSupplierCd() != null && u.getSupplierCd().equals(supplier))
				.filter(u -> status == null || status.equals(String.valueOf(u.getActive())))
				.filter(u -> userId == null || userId.equals(u.getUserId()))
				.filter(u -> userType == null || userType.equals(u.getUserType()))
				.filter(u -> supplierCode == null || supplierCode.equals(u.getSupplierCd()))
				// Only the rows kept so far have their supplier's name looked up.
				.map(this::toDomain)
				.filter(u -> supplierName == null || supplierName.equals(u.getSupplierName()))
				.collect(Collectors.toList());
	}


	@Override
	public String forgotPassword(UserDetailsModel model) {
		// The user is reloaded by id, so the mail goes to the stored address.
		UserDetailsModel user = repository.findAllByUserId(model.getUserId());
		if (user == null) {
			return "User not found";
		}
		// The match ignores case; a null stored or requested email counts as a mismatch, and no
		// mail is sent.
		if (user.getEmailId() == null || !user.getEmailId().equalsIgnoreCase(model.getEmailId())) {
			return "Email id does not match the user";
		}
		return registrationService.sendTempPwdForReset(user);
	}


	@Override
	public String updateUserProfile(UserManagementDomain updateUser) {
		repository.updateUserProfile(updateUser.getUserName(), updateUser.getEmailId(), updateUser.getSecurityQus(),
				updateUser.getSecurityAns(), now(), updateUser.getUserId());
		return "Profile updated successfully";
	}


	@Override
	public Integer checkSupplierAdminExists(String supplierCode) {
		return repository.getSupplierAdminCount(supplierCode);
	}


	private UserManagementDomain toDomain(UserDetailsModel user) {
		UserManagementDomain domain = new UserManagementDomain();
		domain.setUserId(user.getUserId());
		domain.setUserName(user.getUserName());
		domain.setEmailId(user.getEmailId());
		domain.setUserType(user.getUserType());
		domain.setSupplierCode(user.getSupplierCd());
		domain.setActive(user.getActive());
		// Each row with a supplier code costs one query. With no code, or with no matching
		// supplier row, the name stays null. Security question and answer are not copied.
		if (user.getSupplierCd() != null) {
			SupplierDetailsModel supplier = appMaintenanceRepository.findBySupplierCd(user.getSupplierCd());
			domain.setSupplierName(supplier == null ? null : supplier.getSUPPLIER_NAME());
		}
		return domain;
	}


	/**
	 * The current time as the text that UPDATED_ON takes, formatted as LoginDetailsServiceImpl does.
	 */
	static String now() {
		// Every field is zero-padded and HH is 24-hour, so 9:05:03 pm with 7 ms gives the time
		// part 21:05:03.007, and text order matches time order.
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS"));
	}

}
