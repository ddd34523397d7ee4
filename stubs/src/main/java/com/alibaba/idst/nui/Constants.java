// Stand-in for the Alibaba NUI speech SDK's constants (events, audio states, log levels, VAD modes).
package com.alibaba.idst.nui;

public class Constants {
    public enum NuiEvent {
        EVENT_ASR_PARTIAL_RESULT, EVENT_SENTENCE_START, EVENT_SENTENCE_END, EVENT_TRANSCRIBER_COMPLETE,
        EVENT_RESULT_TRANSLATED, EVENT_DIALOG_EX, EVENT_ASR_ERROR, EVENT_MIC_ERROR
    }

    public enum AudioState { STATE_OPEN, STATE_PAUSE, STATE_CLOSE }

    public enum NuiVprEvent { VPR_EVENT }

    public enum LogLevel { LOG_LEVEL_VERBOSE, LOG_LEVEL_DEBUG, LOG_LEVEL_INFO, LOG_LEVEL_WARNING, LOG_LEVEL_ERROR, LOG_LEVEL_NONE }

    public enum VadMode { TYPE_P2T, TYPE_VAD, TYPE_KWS, TYPE_KWS2ASR }
}
