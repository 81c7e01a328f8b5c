/*
 * Reads the stored maintenance notice and looks up a supplier's code and name in the TMS supplier
 * master, both through native SQL.
 */
package com.b2b.business.repo;

import com.b2b.business.model.AppMaintenanceModel;
import com.b2b.business.model.SupplierDetailsModel;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface AppMaintenanceRepository extends JpaRepository<AppMaintenanceModel, Integer>{

	/**
	 * Returns the whole table as one model, so it relies on the table holding at most one row.
	 */
	@Query(value = "SELECT * FROM APP_MAINTANENCE",nativeQuery = true)
	AppMaintenanceModel getDetails();

	@Query(value = "SELECT [SUPPLIER_CD],[SUPPLIER_NAME] FROM TMS.dbo.MST_SUPPLIER WHERE SUPPLIER_CD = ?1", nativeQuery = true)
	SupplierDetailsModel findBySupplierCd(String supplierCode);

}
