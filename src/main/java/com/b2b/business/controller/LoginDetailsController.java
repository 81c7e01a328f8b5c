/*
 * Exposes one REST endpoint that records a login. The JSON body is bound to a LoginDetailsModel
 * and passed to LoginDetailsService, and the service's string reply becomes the response body.
 */
package com.b2b.business.controller;

import com.b2b.business.model.LoginDetailsModel;
import com.b2b.business.service.LoginDetailsService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin
@RestController
public class LoginDetailsController {

	@Autowired
	private LoginDetailsService service;

	  /**
	   * saveLogInDetails.
	   * @param model
	   * @return String
	   */
	  @PostMapping(value = "/saveLogInDetails")
	  public ResponseEntity<String> saveLogInDetails(@RequestBody LoginDetailsModel model) {

	    final String res =  service.saveLogInDetails(model);
	    // The status is 200 for any string the service returns; if the service throws, this line
	    // is skipped and Spring's error handling answers instead.
	    return ResponseEntity.status(HttpStatus.OK)
	                                   .headers(new HttpHeaders()).body(res);
	  }
}
