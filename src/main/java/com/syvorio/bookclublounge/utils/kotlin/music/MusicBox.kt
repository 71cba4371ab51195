/*
 * Keeps a single app-wide playlist and player state, loaded from and saved back through RealmDB,
 * with the current entry marked by its isPlay flag. play() either resumes, pauses or toggles the
 * existing player, or picks a track index, requests a stream URL and hands it to musicPlayer,
 * whose completion callback calls play() again to move on. A one-second ticker, started and
 * cancelled by the player's state listener, pushes time updates to the session and to the
 * onRefresh callbacks. List edits recompute musicIdx from the isPlay flags via findPlayPosition.
 */
package com.syvorio.bookclublounge.utils.kotlin.music

import android.content.Intent
import android.os.CountDownTimer
import android.support.v4.media.session.MediaSessionCompat
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.syvorio.bookclublounge.R
import com.syvorio.bookclublounge.service.MusicService
import com.syvorio.bookclublounge.utils.kotlin.U
import com.syvorio.bookclublounge.utils.kotlin.UL
import com.syvorio.bookclublounge.utils.kotlin.data.MusicEnty
import com.syvorio.bookclublounge.utils.kotlin.data.RealmDB
import com.syvorio.bookclublounge.utils.kotlin.string

object MusicBox {

	private val mapper : ObjectMapper = ObjectMapper()

	private var musicSession : MusicSession = MusicSession(U.appCon)
	internal val musicPlayer : MusicPlayer = MusicPlayer(musicSession)
	/**
	 * With a 1000 ms length and 1000 ms interval, onFinish restarts the timer, so it acts as a
	 * repeating one-second ticker until cancel() is called.
	 */
	internal val countDownTimer = object : CountDownTimer(1000, 1000) {
			// An empty title makes notifyPlayInfo fall back to the current track's title.
			override fun onTick(millisUntilFinished: Long) = notifyPlayInfo("", musicPlayer.currTime, musicPlayer.totalTime)
			override fun onFinish() {
				start()
			}
		}

	var onRefreshLoading : ((Boolean) -> Unit)? = null
	var onRefreshPlayer : (() -> Unit)? = null
	var onRefreshPlayerTime : ((s_currTime: String, s_totalTime: String) -> Unit)? = null
	var onRefreshNoti : ((s_btn: Boolean, s_title: String, s_playTime: String) -> Unit)? = null

	var musicList: ArrayList<MusicEnty> = ArrayList()
	var musicIdx = 0

	var isPlaying = false                     // 재생 여부
	var isMusicService =  false               // 서비스 실행액티비티 종료여부
	var repeatOne = false                     // 반복 : 한곡 재생 On/Off
	var repeatAll = false                     // 반복 : 전곡 재생

	init {

		musicList = ArrayList()
		musicList = RealmDB.selectMusicList()

		// Passing true restores the saved index without writing the list straight back.
		findPlayPosition(true)

		musicPlayer.setOnState { state ->
			UL.d("musicPlayer.setOnState", state)
			isPlaying = state
			// Cancelling before any start keeps at most one ticker running.
			countDownTimer.cancel()
			if (state)
				countDownTimer.start()
		}
	}

	// 음원 재생
	fun play(s_json : String? = null, i_pos : Int = -1, b_next: Boolean = false, b_prev : Boolean = false, b_playToggle: Boolean = false, b_playResume : Boolean = false, b_playPause: Boolean = false, b_completeNext : Boolean = false, i_delayTime : Long = 0) {

		try {

			if (b_playResume) {
				musicPlayer.start()
				onRefreshNoti?.invoke(true, "", "")
				return
			}
			else if (b_playPause) {
				musicPlayer.pause()
				onRefreshNoti?.invoke(true, "", "")
				return
			}
			else if (b_playToggle) {
				if (musicPlayer.isCreate) {
					if (musicPlayer.isPlaying)
						musicPlayer.pause()
					else
						musicPlayer.start()
					onRefreshNoti?.invoke(true, "", "")
					return
				}
			}

			if (s_json != null) {
				// This equals the old list size, which is the index of the first appended track,
				// so new tracks play at once; with 3 tracks, adding one gives musicIdx 3.
				musicIdx = if (musicList.size == 0) 0 else musicList.size
				if (s_json.contains("[")) {
					musicList.addAll(mapper.readValue(s_json, object: TypeReference<ArrayList<MusicEnty>>(){}))
				}
				else {
					musicList.add(mapper.readValue(s_json, object : TypeReference<MusicEnty>(){}))
				}
			}
			else {
				// 1 증가
				if (b_next) musicIdx++
				// 1 감소
				else if (b_prev) musicIdx--
				// 지정 위치로 이동 (음수면 현재 값 그대로 유지)
				else if (i_pos > -1) musicIdx = i_pos

				// 전곡 반복이 아니면 마지막 곡 이후 정지
				if (b_completeNext && !repeatAll && musicIdx >= musicList.size) {
					// Reached only from the completion callback when the last track ends and
					// repeatAll is off; the index rewinds and the list is saved.
					musicIdx = 0
					stop(b_saveDB = true)
					return
				}
				else {

					// 뒤로 넘어갔으면 맨 마지막곡 첫번째곡 잡기
					musicIdx = if (musicIdx < 0)
							// Wraps around: with 3 tracks, prev from 0 gives -1 and then 2, and
							// next from 2 gives 3 and then 0.
							musicList.size - 1
						else if (musicIdx >= musicList.size)
							0
						else
							musicIdx
				}
			}

			musicList.getOrNull(musicIdx)?.apply {

				// On auto-advance the old title and running ticker are left alone; a manual change
				// resets the display to 00:00.
				if (!b_completeNext) {
					notifyPlayInfo(title, "00:00", "00:00")
					countDownTimer.cancel()
				}

				// 파라미터 & URL
				U.httpCall("https://media.example/appApi/getPlayBookHlsUrl", mapper.writeValueAsString(linkedMapOf("fileName" to "$audioFile", "seq" to "$seq")), "resUrl", i_delayTime) { resUrl ->

					try {

						// With no URL, nothing plays and isPlaying is cleared.
						if (resUrl.isEmpty()) {
							isPlaying = false
							return@httpCall
						}

						// With repeatOne on, b_next is false, so the index stays the same and the
						// same track replays.
						musicPlayer.start(resUrl, title, { play(b_completeNext = true, b_next = !repeatOne) })

						// 서비스 구동
						notifyPlayInfo(title, "00:00", "00:00")
						if (!isMusicService) UL.d("[dev01] MucisBox.kt : MusicService startService")
						// The service is started on every successful track start, carrying the
						// title and the initial time text.
						U.appCon.startService(Intent(U.appCon, MusicService::class.java).putExtra("title", title).putExtra("time", "00:00 | 00:00"))
					}
					catch (e : Exception) {
						e.printStackTrace()
					}
					finally {
						onRefreshPlayer?.invoke()
					}
				}

				// This is set here without waiting for the response handler, which may clear it
				// again if no URL comes back.
				isPlaying = true
			} ?: run { musicIdx = 0 }

			// Marks the chosen track with isPlay and saves the list, including after JSON tracks
			// are appended.
			resetPlayPosition()
		}
		catch (e : Exception) {
			e.printStackTrace()
		}
		finally {
			// Runs on every path, including the early returns for resume, pause and toggle.
			onRefreshPlayer?.invoke()
		}
	}

	// 음원 멈춤
	fun stop(b_playService : Boolean = false, b_saveDB : Boolean = false) {

		if (b_playService) {
			repeatAll = false
			repeatOne = false
			isMusicService = false
			isPlaying = false
		}

		musicPlayer.stop()

		notifyPlayInfo("", "00:00", "00:00")
		musicList.getOrNull(musicIdx)?.apply {
			// Keeps the stopped track marked, so findPlayPosition restores it on the next load.
			isPlay = true
		}

		if (b_saveDB) RealmDB.saveMusicList(musicList)
	}

	// 반복: 1곡반복, 전체곡 반복 On/Off
	fun mode() {
		// Cycles through off, repeat all, repeat one, and back to off.
		if (!repeatAll && !repeatOne) {
			repeatAll = true
			U.toast(R.string.toast_repeat_all)
		}
		else if(repeatAll) {
			repeatOne = true
			repeatAll = false
			U.toast(R.string.toast_repeat_one)
		}
		else {
			repeatOne = false
			repeatAll = false
			U.toast(R.string.toast_repeat_no)
		}

		onRefreshPlayer?.invoke()
	}

	// 중복 제거
	fun deduplicate() {

		// 1개일 때는 중복 제거 실행 안함
		if (musicList.size < 2) {
			return
		}

		// The old size, used to decide whether the duplicate toast is shown.
		var i = musicList.size
		// Keeps the isPlay entry, plus each other entry whose audioFile differs from the current
		// track's and that sits at its own lastIndexOf position, so only the last of equal entries
		// survives.
		val lst = musicList.filterIndexed { t_idx, t -> t.isPlay || (musicList.getOrNull(musicIdx)?.audioFile != t.audioFile && (t_idx == musicList.lastIndexOf(t))) }
		musicList.clear()
		musicList.addAll(lst.toList())

		findPlayPosition()

		if (i != musicList.size)
			U.toast(R.string.musiclist_del_dup)
	}

	// 선택 삭제
	fun delete(list : List<Int>) {

		if (musicList.size == 0 || list.isEmpty()) return

		val size = musicList.size
		musicList = ArrayList(musicList.filterIndexed { idx, t -> !list.contains(idx) })

		// If the playing entry was deleted, no isPlay flag remains, and findPlayPosition falls
		// back to index 0 and stops playback.
		findPlayPosition()

		// The "all" toast is shown when the number of selected indices equals the old list size.
		U.toast(if (list.size == size) R.string.musiclist_del_all else R.string.musiclist_del_select)
	}

	// 선택 삭제 (알림 없음)
	fun deleteAll(list: List<Int>) {
		if (musicList.size == 0 || list.isEmpty()) return
		musicList = ArrayList(musicList.filterIndexed { idx, t -> !list.contains(idx) })

		findPlayPosition()
	}

	// 제목
	val currentTitle : String get() {
		return musicList.getOrNull(musicIdx)?.title ?: string(R.string.music_empty)
	}

	// 미디어 세션
	val mediaSession : MediaSessionCompat get() {
		return musicSession.mediaSession
	}

	// 탐색
	fun setSeek(i_progress : Int) {
		musicPlayer.seekTotime(i_progress)
	}

	// 시간
	val totalTime : Long? get() {
		return musicPlayer.lTotalTime
	}
	val currentTime : Long? get() {
		return musicPlayer.lCurrTime
	}

	// ----------------------------------------- private -----------------------------------------
	// 재생 위치 저장
	private fun resetPlayPosition() {

		musicList.forEachIndexed { index, t ->
			// 현재 곡만 재생 위치로 표시
			t.isPlay = musicIdx == index
		}

		RealmDB.saveMusicList(musicList)
	}

	// 재생 위치 확인
	private fun findPlayPosition(b_firstLoad : Boolean = false) {

		// This is -1 when no entry is flagged, which includes an empty list.
		musicIdx = musicList.indexOfFirst { it.isPlay }

		if (musicIdx < 0) {
			musicIdx = 0
			stop()
		}

		onRefreshPlayer?.invoke()

		// This save is skipped on the first load, because the list was just read from the
		// database.
		if (!b_firstLoad) RealmDB.saveMusicList(musicList)
	}

	// noti 에 정보 넘기기
	internal fun notifyPlayInfo(s_title: String, s_currTime: String, s_totalTime: String) {

		// Updates are dropped unless isMusicService is set; the time text has the form "mm:ss |
		// mm:ss", for example "00:00 | 00:00".
		if (isMusicService) {
			val title = if (s_title.isEmpty()) musicList.getOrNull(musicIdx)?.title ?: "" else s_title
			val time = "$s_currTime | $s_totalTime"
			musicSession.time(title, time)
			onRefreshPlayerTime?.invoke(s_currTime, s_totalTime)
			onRefreshNoti?.invoke(false, title, time)
		}
	}

}
