/*
 * Builds a lookup table that turns an Arbitrator.ExternalEvents constant into a fixed case number
 * for a switch. The array is indexed by each constant's ordinal, and the static block gives the
 * twelve listed constants the numbers 1 to 12. Any ordinal not listed keeps the default 0.
 */
package unnamed;

import com.altemex.edu.oraleval.sdk.sep15.handlers.Arbitrator;

// Maps Arbitrator.ExternalEvents constants to switch case indices.
public class ArbitratorEventSwitchMap {
    /**
     * Sized to the enum's current length, so every ordinal has a slot; slots not assigned below
     * stay 0.
     */
    public static final int[] $SwitchMap$com$altemex$edu$oraleval$sdk$sep15$handlers$Arbitrator$ExternalEvents = new int[Arbitrator.ExternalEvents.values().length];

    static {
        // Each assignment sits in its own try block, so a constant that is absent from the enum at
        // run time leaves only its own slot at 0 and the rest still load.
        try {
            $SwitchMap$com$altemex$edu$oraleval$sdk$sep15$handlers$Arbitrator$ExternalEvents[Arbitrator.ExternalEvents.exOnlinePrivError_dns.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$altemex$edu$oraleval$sdk$sep15$handlers$Arbitrator$ExternalEvents[Arbitrator.ExternalEvents.exOnlinePrivError_conn.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$altemex$edu$oraleval$sdk$sep15$handlers$Arbitrator$ExternalEvents[Arbitrator.ExternalEvents.exOnlinePrivError_other.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$altemex$edu$oraleval$sdk$sep15$handlers$Arbitrator$ExternalEvents[Arbitrator.ExternalEvents.exOnlineHttpError.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$altemex$edu$oraleval$sdk$sep15$handlers$Arbitrator$ExternalEvents[Arbitrator.ExternalEvents.exOfflineResult.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$altemex$edu$oraleval$sdk$sep15$handlers$Arbitrator$ExternalEvents[Arbitrator.ExternalEvents.exOfflineError.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$altemex$edu$oraleval$sdk$sep15$handlers$Arbitrator$ExternalEvents[Arbitrator.ExternalEvents.exOnlinePrivResult.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$altemex$edu$oraleval$sdk$sep15$handlers$Arbitrator$ExternalEvents[Arbitrator.ExternalEvents.exOnlineHttpResult.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$altemex$edu$oraleval$sdk$sep15$handlers$Arbitrator$ExternalEvents[Arbitrator.ExternalEvents.exVoiceSourceEnd.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$altemex$edu$oraleval$sdk$sep15$handlers$Arbitrator$ExternalEvents[Arbitrator.ExternalEvents.exStop.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$altemex$edu$oraleval$sdk$sep15$handlers$Arbitrator$ExternalEvents[Arbitrator.ExternalEvents.exVoiceData.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$altemex$edu$oraleval$sdk$sep15$handlers$Arbitrator$ExternalEvents[Arbitrator.ExternalEvents.exVoiceSourceError.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
    }
}
