package com.cloud.classroom.audiorecord;

/**
 * Only the constants are read; values 0 and 1 let changePlayMode toggle with modulo 2.
 */
public class ShiWaiAudioService$PlayMode {

    public static final int REPEAT_SINGLE = 0, REPEAT = 1;
    final ShiWaiAudioService service;

    public ShiWaiAudioService$PlayMode(ShiWaiAudioService shiWaiAudioService) {
        service = shiWaiAudioService;
    }
}
