/*
 * Exercises the settings screen against a StandInServer that is started once for the whole class.
 * The signed-in member is chosen by the user sequence written to the app preferences before each
 * activity is built. The open helper idles the main looper until the server's answer fills the
 * list, then lays the list out so that view holders exist; menuRows and names then read only the
 * menu rows' labels. The tests cover which rows each member sees and what a row tap does, the
 * adapter's row positions when there are no memberships, and how a refusal is shown, or not shown
 * once the screen has closed.
 */
package com.syvorio.bookclublounge.screens;

import static com.syvorio.bookclublounge.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.syvorio.bookclublounge.App;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.activity.ActSetting;
import com.syvorio.bookclublounge.adapter.SettingRecyclerAdapter;
import com.syvorio.bookclublounge.rest.ContractModel;
import com.syvorio.bookclublounge.ui.DefaultDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/** Settings, started as the main screen's drawer starts it; its rows as getAppRightMenuInfo lists them. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @BeforeClass
    public static void startServer() throws IOException {
        // One server answers every test in the class; it is stopped after the last one.
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /** Settings for the signed-in member, once the server's answer is in; its rows laid out. */
    private static RecyclerView open(ActSetting act) throws InterruptedException {
        RecyclerView list = act.findViewById(R.id.recyclerView);
        // Polls up to 250 times with a 20 ms sleep each, about five seconds, idling the main
        // looper on each pass so that the response callbacks run. If nothing arrives, the loop
        // simply ends and the assertions that follow fail.
        for (int i = 0; i < 250 && list.getAdapter().getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // RecyclerView binds no holders without a measure and layout pass. The tall 8000-pixel
        // height lays out the rows the tests read all at once, so findViewHolderForAdapterPosition
        // returns a holder for each of them.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 8000);
        return list;
    }

    /** The menu rows, in order. */
    private static List<View> menuRows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Positions of the other view types, such as the button row, header and footer, are
            // skipped, so indexes into the returned list count menu rows only.
            if (list.getAdapter().getItemViewType(i) == SettingRecyclerAdapter.TYPE_LIST_ITEM)
                rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    private static List<String> names(List<View> rows) {
        List<String> names = new ArrayList<>();
        for (View row : rows)
            names.add(((TextView) row.findViewById(R.id.tvName)).getText().toString());
        return names;
    }

    @Test
    public void memberOnlyRowsOpenOnlyForABookClubMember() throws InterruptedException {
        App app = (App) RuntimeEnvironment.getApplication();
        // a member the server knows without a book-club contract
        app.getAppPref().setUserSeq("1002");
        ActSetting act = Robolectric.buildActivity(ActSetting.class, new Intent(app, ActSetting.class)).setup().get();
        List<View> rows = menuRows(open(act));
        assertEquals(Arrays.asList("공지사항", "자주 묻는 질문", "앱 이용 안내"), names(rows));
        // The tap is performed on the row's layoutRoot. For this member it opens a refusal dialog
        // instead of closing settings.
        rows.get(0).findViewById(R.id.layoutRoot).performClick();
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        assertEquals("북클럽회원만 가능한 메뉴입니다.", ((TextView) refused.findViewById(R.id.tvDesc1)).getText().toString());
        // The refusal leaves settings open, unlike the member's row tap further down, which
        // finishes the screen.
        assertFalse(act.isFinishing());
        refused.dismiss();

        // a book-club member also gets the members' row, and a row returns its page
        app.getAppPref().setUserSeq("1001");
        act = Robolectric.buildActivity(ActSetting.class, new Intent(app, ActSetting.class)).setup().get();
        rows = menuRows(open(act));
        assertEquals(Arrays.asList("공지사항", "자주 묻는 질문", "북클럽 혜택", "앱 이용 안내"), names(rows));
        // the first membership card: its join date and its book curator
        assertEquals("2021.03.02", ((TextView) act.findViewById(R.id.tvDate)).getText().toString());
        assertEquals("\"우리아이의 북큐레이터는 박서연입니다.\"", ((TextView) act.findViewById(R.id.tvBookCuratorName)).getText().toString());
        // Index 2 is the third menu row, the members' row that the first member did not get.
        rows.get(2).findViewById(R.id.layoutRoot).performClick();
        assertTrue(act.isFinishing());
        // The row hands its page back through the activity result: RESULT_OK, with the page URL
        // under extra_return_url.
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertEquals("https://lounge.example/bookclub/benefit.wjthb", shadowOf(act).getResultIntent().getStringExtra("extra_return_url"));
    }

    /** A member with no contracts: the button row, then every menu row down to the footer. */
    @Test
    public void withoutMembershipsEveryMenuRowFollowsTheButtonRow() {
        // The adapter is driven directly, with no activity or server, so only its own mapping from
        // entries to positions is under test.
        SettingRecyclerAdapter adapter = new SettingRecyclerAdapter(RuntimeEnvironment.getApplication());
        ArrayList<ContractModel.RightMenuInfo> menu = new ArrayList<>();
        for (int type : new int[] {SettingRecyclerAdapter.TYPE_LIST_HEADER, SettingRecyclerAdapter.TYPE_LIST_ITEM, SettingRecyclerAdapter.TYPE_LIST_FOOTER}) {
            ContractModel.RightMenuInfo row = new ContractModel.RightMenuInfo();
            row.type = type;
            menu.add(row);
        }
        adapter.setRightMenuInfos(menu);
        // Three entries yield four positions because the adapter puts a button row at position 0
        // ahead of the header, item and footer entries. That shifts the footer from entry index 2
        // to position 3.
        assertEquals(4, adapter.getItemCount());
        assertEquals(SettingRecyclerAdapter.TYPE_BUTTON_LAYOUT, adapter.getItemViewType(0));
        assertEquals(SettingRecyclerAdapter.TYPE_LIST_FOOTER, adapter.getItemViewType(3));
    }

    /** The latest dialog, once it is a DefaultDialog with the given text. */
    private static Dialog dialogSaying(String text) throws InterruptedException {
        // Waits for the newest dialog to be a DefaultDialog showing the given text, so an earlier
        // dialog with different text does not satisfy it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DefaultDialog
                && text.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvDesc1)).getText().toString()));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * A membership change and its retry both refused (the member is gone): the rows go with the
     * data the retry cleared, and the list still scrolls.
     */
    @Test
    public void aRefusedReloadTakesTheRowsAway() throws InterruptedException {
        App app = (App) RuntimeEnvironment.getApplication();
        app.getAppPref().setUserSeq("1001");
        ActSetting act = Robolectric.buildActivity(ActSetting.class, new Intent(app, ActSetting.class)).setup().get();
        RecyclerView list = open(act);
        // open laid the list out 8000 pixels tall; remeasuring it to 600 makes the list shorter
        // than its content, so the scroll below has room to move.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 600);
        ViewPager pager = act.findViewById(R.id.pager);
        // Only the pager's current children are searched. The card whose contract number is
        // CN-1001-02 has its selector tapped, which starts a membership change.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View card = pager.getChildAt(i);
            if ("(CN-1001-02)".equals(((TextView) card.findViewById(R.id.tvContractNo)).getText().toString()))
                card.findViewById(R.id.ivSelector).performClick();
        }
        // Switching to user 9999, whom the server does not know, before confirming makes both the
        // change and its retry come back refused.
        app.getAppPref().setUserSeq("9999");
        // btnRight confirms the change in the dialog that the selector tap opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        // btnLeft on the first refusal starts the retry. After the looper runs, the same refusal
        // text is awaited a second time.
        dialogSaying("회원 정보가 없습니다.").findViewById(R.id.btnLeft).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialogSaying("회원 정보가 없습니다.");
        // Scrolling far past the content must not throw, and once the rows are gone nothing
        // remains laid out.
        list.scrollBy(0, 2000);
        assertEquals(0, list.getChildCount());
    }

    /** Back while the settings load, then the server refuses: no dialog opens over the closed screen. */
    @Test
    public void aRefusalAfterBackOpensNoDialog() throws InterruptedException {
        App app = (App) RuntimeEnvironment.getApplication();
        app.getAppPref().setUserSeq("9999");
        ActSetting act = Robolectric.buildActivity(ActSetting.class, new Intent(app, ActSetting.class)).setup().get();
        // Back is pressed before the answer for user 9999 arrives, so the refusal reaches a screen
        // that is already finishing.
        act.onBackPressed();
        // About a second of 20 ms sleeps, each followed by a looper idle, gives the server time to
        // answer and its callback time to run.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Holds when no dialog opened at all, since instanceof on null is false; a shown refusal
        // would be a DefaultDialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof DefaultDialog);
    }
}
