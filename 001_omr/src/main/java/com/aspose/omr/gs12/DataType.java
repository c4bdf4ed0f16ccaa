package com.aspose.omr.gs12;

import com.aspose.omr.System.EnumBase;

/** 
 Specifies types of data records in HIBC PAS codetexts.
*/
public final class DataType extends EnumBase
{
	/** 
	 Labeler identification code.
	*/
	public static final int LABELER_IDENTIFICATION_CODE = 0;
	/** 
	 Service identification.
	*/
	public static final int SERVICE_IDENTIFICATION = 1;
	/** 
	 Patient identification.
	*/
	public static final int PATIENT_IDENTIFICATION = 2;
	/** 
	 Specimen identification.
	*/
	public static final int SPECIMEN_IDENTIFICATION = 3;
	/** 
	 Personnel identification.
	*/
	public static final int PERSONNEL_IDENTIFICATION = 4;
	/** 
	 Administrable product identification.
	*/
	public static final int ADMINISTRABLE_PRODUCT_IDENTIFICATION = 5;
	/** 
	 Implantable product information.
	*/
	public static final int IMPLANTABLE_PRODUCT_INFORMATION = 6;
	/** 
	 Hospital item identification.
	*/
	public static final int HOSPITAL_ITEM_IDENTIFICATION = 7;
	/** 
	 Medical procedure identification.
	*/
	public static final int MEDICAL_PROCEDURE_IDENTIFICATION = 8;
	/** 
	 Reimbursement category.
	*/
	public static final int REIMBURSEMENT_CATEGORY = 9;
	/** 
	 Blood product identification.
	*/
	public static final int BLOOD_PRODUCT_IDENTIFICATION = 10;
	/** 
	 Demographic data.
	*/
	public static final int DEMOGRAPHIC_DATA = 11;
	/** 
	 Date time.
	*/
	public static final int DATE_TIME = 12;
	/** 
	 Asset identification.
	*/
	public static final int ASSET_IDENTIFICATION = 13;
	/** 
	 Purchase order number.
	*/
	public static final int PURCHASE_ORDER_NUMBER = 14;
	/** 
	 Dietary item identification.
	*/
	public static final int DIETARY_ITEM_IDENTIFICATION = 15;
	/** 
	 Manufacturer serial number.
	*/
	public static final int MANUFACTURER_SERIAL_NUMBER = 16;
	/** 
	 Library materials identification.
	*/
	public static final int LIBRARY_MATERIALS_IDENTIFICATION = 17;
	/** 
	 Business control number.
	*/
	public static final int BUSINESS_CONTROL_NUMBER = 18;
	/** 
	 Episode of care identification.
	*/
	public static final int EPISODE_OF_CARE_IDENTIFICATION = 19;
	/** 
	 Health industry number.
	*/
	public static final int HEALTH_INDUSTRY_NUMBER = 20;
	/** 
	 Patient visit ID.
	*/
	public static final int PATIENT_VISIT_ID = 21;
	/** 
	 XML document.
	*/
	public static final int XML_DOCUMENT = 22;
	
	/** 
	 User defined field.
	*/
	public static final int USER_DEFINED = 25;

	static
	{
		// Registration lets EnumBase.isDefined recognize these values. PasCodetext.decode rejects
		// any mode missing here, so a new constant must also be added below with the same value
		// and name.
		EnumBase.register(new EnumBase.EnumBuilder(DataType.class, Integer.class)
		{
			{
				add("LABELER_IDENTIFICATION_CODE", 0L);
				add("SERVICE_IDENTIFICATION", 1L);
				add("PATIENT_IDENTIFICATION", 2L);
				add("SPECIMEN_IDENTIFICATION", 3L);
				add("PERSONNEL_IDENTIFICATION", 4L);
				add("ADMINISTRABLE_PRODUCT_IDENTIFICATION", 5L);
				add("IMPLANTABLE_PRODUCT_INFORMATION", 6L);
				add("HOSPITAL_ITEM_IDENTIFICATION", 7L);
				add("MEDICAL_PROCEDURE_IDENTIFICATION", 8L);
				add("REIMBURSEMENT_CATEGORY", 9L);
				add("BLOOD_PRODUCT_IDENTIFICATION", 10L);
				add("DEMOGRAPHIC_DATA", 11L);
				add("DATE_TIME", 12L);
				add("ASSET_IDENTIFICATION", 13L);
				add("PURCHASE_ORDER_NUMBER", 14L);
				add("DIETARY_ITEM_IDENTIFICATION", 15L);
				add("MANUFACTURER_SERIAL_NUMBER", 16L);
				add("LIBRARY_MATERIALS_IDENTIFICATION", 17L);
				add("BUSINESS_CONTROL_NUMBER", 18L);
				add("EPISODE_OF_CARE_IDENTIFICATION", 19L);
				add("HEALTH_INDUSTRY_NUMBER", 20L);
				add("PATIENT_VISIT_ID", 21L);
				add("XML_DOCUMENT", 22L);
				
				// Values 23 and 24 are not defined, so mode letters 'X' and 'Y' fail decode. 25
				// encodes as 'Z'.
				add("USER_DEFINED", 25L);
			}
		});
	}

	/**
	 * The class only holds int constants and is never instantiated.
	 */
	private DataType()
	{
	}
}
