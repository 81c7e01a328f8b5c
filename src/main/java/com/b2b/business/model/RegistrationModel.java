/*
 * JPA entity for a submitted registration form in REGISTRATION_DETAILS; it holds identity and
 * supplier fields but no password.
 */
package com.b2b.business.model;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import lombok.Data;

/**
 * Model Class for the user registration form.
 */
@Entity(name = "REGISTRATION_DETAILS")
@Table(name = "REGISTRATION_DETAILS")
@Data
public class RegistrationModel {

	/**
	 * The database assigns the id on insert, and the entity sets no uniqueness rule on USER_ID.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@Column(name = "USER_ID")
	private String userId;

	@Column(name = "USER_NAME")
	private String userName;

	@Column(name = "EMAIL_ID")
	private String emailId;

	@Column(name = "USER_TYPE")
	private String userType;

	@Column(name = "SUPPLIER_CD")
	private String supplierCd;

}
