/*
 * Spring Data repository giving CRUD access to registration form rows, keyed by their generated
 * Long id.
 */
package com.b2b.business.repo;

import com.b2b.business.model.RegistrationModel;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface RegistrationRepository extends JpaRepository<RegistrationModel, Long> {

}
