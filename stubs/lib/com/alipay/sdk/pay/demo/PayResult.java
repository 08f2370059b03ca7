// Working replacement of the Alipay demo's PayResult: splits the result string
// "resultStatus={..};memo={..};result={..}" into its three parts.
package com.alipay.sdk.pay.demo;

/**
 * A ; inside a value stays, since splitting happens only before a key; the Alipay demo splits at
 * every ;.
 */
public class PayResult {

	private String resultStatus;
	private String result;
	private String memo;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";(?=(resultStatus|memo|result)=\\{)")) {
			if (part.startsWith("resultStatus={")) {
				resultStatus = valueOf(part, "resultStatus");
			} else if (part.startsWith("memo={")) {
				memo = valueOf(part, "memo");
			} else if (part.startsWith("result={")) {
				result = valueOf(part, "result");
			}
		}
	}

	private static String valueOf(String part, String key) {
		int start = key.length() + 2;
		int end = part.lastIndexOf('}');
		return end >= start ? part.substring(start, end) : part.substring(start);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

	public String getMemo() {
		return memo;
	}

	@Override
	public String toString() {
		return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
	}
}
