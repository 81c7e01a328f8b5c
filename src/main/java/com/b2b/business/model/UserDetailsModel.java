/*
 * JPA entity for a user account in USER_DETAILS, which the user and registration services read and
 * write for login, approval, password and profile changes.
 */
package com.b2b.business.model;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * Model Class for user details.
 */
@Entity(name = "USER_DETAILS")
@Table(name = "USER_DETAILS")
@Data
public class UserDetailsModel {

	/**
	 * The user id is the primary key and is set by the caller, not generated, so a repository save
	 * with an existing id overwrites that row.
	 */
	@Id
	@Column(name = "USER_ID")
	private String userId;

	@Column(name = "USER_NAME")
	private String userName;

	/**
	 * The services store the SHA-256 hex from encryptPassword here, and login compares it by plain
	 * string equality.
	 */
	@Column(name = "PASSWORD")
	private String password;

	@Column(name = "TEMP_PWD_FLAG", length = 5)
	private String tempPwdFlag;

	@Column(name = "EMAIL_ID")
	private String emailId;

	@Column(name = "USER_TYPE")
	private String userType;

	@Column(name = "SUPPLIER_CD")
	private String supplierCd;

	@Column(name = "ADMIN", length = 5)
	private String admin;

	/**
	 * Login treats 0 as inactive and any other value as active.
	 */
	@Column(name = "ACTIVE")
	private int active;

	@Column(name = "APPROVAL_STATUS_1")
	private boolean approvalStatus1;

	@Column(name = "APPROVAL_STATUS_2")
	private boolean approvalStatus2;

	@Column(name = "APPROVER", length = 5)
	private String approver;

	@Column(name = "SECURITY_QUS")
	private String securityQus;

	@Column(name = "SECURITY_ANS")
	private String securityAns;

	@Column(name = "LAST_LOGIN")
	private LocalDateTime lastLogin;

	@Column(name = "UPDATED_ON")
	private LocalDateTime updatedOn;

}
