/*
 * Maps a maintenance notice row holding a message, a checked flag and a from/to time window, with
 * Lombok generating accessors, equals, hashCode and both constructors.
 */
package com.b2b.business.model;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Model Class for app maintenance.
 */
@Entity(name = "APP_MAINTANENCE")
@Table(name = "APP_MAINTANENCE")
@Data
@AllArgsConstructor
@NoArgsConstructor
public class AppMaintenanceModel {

	/**
	 * IDENTITY leaves the key to the database, so an unsaved instance holds the int default 0
	 * until it is persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private int id;

	@Column(name = "MESSAGE",length = 100)
	private String message;

	@Column(name = "CHECKED",length = 5)
	private String checked;
	
	@Column(name = "WINDOW_PERIOD_FROM")
	private LocalDateTime windowPeriodFrom;

	@Column(name = "WINDOW_PERIOD_TO")
	private LocalDateTime windowPeriodTo;	

}
