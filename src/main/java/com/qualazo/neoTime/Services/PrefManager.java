package com.qualazo.neoTime.Services;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.qualazo.neoTime.Models.Member;

/**
 * The app's private SharedPreferences file. The logged-in Member is kept there as Gson JSON under
 * KEY_MEMBER; other values are plain strings under their own keys, such as "FCM".
 */
public class PrefManager {
    public static final String PREF_NAME = "neoTime";
    public static final String KEY_MEMBER = "MEMBER";

    private final SharedPreferences pref;
    private final Gson gson = new Gson();

    public PrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns a new Member read from the stored JSON each call, or null when none was stored or
     * the stored text cannot be read.
     */
    public Member getMember() {
        String json = pref.getString(KEY_MEMBER, null);
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return gson.fromJson(json, Member.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stores the member as JSON. A null member removes the stored one.
     */
    public void setMember(Member member) {
        if (member == null) {
            pref.edit().remove(KEY_MEMBER).apply();
        } else {
            pref.edit().putString(KEY_MEMBER, gson.toJson(member)).apply();
        }
    }

    /**
     * Returns null for a key never set.
     */
    public String getPref(String key) {
        return pref.getString(key, null);
    }

    public void setPref(String key, String value) {
        pref.edit().putString(key, value).apply();
    }
}
