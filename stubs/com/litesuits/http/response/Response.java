/*
 * Stand-in for com.litesuits.http.response.Response of the LiteHttp library (not served by
 * Maven Central): the app only receives it as a parameter and reads nothing from it.
 */
package com.litesuits.http.response;

public class Response<T> {
}
