/*
 * Stand-in for okhttputils (com.zhy.http.okhttp): a small replacement of that library written for
 * this project from its callers. MyApplication.java imports this class but calls none of its
 * members, so it is empty.
 */
package com.zhy.http.okhttp.https;

public class HttpsUtils {
}
