package com.ky.com.usdk.testing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** What the test plugins, hooks and adapters were called with, in order. */
public class Recorder {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    public static void add(String call) {
        calls.add(call);
    }

    public static long count(String call) {
        synchronized (calls) {
            return calls.stream().filter(call::equals).count();
        }
    }
}
