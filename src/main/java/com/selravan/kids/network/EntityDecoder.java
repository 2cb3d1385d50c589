package com.selravan.kids.network;

import com.android.volley.ParseError;

public class EntityDecoder {
	public int stateCode;
	public String json;
	public byte[] file;

	private void decodeFile(byte[] paramBytes, int start) throws ParseError {
		if(paramBytes.length < start + 16)
			throw new ParseError();
		
		int len = (paramBytes[start + 8] & 0xFF) << 56 | (paramBytes[start + 9] & 0xFF) << 48
				| (paramBytes[start + 10] & 0xFF) << 40 | (paramBytes[start + 11] & 0xFF) << 32
				| (paramBytes[start + 12] & 0xFF) << 24 | (paramBytes[start + 13] & 0xFF) << 16
				| (paramBytes[start + 14] & 0xFF) << 8 | (paramBytes[start + 15] & 0xFF);

		if (len != 0) {
			if (len < 0 || len > paramBytes.length - (start + 16))
				throw new ParseError();
			try {
				file = new byte[len];
				System.arraycopy(paramBytes, start + 16, file, 0, len);
			} catch (Exception e) {
				throw new ParseError(e);
			}
		}
	}

	private int decodeJson(byte[] paramBytes) throws ParseError {
		if(paramBytes.length < 8)
			throw new ParseError();
		
		int len = (paramBytes[4] & 0xFF) << 24 | (paramBytes[5] & 0xFF) << 16
				| (paramBytes[6] & 0xFF) << 8 | (paramBytes[7] & 0xFF);
		if (len != 0) {
			if (len < 0 || len > paramBytes.length - 8)
				throw new ParseError();
			try {
				byte[] bytes = new byte[len];
				System.arraycopy(paramBytes, 8, bytes, 0, len);
				json = new String(bytes);
			} catch (Exception e) {
				throw new ParseError(e);
			}
		}
		return len;
	}
	


	private void decodeStateCode(byte[] paramBytes) throws ParseError {
		if(paramBytes.length < 4)
			throw new ParseError();
		
		this.stateCode = (paramBytes[0] & 0xFF) << 24 | (paramBytes[1] & 0xFF) << 16
				| (paramBytes[2] & 0xFF) << 8 | (paramBytes[3] & 0xFF);
	}

	public EntityDecoder decode(byte[] paramBytes) throws ParseError {
		decodeStateCode(paramBytes);
		if (stateCode == 0) {
			int len = decodeJson(paramBytes);
			decodeFile(paramBytes, len);
		}
		return this;
	}
}
