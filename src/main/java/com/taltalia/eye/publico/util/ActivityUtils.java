package com.taltalia.eye.publico.util;

/**
 * Intent keys shared by the account screens.
 */
public class ActivityUtils {
    /**
     * Extras of the two-factor (MFA) authentication screen: the account, how it authenticates and
     * its password.
     */
    public static final String TWO_FACTOR_AUTH_USERNAME = "two_factor_auth_username";
    public static final String TWO_FACTOR_AUTH_MFA_AUTH_TYPE = "two_factor_auth_mfa_auth_type";
    public static final String TWO_FACTOR_AUTH_MFA_AUTH_PWD = "two_factor_auth_mfa_auth_pwd";

    private ActivityUtils() {
    }
}
