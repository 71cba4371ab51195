/*
 * Shows toasts one at a time. Each show call cancels the toast kept in sToast before displaying
 * and storing a new one, so cancelToast can dismiss whatever is on screen. show uses the custom
 * view_toast layout near the bottom edge, while showL uses the platform's default long toast.
 */
package com.syvorio.bookclublounge.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syvorio.bookclublounge.R;

public class ToastUtils {
    private static Toast  sToast;

    private static LayoutInflater sLayoutInflate;

    public static void cancelToast() {
        if(sToast != null) {
            sToast.cancel();
        }
        sToast = null;
    }

    public static void show(Context context, String message) {
        cancelToast();

        // The inflater comes from the application context and is reused for all later calls.
        if(sLayoutInflate == null) {
            sLayoutInflate = LayoutInflater.from(context.getApplicationContext());
        }

        // Inflated without a parent, since a toast view has none.
        View view = sLayoutInflate.inflate(R.layout.view_toast, null);
        TextView toastMessage = (TextView) view.findViewById(R.id.toastMessage);
        toastMessage.setText(message);

        Toast toast = new Toast(context.getApplicationContext());
        // The vertical offset is 50 pixels above the bottom edge.
        toast.setGravity(Gravity.BOTTOM, 0, 50);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        sToast = toast;
        toast.show();
    }

    public static void showL(Context context, String text) {
        cancelToast();
        Toast toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG);
        sToast = toast;
        toast.show();
    }
}
