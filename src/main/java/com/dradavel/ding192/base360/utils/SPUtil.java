/*
 * Static wrapper over one private SharedPreferences file, opened through the application context
 * so no passed activity is held. put stores a Boolean as a boolean and anything else as a string;
 * get picks the typed read from the default value's class, so a key must be read with the same
 * kind of default it was written with.
 */
package com.dradavel.ding192.base360.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具类: 值是字符串或布尔值, 由传入的值(或默认值)决定
 */
public class SPUtil {

    private static final String FILE_NAME = "base360_sp";

    private static SharedPreferences getSp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else {
            // Any non-Boolean object is cast to String, so passing an Integer throws
            // ClassCastException.
            editor.putString(key, (String) object);
        }
        // apply writes to disk in the background; get sees the new value right away.
        editor.apply();
    }

    /**
     * 读取数据: 类型由默认值决定
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = getSp(context);
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        }
        // A null or non-Boolean default lands here, so it must be a String or null.
        return sp.getString(key, (String) defaultObject);
    }

    /**
     * 移除某个key
     */
    public static void remove(Context context, String key) {
        getSp(context).edit().remove(key).apply();
    }
}
