/*
 * Static helpers used across the player screens. They compare version strings, show toasts through
 * one shared Toast, and read connectivity state. They also load images and icons with Glide, scale
 * sizes from a 360 by 640 design grid to the real screen, and format or parse times and dates. The
 * rest turn objects and strings into Base64 text and build request bodies. The only shared state
 * is the static toast, which toastShowing, customToastShowing and toastCancel all reuse, so a
 * later toast replaces an earlier one instead of queuing behind it.
 */
package com.syvorio.bookclublounge.newaudio;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcelable;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.activity.DdalgicongActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Utils {
    /**
     * One Toast reused by every toast helper, so showing a new message updates or replaces the
     * visible toast rather than stacking another.
     */
    private static Toast toast = null;

    /**
     * Returns true only when nowVersions is strictly older than checkVersions, comparing major,
     * then minor, then revision as integers. A missing third part counts as 0: "1.2" against
     * "1.2.1" compares revision 0 with 1 and returns true, while equal versions return false. A
     * non-numeric part throws NumberFormatException.
     */
    public static boolean checkUpdateVersion(String nowVersions,String checkVersions)
    {
        String[] nowVersion = nowVersions.split("[.]");
        String[] checkVersion = checkVersions.split("[.]");

        // Either string with no dot splits into a single part, and the result is then false
        // instead of a comparison.
        if(checkVersion.length > 1 && nowVersion.length > 1)
        {
            int checkMajorVersion = Integer.parseInt(checkVersion[0]);
            int checkMinorVersion = Integer.parseInt(checkVersion[1]);
            int checkRevisionVersion = checkVersion.length > 2 ? Integer.parseInt(checkVersion[2]) : 0;

            int nowMajorVersion = Integer.parseInt(nowVersion[0]);
            int nowMinorVersion = Integer.parseInt(nowVersion[1]);
            int nowRevisionVersion = nowVersion.length > 2 ? Integer.parseInt(nowVersion[2]) : 0;


            if(nowMajorVersion < checkMajorVersion)
            {
                return true;
            }else if(nowMajorVersion > checkMajorVersion)
            {
                return false;
            }else
            {
                if(nowMinorVersion < checkMinorVersion)
                {
                    return true;
                }else if(nowMinorVersion > checkMinorVersion)
                {
                    return false;
                }else
                {
                    if(nowRevisionVersion < checkRevisionVersion)
                    {
                        return true;
                    }else
                    {
                        return false;
                    }
                }
            }

        }else
        {
            return false;
        }
    }

    /**
     * Returns true when the integer nowVersions is below checkVersions, for example "41" against
     * "42". checkVersions is parsed first and must be numeric.
     */
    public static boolean checkVersionCode(String nowVersions,String checkVersions)
    {
        int checkVersionCode = Integer.parseInt(checkVersions);
        int nowVersionCode = 0;

        // A null, empty or literal "null" current code is treated as unknown and never reported as
        // outdated.
        if(nowVersions != null && !nowVersions.equals("") && !nowVersions.equals("null"))
        {
            nowVersionCode = Integer.parseInt(nowVersions);
            if(nowVersionCode < checkVersionCode)
            {
                return true;
            }
        }


        return false;
    }

    /**
     * Returns an empty string if the package lookup fails.
     */
    public static String getAppVersion(Context context)
    {
        String appVersion="";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return appVersion;
    }

    /**
     * Returns 0 if the package lookup fails.
     */
    public static int getAppVersionCode(Context context)
    {
        int appVersion=0;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return appVersion;
    }

    /**
     * Creates the shared toast on first use and afterwards only swaps its text, so rapid calls
     * show the latest message without waiting in a queue.
     */
    public static void toastShowing(Context context, String message)
    {
        if(toast == null)
        {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        }else
        {
            // setText throws a RuntimeException on a Toast that was not made by makeText, such as
            // the custom-view toast left by customToastShowing. In that case the old toast is
            // cancelled and a plain text toast replaces it.
            try
            {
                toast.setText(message);
            } catch (RuntimeException e)
            {
                toast.cancel();
                toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            }
        }

        toast.show();
    }

    /**
     * Inflates the custom_toast layout, puts the message in its toast_text view, and shows it
     * through the shared toast. If a makeText toast already exists, only its view is replaced.
     */
    public static void customToastShowing(Context context, String message)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.custom_toast ,null ,false);

        TextView tv = layout.findViewById(R.id.toast_text);
        tv.setText(message);

        if(toast == null)
        {
            toast = new Toast(context);
        }

        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void toastCancel()
    {
        if(toast != null)
        {
            toast.cancel();
        }
    }

    /**
     * Returns true when Wi-Fi or mobile data is both available and connected or connecting; a
     * network type the device lacks yields null NetworkInfo and counts as not connected.
     */
    public static boolean isNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isMobileAvailable = false;
        boolean isMobileConnect = false;
        boolean isWifiAvailable = false;
        boolean isWifiConnect = false;

        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (mobile != null) {
            isMobileAvailable = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isAvailable();
            isMobileConnect = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();
        }
        if (wifi != null) {
            isWifiAvailable = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isAvailable();
            isWifiConnect = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
        }
        if ((isWifiAvailable && isWifiConnect) || (isMobileAvailable && isMobileConnect)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses the same tests as isNetworkState but reports which network is usable, preferring "wifi"
     * when both are up, then "mobile", otherwise "none".
     */
    public static String networkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isMobileAvailable = false;
        boolean isMobileConnect = false;
        boolean isWifiAvailable = false;
        boolean isWifiConnect = false;

        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (mobile != null) {
            isMobileAvailable = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isAvailable();
            isMobileConnect = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();
        }
        if (wifi != null) {
            isWifiAvailable = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isAvailable();
            isWifiConnect = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
        }
        if (isWifiAvailable && isWifiConnect) {
            return "wifi";
        } else if (isMobileAvailable && isMobileConnect) {
            return "mobile";
        } else {
            return "none";
        }
    }

    // Glide api 를 사용해서 홀더 이미지가 있는 로드
    public static void loadURLImageWithHolder(Context context, String imageURL, ImageView imageView, Drawable drawable ) {
        // Fits the image inside the view, then rounds its corners with a 20-pixel radius; the
        // transforms run in that order.
        RequestOptions requestOptions = new RequestOptions()
                .transforms(new FitCenter(), new RoundedCorners(20));

        // The later diskCacheStrategy(NONE) replaces the earlier DATA setting, so the image is
        // never written to Glide's disk cache. The drawable stands in both while loading and when
        // the load fails.
        Glide.with(context) // 현재 context
                .load(imageURL) // 로드할 이미지의 URL 주소
                .placeholder(drawable) // 로딩 이미지
                .error(drawable)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(requestOptions) // 이미지 모양 변경
                .into(imageView); // 이미지를 보여줄 이미지 뷰
    }

    // Glide api 를 사용해서 홀더 이미지가 있는 로드
    public static void loadDdalgicongURLImageWithHolder(DdalgicongActivity context, String imageURL, ImageView imageView, Drawable drawable ) {
        RequestOptions requestOptions = new RequestOptions()
                .transforms(new FitCenter(), new RoundedCorners(20));

        // Glide rejects a destroyed activity as its context, so a load arriving after the screen
        // is gone is skipped.
        if(!context.isDestroyed()) {
            Glide.with(context) // 현재 context
                    .load(imageURL) // 로드할 이미지의 URL 주소
                    .placeholder(drawable) // 로딩 이미지
                    .error(drawable)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(requestOptions) // 이미지 모양 변경
                    .into(imageView); // 이미지를 보여줄 이미지 뷰
        }
    }

    // Glide api 를 사용해서 이미지 로드
    public static void loadLikeIcon(Context context, ImageView imageView, String isLike)
    {
        RequestOptions requestOptions = new RequestOptions()
                .transforms(new FitCenter(), new RoundedCorners(20));

        // Only the exact string "Y" shows the filled heart; null or any other value shows the
        // empty one.
        if(isLike != null && isLike.equals("Y"))
        {
            Glide.with(context) // 현재 context
                    .load(context.getResources().getDrawable(R.drawable.icon_heart_mini_on)) // 로드할 이미지
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(requestOptions) // 이미지 모양 변경
                    .into(imageView); // 이미지를 보여줄 이미지 뷰
        }else
        {
            Glide.with(context) // 현재 context
                    .load(context.getResources().getDrawable(R.drawable.icon_heart_mini)) // 로드할 이미지
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(requestOptions) // 이미지 모양 변경
                    .into(imageView); // 이미지를 보여줄 이미지 뷰
        }
    }

    // Glide api 를 사용해서 이미지 로드
    public static void loadBookmarkIcon(Context context, ImageView imageView, int bookmark)
    {
        RequestOptions requestOptions = new RequestOptions()
                .transforms(new FitCenter(), new RoundedCorners(1));

        // Only 1 shows the filled bookmark icon, and every other value shows the empty one.
        if(bookmark == 1)
        {
            Glide.with(context) // 현재 context
                    .load(context.getResources().getDrawable(R.drawable.icon_bookmark_mini_on)) // 로드할 이미지
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(requestOptions) // 이미지 모양 변경
                    .into(imageView); // 이미지를 보여줄 이미지 뷰
        }else
        {
            Glide.with(context) // 현재 context
                    .load(context.getResources().getDrawable(R.drawable.icon_bookmark_mini)) // 로드할 이미지
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(requestOptions) // 이미지 모양 변경
                    .into(imageView); // 이미지를 보여줄 이미지 뷰
        }
    }


    // 가로를 이용한 가변 사이즈
    public static int setWidth(Activity activity, int originWidth)
    {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Scales a width from a 360-unit design width to the screen width in pixels. For example,
        // a 1080-pixel-wide screen with originWidth 100 gives 1080*100/360 = 300. Integer division
        // drops any fraction.
        return displayMetrics.widthPixels*originWidth/360;

    }

    // 세로를 이용한 가변 사이즈
    public static int setHeight(Activity activity, int originHeight)
    {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Same scaling against a 640-unit design height: a 1920-pixel-high screen with
        // originHeight 320 gives 960.
        return displayMetrics.heightPixels*originHeight/640;
    }

    // layout 의 가로, 세로 길이를 지정하는 함수.
    public static void setLayoutForView(Activity activity, View view, int width, int height)
    {
        // The view must already have LayoutParams, as views attached to a layout do; requestLayout
        // then applies the new size.
        view.getLayoutParams().width = setWidth(activity, width);
        view.getLayoutParams().height = setHeight(activity, height);

        view.requestLayout();
    }

    // layout 의 가로 사이즈를 지정하는 함수.
    public static void setWidthForView(Activity activity, View view, int width)
    {
        view.getLayoutParams().width = setWidth(activity, width);

        view.requestLayout();
    }

    // layout 의 세로 사이즈를 지정하는 함수.
    public static void setHeightForView(Activity activity, View view, int height)
    {
        view.getLayoutParams().height = setHeight(activity, height);

        view.requestLayout();
    }

    // layout 의 가로, 세로를 가로 기준의 같은 사이즈로 지정하는 함수.
    public static void setSquareForView(Activity activity, View view, int size)
    {
        // Both sides are scaled by screen width, so the view stays square on any aspect ratio.
        view.getLayoutParams().height = setWidth(activity, size);
        view.getLayoutParams().width = setWidth(activity, size);

        view.requestLayout();
    }


    /**
     * Make a time to string Hours:Minutes:Seconds.
     *
     * @param timeMs The time, in milliseconds when isMilliseconds is true, otherwise in seconds.
     * @param isMilliseconds Whether timeMs is given in milliseconds.
     * @return Time formatted in HH:MM:SS.
     */
    public static String stringForTime(int timeMs, boolean isMilliseconds) {
        // A fresh builder and Formatter per call keep the method free of shared state, so
        // setLength(0) below finds an empty builder.
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        int totalSeconds;
        int seconds;
        int minutes;
        int hours;

        if(isMilliseconds)
        {
            // For example, 3725000 ms gives 3725 seconds: 1 hour, 2 minutes and 5 seconds.
            totalSeconds = timeMs / 1000;
            seconds = totalSeconds % 60;
            minutes = (totalSeconds / 60) % 60;
            hours = totalSeconds / 3600;
        }else
        {
            seconds = timeMs % 60;
            minutes = (timeMs / 60) % 60;
            hours = timeMs / 3600;
        }

        mFormatBuilder.setLength(0);
        // The hour field shows only when non-zero and is not padded: 3725 seconds gives "1:02:05",
        // while 65 seconds gives "01:05".
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }


    /**
     * Counts the separator character type in time to choose the format, then reads fields at fixed
     * positions, so every field must be exactly two digits.
     */
    public static int timeToInt( String time, char type )
    {

        int result = 0;
        int timeResult = 0;

        // 문자열 길이에서 특정 입력 문자열과 두 문자열을 비교하여 2개(HH:MM:SS),1개(MM:SS),0개(SS) 인지 판단

        int checkCount = 0;
        for( int i = 0; i < time.length(); i++ )
        {
            if( time.charAt( i ) == type )
            {
                checkCount += 1;
            }
        }

        if( checkCount == 0 )
        {
            // No separator: the whole string is parsed as one number.
            result = Integer.parseInt( time );
        }

        if( checkCount == 1 )
        {
            // One separator: the first field is multiplied by 60 and the second is added, so
            // "01:30" gives 90.
            String tempHour = time.substring( 0, 2 );
            String tempMinutes = time.substring( 3, 5 );

            int hours = Integer.parseInt( tempHour );
            hours = hours*60;

            int minutes = Integer.parseInt( tempMinutes );

            result = hours + minutes;

        }
        else if( checkCount == 2 )
        {
            // Two separators: "01:02:03" gives 3600 + 120 + 3 = 3723. Three or more separators
            // match no branch and return 0.
            String tempHour = time.substring( 0, 2 );
            String tempMinutes = time.substring( 3, 5 );
            String tempSeconds = time.substring( 6, 8 );

            int hours = Integer.parseInt( tempHour );
            hours = hours*3600;

            int minutes = Integer.parseInt( tempMinutes );
            minutes = minutes*60;

            result = hours + minutes + Integer.parseInt( tempSeconds );
        }

        return result;
    }

    public static String convertMillisecondToDate(long millisecond)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millisecond);
        // Formats in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(calendar.getTime());
    }

    public static String convertDateToTimeZone(long millisecond)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millisecond);
        // Pattern "z" yields the short name of the default time zone. The instant matters because
        // the name can change with daylight saving.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("z");
        return simpleDateFormat.format(calendar.getTime());
    }

    public static long convertMillisecondHHMMToDate(String date)
    {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Starts as the current time, so unparseable input returns now rather than failing.
        Date oDate = new Date();

        try
        {
            oDate = simpleDateFormat.parse(date);
        } catch (ParseException e)
        {
            e.printStackTrace();
        }

        return oDate.getTime();
    }

    public static long getFileLength(String path)
    {
        File file = new File(path);
        // File.length returns 0 for a path that does not exist.
        long fileSize = file.length();
        return fileSize;
    }

    /**
     * Decodes Base64 text and reads one Java-serialized object from it, the reverse of
     * objectToString. Any failure is printed and the result is null. The cast to T is unchecked,
     * so a wrong type surfaces as a ClassCastException at the caller.
     */
    public static <T extends Serializable> T stringToObject(String data) {
        byte[] bytes = Base64.decode(data, 0);
        Serializable obj = null;
        ObjectInputStream ois;
        try
        {
            ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
            obj = (Serializable) ois.readObject();
        }catch(Exception e)
        {
            e.printStackTrace();
        }

        return (T) obj;
    }

    /**
     * Java serialization needs the object to also implement Serializable; otherwise writeObject
     * throws an IOException and this returns null.
     */
    public static String objectToString(Parcelable parcelable){
        try {
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bao);
            oos.writeObject(parcelable);
            oos.close();
            // Flag 0 is Base64.DEFAULT, which inserts line breaks in long output; stringToObject
            // decodes with the same flag.
            return new String(Base64.encodeToString(bao.toByteArray(), 0));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Serializes the object and returns it as Base64 text, or null if writing fails.
     */
    public static String objectToString(Serializable object)
    {
        try
        {
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bao);
            oos.writeObject(object);
            oos.close();
            return new String(Base64.encodeToString(bao.toByteArray(), 0));
        } catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody toRequestBody(String value) {
        // Wraps a string as a text/plain body, suitable for the part map of a multipart request.
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), value);
        return requestBody;
    }

    public static String getElementsItem(NodeList nodeList)
    {
        // Reads the text of the first node only. An empty list gives a null element and so a
        // NullPointerException.
        Element element = (Element) nodeList.item(0);
        return element.getTextContent();
    }

    public static String encode(String str) throws UnsupportedEncodingException
    {
        byte[] b = str.getBytes("UTF-8"); // UTF-8 형식으로 인코딩
        // Base64 of the UTF-8 bytes using DEFAULT flags, so long output contains line breaks.
        String encodeStr = Base64.encodeToString(b, 0);
        return encodeStr;
    }
}
