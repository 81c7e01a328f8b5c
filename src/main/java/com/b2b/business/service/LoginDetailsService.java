/*
 * Contract for recording a login; the returned text becomes the response body.
 */
package com.b2b.business.service;

import com.b2b.business.model.LoginDetailsModel;

public interface LoginDetailsService {

	String saveLogInDetails(LoginDetailsModel model);

}
