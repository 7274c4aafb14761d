// Stand-in for the Xiaomi push SDK's command result class (shrunk name `d`, not served by any
// registry). XiaomiMessageReceiver reads a() the command ("register"), b() its arguments (the
// registration id first) and c() the result code (0 for success).
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class d implements Serializable {
    private final String command;
    private final ArrayList<String> arguments;
    private final long resultCode;

    public d(String command, List<String> arguments, long resultCode) {
        this.command = command;
        this.arguments = new ArrayList<>(arguments);
        this.resultCode = resultCode;
    }

    /** The command. */
    public String a() {
        return command;
    }

    /** The command's arguments. */
    public List<String> b() {
        return arguments;
    }

    /** The result code, 0 for success. */
    public long c() {
        return resultCode;
    }
}
