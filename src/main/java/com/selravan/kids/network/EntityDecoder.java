/*
 * Splits a binary response body into a state code, a JSON string and an optional file. decode
 * first reads the 4-byte big-endian state code. Only when that code is 0 does it read the
 * length-prefixed JSON and then the file block; otherwise json and file stay null.
 */
package com.selravan.kids.network;

import com.android.volley.ParseError;

public class EntityDecoder {
	public int stateCode;
	public String json;
	public byte[] file;

	private void decodeFile(byte[] body, int start) throws ParseError {
		if(body.length < start + 16)
			throw new ParseError();
		
		// The length comes from bytes start+8 to start+15; bytes start to start+7 are not read.
		int len = (body[start + 8] & 0xFF) << 56 | (body[start + 9] & 0xFF) << 48
				| (body[start + 10] & 0xFF) << 40 | (body[start + 11] & 0xFF) << 32
				| (body[start + 12] & 0xFF) << 24 | (body[start + 13] & 0xFF) << 16
				| (body[start + 14] & 0xFF) << 8 | (body[start + 15] & 0xFF);

		// A zero length leaves file null; a negative length or one running past the end of body is
		// rejected.
		if (len != 0) {
			if (len < 0 || len > body.length - (start + 16))
				throw new ParseError();
			try {
				file = new byte[len];
				System.arraycopy(body, start + 16, file, 0, len);
			} catch (Exception e) {
				throw new ParseError(e);
			}
		}
	}

	private int decodeJson(byte[] body) throws ParseError {
		if(body.length < 8)
			throw new ParseError();
		
		// Example: when bytes 4–7 are 00 00 00 05, len is 5 and json is bytes 8–12, decoded with
		// the platform default charset.
		int len = (body[4] & 0xFF) << 24 | (body[5] & 0xFF) << 16
				| (body[6] & 0xFF) << 8 | (body[7] & 0xFF);
		if (len != 0) {
			if (len < 0 || len > body.length - 8)
				throw new ParseError();
			try {
				byte[] bytes = new byte[len];
				System.arraycopy(body, 8, bytes, 0, len);
				json = new String(bytes);
			} catch (Exception e) {
				throw new ParseError(e);
			}
		}
		return len;
	}
	


	private void decodeStateCode(byte[] body) throws ParseError {
		if(body.length < 4)
			throw new ParseError();
		
		this.stateCode = (body[0] & 0xFF) << 24 | (body[1] & 0xFF) << 16
				| (body[2] & 0xFF) << 8 | (body[3] & 0xFF);
	}

	public EntityDecoder decode(byte[] body) throws ParseError {
		decodeStateCode(body);
		if (stateCode == 0) {
			int len = decodeJson(body);
			// The JSON length returned above is passed as the file block's start offset.
			decodeFile(body, len);
		}
		return this;
	}
}
