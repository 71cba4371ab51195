/*
 * Shows a fixed notice screen whose two buttons both end it.
 */
package com.syvorio.bookclublounge.newaudio;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.databinding.ActivityInspectionBinding;

/**
 * 점검 안내 화면 (activity_inspection): shows the inspection notice; confirm and close end it.
 */
public class InspectionActivity extends AppCompatActivity {

    private ActivityInspectionBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_inspection);
        // Hands the activity to the layout's binding variable, where layout expressions can use
        // it.
        binding.setActivity(this);

        // One shared listener, so confirm and close behave the same: each just finishes the
        // screen.
        View.OnClickListener close = v -> finish();
        binding.btnClose.setOnClickListener(close);
        binding.btnConfirm.setOnClickListener(close);
    }
}
