/*
 * Provides a fallback ObjectEncoder that rejects every value by throwing an EncodingException
 * naming the value's class.
 */
package com.google.firebase.encoders.json;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Fallback encoder that fails for any type without a registered encoder.
 */
public final class UnsupportedTypeEncoder implements ObjectEncoder<Object> {

  /**
   * The encoder is stateless, so this one shared instance serves every lookup.
   */
  public static final UnsupportedTypeEncoder INSTANCE = new UnsupportedTypeEncoder();

  @Override
  public void encode(Object obj, ObjectEncoderContext ctx) {
    // getCanonicalName returns null for anonymous and local classes, so the message then ends in
    // "null".
    throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
  }
}
