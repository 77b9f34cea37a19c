/*
 * Stand-in for the VPN SDK's error, which no package registry here serves.
 */
package com.anchorfree.hydrasdk.exceptions;

public class HydraException extends Exception {

    public HydraException(String message) {
        super(message);
    }
}
