/*
 * Exposes the app maintenance record over HTTP: one endpoint saves a posted record, one reads the
 * current record and one posts a status string, each passing its input straight to the service and
 * wrapping the service's result in a 200 response.
 */
package com.b2b.business.controller;

import com.b2b.business.model.AppMaintenanceModel;
import com.b2b.business.service.AppMaintenanceService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin
@RestController
public class AppMaintenanceController {
	
	@Autowired
	private AppMaintenanceService service;
	
	  /**
	   * saveAppMaintenance.
	   * @param appMaintenance
	   * @return AppMaintenanceModel
	   */
	  @PostMapping(value = "/saveAppMaintenance")
	  public ResponseEntity<AppMaintenanceModel> saveAppMaintenance(@RequestBody AppMaintenanceModel appMaintenance) {

	    // The JSON body is bound into the entity and handed to the service unchanged; whatever the
	    // service returns goes back with status 200 and an empty header set.
	    final AppMaintenanceModel res =  service.save(appMaintenance);
	    return ResponseEntity.status(HttpStatus.OK)
	                                   .headers(new HttpHeaders()).body(res);
	  }


	  /**
	   * getMaintanenceDetails.
	   * @return AppMaintenanceModel
	   */
	  @GetMapping(value = "/getMaintanenceDetails")
	  public ResponseEntity<AppMaintenanceModel> getMaintanenceDetails() {

		  final AppMaintenanceModel res =  service.getMaintanenceDetails();
	    return ResponseEntity.status(HttpStatus.OK)
	                                   .headers(new HttpHeaders()).body(res);
	  }
	  
	  /**
	   * status has no annotation, so Spring binds it from a request parameter of that name and
	   * passes null when it is absent.
	   */
	  @PostMapping(value = "/updateMainatanenceStatus")
	  public ResponseEntity<String> updateMainatanenceStatus(String status) {

	    final String res =  service.updateStatus(status);
	    return ResponseEntity.status(HttpStatus.OK)
	                                   .headers(new HttpHeaders()).body(res);
	  }
}
