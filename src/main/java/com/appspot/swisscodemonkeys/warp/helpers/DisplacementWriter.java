package com.appspot.swisscodemonkeys.warp.helpers;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * Helper to write displacement maps used in warp operations.
 * A displacement map is written gzipped: its length followed by its values.
 */
public class DisplacementWriter {
  private static final String TAG = DisplacementWriter.class.getSimpleName();
  private final String directory;

  public DisplacementWriter(String directory) {
    this.directory = directory;
  }

  /**
   * Writes a displacement map to a gzipped file in the directory.
   *
   * @param displacement displacement array to be written.
   * @param timestamp creation timestamp of the file.
   * @return name of the file created.
   */
  public final String writeDisplacement(int[] displacement, long timestamp) throws IOException {
    // The name depends only on the timestamp, so two writes with the same timestamp go to the same
    // file and the later one replaces the earlier.
    final String name = "displacement_" + timestamp;
    final String path = directory + "/" + name;
    DataOutputStream tmpOut = null;
    try {
      tmpOut = new DataOutputStream(new GZIPOutputStream(new FileOutputStream(path)));
      // Layout before gzip is an int count followed by that many ints, big-endian. For example,
      // [5, -2] gives 12 bytes.
      tmpOut.writeInt(displacement.length);
      for (int x : displacement) {
        tmpOut.writeInt(x);
      }
      tmpOut.flush();
    } finally {
      if (tmpOut != null) {
        // Closing finishes the gzip stream, so an exception here is thrown and no name is returned.
        tmpOut.close();
      }
    }
    return name;
  }
}
