package com.cloud.classroom.audiorecord;

/**
 * Values held in playState; seekToSpecifiedPosition relies on Stopped being 0.
 */
public class ShiWaiAudioService$State {
    public static final int Stopped = 0, Preparing = 1, Playing = 2,
            Paused = 3;
    final ShiWaiAudioService service;

    public ShiWaiAudioService$State(ShiWaiAudioService shiWaiAudioService) {
        service = shiWaiAudioService;
    }
}
