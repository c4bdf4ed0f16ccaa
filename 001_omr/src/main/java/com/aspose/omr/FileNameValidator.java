/*
 * Checks a URL-encoded file name and returns its decoded form. It throws ArgumentNullException for
 * null or empty input, and MissingFileException when decoding yields nothing, when the name does
 * not survive being rebuilt from its URL path segments, or when it contains a character PathUtil
 * lists as invalid.
 */
package com.aspose.omr;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.UrlHelper;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.file.MissingFileException;
import com.aspose.omr.file.PathUtil;

class FileNameValidator {
    public static String validate(String fileName) {
        if (StringHelper.isNullOrEmpty(fileName)) {
            throw new ArgumentNullException();
        } else {
            // Each '+' becomes "%20" first, so it decodes as a space.
            String decoded = UrlHelper.decode(StringHelper.replace(fileName, "+", "%20"));
            if (StringHelper.isNullOrEmpty(decoded) || !StringHelper.contains(StringHelper.replaceAll(PathUtil.joinSegments((new UrlHelper(decoded)).getSegments()), PathUtil.SEPARATOR_FROM, PathUtil.SEPARATOR_TO), decoded) || StringHelper.indexOfAny(decoded, PathUtil.getInvalidChars()) > -1) {
                throw new MissingFileException("FileName not valid");
            } else {
                return decoded;
            }
        }
    }
}
