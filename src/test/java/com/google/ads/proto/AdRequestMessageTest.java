package com.google.ads.proto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.protobuf.nano.MessageNano;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdRequestMessageTest {

    @Test
    public void messageSurvivesEncodeAndDecode() throws Exception {
        AdRequestMessage message = new AdRequestMessage();
        message.deviceInfo = new DeviceInfo();
        message.deviceInfo.timestamp = 1700000000000L;
        message.deviceInfo.mode = 2;
        message.deviceInfo.enabled = true;
        message.userAgent = "agent/1.0";
        message.optedOut = false;
        message.errorCode = 42L;
        ValuePair first = new ValuePair();
        first.start = 1L;
        first.end = 5L;
        ValuePair second = new ValuePair();
        second.start = 10L;
        message.entries = new ValuePair[] {first, second};
        message.payload = new PayloadBlob();
        message.payload.id = 7L;
        message.payload.label = "blob";
        message.payload.data = new byte[] {1, 2, 3};

        byte[] bytes = MessageNano.toByteArray(message);
        AdRequestMessage parsed = MessageNano.mergeFrom(new AdRequestMessage(), bytes);

        assertEquals(Long.valueOf(1700000000000L), parsed.deviceInfo.timestamp);
        assertEquals(Integer.valueOf(2), parsed.deviceInfo.mode);
        assertEquals(Boolean.TRUE, parsed.deviceInfo.enabled);
        assertNull(parsed.deviceInfo.level);
        assertEquals("agent/1.0", parsed.userAgent);
        assertEquals(Boolean.FALSE, parsed.optedOut);
        assertEquals(Long.valueOf(42L), parsed.errorCode);
        assertNull(parsed.statusCode);
        assertEquals(2, parsed.entries.length);
        assertEquals(Long.valueOf(5L), parsed.entries[0].end);
        assertEquals(Long.valueOf(10L), parsed.entries[1].start);
        assertNull(parsed.entries[1].end);
        assertEquals(Long.valueOf(7L), parsed.payload.id);
        assertEquals("blob", parsed.payload.label);
        assertArrayEquals(new byte[] {1, 2, 3}, parsed.payload.data);
    }
}
