/*
 * Maps user account requests onto UserDetailsService: login check, project access, password reset
 * and encryption, email OTP, user lookup and listing, user and profile updates, and the supplier
 * admin check. Each handler binds its query parameters or JSON body, makes one service call and
 * returns the result in a 200 response with no extra headers. Failures therefore surface only
 * through the returned value or through an exception thrown by the service. The controller holds
 * no state beyond the injected service.
 */
package com.b2b.business.controller;

import com.b2b.business.domain.UserManagementDomain;
import com.b2b.business.model.UserDetailsModel;
import com.b2b.business.service.UserDetailsService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin
@RestController
public class UserDetailsController {

  /**
   * Every handler delegates to this one injected service instance.
   */
  @Autowired
  private UserDetailsService userDetailsService;

  /**
   * checkLoggedInUserDetails.
   * @param userId
   * @param password
   * @return Map
   */
  @PostMapping(value = "/checkLoggedInUserDetails")
  public ResponseEntity<Map> checkLoggedInUserDetails(@RequestParam String userId,
                                                      @RequestParam String password) {

    // Both parameters are required, so Spring rejects the request before this call if either is
    // missing; the untyped Map from the service is serialized as JSON.
    Map res =  userDetailsService.checkLoggedInUserDetails(userId,password);
    return ResponseEntity.status(HttpStatus.OK)
        .headers(new HttpHeaders()).body(res);
  }

  /**
   * getProjectAccessDetailsByUserId.
   * @param userId
   * @param projectName
   * @return Boolean
   */
  @GetMapping(value = "/getProjectAccessDetailsByUserId")
  public ResponseEntity<Boolean> getProjectAccessDetailsByUserId(@RequestParam String userId,
                                                                 @RequestParam String projectName
                                                   ) {

    // The Boolean comes straight from the service; if it is null, the body is empty but the status
    // is still 200.
    Boolean res =  userDetailsService.getProjectAccessDetailsByUserId(userId,projectName);
    return ResponseEntity.status(HttpStatus.OK)
        .headers(new HttpHeaders()).body(res);
  }

  /**
   * reset Password.
   * @param userId
   * @param password
   * @return Boolean
   */
  @PostMapping(value = "/resetPassword")
  public ResponseEntity<Boolean> resetPassword(@RequestParam String userId,
                                               @RequestParam String password
                                                   ) {

    // The service receives password first and userId second, the reverse of the request
    // parameters' order, so a change to either signature must keep them matched.
    Boolean res =  userDetailsService.resetPassword(password,userId);
    return ResponseEntity.status(HttpStatus.OK)
        .headers(new HttpHeaders()).body(res);
  }

  /**
   * encrypt password.
   * @param password
   * @return String
   */
  @PostMapping(value = "/encryptPassword")
  public ResponseEntity<String> encryptPassword(@RequestParam String password
      ) {

    // The body is whatever string the service derives from the given password.
    final String res =  userDetailsService.encryptPassword(password);
    return ResponseEntity.status(HttpStatus.OK)
        .headers(new HttpHeaders()).body(res);
  }

  /**
   * generateOTP for email validation.
   *
   * @param email
   * @return OTP
   */
  @GetMapping(value = "/otpGenerationForEmailVal")
  public ResponseEntity<String> otpGenerationForEmailVal(@RequestParam String email) {

    // The email travels as a GET query parameter, and the service's string result becomes the
    // body.
    final String res =  userDetailsService.otpGenerationForEmailVal(email);
    return ResponseEntity.status(HttpStatus.OK)
        .headers(new HttpHeaders()).body(res);
  }

  /**
   * getLoggedInUserDetails.
   * @param userId
   * @return UserDetailsModel
   */
  @GetMapping(value = "/getLoggedInUserDetails")
  public ResponseEntity<UserDetailsModel> getLoggedInUserDetails(@RequestParam(required = false) String userId
      ) {

    // userId is optional here, so when the parameter is absent the service is called with null and
    // must handle that case.
    final UserDetailsModel res =  userDetailsService.getLoggedInUserDetails(userId);
    return ResponseEntity.status(HttpStatus.OK)
        .headers(new HttpHeaders()).body(res);
  }

  /**
   * getAllUserDetails.
   *
   * @param loggedInUserType
   * @return list of UserManagementDomain
   */
  @GetMapping(value = "/getAllUserDetails")
  public ResponseEntity<List<UserManagementDomain>> getAllUserDetails(@RequestParam String loggedInUserType,
                                                      @RequestParam(required = false) String supplier,
                                                      @RequestParam(required = false) String status,
                                                      @RequestParam(required = false) String userId,
                                                      @RequestParam(required = false) String userType,
                                                      @RequestParam(required = false) String supplierCode,
                                                      @RequestParam(required = false) String supplierName) {

    // Only loggedInUserType is required; each of the six filters left out of the query arrives as
    // null, and all seven are passed by position, so their order must match the service signature.
    final List<UserManagementDomain> res =  userDetailsService.getAllUserDetails(loggedInUserType, supplier, status,userId,userType, supplierCode, supplierName);
    return ResponseEntity.status(HttpStatus.OK)
        .headers(new HttpHeaders()).body(res);
  }

  /**
   * Update user details.
   *
   * @param userModel
   * @param editedBy
   * @return String
   */
  @PostMapping(value = "/updateUserDetails")
  public ResponseEntity<String> updateUserDetails(@RequestBody UserManagementDomain userModel,
		  @RequestParam String editedBy) {

    // The edited user comes from the JSON body and editedBy from a required query parameter, so a
    // caller must send both in one request.
    final String res =  userDetailsService.updateEditedUserDetails(userModel,editedBy);
    return ResponseEntity.status(HttpStatus.OK)
        .headers(new HttpHeaders()).body(res);
  }

  /**
   * checkSupplierAdminExistence.
   * @param supplierCode
   * @return Integer
   */
  @GetMapping(value = "/checkSupplierAdminExists")
  public ResponseEntity<Integer> checkSupplierAdminExists(@RequestParam String supplierCode) {

    // The Integer from the service is returned as it is; a missing supplierCode fails binding
    // before this line runs.
    final Integer res =  userDetailsService.checkSupplierAdminExists(supplierCode);
    return ResponseEntity.status(HttpStatus.OK)
        .headers(new HttpHeaders()).body(res);
  }

  /**
   * forgot password.
   * @param model
   * @return String
   */
  @PostMapping(value = "/forgotPassword")
  public ResponseEntity<String> forgotPassword(@RequestBody UserDetailsModel model) {

    // Unlike resetPassword, this takes the whole UserDetailsModel from the JSON body, leaving the
    // service to decide which fields it needs.
    final String res =  userDetailsService.forgotPassword(model);
    return ResponseEntity.status(HttpStatus.OK)
        .headers(new HttpHeaders()).body(res);
  }

  /**
   * Update user profile.
   *
   * @param userModel
   * @return String
   */
  @PostMapping(value = "/updateProfile")
  public ResponseEntity<String> updateProfile(@RequestBody UserManagementDomain userModel) {

    // Unlike updateUserDetails, no editor parameter is taken, so the service gets only the body's
    // domain object.
    final String res =  userDetailsService.updateUserProfile(userModel);
    return ResponseEntity.status(HttpStatus.OK)
        .headers(new HttpHeaders()).body(res);
  }
}
