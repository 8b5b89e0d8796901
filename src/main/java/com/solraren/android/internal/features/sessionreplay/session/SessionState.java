/*
 * Value object naming a replay session by id and screen number plus the reason for the change,
 * with equality and hashing over all three fields.
 */
package com.solraren.android.internal.features.sessionreplay.session;

public final class SessionState {

    public final long sessionId;
    public final long screenNumber;
    public final int changeReason;

    /**
     * Takes changeReason first, unlike the field order. The two longs can be swapped without a
     * compile error.
     */
    public SessionState(int changeReason, long sessionId, long screenNumber) {
        this.sessionId = sessionId;
        this.screenNumber = screenNumber;
        this.changeReason = changeReason;
    }

    @Override
    public final boolean equals(Object any) {
        return this == any || ((any instanceof SessionState) && this.sessionId == ((SessionState) any).sessionId && this.screenNumber == ((SessionState) any).screenNumber && this.changeReason == ((SessionState) any).changeReason);
    }

    @Override
    public final int hashCode() {
        int reason;
        int hashCode = Long.hashCode(this.sessionId);
        // Example: sessionId 2, screenNumber 3 and changeReason 1 give (2 × 31 + 3) × 31 + 0 =
        // 2015.
        int partialHash = (hashCode * 31 + Long.hashCode(this.screenNumber)) * 31;
        reason = this.changeReason;
        if (reason == 0) {
            reason = 0;
        } else {
            if (reason == 0) {
                throw null;
            }
            // stored value is the enum ordinal plus one
            reason--;
        }
        return partialHash + reason;
    }

    @Override
    public final String toString() {
        // Only 1 has a name; 0 and any other value print as null.
        String reasonName = this.changeReason == 1 ? "SCREEN_NUMBER_CHANGED" : "null";
        return "SessionState(sessionId=" + this.sessionId + ", screenNumber=" + this.screenNumber + ", changeReason=" + reasonName + ')';
    }
}
