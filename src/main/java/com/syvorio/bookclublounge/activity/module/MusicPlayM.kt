/*
 * Connects an inflated player layout to the global MusicBox so that it shows the playlist, title,
 * repeat mode, play state, elapsed time and loading state, and sends button and seek input back to
 * MusicBox. MusicBox calls back through three function fields that this class fills. refreshUI and
 * refreshTime redraw the views whenever those callbacks fire. Those fields are global, so they are
 * cleared when this layout leaves the window and set again when it returns. The clearing happens
 * only if another player has not taken them over in the meantime.
 */
package com.syvorio.bookclublounge.activity.module

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syvorio.bookclublounge.R
import com.syvorio.bookclublounge.databinding.ContentActPlayerBinding
import com.syvorio.bookclublounge.databinding.ItemMusicPlaylistBinding
import com.syvorio.bookclublounge.service.MusicService
import com.syvorio.bookclublounge.utils.kotlin.U
import com.syvorio.bookclublounge.utils.kotlin.UL
import com.syvorio.bookclublounge.utils.kotlin.data.MusicEnty
import com.syvorio.bookclublounge.utils.kotlin.music.MusicBox
import com.syvorio.bookclublounge.utils.kotlin.gone
import com.syvorio.bookclublounge.utils.kotlin.isVisible
import com.syvorio.bookclublounge.utils.kotlin.slideDown
import com.syvorio.bookclublounge.utils.kotlin.slideUp
import com.syvorio.bookclublounge.utils.kotlin.span
import com.syvorio.bookclublounge.utils.kotlin.visible

import java.util.ArrayList

import kotlinx.android.extensions.LayoutContainer

/**
 * The layout passed in must be bound to ContentActPlayerBinding, or the non-null assertion on the
 * next line throws.
 */
class MusicPlayM(private val pCon: Context, layoutPlayer: View) {
    val bind: ContentActPlayerBinding = DataBindingUtil.bind(layoutPlayer)!!

    /**
     * These lambdas are kept in fields so the detach listener can compare one of them by identity
     * with what MusicBox currently holds.
     */
    private val playerCallback: () -> Unit = { refreshUI() }
    private val playerTimeCallback: (String, String) -> Unit = { current, total -> refreshTime(current, total) }
    private val loadingCallback: (Boolean) -> Unit = { bind.progress.isVisible = it }

    init {
        // 뮤직 이벤트 구독

        //region 플레이어 초기화
        registerMusicEvents()

        // The global callbacks are released when this player's view leaves the window and
        // registered again when it comes back.
        layoutPlayer.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                registerMusicEvents()
            }

            override fun onViewDetachedFromWindow(v: View) {
                // The identity check means that a player which registered later keeps its
                // callbacks when this view detaches. Only callbacks that still belong to this
                // player are replaced with no-op lambdas.
                if (MusicBox.onRefreshPlayer === playerCallback) {
                    MusicBox.onRefreshPlayer = {}
                    MusicBox.onRefreshPlayerTime = { _, _ -> }
                    MusicBox.onRefreshLoading = {}
                }
            }
        })
        //endregion
        bind.click = View.OnClickListener { click(it.id) }

        bind.apply {
            rvPlaylist.layoutManager = LinearLayoutManager(pCon)

            // 타이틀 재생 스크롤 타이틀 재생
            txtTitle.isSelected = true
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }

                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                }

                // The seek is sent only when the drag ends, so moving the thumb does not seek on
                // every intermediate progress value.
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    MusicBox.setSeek(seekBar.progress)
                }
            })
        }
    }


    /**
     * This assigns the callbacks again on each call, which replaces whatever another player had
     * registered.
     */
    private fun registerMusicEvents() {
        MusicBox.apply {
            onRefreshPlayer = playerCallback
            onRefreshPlayerTime = playerTimeCallback
            onRefreshLoading = loadingCallback
        }
    }

    fun removeAll() {
        MusicBox.deleteAll((0 until MusicBox.musicList.size).toList())
    }

    /**
     * The time is reset and the UI redrawn only when the bottom bar was hidden, so opening an
     * already visible player does not redraw it.
     */
    fun showPlayer(isShow: Boolean) {
        if (isShow) {
            bind.layoutPlayer.visible()

            if (!bind.layoutBottom.isVisible) {
                bind.layoutBottom.slideUp()
                refreshTime("00:00", "00:00")
                refreshUI()
            }
        } else {
            // The service is stopped and the sections are hidden only when MusicBox reports a
            // running service. The root layout is hidden in either case.
            if (MusicBox.isMusicService) {
                pCon.stopService(Intent(pCon, MusicService::class.java))
                U.invisible(bind.layoutTop, bind.layoutMid, bind.layoutBottom)
            }

            bind.layoutPlayer.gone()
        }
    }


    fun playList(json: String){
        UL.d("playList", json)
        // If the bottom bar has to slide in first, playback starts 500 ms later, presumably so the
        // animation can run before audio begins. If the bar is already visible, playback starts at
        // once.
        val delay = if (!bind.layoutBottom.isVisible) {
            bind.layoutBottom.slideUp()
            500L
        } else {
            0L
        }
        U.toast(R.string.musiclist_add)
        MusicBox.play(json, i_delayTime = delay)
    }


    //region 화면 새로고침
    private fun refreshUI() {
        //region 1. RecyclerView 현재 상태 값 저장
        val manager = (bind.rvPlaylist.layoutManager as LinearLayoutManager)

        // The adapter is rebuilt on every refresh, so the scroll position is saved first and
        // restored after the swap. For example, if the first child's top is 40 and the top padding
        // is 16, the list is restored at that position with an offset of 24.
        val index = manager.findFirstVisibleItemPosition()

        val top = if (bind.rvPlaylist.childCount == 0) {
            0
        } else {
            val View = bind.rvPlaylist.getChildAt(0)
            View.top - bind.rvPlaylist.paddingTop
        }


        // A fresh adapter wraps MusicBox.musicList, so rows always show the list as it is at
        // refresh time.
        bind.rvPlaylist.adapter = MusicListAdapter(MusicBox.musicList)
        //endregion

        //region 2. RecyclerView 상태 값 적용
        (bind.rvPlaylist.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, top)
        //endregion

        bind.txtTotalCount.text = pCon.getString(R.string.playlist_count, MusicBox.musicList.size)
        bind.txtTitle.text = MusicBox.currentTitle
        // repeatAll is checked before repeatOne, so the all-repeat icon wins if both flags are
        // set.
        bind.btnRepeat.setImageResource(
            when {
                MusicBox.repeatAll -> R.drawable.play_re_play_on
                MusicBox.repeatOne -> R.drawable.play_re_play_1
                else -> R.drawable.play_re_play_off
            }
        )

        bind.btnPlay.setImageResource(
            when {
                MusicBox.isPlaying -> R.drawable.play_stop
                else -> R.drawable.play_play

            }
        )

        // 서비스 아이콘 관련 처리
        if (MusicBox.musicList.size == 0) {
            // An empty playlist stops the music service on every refresh.
            pCon.stopService(Intent(pCon, MusicService::class.java))
        }
    }

    /**
     * Draws the status text as "current | total" with the current part colored white. For example,
     * "01:05" and "03:20" give "01:05 | 03:20", and the span covers characters 0 to 7. The seek
     * bar range and position come from MusicBox, not from these strings.
     */
    private fun refreshTime(current: String, total: String) {
        // On "stop", the text after "|" in the existing status is kept and the elapsed part
        // becomes "00:00". For example, "01:05 | 03:20" becomes "00:00 | 03:20". If the old text
        // has no "|", only "00:00 |" remains.
        if (current == "stop") {
            bind.txtStatus.text = span("00:00 |${bind.txtStatus.text.split("|").getOrNull(1) ?: ""}", 0, 5, "#ffffff")
        } else {
            if (current.isEmpty() || total.isEmpty()) {
                bind.txtStatus.setText(R.string.music_stop)
            } else {
                bind.txtStatus.text = span("$current | $total", 0, "$current |".length, "#ffffff")
            }
        }

        // A null time sets that value to 0.
        bind.seekBar.max = MusicBox.totalTime?.toInt() ?: 0
        bind.seekBar.progress = MusicBox.currentTime?.toInt() ?: 0
    }
    //endregion


    private fun click(id: Int) {
        when (id) {
            R.id.btnPlay -> {
                MusicBox.play(b_playToggle = true)
            }
            R.id.btnNext -> {
                MusicBox.play(b_next = true)
            }
            R.id.btnPrev -> {
                MusicBox.play(b_prev = true)
            }
            R.id.btnRepeat -> {
                MusicBox.mode()
            }
            // This toggles the playlist panel. On opening, it also scrolls to the current track.
            R.id.btnPlaylist -> {
                if (bind.layoutTop.isVisible) {
                    bind.layoutTop.slideUp(false)
                    bind.layoutMid.slideDown(false)
                } else {
                    bind.layoutTop.slideDown()
                    bind.layoutMid.slideUp()
                    bind.rvPlaylist.scrollToPosition(MusicBox.musicIdx)
                }
            }
            R.id.btnPlaylistClose -> {
                bind.layoutTop.slideUp(false)
                bind.layoutMid.slideDown(false)
            }
            // Switching between edit and normal mode rebinds every row, so each row's delete
            // button visibility and tap behavior follow the new mode of grpEdit.
            R.id.btnEdit -> {
                bind.grpNormal.gone()
                bind.grpEdit.visible()
                bind.rvPlaylist.adapter?.notifyDataSetChanged()
            }
            R.id.btnCancel -> {
                bind.grpNormal.visible()
                bind.grpEdit.gone()
                bind.rvPlaylist.adapter?.notifyDataSetChanged()
            }
            // This deletes every index from 0 to size-1 and then leaves edit mode through the
            // cancel branch.
            R.id.txtDeleteAll -> {
                MusicBox.delete((0 until MusicBox.musicList.size).toList())
                click(R.id.btnCancel)
            }
            R.id.btnDeduplicate -> {
                MusicBox.deduplicate()
                click(R.id.btnCancel)
            }
        }
    }

    private fun initializeSeekBar() {}

    inner class MusicListAdapter(val musicList: ArrayList<MusicEnty>) : RecyclerView.Adapter<MusicListAdapter.CourseHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseHolder {
            return CourseHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_music_playlist, parent, false))
        }

        override fun onBindViewHolder(holder: CourseHolder, position: Int) {
            holder.apply {
                bind(position)
            }
        }

        override fun getItemCount(): Int {
            return musicList.size
        }

        /**
         * Rows are bound through the data binding on the inflated item view. If that binding is
         * null, bind does nothing.
         */
        inner class CourseHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
            private var binding: ItemMusicPlaylistBinding? = DataBindingUtil.bind(containerView)

            fun bind(position: Int) {
                binding?.apply {
                    val enty = musicList[position]

                    txtNumTitle.text = "${position + 1}   ${enty.title}"
                    // Selecting the row's title marks the currently playing track.
                    txtNumTitle.isSelected = position == MusicBox.musicIdx

                    // The row position is captured when the row is bound. A tap plays that track
                    // only when edit mode is off.
                    txtNumTitle.setOnClickListener {
                        if (bind.grpEdit.isVisible.not()) {
                            MusicBox.play(i_pos = position)
                        }
                    }
                    // The delete button is shown only while the edit group is visible.
                    btnDelete.visibility = if (bind.grpEdit.isVisible.not()) View.GONE else View.VISIBLE
                    btnDelete.setOnClickListener {
                        MusicBox.delete(listOf(position))
                    }
                }
            }
        }
    }


}
