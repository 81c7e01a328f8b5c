/*
 * Keeps one maintenance notice in APP_MAINTANENCE: save replaces whatever rows exist,
 * getMaintanenceDetails reads the single row back, and updateStatus rewrites its CHECKED value.
 */
package com.b2b.business.service.imp;

import com.b2b.business.model.AppMaintenanceModel;
import com.b2b.business.repo.AppMaintenanceRepository;
import com.b2b.business.service.AppMaintenanceService;

import jakarta.persistence.EntityManager;
import jakarta.persistence.PersistenceContext;
import jakarta.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AppMaintanenceServiceImpl implements AppMaintenanceService {

	@Autowired
	private AppMaintenanceRepository repository;

	
	@PersistenceContext
	private EntityManager entityManager;
	
	
	@Transactional
	@Override
	public AppMaintenanceModel save(AppMaintenanceModel appMaintenance) {
		// Clearing the table keeps getDetails, which reads the whole table as one model, down to a
		// single row; the delete and the insert share one transaction.
		repository.deleteAll();
		// The old row is gone, so the notice is stored as a new row.
		appMaintenance.setId(0);
		 return repository.save(appMaintenance);
	}


	@Override
	public AppMaintenanceModel getMaintanenceDetails() {
		return repository.getDetails();
	}


	@Transactional
	@Override
	public String updateStatus(String status) {
	    // With no WHERE clause every row in the table is updated.
	    String qry = "UPDATE APP_MAINTANENCE SET CHECKED=:status";

		int rowsAffected = entityManager.createNativeQuery(qry)
			.setParameter("status", status)
			.executeUpdate();
		String res= "";

		// Succeeds only when exactly one row changed, so an empty table (0 rows) reports an error.
		if (rowsAffected == 1) {
			res = "Data Updated Successfully";
		}else {
			res = "Error while updating";
		}
		return res;
	}

}
