/*
 * Keeps a few app values (a header string, a trade flag and a JSON string) in the private
 * "userdata" SharedPreferences through one shared instance. init must run with a Context before
 * the others: until then, each save silently does nothing and the getters return fixed fallbacks.
 * Once initialised, the methods share one Editor, and each save commits at once.
 */
package com.rallevel.duduhelper.application;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {
    private static PreferenceManager mInstance;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;


    private PreferenceManager() {

    }

    /**
     * Creates the single instance on first use without a Context, so the storage stays unset until
     * init is called.
     */
    public static PreferenceManager instance() {
        if (mInstance == null) {
            mInstance = new PreferenceManager();
        }
        return mInstance;
    }

    public void init(Context context) {
        mSharedPreferences = context.getSharedPreferences("userdata", Context.MODE_PRIVATE);
        if (mSharedPreferences != null) {
            // One Editor is created here and reused by every save method, and apply with nothing
            // pending writes nothing.
            mEditor = mSharedPreferences.edit();
            mEditor.apply();
        }
    }
//---------------------header---------------------

    /**
     * 保存header
     */
    public void saveHeader(String id) {
        if (mEditor != null) {
            mEditor.putString(Key.HEADER, id);
            // commit writes to disk synchronously before returning.
            mEditor.commit();
        }
    }

    /**
     * 得到header
     */
    public String getheader() {
        if (mSharedPreferences != null) {
            // Returns "dolife" when no header has been saved, but "" when init has not run.
            return mSharedPreferences.getString(Key.HEADER, "dolife");
        }
        return "";
    }
//---------------------是否进交易---------------------

    /**
     * 是否进交易
     */
    public void saveTrade(boolean id) {
        if (mEditor != null) {
            mEditor.putBoolean("trade", id);
            mEditor.commit();
        }
    }

    /**
     * 是否进交易
     */
    public boolean getTrade() {
        if (mSharedPreferences != null) {
            // Defaults to false when the flag was never saved, yet the uninitialised branch below
            // returns true.
            return mSharedPreferences.getBoolean("trade", false);

        }
        return true;
    }
    public void saveJsonData(String id) {
        if (mEditor != null) {
            mEditor.putString("data", id);
            mEditor.commit();
        }
    }

    /**
     * 得到保存的json数据
     */
    public String getJsonData() {
        if (mSharedPreferences != null) {
            return mSharedPreferences.getString("data", "");

        }
        return "";
    }

    /**
     * Key names for stored values, of which only HEADER is read or written in this class.
     */
    public interface Key {

        public static final String ACCESSTOKEN = "accesstoken";
        public static final String AdCode = "AdCode";
        public static final String CITY = "city";
        public static final String DETAIL = "detail";
        public static final String GOODSID = "goodsid";
        public static final String HEADER = "header";
        public static final String ISFIRSTIN = "isFirstIn";
        public static final String KEY = "key";
        public static final String LOCATION = "location";
        public static final String OPENID = "openid";
        public static final String PHONE = "phone";
        public static final String PWD = "pwd";
        public static final String RESPONSE = "response";
        public static final String SHOPORDERID = "shopOrderId";
        public static final String TOKEN = "token";
        public static final String USEID = "id";
    }

}
