package com.aspose.omr.runtime;

import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.System.StringHelper;

/**
 * Forwards diagnostic calls to {@link Debug}.
 */
public class Diagnostics
{
    /**
     * Static methods only; the class is never instantiated.
     */
    private Diagnostics()
    {
    }

    /**
     * Asserts a condition.
     *
     * @param condition The conditional expression to evaluate.
     */
    public static void assertTrue(boolean condition)
    {
        // Passes through to Debug, where the check uses a Java assert. Unless the JVM runs with
        // assertions enabled, the condition is not checked and nothing fails.
        Debug.assertTrue(condition);
    }

    /**
     * Asserts a condition.
     *
     * @param condition  The conditional expression to evaluate.
     * @param message    The message used when the assertion fails.
     */
    public static void assertTrue(boolean condition, String message)
    {
        // The message is used only when assertions are enabled and the condition is false.
        Debug.assertTrue(condition, message);
    }

    /**
     * Asserts a condition.
     *
     * @param condition          The conditional expression to evaluate.
     * @param message            The message used when the assertion fails.
     * @param detailedMessage    The detailed message used when the assertion fails.
     */
    public static void assertTrue(boolean condition, String message, String detailedMessage)
    {
        // Debug joins message and detailedMessage with one space.
        Debug.assertTrue(condition, message, detailedMessage);
    }

    /**
     * Used to ensure that unreachable code will fail.
     */
    public static void unreachable()
    {
        // Always throws NotSupportedException through Debug.
        Debug.unreachable();
    }

    /**
     * Fails an assertion with the given message.
     *
     * @param message A message to emit.
     */
    public static void failWith(String message)
    {
        // This fails only when JVM assertions are enabled; otherwise the call returns without
        // doing anything.
        Debug.failWith(message);
    }

    /**
     * Fails an assertion with a message and a detailed description.
     *
     * @param wrongPath A message to emit.
     * @param details The detailed description of the error.
     */
    public static void failWith(String wrongPath, String details)
    {
        // Debug joins the two strings with a space and fails only when assertions are enabled.
        Debug.failWith(wrongPath, details);
    }
    /**
     * Used to ensure that code not being implemented will fail.
     */
    public static void notImplemented()
    {
        // Always throws NotSupportedException.
        Debug.notImplemented();
    }

    /**
     * Used to ensure that unsupported code will fail.
     */
    public static void notSupported()
    {
        // Always throws NotSupportedException.
        Debug.notSupported();
    }

    /**
     * Forces an abort.
     */
    public static void abort()
    {
        // Throws here directly, while fail() reaches the same exception through Debug.abort.
        throw new NotSupportedException();
    }

    /**
     * Writes an error message to the log.
     *
     * @param message  A message to emit.
     */
    public static void logError(String message)
    {
        // Logs the text as "Error: 0 : " followed by message, with no formatting of message
        // itself.
        Debug.log2(StringHelper.format("Error: 0 : {0}", new Object[]{ message }));
    }

    /**
     * Writes a formatted error message to the log.
     *
     * @param message A message to emit.
     * @param args The arguments used for the formatting.
     */
    public static void logError(String message, Object... args)
    {
        // Formats message with args first, then adds the "Error: 0 : " prefix.
        Debug.log2(StringHelper.format("Error: 0 : {0}", new Object[]{ StringHelper.format(message, args) }));
    }

    /**
     * Writes an information message to the log.
     *
     * @param message  A message to emit.
     */
    public static void logInfo(String message)
    {
        // Logs "Information: 0 : " followed by message, without formatting message.
        Debug.log2(StringHelper.format("Information: 0 : {0}", new Object[]{ message }));
    }

    /**
     * Writes a formatted information message to the log.
     *
     * @param message A message to emit.
     * @param args The arguments used for the formatting.
     */
    public static void logInfo(String message, Object... args)
    {
        // Formats message with args before adding the "Information: 0 : " prefix.
        Debug.log2(StringHelper.format("Information: 0 : {0}", new Object[]{ StringHelper.format(message, args) }));
    }

    /**
     * Writes a warning message to the log.
     *
     * @param message  A message to emit.
     */
    public static void logWarning(String message)
    {
        // Logs "Warning: 0 : " followed by message, without formatting message.
        Debug.log2(StringHelper.format("Warning: 0 : {0}", new Object[]{ message }));
    }

    /**
     * Writes a formatted warning message to the log.
     *
     * @param message A message to emit.
     * @param args The arguments used for the formatting.
     */
    public static void logWarning(String message, Object... args)
    {
        // Formats message with args before adding the "Warning: 0 : " prefix.
        Debug.log2(StringHelper.format("Warning: 0 : {0}", new Object[]{ StringHelper.format(message, args) }));
    }

    /**
     * Forces an abort through {@link Debug}.
     */
    public static void fail()
    {
        Debug.abort();
    }

    /**
     * A null Object message throws NullPointerException, because Debug calls toString on it.
     */
    public static void writeLine(Object message)
    {
        Debug.writeLine(message);
    }

    public static void writeLine(String message)
    {
        Debug.writeLine(message);
    }

    /**
     * Logged as "category: message".
     */
    public static void writeLabeled(Object message, String category)
    {
        Debug.writeLabeled(message, category);
    }

    public static void writeLabeled(String message, String category)
    {
        Debug.writeLabeled(message, category);
    }

    public static void writeIf(boolean condition, Object value)
    {
        Debug.writeIf(condition, value);
    }

    public static void writeIf(boolean condition, String message)
    {
        Debug.writeIf(condition, message);
    }

    public static void writeIfLabeled(boolean condition,Object message, String category)
    {
        Debug.writeIfLabeled(condition, message, category);
    }

    public static void writeIfLabeled(boolean condition,String message, String category)
    {
        Debug.writeIfLabeled(condition, message, category);
    }

    /**
     * Writes a message to the log.
     */
    public static void log(String message){
        Debug.log2(message);
    }

    /**
     * Write error messages.
     */
    public static void writeError(Object message)
    {
        Debug.writeError(message);
    }

    /**
     * The category and the error go to the log as two separate entries.
     */
    public static void writeErrorLabeled(Object message, String category)
    {
        Debug.writeErrorLabeled(message, category);
    }

    public static void logLabeled(String message, String category)
    {
        Debug.logLabeled(message, category);
    }

    public static void writeErrorIf(boolean condition, Object value)
    {
        Debug.writeErrorIf(condition, value);
    }

    public static void logIf(boolean condition, String message)
    {
        Debug.logIf(condition, message);
    }

    public static void writeErrorIfLabeled(boolean condition,Object message, String category)
    {
        Debug.writeErrorIfLabeled(condition, message, category);
    }

    public static void logIfLabeled(boolean condition,String message, String category)
    {
        Debug.logIfLabeled(condition, message, category);
    }

    /**
     * None of the logging methods in Debug read this flag.
     */
    public static boolean isEnabled(){
        return Debug.isEnabled();
    }

    public static void setEnabled(boolean value){
        Debug.setEnabled(value);
    }

    /**
     * Verbosity and trace level are only stored; no logging method in Debug reads them.
     */
    public static int getVerbosity(){
        return Debug.getVerbosity();
    }

    public static void setVerbosity(int value){
        Debug.setVerbosity(value);
    }

    public static int getTraceLevel(){
        return Debug.getTraceLevel();
    }

    public static void setTraceLevel(int value){
        Debug.setTraceLevel(value);
    }
}
