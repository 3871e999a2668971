/*
 * Serializes one layer as a protobuf message, with the template key as field 1 and the four floats
 * as fields 2 to 5. Unlike the flagged messages, every field is always written, so parsing
 * restores each one. Fields absent from parsed input keep their defaults: an empty key and zeros.
 */
package com.appspot.swisscodemonkeys.warp.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * One image layer of an entry: its template's key and the layer's position, scale and rotation.
 */
public final class LayerProto {
  /**
   * Starts as an empty string rather than null, so writeString always has a value, even for a
   * layer that was never given a key.
   */
  public String key = "";
  public float posX;
  public float posY;
  public float scale;
  public float rotation;

  public byte[] toByteArray() {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      CodedOutputStream out = CodedOutputStream.newInstance(bytes);
      // All five fields are written even at their defaults, so the output is never empty.
      out.writeString(1, key);
      out.writeFloat(2, posX);
      out.writeFloat(3, posY);
      out.writeFloat(4, scale);
      out.writeFloat(5, rotation);
      out.flush();
      return bytes.toByteArray();
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  public static LayerProto parseFrom(byte[] data) throws IOException {
    LayerProto layer = new LayerProto();
    CodedInputStream in = CodedInputStream.newInstance(data);
    // Fields may arrive in any order and are read until readTag returns 0. Unknown numbers are
    // skipped, and a repeated number keeps its last value.
    for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
      switch (WireFormat.getTagFieldNumber(tag)) {
        case 1: layer.key = in.readString(); break;
        case 2: layer.posX = in.readFloat(); break;
        case 3: layer.posY = in.readFloat(); break;
        case 4: layer.scale = in.readFloat(); break;
        case 5: layer.rotation = in.readFloat(); break;
        default: in.skipField(tag);
      }
    }
    return layer;
  }
}
