/*
 * Exception whose message comes from an integer error code. getMessage looks up the code's format
 * string in ErrorMessages. formatMessage then rewrites its placeholders through the shared regex
 * rules and fills them from getArguments using the LocaleHelper locale. If that format string has
 * placeholders, setArguments must be called before getMessage.
 */
package com.aspose.omr.background;

import com.aspose.omr.System.LocaleHelper;
import com.aspose.omr.output.DebugLog;
import com.aspose.omr.interop.ExternalException;
import com.aspose.omr.interop.NativeMemory;
import com.aspose.omr.resources.ErrorMessages;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;

/**
 * Exception carrying an error code; its message is built from the format string for that code.
 */
public class FormattedException extends ExternalException {
    private final int errorCode;
    private Object[] arguments;

    /**
     * Static and shared by every instance, and filled once in the static block below. The rules
     * run in list order, so each rule sees the output of the ones before it.
     */
    private static List<PatternReplacement> replacements = null;

    static {
        // Rules come as pattern/replacement pairs. For example, %1!s! becomes %1$s, %2!d! becomes
        // %2$d, %1 before ) becomes %1$s), and 0x%1!8lx! becomes 0x%1$8X. The hex rule must stay
        // ahead of the last catch-all rule, which would otherwise match %1! and yield %1$s!.
        replacements = PatternReplacement.parseRules(
                "(\\%\\d+)(!s!|!hs!)", "$1\\$s",
                "(\\%\\d+)(!lx!)", "$1\\$x",
                "(\\%\\d+)(!d!|!ld!)", "$1\\$d",
                "(\\%\\d+)(]|\\))", "$1\\$s$2",
                "(\\%\\d+)(\\s|,|\\.)", "$1\\$s$2",
                "(\\%)(wZ)", "$1s",
                "(0x)(\\%\\d+)(!)(\\d+)(lx!|x!)", "$1$2\\$$4X",
                "(\\%\\d+)([^d^s^x^\\]^\\)\\w$])", "$1\\$s$2"
        );
    }

    public FormattedException() {
        this(NativeMemory.nativeSize());
    }

    /**
     * @param errorCode The error code for the error.
     */
    public FormattedException(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * @param message Description of the error
     */
    public FormattedException(String message) {
        this(NativeMemory.nativeSize(), message);
    }

    /**
     * @param errorCode Error code used to look up the error message
     * @param message   Description of the error
     */
    public FormattedException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    /**
     * @param message The error description
     * @param cause   Error cause or null
     */
    public FormattedException(String message, Throwable cause) {
        super(message, cause);
        errorCode = NativeMemory.nativeSize();
    }

    @Override
    public String getMessage() {
        // Builds the text from errorCode alone on every call, so a message passed to a constructor
        // is kept by the superclass but not returned here.
        return formatMessage(ErrorMessages.getMessage(errorCode));
    }

    public int getErrorCode2() {
        return errorCode;
    }

    public void setArguments(Object... args) {
        arguments = args;
    }

    public Object[] getArguments() {
        // Replaces a null array with an empty one and keeps it, so formatMessage never hands null
        // to Formatter.
        if (arguments == null)
            arguments = new Object[0];
        return arguments;
    }

    String applyReplacements(String formatString) {
        String formattedString = formatString;
        for (PatternReplacement replacement : replacements) {
            formattedString = formattedString.replaceAll(replacement.getPattern(), replacement.getReplacement());
        }
        return formattedString;
    }

    String formatMessage(String formatString) {
        formatString = applyReplacements(formatString);
        StringBuilder sb = new StringBuilder();
        Formatter formatter = new Formatter(sb);
        // A placeholder such as %1$s with no matching argument makes Formatter throw
        // MissingFormatArgumentException.
        formatter.format(LocaleHelper.getLocale(), formatString, getArguments());
        formatter.close();
        DebugLog.outputStream.println("result string = " + sb.toString());
        return sb.toString();
    }

    static class PatternReplacement {
        String pattern;
        String replacement;

        static List<PatternReplacement> parseRules(String... rawRules) {
            List<PatternReplacement> rules = new ArrayList<>();
            String pattern = "";
            String replacement = "";
            // Reads the array two items at a time. An odd count makes the final rawRules[i + 1]
            // read throw ArrayIndexOutOfBoundsException.
            for (int i = 0; i < rawRules.length; i += 2) {
                pattern = rawRules[i];
                replacement = rawRules[i + 1];
                rules.add(new PatternReplacement(pattern, replacement));
            }

            return rules;
        }

        PatternReplacement(String pattern, String replacement) {
            this.pattern = pattern;
            this.replacement = replacement;
        }

        public String getPattern() {
            return pattern;
        }

        public String getReplacement() {
            return replacement;
        }
    }
}
