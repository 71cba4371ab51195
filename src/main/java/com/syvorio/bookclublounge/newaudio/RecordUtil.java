/*
 * Records microphone audio into an AAC-in-MPEG-4 temp file through one MediaRecorder held by the
 * shared instance from getInstance. After pauseRecording, recordAudio resumes the existing
 * recorder; otherwise it starts a new file and recorder. stopRecording stops and releases the
 * recorder and clears both flags. getRecordFile returns the path of the last file started, which
 * stays set after stopping.
 */
package com.syvorio.bookclublounge.newaudio;

import android.content.Context;
import android.media.MediaRecorder;

import com.syvorio.bookclublounge.common.Constants;

import java.io.File;
import java.io.IOException;

public class RecordUtil {
    public static RecordUtil mMediaRecorder = null;
    private MediaRecorder recorder = null;
    /**
     * Set by pauseRecording so that the next recordAudio resumes the current file instead of
     * creating a new one.
     */
    boolean isPause = false;
    public boolean isRecording = false;
    String filename;
    File file = null;
    public static RecordUtil getInstance() {
        if (mMediaRecorder == null) {
            mMediaRecorder = new RecordUtil();
        }
        return mMediaRecorder;
    }
    public void recordAudio(Context context) {

        if (isPause) {
            isPause = false;
            recorder.resume();
        } else {
            try {
                file = createAudioFile(context);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Set before prepare and start; the catch below clears it again when either of them
            // throws IOException.
            isRecording = true;
            filename = file.getAbsolutePath();
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC); //오디오 녹음방식 마이크로부터 받음
            // MediaRecorder needs this order: audio source, then output format, then encoder and
            // output file, then prepare before start.
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(filename);
            try {
                recorder.prepare();
                recorder.start();
            } catch (IOException e) {
                e.printStackTrace();
                recorder.release();
                recorder = null;
                isRecording = false;
            }
        }
    }

    /**
     * Sets the pause flag only when a recorder exists; resuming happens in recordAudio.
     */
    public void pauseRecording() {
        if (recorder != null) {
            isPause = true;
            recorder.pause();
        }
    }

    public void stopRecording() {
        if (recorder != null) {
            try {
                // stop can throw a RuntimeException, for example when no valid audio was captured.
                // The finally block still releases the recorder and resets both flags before the
                // exception reaches the caller.
                recorder.stop();
            } finally {
                recorder.release();
                recorder = null;
                isPause = false;
                isRecording = false;
            }
        }
    }

    private File createAudioFile(Context context) throws IOException {
        // createTempFile puts generated characters between the AUDIO_ prefix and the .M4A suffix,
        // so each recording gets its own file under the Constants.DOWNLOAD_AUDIO directory.
        File audioFile = File.createTempFile("AUDIO_", ".M4A", context.getExternalFilesDir(Constants.DOWNLOAD_AUDIO));
        return audioFile;
    }

    public String getRecordFile() {
        return filename;
    }
}
