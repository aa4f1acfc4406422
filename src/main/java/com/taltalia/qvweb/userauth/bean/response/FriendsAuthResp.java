/*
 * Maps the envelope reply to a friend auth, adding nothing to UserAuthComResp.
 */
package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class FriendsAuthResp extends UserAuthComResp {
}
