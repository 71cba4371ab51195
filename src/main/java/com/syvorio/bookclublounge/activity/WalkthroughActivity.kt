/*
 * Runs a six-page swipeable walkthrough and returns RESULT_OK whenever it is left by the close
 * button, the done button or back. Pages come from FirstFragment.newInstance with their index, and
 * a page-change listener swaps the close button and indicator for the done button on the last
 * page. The activity is registered with RxBus from onCreate until onDestroy, so fridaDetected can
 * be delivered only in that span. The permission-guide button hides its layout and creates a
 * notification channel.
 */
package com.syvorio.bookclublounge.activity

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.syvorio.bookclublounge.R
import com.syvorio.bookclublounge.databinding.ActWalkthroughBinding
import com.syvorio.bookclublounge.eventbus.RxBus
import com.syvorio.bookclublounge.eventbus.annotation.Subscribe
import com.syvorio.bookclublounge.eventbus.annotation.Tag
import com.syvorio.bookclublounge.ui.DefaultDialog
import com.syvorio.bookclublounge.ui.FirstFragment
import com.syvorio.bookclublounge.utils.kotlin.gone

class WalkthroughActivity : AppCompatActivity() {

    /**
     * Set in onCreate to this instance; the bus callback and its dialog callbacks use it to build
     * the dialog and to end the task.
     */
    private lateinit var mAct: WalkthroughActivity
    lateinit var binding: ActWalkthroughBinding
    private var currentPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers before any view exists, so an event tagged for fridaDetected may arrive while
        // the rest of onCreate is still running.
        RxBus.get().register(this)
        mAct = this@WalkthroughActivity
        binding = DataBindingUtil.setContentView(this, R.layout.act_walkthrough)

        binding.tvLastClose.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }

        binding.tvDone.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }

        binding.btnPermGuideOk.setOnClickListener {
            binding.layoutPermGuide.gone()
            createNotificationChannel()
        }

        binding.viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int) = FirstFragment.newInstance(position)
            // Must stay in step with the last-page check of index 5 in onPageSelected; changing
            // one alone makes the done button never appear or appear early.
            override fun getCount() = 6
        }

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                currentPosition = position
                // On the last page show "done" instead of the close button and indicator
                if (currentPosition == 5) {
                    // INVISIBLE keeps the close button's space in the layout, while the done
                    // button and indicator use GONE and take none.
                    binding.tvLastClose.visibility = View.INVISIBLE
                    binding.tvDone.visibility = View.VISIBLE
                    binding.indicator.visibility = View.GONE
                } else {
                    binding.tvLastClose.visibility = View.VISIBLE
                    binding.tvDone.visibility = View.GONE
                    binding.indicator.visibility = View.VISIBLE
                }
            }
        })

        // Bound after the adapter is set so the indicator can read the page count.
        binding.indicator.setViewPager(binding.viewPager)
        currentPosition = 0
    }

    override fun onBackPressed() {
        // Back also reports RESULT_OK, so the caller cannot tell it apart from finishing the
        // walkthrough, and unlike the buttons it keeps the default exit animation.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.get().unRegister(this)
    }

    /**
     * RxBus calls this for events posted under this tag while the activity is registered; delivery
     * may be off the main thread, so the dialog is built inside runOnUiThread.
     */
    @Subscribe(tags = [Tag("EVENT_BUS_FRIDA_DETECTOR")])
    fun fridaDetected() {
        runOnUiThread {
            mAct.let {
                DefaultDialog.Builder(it)
                        .setTitle("알림")
                        .setMessage("위변조 검증이 실패했습니다.\n(Error code:ECODE_5106)\n고객센터(0000-0000)로 문의 바랍니다.")
                        .setCancelable(false)
                        .setBackPressed(object : DefaultDialog.BackPressedCallback() {
                            override fun onDialogBackPressed(dialog: DefaultDialog) {
                                super.onDialogBackPressed(dialog)
                            }
                        })
                        .setRightButton(mAct.getString(R.string.title_btn_ok))
                        .callback(object : DefaultDialog.ButtonCallback() {
                            override fun onPositive(dialog: DefaultDialog) {
                                dialog.dismiss()
                                // The task is sent back, finished and removed from recents before
                                // the process is killed.
                                mAct.moveTaskToBack(true)
                                mAct.finishAndRemoveTask()
                                android.os.Process.killProcess(android.os.Process.myPid())
                            }
                        })
                        .show()
            }
        }
    }

    /**
     *  채널 생성
     */
    private fun createNotificationChannel() {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // NotificationChannel exists only from API 26, so older versions skip it; repeated taps
        // reuse the same id, which the system treats as the existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                "channel",
                "lounge",
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }
}
