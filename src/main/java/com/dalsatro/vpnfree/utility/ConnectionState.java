package com.dalsatro.vpnfree.utility;

/**
 * The connection mode that the server the user picked last stands for.
 */
public final class ConnectionState {

    public static String mode;

    private ConnectionState() {
    }
}
