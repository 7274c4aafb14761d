// Stand-in for the Xiaomi push SDK's message class (shrunk name `e`, not served by any registry):
// a notification or pass-through message. XiaomiMessageReceiver reads g() the title and c() the
// content (the JSON payload of a notification click).
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class e implements Serializable {
    private final String title;
    private final String content;

    public e(String title, String content) {
        this.title = title;
        this.content = content;
    }

    /** The title. */
    public String g() {
        return title;
    }

    /** The content. */
    public String c() {
        return content;
    }
}
