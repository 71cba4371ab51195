/*
 * Holds the four string fields sent with a message request (service id, push token, user id and OS
 * tag) and passes them between Android components as a Parcelable. The constructors that take a
 * Context read the token from AppPreference through setDEVICE_KEY. That call also resets
 * SERVICE_ID to "SOTONG" and APP_OS to "android", so it must run before any JSON values are
 * applied. writeToParcel and the Parcel constructor share one field order, and both must keep it.
 */
package com.syvorio.bookclublounge.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.syvorio.bookclublounge.common.AppPreference;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageData implements Parcelable {
    public String SERVICE_ID;
    public String DEVICE_KEY; //GCM token
    public String USER_ID;
    public String APP_OS;   //android


    /**
     * USER_ID is not assigned here and stays null.
     */
    public MessageData(Context context){
        setDEVICE_KEY(context);
    }
    /**
     *
     * @param json
     * {
     * "SERVICE_ID":"SOTONG", // 없으면 "SOTONG"
     * "USER_ID":"..." // 없으면 ""
     * }
     * 비어 있거나 파싱에 실패하면 기본값으로 설정
     */
    public MessageData(Context context, String json){
        // Runs first so that a SERVICE_ID from the JSON below overrides the "SOTONG" it sets. For
        // example, {"USER_ID":"abc"} ends with SERVICE_ID "SOTONG", USER_ID "abc", the stored
        // token and APP_OS "android".
        setDEVICE_KEY(context);

        if(TextUtils.isEmpty(json)){
            // setDefault clears DEVICE_KEY to "", so the token is read again after it.
            setDefault();
            setDEVICE_KEY(context);
        } else {
            try{
                JSONObject jsonObject = new JSONObject(json);
                SERVICE_ID = jsonObject.has("SERVICE_ID") ? jsonObject.getString("SERVICE_ID") : "SOTONG";
                USER_ID = jsonObject.has("USER_ID") ? jsonObject.getString("USER_ID") : "";
            }catch(JSONException e) {
                e.printStackTrace();
                // On bad JSON defaults are set and the token is read again.
                setDefault();
                setDEVICE_KEY(context);
            }
        }
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; changing one order without the
     * other swaps values between fields.
     */
    public MessageData(Parcel in){
        SERVICE_ID = in.readString();
        DEVICE_KEY = in.readString();
        USER_ID = in.readString();
        APP_OS = in.readString();
    }

    public void setDEVICE_KEY(Context context){
        APP_OS = "android";
        SERVICE_ID = "SOTONG";
        DEVICE_KEY = AppPreference.get(context).getGCMToken();
    }

    public void setDefault(){
        SERVICE_ID = "SOTONG";
        DEVICE_KEY = "";
        USER_ID = "";
        APP_OS = "android";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(SERVICE_ID);
        dest.writeString(DEVICE_KEY);
        dest.writeString(USER_ID);
        dest.writeString(APP_OS);

    }

    public static final Creator<MessageData> CREATOR = new Creator<MessageData>() {
        @Override
        public MessageData createFromParcel(Parcel in) {
            return new MessageData(in);
        }

        @Override
        public MessageData[] newArray(int size) {
            return new MessageData[size];
        }
    };
}
