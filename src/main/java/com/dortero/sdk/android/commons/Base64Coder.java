/*
 * Converts between bytes and standard Base64 text using two lookup tables filled in static blocks.
 * Encoding packs every three input bytes into four six-bit indices, and decoding reverses that.
 * Decode does not throw on malformed input. It prints a message and returns a marker instead: the
 * bytes of NONMULTIPLE4 when the length is wrong, or an empty array when a character is illegal.
 */
package com.dortero.sdk.android.commons;

public class Base64Coder {
	public static final String NONMULTIPLE4 = "NON-MULTIPLE-4";

	// Mapping table from 6-bit nibbles to Base64 characters.
	private static char[] map1 = new char[64];
	static {
		int i = 0;
		for (char c = 'A'; c <= 'Z'; c++)
			map1[i++] = c;
		for (char c = 'a'; c <= 'z'; c++)
			map1[i++] = c;
		for (char c = '0'; c <= '9'; c++)
			map1[i++] = c;
		map1[i++] = '+';
		map1[i++] = '/';
	}
	// Mapping table from Base64 characters to 6-bit nibbles.
	private static byte[] map2 = new byte[128];
	static {
		// Every entry starts at -1 so that decode can detect characters outside the alphabet; the
		// second loop maps each alphabet character back to its index.
		for (int i = 0; i < map2.length; i++)
			map2[i] = -1;
		for (int i = 0; i < 64; i++)
			map2[map1[i]] = (byte) i;
	}

	private Base64Coder() {

	}

	public static String encodeString(String s) {
		// getBytes here and new String in decodeString both use the platform default charset.
		return new String(encode(s.getBytes()));
	}
	public static byte[] decode(String s) {
		return decode(s.toCharArray());
	}

	public static byte[] decode(char[] in) {
		int iLen = in.length;
		if (iLen % 4 != 0) {
			System.out
					.println("Length of Base64 encoded input string is not a multiple of 4.");
			return NONMULTIPLE4.getBytes();
		}
		// Padding is stripped before the output size is computed; for example "TWE=" gives iLen 3
		// and oLen (3*3)/4 = 2.
		while (iLen > 0 && in[iLen - 1] == '=')
			iLen--;
		int oLen = (iLen * 3) / 4;
		byte[] out = new byte[oLen];
		int ip = 0;
		int op = 0;
		while (ip < iLen) {
			int i0 = in[ip++];
			int i1 = in[ip++];
			// A missing third or fourth character counts as 'A' (value 0), so a short final group
			// never reads past iLen.
			int i2 = ip < iLen ? in[ip++] : 'A';
			int i3 = ip < iLen ? in[ip++] : 'A';
			// This check runs before indexing map2, which has only 128 entries.
			if (i0 > 127 || i1 > 127 || i2 > 127 || i3 > 127) {
				System.out.println("Illegal character in Base64 encoded data.");
				return "".getBytes();
			}
			int b0 = map2[i0];
			int b1 = map2[i1];
			int b2 = map2[i2];
			int b3 = map2[i3];
			if (b0 < 0 || b1 < 0 || b2 < 0 || b3 < 0) {
				System.out.println("Illegal character in Base64 encoded data.");
				return "".getBytes();
			}
			int o0 = (b0 << 2) | (b1 >>> 4);
			int o1 = ((b1 & 0xf) << 4) | (b2 >>> 2);
			int o2 = ((b2 & 3) << 6) | b3;
			out[op++] = (byte) o0;
			// The op < oLen checks drop the filler bytes that padding produces in the last group.
			if (op < oLen)
				out[op++] = (byte) o1;
			if (op < oLen)
				out[op++] = (byte) o2;
		}
		return out;
	}

	// decode string
	public static String decodeString(String s) {
		return new String(decode(s));
	}

	public static char[] encode(byte[] in) {
		return encode(in, in.length);
	}

	public static char[] encode(byte[] in, int iLen) {
		// For example, 4 input bytes give oDataLen (16+2)/3 = 6 and oLen 8, so the last two output
		// characters become '='.
		int oDataLen = (iLen * 4 + 2) / 3; // output length without padding
		int oLen = ((iLen + 2) / 3) * 4; // output length including padding
		char[] out = new char[oLen];
		int ip = 0;
		int op = 0;
		while (ip < iLen) {
			// Masking with 0xff turns signed bytes into the range 0–255 before shifting.
			int i0 = in[ip++] & 0xff;
			int i1 = ip < iLen ? in[ip++] & 0xff : 0;
			int i2 = ip < iLen ? in[ip++] & 0xff : 0;
			int o0 = i0 >>> 2;
			int o1 = ((i0 & 3) << 4) | (i1 >>> 4);
			int o2 = ((i1 & 0xf) << 2) | (i2 >>> 6);
			int o3 = i2 & 0x3F;
			out[op++] = map1[o0];
			out[op++] = map1[o1];
			out[op] = op < oDataLen ? map1[o2] : '=';
			op++;
			out[op] = op < oDataLen ? map1[o3] : '=';
			op++;
		}
		return out;
	}
}
