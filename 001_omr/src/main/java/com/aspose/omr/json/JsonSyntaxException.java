package com.aspose.omr.json;

/**
 * This exception is raised when malformed JSON content is read.
 */
public final class JsonSyntaxException extends JsonException {
  private static final long serialVersion = 1L;

  public JsonSyntaxException(String msg) {
    super(msg);
  }

  public JsonSyntaxException(String msg, Throwable cause) {
    super(msg, cause);
  }

  /**
   * The message becomes the cause's toString().
   */
  public JsonSyntaxException(Throwable cause) {
    super(cause);
  }
}
