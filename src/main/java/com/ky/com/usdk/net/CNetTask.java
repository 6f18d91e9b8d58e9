package com.ky.com.usdk.net;

/**
 * The task the crash report goes out with, taking NetTask's seven parameters.
 */
public class CNetTask extends NetTask {
}
