// Stand-in for the ULSee action-liveness SDK's action types (com.ulsee.sdk.actionlive, a native
// vendor SDK not served by any registry).
package com.ulsee.sdk.actionlive;

public enum LivenessType {
    LivenessTypeNone, LivenessTypeMouthOpen, LivenessTypeNod, LivenessTypeBlink, LivenessTypeHeadTurnLeft,
    LivenessTypeHeadTurnRight
}
