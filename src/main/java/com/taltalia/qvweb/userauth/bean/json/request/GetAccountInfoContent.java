/*
 * Gson serializes an instance as an empty JSON object, since it has no fields.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

public class GetAccountInfoContent {
}
