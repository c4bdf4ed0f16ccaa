package com.aspose.omr;

import java.io.File;
import java.io.InputStream;

import com.aspose.omr.internal.LicenseFileInputStream;
import com.aspose.omr.internal.LicenseType;
import com.aspose.omr.internal.LicenseValidator;


/**
 * Applies a license; a null name or stream is rejected with IllegalArgumentException before
 * anything is passed to the validator.
 */
public class License {
    /** 
Sets the license by its name.

@param licenseName Name of the license.
*/public void setLicense(String licenseName) throws Exception{
switch (LicenseType.professional.ordinal()) {
case 0:
    {
        String editionName = "Professional";
        break;
    }
case 1:
    {
        String editionName = "Enterprise";
        break;
    }
default:
    throw new AsposeLicenseException("Invalid edition type.");
}
String editionName;
switch (LicenseType.professional.ordinal()) {
case 0:
    editionName = "Professional";
    break;
case 1:
    editionName = "Enterprise";
    break;
default:
    throw new AsposeLicenseException("Invalid edition type.");    
}
String licensedEdition = editionName;
// getCallerClass names the class that called this method, so the call must stay directly in
// this method; an extra wrapper frame would report the wrong class.
if (licenseName == null) throw new IllegalArgumentException("licenseName");
// the calling class is passed on to the validator
new LicenseValidator().validate(licenseName, StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass());
}

/** 
Sets the license from a stream containing the license file.

@param stream Stream that contains the license.
*/

public void setLicense(InputStream stream) throws Exception {
switch (LicenseType.professional.ordinal()) {
case 0:
    {
        String editionName = "Professional";
        break;
    }
case 1:
    {
        String editionName = "Enterprise";
        break;
    }
default:
    throw new AsposeLicenseException("Invalid edition type.");
}
String editionName;
switch (LicenseType.professional.ordinal()) {
case 0:
	editionName = "Professional";
    break;
case 1:
	editionName = "Enterprise";
    break;
default:
    throw new AsposeLicenseException("Invalid edition type.");    
}
if (stream == null) throw new IllegalArgumentException("stream");
new LicenseValidator().validate(stream);
String licensedEdition = editionName;
}

/** 
Sets the license from a license file.

@param licenseFile The license file.
*/

public void setLicense(File licenseFile) throws Exception
{
// Opens the file as a license stream and delegates, so the stream overload's null check and
// validation apply.
setLicense(new LicenseFileInputStream(licenseFile));
}
}
