// Stand-in for TedPermission (com.gun0912.tedpermission), which the registry does not serve: the
// builder its callers chain. check() reports onPermissionGranted at once when the framework has
// already granted every permission; otherwise it starts TedPermissionActivity (transparent,
// declared in the manifest), which shows the rationale message (if any) before asking the
// framework, and the denied message (if any) after a refusal, then reports to the listener.
package com.gun0912.tedpermission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public final class TedPermission {
    private TedPermission() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PermissionListener listener;
        private CharSequence rationaleMessage;
        private CharSequence deniedMessage;
        private String[] permissions = new String[0];

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setRationaleMessage(int resId) {
            return setRationaleMessage(context.getString(resId));
        }

        public Builder setRationaleMessage(String message) {
            rationaleMessage = message;
            return this;
        }

        public Builder setDeniedMessage(int resId) {
            return setDeniedMessage(context.getString(resId));
        }

        public Builder setDeniedMessage(String message) {
            deniedMessage = message;
            return this;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public void check() {
            boolean allGranted = true;
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                }
            }
            if (allGranted) {
                if (listener != null) {
                    listener.onPermissionGranted();
                }
                return;
            }
            Intent intent = TedPermissionActivity.intent(context, permissions, rationaleMessage,
                    deniedMessage, listener);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
