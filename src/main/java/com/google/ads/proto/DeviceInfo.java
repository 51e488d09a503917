/*
 * Holds a small nested message of four optional device-state values, read and written in protobuf
 * wire format; AdRequestMessage embeds it as field 38. Null means absent. mergeFrom sets the
 * fields from tags 8, 16, 24 and 32, which are fields 1 to 4 as varints. writeTo and
 * computeSerializedSize emit only the non-null fields, in field-number order. On reading, mode and
 * level accept only fixed ranges of codes.
 */
package com.google.ads.proto;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano.OutOfSpaceException;
import com.google.protobuf.nano.WireFormatNano;

public final class DeviceInfo extends MessageNano {

    /**
     * Field 1, an int64.
     */
    public Long timestamp;
    /**
     * Field 2. mergeFrom keeps only values 0 through 3.
     */
    public Integer mode;
    public Boolean enabled;
    /**
     * Field 4. mergeFrom keeps only values 1 through 31, so 0 is dropped even though it is the
     * int32 default.
     */
    public Integer level;

    public DeviceInfo() {
        reset();
    }

    public DeviceInfo reset() {
        timestamp = null;
        mode = null;
        enabled = null;
        level = null;
        cachedSize = -1;
        return this;
    }

    /**
     * Reads until end of input or a tag that can't be skipped, then returns this. AdRequestMessage
     * reuses its existing DeviceInfo, so fields absent from a later record keep their earlier
     * values.
     */
    public DeviceInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    // End of input.
                    break;

                case 8:
                    timestamp = Long.valueOf(input.readInt64());
                    continue;

                case 16: {
                    int value = input.readInt32();
                    // Values outside the known range are ignored.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            mode = Integer.valueOf(value);
                            // continue targets the enclosing while loop. A mode of 2 is stored and
                            // reading resumes with the next tag, while 5 is consumed and ignored.
                            continue;
                        default:
                            continue;
                    }
                }

                case 24:
                    enabled = Boolean.valueOf(input.readBool());
                    continue;

                case 32: {
                    int value = input.readInt32();
                    // Values outside the known range are ignored.
                    switch (value) {
                        // The accepted range starts at 1. A level of 0 or 32 is read and
                        // discarded, and any earlier level stays in place.
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                        case 24:
                        case 25:
                        case 26:
                        case 27:
                        case 28:
                        case 29:
                        case 30:
                        case 31:
                            level = Integer.valueOf(value);
                            continue;
                        default:
                            continue;
                    }
                }

                default:
                    // Unknown fields are skipped and not kept. A false return stops parsing.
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
        if (timestamp != null) {
            output.writeInt64(1, timestamp.longValue());
        }
        if (mode != null) {
            output.writeInt32(2, mode.intValue());
        }
        if (enabled != null) {
            output.writeBool(3, enabled.booleanValue());
        }
        // Written with no range check, so a level outside 1 through 31 set directly on the field
        // is emitted but ignored when read back.
        if (level != null) {
            output.writeInt32(4, level.intValue());
        }
        super.writeTo(output);
    }

    /**
     * Must match writeTo field for field, because AdRequestMessage's length prefix for this
     * message is based on this size. Every field here has a one-byte tag, so enabled = true costs
     * 2 bytes.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (timestamp != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, timestamp.longValue());
        }
        if (mode != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, mode.intValue());
        }
        if (enabled != null) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, enabled.booleanValue());
        }
        if (level != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, level.intValue());
        }
        return size;
    }

    /**
     * Delegates to mergeFrom; only the declared return type differs.
     */
    public MessageNano mergeFromBase(CodedInputByteBufferNano input) throws IOException {
        return mergeFrom(input);
    }

}
