/*
 * Contract for storing, reading and toggling the application maintenance notice.
 */
package com.b2b.business.service;

import com.b2b.business.model.AppMaintenanceModel;

public interface AppMaintenanceService {

	AppMaintenanceModel save(AppMaintenanceModel appMaintenance);

	
	AppMaintenanceModel getMaintanenceDetails();

	String updateStatus(String checked);
	
	
}
