/*
 * Holds a nested message of an int64 id, a string label and raw bytes, read from and written to
 * protobuf wire format; AdRequestMessage carries it as field 201. Absent fields stay null and are
 * neither written nor counted in the size.
 */
package com.google.ads.proto;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano.OutOfSpaceException;
import com.google.protobuf.nano.WireFormatNano;

import java.io.UnsupportedEncodingException;

public final class PayloadBlob extends MessageNano {

    public Long id;
    /**
     * Field 3. This class uses no field number 2.
     */
    public String label;
    /**
     * Field 4, length-delimited bytes. An empty array is still written as a tag and a zero length,
     * unlike null, which writes nothing.
     */
    public byte[] data;

    public PayloadBlob() {
        reset();
    }

    public PayloadBlob reset() {
        id = null;
        label = null;
        data = null;
        cachedSize = -1;
        return this;
    }

    public MessageNano mergeFromBase(CodedInputByteBufferNano input) throws IOException {
        return mergeFrom(input);
    }

    public PayloadBlob mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    // End of input.
                    break;

                case 8:
                    id = Long.valueOf(input.readInt64());
                    continue;

                // Tag 26 is field 3 as length-delimited data, and tag 34 below is field 4. A
                // field-2 record falls to the default branch and is skipped.
                case 26:
                    label = input.readString();
                    continue;

                case 34:
                    data = input.readBytes();
                    continue;

                default:
                    // Unknown fields are skipped and not stored. A false return stops parsing.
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
        if (id != null) {
            output.writeInt64(1, id.longValue());
        }
        if (label != null) {
            output.writeString(3, label);
        }
        if (data != null) {
            output.writeBytes(4, data);
        }
        super.writeTo(output);
    }

    /**
     * Mirrors writeTo. Example: label "ab" costs one tag byte, one length byte and two data bytes,
     * 4 bytes in total.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (id != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, id.longValue());
        }
        if (label != null) {
            size += CodedOutputByteBufferNano.computeStringSize(3, label);
        }
        if (data != null) {
            size += CodedOutputByteBufferNano.computeBytesSize(4, data);
        }
        return size;
    }

}
