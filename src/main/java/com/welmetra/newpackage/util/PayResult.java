/*
 * Walks the raw string as key={value} pairs split by ';' and keeps only the value of resultStatus.
 * A null input, or one with no "={", leaves the status null.
 */
package com.welmetra.newpackage.util;

/**
 * Alipay's pay() answer, "resultStatus={9000};result={...};memo={...}", of which the status is read.
 */
public class PayResult {
    private String resultStatus;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        int i = 0;
        while (i < rawResult.length()) {
            // For "resultStatus={9000};memo={}", eq is 12, the brace scan stops at the '}' at 18,
            // and the value is the substring from 14 to 18, "9000".
            int eq = rawResult.indexOf("={", i);
            if (eq < 0) {
                break;
            }
            String key = rawResult.substring(i, eq).trim();
            // The value runs to the brace that closes "{", so braces inside it are kept.
            int depth = 0;
            int end = eq + 1;
            for (; end < rawResult.length(); end++) {
                char c = rawResult.charAt(end);
                if (c == '{') {
                    depth++;
                } else if (c == '}' && --depth == 0) {
                    break;
                }
            }
            // If no closing brace is found, end equals the length, so the value runs to the end of
            // the string.
            String value = rawResult.substring(eq + 2, Math.min(end, rawResult.length()));
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            }
            // The next key starts after the first ';' past the closing brace; with none left,
            // parsing stops.
            int next = rawResult.indexOf(';', end);
            if (next < 0) {
                break;
            }
            i = next + 1;
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
