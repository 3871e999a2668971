package com.appspot.swisscodemonkeys.image.effects;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeLibraryTest {
  @Test
  public void effectsLibraryLoads() {
    System.loadLibrary("effects2");
  }
}
