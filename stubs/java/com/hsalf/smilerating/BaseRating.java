// Stand-in for the SmileRating library's base rating view: only its eye, drawn as an arc (start and sweep angles) on the left or right side.
package com.hsalf.smilerating;

public class BaseRating {
    public static class Eye {
        public float startAngle;
        public float sweepAngle;
        public int eyeSide;
    }
}
