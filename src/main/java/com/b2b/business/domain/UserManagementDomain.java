package com.b2b.business.domain;

import lombok.Data;

/**
 * A user as the user management screens show and edit it.
 */
@Data
public class UserManagementDomain {

	private String userId;

	private String userName;

	private String emailId;

	private String userType;

	private String supplierCode;

	private String supplierName;

	private int active;

	private String securityQus;

	private String securityAns;

}
