package com.aspose.omr.json;

/**
 * Base class of the JSON exceptions.
 *
 * @see JsonSyntaxException
 */
public class JsonException extends RuntimeException {
  static final long serialVersion = -4086729973971783390L;

  /**
   * Creates a JsonException with the given message.
   *
   * @param message the message explaining this exception's cause
   */
  public JsonException(String message) {
    super(message);
  }

  /**
   * Creates a new JsonException with the given message and cause.
   *
   * @param message the message explaining this exception's cause
   * @param cause the original exception that caused this exception to be thrown
   */
  public JsonException(String message, Throwable cause) {
    // The cause stays available through getCause; JsonStreamIterator checks it for EOFException.
    super(message, cause);
  }

  /**
   * Creates a new JsonException with the given cause.
   *
   * @param cause the original exception that caused this exception to be thrown
   */
  public JsonException(Throwable cause) {
    // The message becomes cause.toString(), or null when the cause is null.
    super(cause);
  }
}
