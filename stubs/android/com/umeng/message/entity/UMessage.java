// Stand-in of the push SDK's message (com.umeng.message.entity, not served here), read from its JSON:
// {"display_type": "notification"|"custom", "body": {"title", "text", "after_open", "activity"}, "extra": {..}}.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONObject;

public class UMessage {
    public final JSONObject raw;
    public final String display_type;
    public final String title;
    public final String text;
    public final String after_open;
    public final String activity;
    public final Map<String, String> extra = new HashMap<>();

    public UMessage(JSONObject raw) {
        this.raw = raw;
        display_type = raw.optString("display_type");
        JSONObject body = raw.optJSONObject("body");
        if (body == null) body = new JSONObject();
        title = body.optString("title");
        text = body.optString("text");
        after_open = body.optString("after_open");
        activity = body.optString("activity");
        JSONObject extras = raw.optJSONObject("extra");
        if (extras != null) {
            for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, extras.optString(key));
            }
        }
    }

    @Override
    public String toString() {
        return raw.toString();
    }
}
