/*
 * Holds one ad-request record as a protobuf nano message and converts it to and from the protobuf
 * wire format. Each field is a nullable boxed value or a message reference, and null means absent.
 * reset clears the fields, mergeFrom fills them from a coded input stream tag by tag, and writeTo
 * and computeSerializedSize emit only the non-null ones. Two nested messages, DeviceInfo and
 * PayloadBlob, and a repeated list of ValuePair are read and written through their own mergeFrom
 * and writeTo. computeSerializedSize and writeTo must agree field by field, because the library
 * sizes output with the former and then writes with the latter.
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

public final class AdRequestMessage extends MessageNano {

    /**
     * Message field 38. mergeFrom merges into an existing instance instead of replacing it, so
     * repeated occurrences on the wire combine their fields.
     */
    public DeviceInfo deviceInfo;
    public Long statusCode;
    public String userAgent;
    public Long viewCount;
    public String clientVersion;
    public String clientName;
    public Long startTimeMs;
    public Long clickCount;
    public Long firstSeenMs;
    public Long diskUsage;
    public Long loadTimeMs;

    public Long errorCode;
    public Long fillTimeMs;
    public String countryCode;
    /**
     * Message field 201, the highest number here, so its tag 1610 takes two bytes on the wire.
     * Like deviceInfo, it is merged into an existing instance.
     */
    public PayloadBlob payload;
    public Long networkType;

    public Long memoryUsage;
    public Boolean optedOut;
    public Long endTimeMs;
    public Long eventTimeMs;
    public String sdkVersion;
    public Long durationMs;

    public Long screenWidth;
    public Long impressionCount;
    public String bundleId;
    public Long screenHeight;
    public String appVersionName;
    public Long elapsedMs;
    public Long bytesReceived;

    public Long adCount;
    public Long lastSeenMs;
    public Long bytesSent;
    /**
     * Repeated field 43. reset sets it to the shared zero-length array rather than null. Each run
     * of this field in mergeFrom appends to the entries already there instead of replacing them.
     */
    public ValuePair[] entries;
    public Long density;

    public String locale;
    /**
     * Field 26, written as an int32. mergeFrom stores only values 0 through 6.
     */
    public Integer platform;
    public Long orientation;
    public Long sessionId;
    public Long latencyMs;

    public Long retryCount;
    public Long batteryLevel;
    public Long carrierId;

    public Long installTimeMs;

    public Long renderTimeMs;

    /**
     * Starts from the same all-absent state that reset produces, so a new instance writes none of
     * its own fields.
     */
    public AdRequestMessage() {
        reset();
    }

    /**
     * Returns this so calls can be chained. Every field that writeTo checks must be cleared here,
     * or a value would carry over when an instance is reused for the next message.
     */
    public AdRequestMessage reset() {
        clientName = null;
        clientVersion = null;
        startTimeMs = null;
        endTimeMs = null;
        durationMs = null;
        bytesSent = null;
        bytesReceived = null;
        retryCount = null;
        sessionId = null;
        latencyMs = null;
        errorCode = null;
        statusCode = null;
        userAgent = null;
        networkType = null;
        carrierId = null;
        screenWidth = null;
        screenHeight = null;
        density = null;
        orientation = null;
        batteryLevel = null;
        memoryUsage = null;
        diskUsage = null;
        locale = null;
        countryCode = null;
        firstSeenMs = null;
        lastSeenMs = null;
        installTimeMs = null;
        appVersionName = null;
        adCount = null;
        impressionCount = null;
        clickCount = null;
        deviceInfo = null;
        viewCount = null;
        loadTimeMs = null;
        renderTimeMs = null;
        fillTimeMs = null;
        // The shared empty array gives writeTo and computeSerializedSize a length of 0. It also
        // makes the first field-43 run in mergeFrom start filling from index 0.
        entries = com.google.ads.proto.ValuePair.emptyArray();
        elapsedMs = null;
        bundleId = null;
        platform = null;
        optedOut = null;
        sdkVersion = null;
        eventTimeMs = null;
        payload = null;
        // -1 marks the cached serialized size as not computed, so the next size query recomputes
        // it instead of reusing a stale value.
        cachedSize = -1;
        return this;
    }

    /**
     * Delegates to mergeFrom; only the declared return type differs.
     */
    public MessageNano mergeFromBase(CodedInputByteBufferNano input) throws IOException {
        return mergeFrom(input);
    }

    /**
     * Reads tags until end of input or a tag that can't be skipped, then returns this. Fields
     * absent from the input keep their current values, so calling this on an instance that was not
     * reset merges rather than replaces. Each tag is the field number shifted left three bits plus
     * the wire type, 0 for varints and 2 for length-delimited data. For example, 10 is field 1 as
     * a string and 24 is field 3 as a varint.
     */
    public AdRequestMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // break leaves only the switch and reaches the return after it. Every handled
                // field instead uses continue to go on to the next tag.
                case 0:
                    // End of input.
                    break;

                // Scalar fields overwrite any earlier value, so when the same field appears twice
                // the last one wins.
                case 10:
                    clientName = input.readString();
                    continue;

                case 18:
                    clientVersion = input.readString();
                    continue;

                case 24:
                    startTimeMs = Long.valueOf(input.readInt64());
                    continue;

                case 32:
                    endTimeMs = Long.valueOf(input.readInt64());
                    continue;

                case 40:
                    durationMs = Long.valueOf(input.readInt64());
                    continue;

                case 48:
                    bytesSent = Long.valueOf(input.readInt64());
                    continue;

                case 56:
                    bytesReceived = Long.valueOf(input.readInt64());
                    continue;

                case 64:
                    retryCount = Long.valueOf(input.readInt64());
                    continue;

                case 72:
                    sessionId = Long.valueOf(input.readInt64());
                    continue;

                case 80:
                    latencyMs = Long.valueOf(input.readInt64());
                    continue;

                case 88:
                    errorCode = Long.valueOf(input.readInt64());
                    continue;

                case 96:
                    statusCode = Long.valueOf(input.readInt64());
                    continue;

                case 106:
                    userAgent = input.readString();
                    continue;

                case 112:
                    networkType = Long.valueOf(input.readInt64());
                    continue;

                case 120:
                    carrierId = Long.valueOf(input.readInt64());
                    continue;

                // From field 16 upward the tag is 128 or more, here exactly 16 << 3. It therefore
                // takes two varint bytes instead of one, and the computed size reflects that.
                case 128:
                    screenWidth = Long.valueOf(input.readInt64());
                    continue;

                case 136:
                    screenHeight = Long.valueOf(input.readInt64());
                    continue;

                case 144:
                    density = Long.valueOf(input.readInt64());
                    continue;

                case 152:
                    orientation = Long.valueOf(input.readInt64());
                    continue;

                case 160:
                    batteryLevel = Long.valueOf(input.readInt64());
                    continue;

                case 168:
                    elapsedMs = Long.valueOf(input.readInt64());
                    continue;

                case 176:
                    memoryUsage = Long.valueOf(input.readInt64());
                    continue;

                case 184:
                    diskUsage = Long.valueOf(input.readInt64());
                    continue;

                case 194:
                    bundleId = input.readString();
                    continue;

                case 200:
                    eventTimeMs = Long.valueOf(input.readInt64());
                    continue;

                // Tag 208 is field 26 as a varint. The value is always consumed from the input
                // before it is checked against the accepted codes.
                case 208: {
                    int value = input.readInt32();
                    // Values outside the known range are ignored.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            platform = Integer.valueOf(value);
                            // This continue, and the one in the default branch, apply to the outer
                            // while loop, so control never falls through into case 218 below. A
                            // value such as 9 is consumed but leaves platform at its previous
                            // value.
                            continue;
                        default:
                            continue;
                    }
                }

                case 218:
                    locale = input.readString();
                    continue;

                case 224:
                    optedOut = Boolean.valueOf(input.readBool());
                    continue;

                case 234:
                    countryCode = input.readString();
                    continue;

                case 242:
                    sdkVersion = input.readString();
                    continue;

                case 248:
                    firstSeenMs = Long.valueOf(input.readInt64());
                    continue;

                case 256:
                    lastSeenMs = Long.valueOf(input.readInt64());
                    continue;

                case 264:
                    installTimeMs = Long.valueOf(input.readInt64());
                    continue;

                case 274:
                    appVersionName = input.readString();
                    continue;

                case 280:
                    adCount = Long.valueOf(input.readInt64());
                    continue;

                case 288:
                    impressionCount = Long.valueOf(input.readInt64());
                    continue;

                case 296:
                    clickCount = Long.valueOf(input.readInt64());
                    continue;

                // Tag 306 is field 38 as length-delimited data. A DeviceInfo is created only when
                // absent, then readMessage reads the length prefix and merges that many bytes into
                // it.
                case 306:
                    if (deviceInfo == null) {
                        deviceInfo = new DeviceInfo();
                    }
                    input.readMessage(deviceInfo);
                    continue;

                case 312:
                    viewCount = Long.valueOf(input.readInt64());
                    continue;

                case 320:
                    loadTimeMs = Long.valueOf(input.readInt64());
                    continue;

                case 328:
                    renderTimeMs = Long.valueOf(input.readInt64());
                    continue;

                case 336:
                    fillTimeMs = Long.valueOf(input.readInt64());
                    continue;

                // Tag 346 is field 43 as length-delimited data, with one tag per ValuePair
                // element.
                case 346: {
                    // Counts the records with tag 346 that follow back to back from here, the
                    // current one included, without consuming them. The count is therefore at
                    // least 1.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 346);
                    int i;
                    ValuePair newEntries[];
                    if (entries == null) {
                        i = 0;
                    } else {
                        i = entries.length;
                    }
                    // Example: with 2 existing entries and 3 consecutive records, count is 3 and i
                    // is 2, so the new array has 5 slots. Slots 0 and 1 are copied, the loop fills
                    // slots 2 and 3, and the read after the loop fills slot 4.
                    newEntries = new ValuePair[count + i];
                    if (i != 0) {
                        System.arraycopy(entries, 0, newEntries, 0, i);
                    }
                    // Every element but the last is followed by the repeated tag, which is consumed here.
                    for (; i < newEntries.length - 1; i++) {
                        newEntries[i] = new ValuePair();
                        input.readMessage(newEntries[i]);
                        input.readTag();
                    }

                    // The last element is read without a following readTag, which leaves the tag
                    // after the run for the outer loop to read.
                    newEntries[i] = new ValuePair();
                    input.readMessage(newEntries[i]);
                    // Field-43 records separated by other fields arrive as separate runs, and each
                    // run is appended the same way.
                    entries = newEntries;
                    continue;
                }

                // Tag 1610 is field 201 as length-delimited data. As with deviceInfo, an existing
                // PayloadBlob is merged into rather than replaced.
                case 1610:
                    if (payload == null) {
                        payload = new PayloadBlob();
                    }
                    input.readMessage(payload);
                    continue;

                default:
                    // WireFormatNano skips the data of an unknown field number and this class does
                    // not keep it, so such fields are lost if the message is written back out. A
                    // false return ends parsing just as end of input does.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    continue;
            }
            // Reached only through a break, meaning end of input or a tag that can't be skipped.
            return this;
        }
    }

    /**
     * Writes each non-null field as a tag plus value, in ascending field-number order rather than
     * declaration order. Absent fields produce no bytes, so a reader of this class sees them as
     * null.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (clientName != null) {
            output.writeString(1, clientName);
        }
        if (clientVersion != null) {
            output.writeString(2, clientVersion);
        }
        if (startTimeMs != null) {
            output.writeInt64(3, startTimeMs.longValue());
        }
        if (endTimeMs != null) {
            output.writeInt64(4, endTimeMs.longValue());
        }
        if (durationMs != null) {
            output.writeInt64(5, durationMs.longValue());
        }
        if (bytesSent != null) {
            output.writeInt64(6, bytesSent.longValue());
        }
        if (bytesReceived != null) {
            output.writeInt64(7, bytesReceived.longValue());
        }
        if (retryCount != null) {
            output.writeInt64(8, retryCount.longValue());
        }
        if (sessionId != null) {
            output.writeInt64(9, sessionId.longValue());
        }
        if (latencyMs != null) {
            output.writeInt64(10, latencyMs.longValue());
        }
        if (errorCode != null) {
            output.writeInt64(11, errorCode.longValue());
        }
        if (statusCode != null) {
            output.writeInt64(12, statusCode.longValue());
        }
        if (userAgent != null) {
            output.writeString(13, userAgent);
        }
        if (networkType != null) {
            output.writeInt64(14, networkType.longValue());
        }
        if (carrierId != null) {
            output.writeInt64(15, carrierId.longValue());
        }
        if (screenWidth != null) {
            output.writeInt64(16, screenWidth.longValue());
        }
        if (screenHeight != null) {
            output.writeInt64(17, screenHeight.longValue());
        }
        if (density != null) {
            output.writeInt64(18, density.longValue());
        }
        if (orientation != null) {
            output.writeInt64(19, orientation.longValue());
        }
        if (batteryLevel != null) {
            output.writeInt64(20, batteryLevel.longValue());
        }
        if (elapsedMs != null) {
            output.writeInt64(21, elapsedMs.longValue());
        }
        if (memoryUsage != null) {
            output.writeInt64(22, memoryUsage.longValue());
        }
        if (diskUsage != null) {
            output.writeInt64(23, diskUsage.longValue());
        }
        if (bundleId != null) {
            output.writeString(24, bundleId);
        }
        if (eventTimeMs != null) {
            output.writeInt64(25, eventTimeMs.longValue());
        }
        // Written as an int32 with no range check. A value outside 0 through 6 set directly on the
        // field is still written, and mergeFrom on the reading side drops it.
        if (platform != null) {
            output.writeInt32(26, platform.intValue());
        }
        if (locale != null) {
            output.writeString(27, locale);
        }
        if (optedOut != null) {
            output.writeBool(28, optedOut.booleanValue());
        }
        if (countryCode != null) {
            output.writeString(29, countryCode);
        }
        if (sdkVersion != null) {
            output.writeString(30, sdkVersion);
        }
        if (firstSeenMs != null) {
            output.writeInt64(31, firstSeenMs.longValue());
        }
        if (lastSeenMs != null) {
            output.writeInt64(32, lastSeenMs.longValue());
        }
        if (installTimeMs != null) {
            output.writeInt64(33, installTimeMs.longValue());
        }
        if (appVersionName != null) {
            output.writeString(34, appVersionName);
        }
        if (adCount != null) {
            output.writeInt64(35, adCount.longValue());
        }
        if (impressionCount != null) {
            output.writeInt64(36, impressionCount.longValue());
        }
        if (clickCount != null) {
            output.writeInt64(37, clickCount.longValue());
        }
        // Nested messages are written as a tag, a length prefix and then the output of their own
        // writeTo.
        if (deviceInfo != null) {
            output.writeMessage(38, deviceInfo);
        }
        if (viewCount != null) {
            output.writeInt64(39, viewCount.longValue());
        }
        if (loadTimeMs != null) {
            output.writeInt64(40, loadTimeMs.longValue());
        }
        if (renderTimeMs != null) {
            output.writeInt64(41, renderTimeMs.longValue());
        }
        if (fillTimeMs != null) {
            output.writeInt64(42, fillTimeMs.longValue());
        }
        // Writes one tag-346 record per element, which the repeated branch of mergeFrom reads back
        // into an array. Null slots are skipped, so the array read back can be shorter than this
        // one.
        if (entries != null && entries.length > 0) {
            for (int i = 0; i < entries.length; i++) {
                ValuePair entry = entries[i];
                if (entry != null) {
                    output.writeMessage(43, entry);
                }
            }

        }
        if (payload != null) {
            output.writeMessage(201, payload);
        }
        // Output from the base class comes after all of this class's fields.
        super.writeTo(output);
    }

    /**
     * Must mirror writeTo exactly, with the same null checks, field numbers and types. If one side
     * gains a field the other lacks, the size no longer matches the bytes written. Example:
     * startTimeMs = 300 costs one tag byte for tag 24 plus two varint bytes for 300, so 3 bytes in
     * total. A negative int64 always takes ten varint bytes.
     */
    @Override
    protected int computeSerializedSize() {
        // Starts from the base class's count so that its share is included in the total.
        int size = super.computeSerializedSize();
        if (clientName != null) {
            size += CodedOutputByteBufferNano.computeStringSize(1, clientName);
        }
        if (clientVersion != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, clientVersion);
        }
        if (startTimeMs != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, startTimeMs.longValue());
        }
        if (endTimeMs != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, endTimeMs.longValue());
        }
        if (durationMs != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, durationMs.longValue());
        }
        if (bytesSent != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(6, bytesSent.longValue());
        }
        if (bytesReceived != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(7, bytesReceived.longValue());
        }
        if (retryCount != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(8, retryCount.longValue());
        }
        if (sessionId != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(9, sessionId.longValue());
        }
        if (latencyMs != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(10, latencyMs.longValue());
        }
        if (errorCode != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(11, errorCode.longValue());
        }
        if (statusCode != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(12, statusCode.longValue());
        }
        if (userAgent != null) {
            size += CodedOutputByteBufferNano.computeStringSize(13, userAgent);
        }
        if (networkType != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(14, networkType.longValue());
        }
        if (carrierId != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(15, carrierId.longValue());
        }
        if (screenWidth != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(16, screenWidth.longValue());
        }
        if (screenHeight != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(17, screenHeight.longValue());
        }
        if (density != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(18, density.longValue());
        }
        if (orientation != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(19, orientation.longValue());
        }
        if (batteryLevel != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(20, batteryLevel.longValue());
        }
        if (elapsedMs != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(21, elapsedMs.longValue());
        }
        if (memoryUsage != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(22, memoryUsage.longValue());
        }
        if (diskUsage != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(23, diskUsage.longValue());
        }
        if (bundleId != null) {
            size += CodedOutputByteBufferNano.computeStringSize(24, bundleId);
        }
        if (eventTimeMs != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(25, eventTimeMs.longValue());
        }
        if (platform != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(26, platform.intValue());
        }
        if (locale != null) {
            size += CodedOutputByteBufferNano.computeStringSize(27, locale);
        }
        if (optedOut != null) {
            size += CodedOutputByteBufferNano.computeBoolSize(28, optedOut.booleanValue());
        }
        if (countryCode != null) {
            size += CodedOutputByteBufferNano.computeStringSize(29, countryCode);
        }
        if (sdkVersion != null) {
            size += CodedOutputByteBufferNano.computeStringSize(30, sdkVersion);
        }
        if (firstSeenMs != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(31, firstSeenMs.longValue());
        }
        if (lastSeenMs != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(32, lastSeenMs.longValue());
        }
        if (installTimeMs != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(33, installTimeMs.longValue());
        }
        if (appVersionName != null) {
            size += CodedOutputByteBufferNano.computeStringSize(34, appVersionName);
        }
        if (adCount != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(35, adCount.longValue());
        }
        if (impressionCount != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(36, impressionCount.longValue());
        }
        if (clickCount != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(37, clickCount.longValue());
        }
        if (deviceInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(38, deviceInfo);
        }
        if (viewCount != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(39, viewCount.longValue());
        }
        if (loadTimeMs != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(40, loadTimeMs.longValue());
        }
        if (renderTimeMs != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(41, renderTimeMs.longValue());
        }
        if (fillTimeMs != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(42, fillTimeMs.longValue());
        }
        if (entries != null && entries.length > 0) {
            for (int j = 0; j < entries.length; j++) {
                ValuePair entry = entries[j];
                if (entry != null) {
                    // Each element counts its own tag, length prefix and body, matching the
                    // per-element writes in writeTo.
                    size += CodedOutputByteBufferNano.computeMessageSize(43, entry);
                }
            }

        }
        // computeMessageSize counts the two-byte tag 1610 of field 201, the length prefix and the
        // body of the payload.
        if (payload != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(201, payload);
        }
        return size;
    }
}
