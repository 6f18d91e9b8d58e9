/*
 * GetDataImpl passes each request through url and postContent before sending, and passes the reply
 * through response after it. Each of these steps does nothing when its flag is off. decode undoes
 * encode because XOR with the same key is its own inverse.
 */
package com.ky.com.usdk.net;

import android.util.Base64;

import com.ky.com.usdk.Constant;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The protocol's symmetric encoding: UTF-8 bytes XOR-ed with the client key, then Base64. The
 * flags say which parts of a request GetDataImpl treats.
 */
public class Encrypt {

	private final boolean encodeUrl;
	private final boolean decodeUrl;
	private final boolean encodePostContent;
	private final boolean decodePostContent;

	public Encrypt(boolean encodeUrl, boolean decodeUrl, boolean encodePostContent, boolean decodePostContent) {
		this.encodeUrl = encodeUrl;
		this.decodeUrl = decodeUrl;
		this.encodePostContent = encodePostContent;
		this.decodePostContent = decodePostContent;
	}

	public String getKey() {
		return Constant.CLIENTKEY;
	}

	private static byte[] xor(byte[] data) {
		byte[] key = Constant.CLIENTKEY.getBytes(StandardCharsets.UTF_8);
		byte[] out = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			// The key repeats over the data: with a 4-byte key, data byte 5 is XOR-ed with key
			// byte 1.
			out[i] = (byte) (data[i] ^ key[i % key.length]);
		}
		return out;
	}

	public static String encode(String text) {
		// NO_WRAP keeps the Base64 text on a single line, with no line breaks.
		return Base64.encodeToString(xor(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
	}

	public static String decode(String text) {
		return new String(xor(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
	}

	/**
	 * Reads the whole stream into memory in 4096-byte chunks and decodes it as UTF-8; an
	 * IOException gives null.
	 */
	public static String readFromNetStream(InputStream is) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n = is.read(buffer); n != -1; n = is.read(buffer)) {
				out.write(buffer, 0, n);
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	String url(String url) throws IOException {
		if (encodeUrl) {
			url = URLEncoder.encode(url, "UTF-8").replace("%3A", ":").replace("%2F", "/")
					.replace("%3F", "?").replace("%3D", "=").replace("%26", "&");
		}
		// Decoding runs after any encoding, so with both flags set the encoding is undone and +
		// reads back as a space.
		return decodeUrl ? URLDecoder.decode(url, "UTF-8") : url;
	}

	String postContent(String content) {
		return encodePostContent ? encode(content) : content;
	}

	InputStream response(InputStream is) {
		if (!decodePostContent) {
			return is;
		}
		// The body is read fully, decoded and wrapped as a fresh stream. A read failure passes
		// null to decode, which throws, and doRequest then returns null.
		return new ByteArrayInputStream(decode(readFromNetStream(is)).getBytes(StandardCharsets.UTF_8));
	}
}
