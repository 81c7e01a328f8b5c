/*
 * JPA entity for one recorded login in LOGIN_DETAILS, tied to a user only through the USER_ID
 * text.
 */
package com.b2b.business.model;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * Model Class for login details.
 */
@Entity(name = "LOGIN_DETAILS")
@Table(name = "LOGIN_DETAILS")
@Data
public class LoginDetailsModel {

	/**
	 * IDENTITY leaves the id null until the insert, so callers post rows without it.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@Column(name = "USER_ID")
	private String userId;

	@Column(name = "LOGIN_TIME")
	private LocalDateTime loginTime;

	@Column(name = "LOGOUT_TIME")
	private LocalDateTime logoutTime;

}
