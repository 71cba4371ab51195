/*
 * Keeps login, account, token, barcode, badge and permission state in one SharedPreferences file
 * named after the app package, through one shared instance. Each setter writes a fixed key through
 * the nested helper, which picks the typed put by the value's runtime class and commits
 * synchronously; each getter reads the same key with a default. Some getters derive their result
 * from stored values, such as the combined badge count or whether a barcode exists. deleteUserInfo
 * clears the account keys on logout and leaves device-level settings in place.
 */
package com.syvorio.bookclublounge.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.syvorio.bookclublounge.utils.kotlin.UL;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AppPreference {

    private static final String APP_ACTIVE = "app_active";

    private static AppPreference sInstance;

    /**
     * The first call creates the instance from the application context, so no Activity is
     * retained; later calls ignore the context argument.
     */
    public static AppPreference get(Context context) {

        if (sInstance == null) {
            synchronized (AppPreference.class) {
                if (sInstance == null) {
                    sInstance = new AppPreference(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    private SharedPreferenceHelper mHelper;

    private AppPreference(Context context) {
        // The preference file name is the app's package name.
        mHelper = SharedPreferenceHelper.newInstance(context, context.getPackageName());
    }


    public void setGCMToken(final String value) {
        // Null or empty is stored as "".
        if (TextUtils.isEmpty(value)) {
            mHelper.save("GCM_TOKEN", "");
        } else {
            mHelper.save("GCM_TOKEN", value);
        }
    }

    public String getGCMToken() {
        return mHelper.loadString("GCM_TOKEN", "");
    }



    public void setDeviceToken(final String value) {
        // Writes only NEW_DEVICE_TOKEN; the older DEVICE_TOKEN key is only read by
        // getOldDeviceToken and removed by removeOldDeviceToken.
        mHelper.save("NEW_DEVICE_TOKEN", value);
    }

    public String getOldDeviceToken() {
        return mHelper.loadString("DEVICE_TOKEN", "");
    }

    public void removeOldDeviceToken() {
        List<String> removeItems = new ArrayList<>();
        removeItems.add("DEVICE_TOKEN");
        mHelper.clear(removeItems);
    }

    public String getDeviceToken() {
        return mHelper.loadString("NEW_DEVICE_TOKEN", "");
    }


    public void setUserNumber(final String number) {
        // Shares the CUSTOMER_NUMBER key with setCustomerNumber, so getUserNumber and
        // getCustomerNumber return the same value.
        mHelper.save("CUSTOMER_NUMBER", number);
    }
    public String getUserNumber() {
        return mHelper.loadString("CUSTOMER_NUMBER", "");
    }



    public void setUserName(final String name) {
        mHelper.save("MEMBER_NAME", name);
    }
    public String getUserName() {
        // Falls back to "회원" when no name has been saved.
        return mHelper.loadString("MEMBER_NAME", "회원");
    }


    public String getUserEmail() {
        return mHelper.loadString("EMAIL", "");
    }

    public void setUserEmail(final String email) {
        mHelper.save("EMAIL", email);
    }



    public void setContractNumber(final String number) {
        mHelper.save("CONTRACT_NUMBER", number);
    }

    public String getContractNumber() {
        return mHelper.loadString("CONTRACT_NUMBER", "");
    }


    public void setCustomerNumber(final String number){
        UL.INSTANCE.d("setCustomerNumber value " + number);
        mHelper.save("CUSTOMER_NUMBER", number);
    }

    public String getCustomerNumber(){
        return mHelper.loadString("CUSTOMER_NUMBER", "");
    }


    public void setAutoLogin(final String value) {
        UL.INSTANCE.d("AppPreference setAutoLogin value " + value);
        // value must not be null, since it is upper-cased before the empty check; empty stores
        // false, "y" or "Y" stores true, and any other text stores false.
        String autoLogin = value.toUpperCase();
        if(TextUtils.isEmpty(value)) {
            mHelper.save("MEMBER_AUTO_LOGIN_STATE", false);
        } else {
            mHelper.save("MEMBER_AUTO_LOGIN_STATE", autoLogin.equals("Y"));
        }
    }

    public boolean isAutoLogin() {
        return mHelper.loadBoolean("MEMBER_AUTO_LOGIN_STATE", false);
    }


    public void setUserLogin(final boolean isLogin) {
        mHelper.save("MEMBER_LOGIN_STATE", isLogin);
    }

    public boolean isLogin() {
        return mHelper.loadBoolean("MEMBER_LOGIN_STATE", false);
    }



    public void setHideChannelTalkPopup(final boolean value) {
        mHelper.save("HIDE_CHANNEL_TALK_POPUP", value);
    }
    public boolean getHideChannelTalkPopup() {
        return mHelper.loadBoolean("HIDE_CHANNEL_TALK_POPUP", false);
    }


    public String getBarcodeNo() {
        return mHelper.loadString("BARCODE_NO", "");
    }


    public void setBarcodeNo(final String value) {
        // The lookahead splits before every character except the first, giving one character per
        // element; the loop then adds a tab group after every fourth character except the last, so
        // "12345678" is stored as "1234\t\t\t5678" and "123456" as "1234\t\t\t56".
        String[] s = value.split("(?!^)");
        String temp = "";
        int count = 1;
        for(int i = 0; i < value.length(); i++) {
            temp += s[i];
            if(count % 4 == 0 && i < value.length() - 1) {
                temp += "\t\t\t";
                count = 1;
            } else {
                count++;
            }
        }
        mHelper.save("BARCODE_NO", temp);
    }


    public String getBarcodeImg() {
        return mHelper.loadString("BARCODE_IMG", "");
    }

    public void setBarcodeImg(final String value) {
        mHelper.save("BARCODE_IMG", value);
    }


    /**
     * True only when both the number and the image have been saved as non-empty.
     */
    public boolean isBarcode() {
        return !TextUtils.isEmpty(mHelper.loadString("BARCODE_NO", "")) &&
                !TextUtils.isEmpty(mHelper.loadString("BARCODE_IMG", ""));
    }


    public String getUUID() {
        return mHelper.loadString("deviceUUID", "");
    }

    public void setUUID(final String value) {
        mHelper.save("deviceUUID", value);
    }

    public void setUserSeq(final String seq) {
        mHelper.save("USER_SEQ", seq);
    }

    public String getUserSeq() {
        return mHelper.loadString("USER_SEQ", "");
    }


    public boolean isBarcodeUse(){
        // Defaults to true, so the barcode is enabled until it is turned off.
        return mHelper.loadBoolean("IS_BARCODE_ENABLE", true);
    }

    public void setBarcodeUse(final boolean value){
        mHelper.save("IS_BARCODE_ENABLE", value);
    }



    public void setWalkView(final boolean value){
        mHelper.save("WALK_VIEW_SHOW1", value);
    }

    public void setRemovePlayList(final boolean value){
        mHelper.save("REMOVE_PLAY_LIST", value);
    }

    public String getPhoneNo(){
        return mHelper.loadString("PHONE_NO", "");
    }

    public void setPhoneNo(final String phoneNo){
        mHelper.save("PHONE_NO", phoneNo);
    }

    public boolean isWalkView(){
        return mHelper.loadBoolean("WALK_VIEW_SHOW1", false);
    }

    public boolean isRemovePlayList(){
        return mHelper.loadBoolean("REMOVE_PLAY_LIST", false);
    }


    public void setBadgeCount(final int value) {
        // Positive values are added to the stored count, for example 3 plus 2 gives 5; zero or a
        // negative value resets it to 0.
        if(value > 0) {
            int badge = mHelper.loadInt("badgeCount", 0);
            badge += value;
            mHelper.save("badgeCount", badge);
            UL.INSTANCE.d("setBadgeCount : " + mHelper.loadInt("badgeCount", 0));
        } else {
            mHelper.save("badgeCount", 0);
        }
    }


    public void changeBadgeCount(final int value) {
        // Unlike setBadgeCount, a positive value replaces the stored count instead of adding to
        // it.
        if(value > 0) {
            mHelper.save("badgeCount", value);
            UL.INSTANCE.d("changeBadgeCount : " + mHelper.loadInt("badgeCount", 0));
        } else {
            mHelper.save("badgeCount", 0);
        }
    }


    public int getBadgeCount() {
        return mHelper.loadInt("badgeCount", 0);
    }




    public void setBadgeTalkCount(final int value) {
        mHelper.save("badgeTalkCount", value);
    }

    public int getBadgeTalkCount() {
        return mHelper.loadInt("badgeTalkCount", 0);
    }

    public int getAllBadgeCount() {
        // Sum of the general and talk badge counters, each treated as 0 when unset.
        return mHelper.loadInt("badgeCount", 0) + mHelper.loadInt("badgeTalkCount", 0);
    }

    public String getBadgeState() {
        // Returns "true" or "false" as text, based only on the general badge count.
        return String.valueOf(getBadgeCount() > 0);
    }

    public int getBadgeStatee() {
        return getBadgeCount();
    }


    public int getPushCode() {
        return mHelper.loadInt("PUSH_CODE", 0);
    }

    public void setPushCode(final int value) {
        mHelper.save("PUSH_CODE", value);
    }


    public void setPermissionRequested(final String value) {
        // Each permission name gets its own flag key, made of the "badgeCount_" prefix plus that
        // name.
        mHelper.save("badgeCount_" + value, true);
    }

    public boolean isPermissionRequested(final String value) {
        return mHelper.loadBoolean("badgeCount_" + value, false);
    }


    public void deleteUserInfo() {
        // Clears account and session keys only; GCM_TOKEN, TRUST_YN, the badge counters, push
        // code, walk view, barcode-use, channel talk and permission flags remain.
        List<String> removeItems = new ArrayList<>();
        removeItems.add("AUTO_LOGIN");
        removeItems.add("MEMBER_LOGIN_STATE");
        removeItems.add("CONTRACT_NUMBER");
        removeItems.add("MEMBER_NAME");
        removeItems.add("CUSTOMER_NUMBER");
        removeItems.add("MEMBER_AUTO_LOGIN_STATE");
        removeItems.add("DEVICE_TOKEN");
        removeItems.add("NEW_DEVICE_TOKEN");
        removeItems.add("EMAIL");
        removeItems.add("BARCODE_IMG");
        removeItems.add("BARCODE_NO");
        removeItems.add("deviceUUID");
        removeItems.add("USER_SEQ");
        removeItems.add("REMOVE_PLAY_LIST");
        removeItems.add("PHONE_NO");
        mHelper.clear(removeItems);
    }


    public void setTrustYn(final String value) {
        UL.INSTANCE.d("setTrustYn value " + value);
        mHelper.save("TRUST_YN", value);
    }

    public String getTrustYn() {
        return mHelper.loadString("TRUST_YN", "");
    }


    /**
     * SharedPreference 사용 헬퍼 Android 리소스 사용 방식
     */
    public static class SharedPreferenceHelper {


        /**
         * Opened in private mode, so only this app reads the file.
         */
        private final SharedPreferences mCache;

        private SharedPreferenceHelper(Context context, String name) {
            mCache = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }

        public static SharedPreferenceHelper newInstance(Context context, String name) {
            return new SharedPreferenceHelper(context, name);
        }



        /**
         * Save value into the preference file.
         */
        public void save(String key, Object value) {

            // Dispatches on the runtime type of value; null matches no branch and throws.
            SharedPreferences.Editor editor = mCache.edit();

            if (value instanceof Integer) {
                editor.putInt(key, (int) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (float) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (boolean) value);
            } else if (value instanceof String) {

                final String _value = (String)value;
                if(TextUtils.isEmpty(_value)) {
                    editor.putString(key, "");
                } else {
                    editor.putString(key, (String) value);
                }

            } else if (value instanceof Set) {
                // A Set is stored as a string set, so its elements must be Strings.
                editor.putStringSet(key, (Set) value);
            } else {
                throw new IllegalArgumentException("지원 하지 않는 SharedPreference 자료형");
            }
            // commit writes synchronously on the calling thread, so each save blocks until it is
            // on disk.
            editor.commit();
        }

        public SharedPreferences getCache() {
            return mCache;
        }













        /**
         * Load Integer value from the preference file.
         *
         * @throws ClassCastException the saved value is not Integer type.
         */
        public int loadInt(String key, int defaultValue) {
            return mCache.getInt(key, defaultValue);
        }

        public long loadLong(String key, long defaultValue) {
            return mCache.getLong(key, defaultValue);
        }

        public float loadFloat(String key, float defaultValue) {
            return mCache.getFloat(key, defaultValue);
        }

        public boolean loadBoolean(String key, boolean defaultValue) {
            return mCache.getBoolean(key, defaultValue);
        }

        public String loadString(String key, String defaultValue) {
            return mCache.getString(key, defaultValue);
        }

        public Set<String> loadStringSet(String key, Set<String> defaultValue) {
            return mCache.getStringSet(key, defaultValue);
        }
        /**
         * Reports whether the key exists at all, whatever type it was saved as.
         */
        public boolean isContains(String key) { return mCache == null ? false : mCache.contains(key); }




        public void clearAll() {
            // Removes every key in the file, including the ones deleteUserInfo keeps.
            mCache.edit().clear().commit();
        }

        public void clear(List<String> key) {
            // All removals go into one editor and are written by a single commit; keys not present
            // are ignored.
            SharedPreferences.Editor editor = mCache.edit();
            for(String k : key) {
                editor.remove(k);
            }
            editor.commit();
        }

    }
}
