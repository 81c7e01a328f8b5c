package com.b2b.business.model;

/**
 * Projection of a TMS supplier row, named after the columns that findBySupplierCd selects.
 */
public interface SupplierDetailsModel {

	String getSUPPLIER_CD();

	String getSUPPLIER_NAME();

}
