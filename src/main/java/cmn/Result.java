package cmn;

/**
 * What a download delivers: the body, or null content when it failed.
 */
public final class Result {
  public final byte[] content;

  public Result(byte[] content) {
    this.content = content;
  }
}
