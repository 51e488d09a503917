/*
 * Holds a pair of optional int64 values, start and end, as fields 1 and 2 of a protobuf message;
 * AdRequestMessage keeps a repeated list of them in field 43. mergeFrom reads both as varints, and
 * writeTo and computeSerializedSize emit only the non-null ones. emptyArray hands out one shared
 * zero-length array that list fields can start from.
 */
package com.google.ads.proto;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano.OutOfSpaceException;
import com.google.protobuf.nano.WireFormatNano;

public final class ValuePair extends MessageNano {

    /**
     * volatile so that a thread which sees a non-null value also sees the fully built array.
     */
    private static volatile ValuePair[] EMPTY_ARRAY;
    public Long start;
    public Long end;

    public ValuePair() {
        reset();
    }

    /**
     * Double-checked lazy creation. The lock is taken only while the array is still null, and the
     * second null check stops two threads from each creating one. Every call after the first
     * returns the same instance, which is harmless because a zero-length array holds nothing to
     * change.
     */
    public static ValuePair[] emptyArray() {
        if (EMPTY_ARRAY == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (EMPTY_ARRAY == null) {
                    EMPTY_ARRAY = new ValuePair[0];
                }
            }
        }
        return EMPTY_ARRAY;
    }

    /**
     * Reads until end of input or a tag that can't be skipped. When called through
     * AdRequestMessage's readMessage, the input is limited to this element's length prefix, so end
     * of input here means end of the element.
     */
    public ValuePair mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    // End of input.
                    break;

                case 8:
                    start = Long.valueOf(input.readInt64());
                    continue;

                case 16:
                    end = Long.valueOf(input.readInt64());
                    continue;

                default:
                    // Unknown fields are skipped and dropped. A false return stops parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    continue;
            }
            return this;
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (start != null) {
            output.writeInt64(1, start.longValue());
        }
        if (end != null) {
            output.writeInt64(2, end.longValue());
        }
        super.writeTo(output);
    }

    /**
     * Mirrors writeTo. AdRequestMessage counts this size, plus the tag and length prefix, for each
     * element of its list.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (start != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, start.longValue());
        }
        if (end != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, end.longValue());
        }
        return size;
    }

    public MessageNano mergeFromBase(CodedInputByteBufferNano input) throws IOException {
        return mergeFrom(input);
    }

    /**
     * Clears both fields and marks the cached size as not computed; the constructor calls this.
     */
    public ValuePair reset() {
        start = null;
        end = null;
        cachedSize = -1;
        return this;
    }


}
