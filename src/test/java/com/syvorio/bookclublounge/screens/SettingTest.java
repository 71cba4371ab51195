package com.syvorio.bookclublounge.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvorio.bookclublounge.App;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.activity.ActSetting;
import com.syvorio.bookclublounge.adapter.SettingRecyclerAdapter;
import com.syvorio.bookclublounge.rest.ContractModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** Job 2: settings, started as the main screen's drawer starts it; its rows as getAppRightMenuInfo lists them. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private static ContractModel.RightMenuInfo row(int type, String url) {
        ContractModel.RightMenuInfo info = new ContractModel.RightMenuInfo();
        info.type = type;
        info.name = "Watch time";
        info.url = url;
        return info;
    }

    private static void clickMenuRow(RecyclerView list) {
        list.getAdapter().notifyDataSetChanged();
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 5000);
        // pager, buttons, play row, header, then the menu row
        list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.layoutRoot).performClick();
    }

    @Test
    public void memberOnlyRowsOpenOnlyForABookClubCard() {
        App app = (App) RuntimeEnvironment.getApplication();
        ActSetting act = Robolectric.buildActivity(ActSetting.class, new Intent(app, ActSetting.class)).setup().get();
        RecyclerView list = act.findViewById(R.id.recyclerView);
        SettingRecyclerAdapter rows = (SettingRecyclerAdapter) list.getAdapter();
        ContractModel.ContractInfo card = new ContractModel.ContractInfo();
        card.sapName = "Lounge";
        card.contractNumber = "K1";
        rows.setMembershipItems(new ArrayList<>(Arrays.asList(card)));
        rows.setRightMenuInfos(new ArrayList<>(Arrays.asList(row(103, null), row(104, "/time/watch.do"), row(105, null))));

        clickMenuRow(list);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        assertEquals("북클럽회원만 가능한 메뉴입니다.", ((TextView) refused.findViewById(R.id.tvDesc1)).getText().toString());
        assertFalse(act.isFinishing());
        refused.dismiss();

        card.isBookClub = true;
        clickMenuRow(list);
        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertEquals("https://lounge.example/time/watch.do", shadowOf(act).getResultIntent().getStringExtra("extra_return_url"));
    }
}
