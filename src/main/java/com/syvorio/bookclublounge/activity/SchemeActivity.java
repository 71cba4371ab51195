package com.syvorio.bookclublounge.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.syvorio.bookclublounge.App;
import com.syvorio.bookclublounge.eventbus.RxBus;
import com.syvorio.bookclublounge.utils.kotlin.UL;

import java.util.List;
import java.util.Objects;

public class SchemeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UL.INSTANCE.d("SchemeAct onCreate");
        RxBus.get().register(SchemeActivity.this);
        handleDeepLink();
    }

    private void handleDeepLink() {
        // launch app from deep link
        UL.INSTANCE.d("SchemeAct handleDeepLink intent data : " + getIntent().getData());

        try {
            if (getIntent().getData() != null) {
                // deep link - loungepay
                if (Objects.equals(getIntent().getData().getScheme(), "loungepay")) {
                    String returnUrl = getIntent().getData().getQueryParameter("returnUrl");
                    UL.INSTANCE.d("handleDeepLink returnUrl : " + returnUrl);
                    // Posted even when the link has no returnUrl parameter, in which case the
                    // value is null.
                    RxBus.get().post("bus_lounge_pay", returnUrl);
                }
                // deep link - loungebooks
                else if (Objects.equals(getIntent().getData().getScheme(), "loungebooks")) {
                    if (Objects.equals(getIntent().getData().getHost(), "login") && getIntent().getData().getQueryParameter("type") != null) {
                        String typeParam = getIntent().getData().getQueryParameter("type");
                        UL.INSTANCE.d("SchemeAct typeParam : " + typeParam);

                        // 메인이 실행중이면 메인으로
                        if (isMainStarted()) {
                            Intent intent2 = new Intent(SchemeActivity.this, ActMain.class);
                            intent2.putExtra("extra_flag_woongjin_books", typeParam);
                            // With CLEAR_TOP and SINGLE_TOP, the activities above the existing
                            // ActMain are removed and that instance gets the intent through
                            // onNewIntent instead of a new one being created.
                            intent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent2);
                        }
                        // 그렇지 않으면 인트로로
                        else {
                            Intent intent2 = new Intent(SchemeActivity.this, ActIntro.class);
                            // typeParam add
                            intent2.putExtra("extra_flag_woongjin_books", typeParam);
                            startActivity(intent2);
                        }
                    }
                }
            }

            // Reached on every branch that does not throw, including unmatched schemes and links
            // without data.
            finish();
        } catch (Exception e) {
            // Any failure while reading the link falls back to starting ActIntro without the type
            // extra.
            Intent intent = new Intent(SchemeActivity.this, ActIntro.class);
            startActivity(intent);
            finish();
        }
    }

    private Boolean isMainStarted() {
        Boolean isStarted = false;
        // Checks the activity list kept by the App object. A local class name containing "ActMain"
        // anywhere in it counts as a running main activity.
        List<Activity> activities = ((App) getApplicationContext()).getActList();

        for (Activity activity : activities) {
            UL.INSTANCE.d("isMainStarted : " + activity.getLocalClassName());
            if (activity.getLocalClassName().contains("ActMain")) {
                isStarted = true;
                break;
            }
        }

        return isStarted;
    }
}
