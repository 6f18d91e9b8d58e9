package com.ky.com.usdk.testing;

import java.security.Permission;

/** Keeps System.exit, which the SDK calls after a crash or a confirmed quit, from ending the test JVM. */
@SuppressWarnings("removal")
public class NoExit extends SecurityManager {
    public static void install() {
        System.setSecurityManager(new NoExit());
    }

    public static void remove() {
        System.setSecurityManager(null);
    }

    @Override
    public void checkPermission(Permission perm) {
    }

    @Override
    public void checkExit(int status) {
        throw new SecurityException("exit " + status);
    }
}
