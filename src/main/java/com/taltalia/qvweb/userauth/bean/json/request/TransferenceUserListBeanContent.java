/*
 * Request body with no fields, so an instance carries no arguments at all.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

public class TransferenceUserListBeanContent {
}
