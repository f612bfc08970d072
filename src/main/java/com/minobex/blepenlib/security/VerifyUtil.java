/*
 * Checks a license file given as XML bytes. It removes the signature element from the raw text and
 * verifies the rest against the embedded RSA public key with SHA1withRSA. It then requires the
 * bundleId text to equal the app's package name and authId and secret to be non-empty. parseXml
 * builds the DOM, and hexToBytes turns the hex key and signature into bytes. Any failure, whether
 * thrown or checked, makes verifyLicense return false.
 */
package com.minobex.blepenlib.security;

import android.content.Context;
import android.text.TextUtils;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class VerifyUtil {

	public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

	public static int statusError = -2;
	public static int statusNone = -1;
	public static int statusOk = 0;
	public static int maxSize = 350;

	public static boolean flag = false;
	public static int state = 0;
	public static int count = 0;
	
	
	
	/**
	 *
	 * 验证签名与bundleId，检查authId和secret不为空，解析过期时间
	 * 
	 * 
	 * @return 验证是否通过
	 */
	public static boolean verifyLicense(Context context, byte[] data) {
		// Returns true only if the signature verifies, bundleId matches, authId and secret have
		// text and expiredDate parses as yyyyMMdd; every exception is caught below and becomes
		// false.
		if (context == null)
			return false;
		try {
			if (data == null || data.length == 0)
				return false;
			String origin = new String(data);
			// The signed text is the file without its signature element, so the stripped copy is
			// verified, while the full text is parsed so the signature value can still be read.
			origin = stripSignature(origin);// 将签名串从整个原字符串中删出
			Document document = parseXml(new String(data));
			Element elem = document.getDocumentElement();
			// NodeList.item returns null when no signature element exists, so the next line throws
			// and the catch returns false.
			Element signElem = (Element) elem.getElementsByTagName("signature")
					.item(0);
			String signString = signElem.getAttribute("value");
			boolean retValue = true;

			String key = "30819D300D06092A864886F70D010101050003818B0030818702818100B65392DE9F8FB338818C038E1C67BB1559D6AA72346C96E0F32576ED915D1B0B633C91660C52CE9F84D5EFAA8AE358B6F44DCDB1E160E23B3F64998FD7137F77C88F8E83FB82E84073469D8F406B4FD58F34717E44DE0AC7B5B8E394C56A5E6FD36C07429018FD799CC4FAB7EBB40157FA47DBFB4EC7D0A06B78A32F0F453D4B020111";
			retValue = verifyRsaSignature(origin, key, signString);
			if (retValue == false)
				return false;
			else {
				NodeList elementsByTagName = elem
						.getElementsByTagName("bundleId");
				if (elementsByTagName == null)
					return false;
				Element item = (Element) elementsByTagName.item(0);
				if (item == null || item.getFirstChild() == null)
					return false;
				String bundleIdS = item.getFirstChild().getNodeValue();

				// 日志内容构建后未输出
				new StringBuilder().append("--checkValidate bundleId")
						.append(bundleIdS).append(",package:");

				// Binds the license to one app: the first bundleId element's text must equal this
				// context's package name exactly.
				if (!context.getPackageName().equals(bundleIdS))
					return false;
			}
			String authId = null;
			NodeList authIdNL = elem.getElementsByTagName("authId");
			if (authIdNL != null) {
				Element item = (Element) authIdNL.item(0);
				if (item != null && item.getFirstChild() != null)
					authId = item.getFirstChild().getNodeValue();
			}
			String secret = null;
			NodeList secretNL = elem.getElementsByTagName("secret");
			if (secretNL != null) {
				Element item = (Element) secretNL.item(0);
				if (item != null && item.getFirstChild() != null)
					secret = item.getFirstChild().getNodeValue();
			}
			if (TextUtils.isEmpty(authId) || TextUtils.isEmpty(secret))
				return false;
			Element dateElem = (Element) elem.getElementsByTagName(
					"expiredDate").item(0);
			String dateS = dateElem.getFirstChild().getNodeValue();
			Calendar date = Calendar.getInstance();
			DateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.CHINESE);
			// A missing expiredDate element or an unparseable date string throws here or above,
			// and the catch turns it into false.
			date.setTime(df.parse(dateS));
			// 过期时间为过期日的第二天
			date.add(Calendar.DAY_OF_MONTH, 1);
			Calendar today = Calendar.getInstance();
			// 比较结果未使用，解析成功即返回true
			date.after(today);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Reads each pair of hex characters as one byte, in either case, so "0A1F" gives {0x0A, 0x1F}
	 * and "FF" gives -1 after the cast. An odd trailing character is ignored, and a non-hex pair
	 * throws NumberFormatException.
	 */
	public static final byte[] hexToBytes(String string) {
		int len = string.length() / 2;
		byte[] outPutBytes = new byte[len];
		for (int i = 0; i < len; i++) {
			outPutBytes[i] = (byte) Integer.parseInt(
					string.substring((2 * i), (2 * i + 2)), 16);
		}
		return outPutBytes;
	}

	/**
	 * Returns null instead of throwing when the builder cannot be made or the text is not
	 * well-formed, so callers must handle a null document.
	 */
	public static Document parseXml(String xml) {
		StringReader s = new StringReader(xml);
		InputSource inputSource = new InputSource(s);
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// 禁止解析外部实体，不支持时忽略
		try {
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception ignored) {
		}

		Document doc = null;
		try {
			DocumentBuilder builder;
			builder = dbf.newDocumentBuilder();
			doc = builder.parse(inputSource);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return doc;
	}

	/**
	 * 将字符串授权文件整个文本中移除签名串以用于公钥验证。
	 */
	public static String stripSignature(String text) {
		// Removes the first signature element together with the line break and four spaces of
		// indentation before it. For "<a/>\n    <signature value=\"AB\"/>" the result is "<a/>".
		int pos = text.indexOf("<signature");
		int pos2 = text.indexOf("/>", pos);
		// With no "<signature" in the text, pos is -1 and substring throws
		// StringIndexOutOfBoundsException, which verifyLicense catches.
		String signatureP = text.substring(pos, pos2 + 2);
		String lineBreaker = "";
		try {
			byte[] windowsLienBreaker = new byte[] { '\r', '\n', ' ', ' ', ' ',
					' ' };
			lineBreaker = new String(windowsLienBreaker, "utf-8") + signatureP;
			// CRLF is tried first and LF is the fallback. If neither form occurs, replace leaves
			// the text unchanged and the signature stays in the verified text.
			if (text.indexOf(lineBreaker) == -1) {
				byte[] unixLienBreaker = new byte[] { '\n', ' ', ' ', ' ', ' ' };
				lineBreaker = new String(unixLienBreaker, "utf-8") + signatureP;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return text.replace(lineBreaker, "");

	}

	/**
	 * 执行签名验证
	 * 
	 * @param text
	 *            授权文本
	 * @param key
	 *            验证公钥
	 * @param signature
	 *            签名
	 */
	public static boolean verifyRsaSignature(String text, String key,
			String signature) {
		// Builds an RSA public key from the hex of an X.509-encoded key and feeds the text's
		// bytes, in the platform default charset, to the verifier. Any exception, such as
		// malformed hex or key bytes, yields false.
		try {
			// Using a SHA1withRSA "Signature" object.

			X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(
					hexToBytes(key));

			KeyFactory keyFact = KeyFactory.getInstance("RSA");
			RSAPublicKey pubKey = (RSAPublicKey) keyFact
					.generatePublic(pubKeySpec);

			java.security.Signature sig = java.security.Signature
					.getInstance("SHA1WithRSA");

			sig.initVerify(pubKey);

			sig.update(text.getBytes());

			// Compare the signature to an actual signature.
			return (sig.verify(hexToBytes(signature.toLowerCase())));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

}
