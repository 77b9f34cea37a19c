/*
 * Stand-in for the VPN SDK's callback, which no package registry here serves: it receives a
 * result, or the error that stopped it.
 */
package com.anchorfree.hydrasdk.a;

import com.anchorfree.hydrasdk.exceptions.HydraException;

public interface b {

    void a(Object result);

    void a(HydraException exception);
}
