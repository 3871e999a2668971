/*
 * Reads and writes a gallery entry as protobuf bytes. bitField0_ records which single fields are
 * present, and toByteArray writes only those fields plus every layer. parseFrom reads tags until
 * the end of the input and fills a ParamsBuilder through setters or direct field writes, each of
 * which sets the matching bit. build then returns a plain Params whose layer list cannot be
 * changed.
 */
package com.appspot.swisscodemonkeys.warp.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * A gallery entry: the URIs of the source and the warped image (or the key of a built-in source),
 * the face params, the displacement file's name and the image layers. Protobuf wire format.
 */
public class Params {
  /**
   * Presence bits: 0x1 sourceUri, 0x2 warpedUri, 0x4 title, 0x8 key, 0x10 faceParams, 0x20
   * displacement, 0x40 warpedKey; layers have no bit and count as present when the list is not
   * empty.
   */
  public int bitField0_;
  public String sourceUri = "";
  public String warpedUri = "";
  public String title = "";
  public String key = "";
  public EffectDef faceParams;
  public String displacement = "";
  public String warpedKey = "";
  /**
   * Starts as the shared empty list; ParamsBuilder swaps in its own ArrayList before the first
   * add.
   */
  public List<LayerProto> layers = Collections.emptyList();

  public static ParamsBuilder newBuilder() {
    return new ParamsBuilder();
  }

  public final boolean hasSourceUri() {
    return (bitField0_ & 0x1) != 0;
  }

  public final boolean hasWarpedUri() {
    return (bitField0_ & 0x2) != 0;
  }

  /** The key names the built-in source of an entry that has no source URI. */
  public final boolean hasSourceKey() {
    return (bitField0_ & 0x8) != 0;
  }

  public final boolean hasFaceParams() {
    return (bitField0_ & 0x10) != 0;
  }

  public final boolean hasWarpedKey() {
    return (bitField0_ & 0x40) != 0;
  }

  public final String getWarpedUri() {
    return warpedUri;
  }

  /** The displacement file's name in the gallery folder, "" when there is none. */
  public final String getFileName() {
    return displacement;
  }

  /**
   * Fields go out in field-number order, and a field is written only when its bit is set, so a
   * field set to "" is still written while an unset one is left out.
   */
  public final byte[] toByteArray() {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      CodedOutputStream out = CodedOutputStream.newInstance(bytes);
      if ((bitField0_ & 0x1) != 0) {
        out.writeString(1, sourceUri);
      }
      if ((bitField0_ & 0x2) != 0) {
        out.writeString(2, warpedUri);
      }
      if ((bitField0_ & 0x4) != 0) {
        out.writeString(3, title);
      }
      if ((bitField0_ & 0x8) != 0) {
        out.writeString(4, key);
      }
      if ((bitField0_ & 0x10) != 0) {
        out.writeByteArray(5, faceParams.toByteArray());
      }
      if ((bitField0_ & 0x20) != 0) {
        out.writeString(6, displacement);
      }
      if ((bitField0_ & 0x40) != 0) {
        out.writeString(7, warpedKey);
      }
      // Each layer becomes its own length-delimited field 8, in list order, which parseFrom
      // appends back in the same order.
      for (LayerProto layer : layers) {
        out.writeByteArray(8, layer.toByteArray());
      }
      out.flush();
      return bytes.toByteArray();
    } catch (IOException e) {
      // The IOException is declared by the output stream and is rethrown unchecked so callers need
      // no catch.
      throw new IllegalStateException(e);
    }
  }

  public static Params parseFrom(InputStream input) throws IOException {
    return parseFrom(CodedInputStream.newInstance(input));
  }

  static Params parseFrom(CodedInputStream in) throws IOException {
    ParamsBuilder params = new ParamsBuilder();
    // readTag returns 0 at the end of input; the switch uses only the field number, so a repeated
    // single field keeps its last value.
    for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
      switch (WireFormat.getTagFieldNumber(tag)) {
        case 1: params.setSourceUri(in.readString()); break;
        case 2: params.setWarpedUri(in.readString()); break;
        // No setters exist for these fields, so the value and its presence bit are set together
        // here.
        case 3: params.title = in.readString(); params.bitField0_ |= 0x4; break;
        case 4: params.key = in.readString(); params.bitField0_ |= 0x8; break;
        case 5: params.setFaceParams(EffectDef.parseFrom(in.readByteArray())); break;
        case 6: params.displacement = in.readString(); params.bitField0_ |= 0x20; break;
        case 7: params.warpedKey = in.readString(); params.bitField0_ |= 0x40; break;
        case 8:
          params.ensureLayersIsMutable();
          params.layers.add(LayerProto.parseFrom(in.readByteArray()));
          break;
        // Unknown field numbers are skipped, so extra fields do not stop parsing.
        default: in.skipField(tag);
      }
    }
    return params.build();
  }
}
