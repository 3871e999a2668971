/*
 * Serializes a Matrix by hand as one array of its nine values, written by writeObject and restored
 * through setValues.
 */
package com.appspot.swisscodemonkeys.image.effects;

import android.graphics.Matrix;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Matrix that can be serialized by persisting its values.
 */
public final class SerializableMatrix extends Matrix implements Serializable {
  private void readObject(ObjectInputStream in)
      throws IOException, ClassNotFoundException {
    // Matrix is not Serializable, so its public no-arg constructor runs first and these values
    // then replace its identity state.
    setValues((float[])in.readObject());
  }

  private void writeObject(ObjectOutputStream out)
      throws IOException {
    float[] values = new float[9];
    getValues(values);
    out.writeObject(values);
  }
}
