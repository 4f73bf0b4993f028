// Stand-in for the Hisign liveness types (com.hisign.facedetectv1small.LiveDetect, part of a
// native SDK not served by any registry): the result and method enums and the action record.
package com.hisign.facedetectv1small;

public class LiveDetect {

    public static class b {
    }

    public enum c {
        NoError, IsLive, NotLive, NoFace, NotSingleFace, FaceDetectError, LiveDetectError, BadColor,
        Bad3DStructure, BadContinuity, BadMovementType
    }

    public enum d {
        KeepStill, ShakeHead, NodHead
    }

    public LiveDetect() {
    }
}
