/*
 * Converts between byte arrays and standard Base64 text (A–Z, a–z, 0–9, '+', '/', padded with '=')
 * through two lookup tables that the static block fills once. encode turns every three bytes into
 * four six-bit table indexes and pads a trailing one or two bytes. decode compacts out whitespace,
 * requires a multiple of four characters, decodes all blocks but the last in a loop, then sizes
 * the result from the last block's padding. Both return null for null input.
 */
package com.lanlerex.ihospital.crypto;

/**
 * Base64 Encode/Decode Codec
 */
public final class Base64Codec {
	private static char padChar = '=';	//填充字符
	
	/**
	 * Indexed by char value, which is why isBase64Char checks c < 128 before looking a character
	 * up.
	 */
	private static byte[] decodeTable = new byte[128];
	private static char[] encodeTable = new char[64];

	static {
		// Every slot starts at -1, so any character not set below, including '=', counts as
		// outside the alphabet.
		for (int i = 0; i < 128; ++i) {
			decodeTable[i] = -1;
		}
		// init decode table
		for (int i = 'Z'; i >= 'A'; i--) { 
			decodeTable[i] = (byte) (i - 'A');
		}
		for (int i = 'z'; i >= 'a'; i--) {
			decodeTable[i] = (byte) (i - 'a' + 26);
		}
		for (int i = '9'; i >= '0'; i--) {
			decodeTable[i] = (byte) (i - '0' + 52);
		}
		decodeTable['+'] = 62;
		decodeTable['/'] = 63;
		
		// init encode table
		for (int i = 0; i <= 25; ++i) {
			encodeTable[i] = (char) ('A' + i);
		}
		for (int i = 26, j = 0; i <= 51; ++i, ++j) {
			encodeTable[i] = (char) ('a' + j);
		}
		for (int i = 52, j = 0; i <= 61; ++i, ++j) {
			encodeTable[i] = (char) ('0' + j);
		}
		encodeTable[62] = '+';
		encodeTable[63] = '/';
	}

	/**
	 * 判断给定字符是否为空格
	 */
	private static boolean isWhitespace(char c) {
		return (c == ' ' || c == '\r' || c == '\n' || c == '\t');
	}

	/**
	 * 判断给定字符是否为填充字符
	 */
	private static boolean isPadding(char c) {
		return (c == padChar);
	}

	/**
	 * 判断给定字符是否为Base64编码的字符
	 */
	private static boolean isBase64Char(char c) {
		return (c < 128 && decodeTable[c] != -1);
	}

	/***
	 * 将Base64字符串解码为字节数组，无效输入返回null
	 */
	public static byte[] decode(String base64Str) {
		if (base64Str == null) {
			return null;
		}
		char[] chars = base64Str.toCharArray();
		// Lets line-wrapped input decode; the kept characters are packed at the front and only the
		// first charCount are read after this.
		int charCount = Base64Codec.removeWhitespace(chars);
		// number of encoded chars must be an integer multiple of 4 in length
		if (charCount % 4 != 0) {
			return null;
		}
		if (charCount == 0) {
			return new byte[0];
		}
		int blockCount = charCount / 4;
		// Sized for full blocks; when the last block is padded, a shorter copy is returned
		// instead.
		byte[] decoded = new byte[blockCount * 3];
		int index = 0;
		// Stops one block short because only the last block may carry padding.
		for (int i = 0; i < blockCount - 1; ++i) {
			char c0 = chars[index++];
			if (isBase64Char(c0) == false) { // invalid character
				return null;
			}
			char c1 = chars[index++];
			if (isBase64Char(c1) == false) { // invalid character
				return null;
			}
			char c2 = chars[index++];
			if (isBase64Char(c2) == false) { // invalid character
				return null;
			}
			char c3 = chars[index++];
			if (isBase64Char(c3) == false) { // invalid character
				return null;
			}
			byte b0 = decodeTable[c0];
			byte b1 = decodeTable[c1];
			byte b2 = decodeTable[c2];
			byte b3 = decodeTable[c3];
			
			// Four six-bit values become three bytes, e.g. "TWFu" gives 19, 22, 5, 46 and decodes
			// to 77, 97, 110.
			decoded[i * 3 + 0] = (byte) ((b0 << 2) | (b1 >> 4));
			decoded[i * 3 + 1] = (byte) (((b1 & 0x0F) << 4) | ((b2 >> 2) & 0x0F));
			// The byte cast keeps the low 8 bits, so b2's upper bits, already used in the previous
			// byte, drop out.
			decoded[i * 3 + 2] = (byte) ((b2 << 6) | (b3));
		}

		char c0 = chars[index++];
		if (isBase64Char(c0) == false) { // invalid character
			return null;
		}
		char c1 = chars[index++];
		if (isBase64Char(c1) == false) { // invalid character
			return null;
		}
		byte b0 = decodeTable[c0];
		byte b1 = decodeTable[c1];
		char c2 = chars[index++];
		char c3 = chars[index++];
		// The last block is full data, "xx==" for one byte or "xxx=" for two; padding in any other
		// position goes to the final branch.
		if (isBase64Char(c2) && isBase64Char(c3)) {
			byte b2 = decodeTable[c2];
			byte b3 = decodeTable[c3];
			// 最后一组
			decoded[(blockCount - 1) * 3 + 0] = (byte) ((b0 << 2) | (b1 >> 4));
			decoded[(blockCount - 1) * 3 + 1] = (byte) (((b1 & 0x0F) << 4) | ((b2 >> 2) & 0x0F));
			decoded[(blockCount - 1) * 3 + 2] = (byte) ((b2 << 6) | (b3));
			return decoded;
		} else if (isPadding(c2) && isPadding(c3)) {
			// e.g. A two b64 characters = AA==
			if ((b1 & 0x0F) != 0) { // at least 8 bits is required!
				return null;
			}
			byte[] result = new byte[3 * (blockCount - 1) + 1];
			System.arraycopy(decoded, 0, result, 0, 3 * (blockCount - 1));
			result[3 * (blockCount - 1) + 0] = (byte) ((b0 << 2) | (b1 >> 4));
			return result;
		} else if (isPadding(c2) == false && isPadding(c3)) {
			// e.g. A three b64 characters = AAA=
			byte b2 = decodeTable[c2];
			// With two output bytes, the low two bits of the third character carry no data and
			// must be zero.
			if ((b2 & 0x03) != 0) { // at least 16 bits is required!
				return null;
			}
			byte[] result = new byte[3 * (blockCount - 1) + 2];
			System.arraycopy(decoded, 0, result, 0, 3 * (blockCount - 1));
			result[3 * (blockCount - 1) + 0] = (byte) ((b0 << 2) | (b1 >> 4));
			result[3 * (blockCount - 1) + 1] = (byte) (((b1 & 0x0F) << 4) | ((b2 >> 2) & 0x0F));
			return result;
		} else {
			return null; // invalid
		}

	}

	/***
     * 去掉字符数组中的空白字符，其余字符前移，返回剩余字符数
	 */
	private static int removeWhitespace(char[] chars) {
		if (chars == null) {
			return 0;
		}
		int count = 0;
		for (int index = 0, length = chars.length; index < length; ++index) {
			if (isWhitespace(chars[index]) == false) {
				// count never passes index, so each write lands on a slot that has already been
				// read.
				chars[count++] = chars[index];
			}
		}
		return count;
	}

	/***
	 * 将字节数组编码为Base64字符串
	 */
	public static String encode(byte[] data) {
		if (data == null) {
			return null;
		}
		int numBits = data.length * 8;
		int numCodes = numBits / 24;

		if (numBits == 0) {
			return "";
		}

		// Input is whole bytes, so remainder is only 0, 8 or 16, meaning zero, one or two leftover
		// bytes; e.g. 4 bytes give 32 bits, one full group, remainder 8 and 8 output characters.
		int remainder = numBits % 24;

		int numElements = (remainder == 0) ? numCodes * 4 : (numCodes + 1) * 4;

		char[] chars = new char[numElements];
		int index = 0;
		int bytePos = 0;
		int i = 0;

		for (; i < numCodes; i++) {
			byte b0 = data[bytePos++];
			byte b1 = data[bytePos++];
			byte b2 = data[bytePos++];

			// b3 and b4 hold the low bits that get joined to the front of the next six-bit index.
			byte b3 = (byte) (b1 & 0x0F);
			byte b4 = (byte) (b0 & 0x03);

			// A negative byte sign-extends when shifted, so the xor clears the copied sign bits
			// that survive the byte cast: 0xFF gives -1 >> 2 = -1, then 63 after the xor and cast.
			byte b5 = ((b0 & (byte) 0x80) == 0) ? (byte) (b0 >> 2) : (byte) ((b0 >> 2) ^ 0xC0);

			byte b6 = ((b1 & (byte) 0x80) == 0) ? (byte) (b1 >> 4) : (byte) ((b1 >> 4) ^ 0xF0);

			byte b7 = ((b2 & (byte) 0x80) == 0) ? (byte) (b2 >> 6) : (byte) ((b2 >> 6) ^ 0xFC);

			// Trace for "Man" (77, 97, 110): 77 >> 2 = 19 'T'; 6 | 1 << 4 = 22 'W'; 1 | 1 << 2 = 5
			// 'F'; 110 & 63 = 46 'u'.
			chars[index++] = encodeTable[b5];
			chars[index++] = encodeTable[b6 | (b4 << 4)];
			chars[index++] = encodeTable[b7 | (b3 << 2)];
			chars[index++] = encodeTable[b2 & 0x3F];
		}

		if (remainder == 8) {
			byte b0 = data[bytePos];
			byte b4 = (byte) (b0 & 0x03);
			byte b5 = ((b0 & (byte) 0x80) == 0) ? (byte) (b0 >> 2) : (byte) ((b0 >> 2) ^ 0xC0);
			chars[index++] = encodeTable[b5];
			// A single leftover byte's low two bits become the top of the second index, then two
			// pads follow; byte 65 encodes as "QQ==".
			chars[index++] = encodeTable[b4 << 4];
			chars[index++] = padChar;
			chars[index++] = padChar;
		} else if (remainder == 16) {
			byte b0 = data[bytePos];
			byte b1 = data[bytePos + 1];
			byte b2 = (byte) (b1 & 0x0F);
			byte b4 = (byte) (b0 & 0x03);
			byte b5 = ((b0 & (byte) 0x80) == 0) ? (byte) (b0 >> 2) : (byte) ((b0 >> 2) ^ 0xC0);
			byte b6 = ((b1 & (byte) 0x80) == 0) ? (byte) (b1 >> 4) : (byte) ((b1 >> 4) ^ 0xF0);
			chars[index++] = encodeTable[b5];
			chars[index++] = encodeTable[b6 | (b4 << 4)];
			// Two leftover bytes fill three characters and take one pad.
			chars[index++] = encodeTable[b2 << 2];
			chars[index++] = padChar;
		}

		return new String(chars);
	}
}
