/**
 * Stand-in for the NetEase IM SDK (no usable version is served): the stages of a voice recording, called on
 * the thread that drives the AudioRecorder.
 */
package com.netease.nimlib.sdk.media.record;

import java.io.File;

public interface IAudioRecordCallback {

    void onRecordReady();

    void onRecordStart(File audioFile, RecordType recordType);

    /** audioLength in milliseconds. */
    void onRecordSuccess(File audioFile, long audioLength, RecordType recordType);

    void onRecordFail();

    void onRecordCancel();

    /** maxTime in seconds; finish with AudioRecorder.handleEndRecord. */
    void onRecordReachedMaxTime(int maxTime);
}
