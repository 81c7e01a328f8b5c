/*
 * Handles the mail-driven steps of registration and password recovery. Passwords are hashed
 * through UserDetailsService before they are stored, and messages are sent as plain text with
 * JavaMailSender. Temporary passwords are written to the database before the mail is sent. One
 * SecureRandom supplies both OTPs and temporary passwords.
 */
package com.b2b.business.service.imp;

import com.b2b.business.model.RegistrationModel;
import com.b2b.business.model.UserDetailsModel;
import com.b2b.business.repo.RegistrationRepository;
import com.b2b.business.repo.UserDetailsRepository;
import com.b2b.business.service.RegistrationService;
import com.b2b.business.service.UserDetailsService;

import java.security.SecureRandom;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.mail.SimpleMailMessage;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.stereotype.Service;

@Service
public class RegistrationServiceImpl implements RegistrationService {

	/**
	 * The 56 characters leave out I, O, l, o, 0 and 1; with 8 picks, a temporary password is one
	 * of 56^8 values.
	 */
	private static final String PASSWORD_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";

	/**
	 * SecureRandom is safe to share between threads, so concurrent requests can use this one
	 * instance.
	 */
	private final SecureRandom random = new SecureRandom();

	@Autowired
	private RegistrationRepository registrationRepository;

	@Autowired
	private UserDetailsRepository userDetailsRepository;

	// Lazy, as UserDetailsServiceImpl depends on this service in turn.
	@Lazy
	@Autowired
	private UserDetailsService userDetailsService;

	@Autowired
	private JavaMailSender mailSender;


	@Override
	public RegistrationModel saveUserRegistrationForm(RegistrationModel reg) {
		return registrationRepository.save(reg);
	}


	@Override
	public String saveRegistrationDetails(UserDetailsModel model) {
		// A null password is saved unchanged; any other value is replaced by its hash, so the
		// caller must pass plain text.
		if (model.getPassword() != null) {
			model.setPassword(userDetailsService.encryptPassword(model.getPassword()));
		}
		userDetailsRepository.save(model);
		return "Registration details saved successfully";
	}


	@Override
	public String sendMailForApproval2(UserDetailsModel model, String email, String approverName) {
		sendMail(email, "User awaiting approval", "Dear " + approverName + ",\n\nThe user " + model.getUserName()
				+ " (" + model.getUserId() + ") is awaiting your approval.");
		return "Approval mail sent successfully";
	}


	@Override
	public String sendTempPassword(UserDetailsModel model, String email, String approverName) {
		String tempPassword = generateTempPassword();
		// The plain temporary password is never stored; only its hash is written here, and the
		// plain text goes out in the mail.
		userDetailsRepository.updateUserDetailsForApproval2(model.getUserId(), UserDetailsServiceImpl.now(),
				userDetailsService.encryptPassword(tempPassword));
		sendMail(email, "Your account is approved", "Dear " + model.getUserName() + ",\n\nYour account "
				+ model.getUserId() + " was approved by " + approverName + ". Your temporary password is: " + tempPassword);
		return "Temporary password sent successfully";
	}


	@Override
	public String sendOtpEmailForValidation(String email) {
		// nextInt(1_000_000) gives 0 to 999999 and %06d pads it, so 4821 becomes "004821"; every
		// OTP is exactly six digits.
		String otp = String.format("%06d", random.nextInt(1_000_000));
		sendMail(email, "Email validation OTP", "Your OTP for email validation is: " + otp);
		// The plain OTP is returned for the caller to compare; this method does not store it.
		return otp;
	}


	@Override
	public String sendTempPwdForReset(UserDetailsModel userDetails) {
		String tempPassword = generateTempPassword();
		// This updatePassword takes the hash first, then the user id, then the timestamp text.
		userDetailsRepository.updatePassword(userDetailsService.encryptPassword(tempPassword), userDetails.getUserId(), UserDetailsServiceImpl.now());
		// The mail goes to the address on the row passed in, which forgotPassword loads from the
		// database.
		sendMail(userDetails.getEmailId(), "Password reset", "Dear " + userDetails.getUserName()
				+ ",\n\nYour temporary password is: " + tempPassword);
		return "Temporary password sent to your email id";
	}


	private String generateTempPassword() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			sb.append(PASSWORD_CHARS.charAt(random.nextInt(PASSWORD_CHARS.length())));
		}
		return sb.toString();
	}


	private void sendMail(String to, String subject, String text) {
		SimpleMailMessage message = new SimpleMailMessage();
		message.setTo(to);
		message.setSubject(subject);
		message.setText(text);
		mailSender.send(message);
	}

}
