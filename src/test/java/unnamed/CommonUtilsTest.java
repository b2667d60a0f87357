/*
 * Checks stream skipping, path and text helpers, the radix check, the shared-state singleton, the
 * timeout queue, blocking coroutines, bridge array conversion, and SVG length conversion and
 * parsing. The timeout and coroutine tests leave the static queue head empty and the thread's
 * interrupt flag clear before they return, so later tests start from that state.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.horcrux.svg.SVGLength$UnitType;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import kotlin.Unit;
import kotlinx.coroutines.DelayKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs on the Android host: kotlinx.coroutines reads android.os.Build once it finds it. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    /** Holds length bytes; every other skip() stalls and returns 0, the others skip up to 3. */
    private static final class StallingStream implements SkippableStream {
        final int length;
        int position;
        /**
         * Flips on every skip call, starting from false, so the first call stalls and later calls
         * alternate between 0 and real progress.
         */
        boolean stall;

        StallingStream(int length) {
            this.length = length;
        }

        public long skip(long n) {
            stall = !stall;
            long skipped = stall ? 0 : Math.min(n, Math.min(3, length - position));
            position += skipped;
            return skipped;
        }

        public int read() {
            // read() advances position too, so a byte read rather than skipped counts the same; -1
            // appears only after all length bytes are consumed.
            return position < length ? position++ & 0xff : -1;
        }
    }

    @Test
    public void skipFullySkipsTheCountThroughStallsAndStopsAtTheEnd() {
        StallingStream stream = new StallingStream(10);
        // The first skip call returns 0, so a skipFully that quit on the first 0 would leave
        // position at 0.
        CommonUtils.skipFully(stream, 7);
        assertEquals(7, stream.position);
        // Only 3 bytes remain for a request of 5, and skipFully stops at the end without throwing.
        CommonUtils.skipFully(stream, 5);
        assertEquals(10, stream.position);
        assertThrows(IllegalArgumentException.class, () -> CommonUtils.skipFully(stream, -1));
    }

    @Test
    public void lastPathSegmentDropsTrailingEmptySegments() {
        assertEquals("c", CommonUtils.lastPathSegment("a/b/c"));
        // A trailing slash leaves an empty last segment, which is dropped so the segment before it
        // is returned.
        assertEquals("b", CommonUtils.lastPathSegment("a/b/"));
        assertEquals("abc", CommonUtils.lastPathSegment("abc"));
        assertThrows(NoSuchElementException.class, () -> CommonUtils.lastPathSegment("/"));
    }

    @Test
    public void checkRadixAcceptsTwoToThirtySix() {
        CommonUtils.checkRadix(2);
        CommonUtils.checkRadix(36);
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> CommonUtils.checkRadix(37));
        // The range part reads like IntStepRange's text for step 1, which leaves out the step.
        assertEquals("radix 37 was not in valid range 2..36", e.getMessage());
    }

    @Test
    public void ensureSharedStateCreatesOneInstance() {
        CommonUtils.ensureSharedState();
        SharedState first = CommonUtils.sharedState;
        CommonUtils.ensureSharedState();
        assertSame(first, CommonUtils.sharedState);
    }

    @Test
    public void textHelpers() {
        assertTrue(CommonUtils.equalsNullSafe(null, null));
        assertFalse(CommonUtils.equalsNullSafe(null, "a"));
        assertTrue(CommonUtils.charsEqualIgnoreCase('a', 'A', true));
        assertFalse(CommonUtils.charsEqualIgnoreCase('a', 'A', false));
        // A no-break space counts as whitespace here, though Character.isWhitespace would reject
        // it.
        assertTrue(CommonUtils.isWhitespace('\u00A0'));
        assertFalse(CommonUtils.isWhitespace('x'));
    }

    @Test
    public void flexDirectionCodes() {
        assertEquals(0, FlexDirection.COLUMN.value);
        assertEquals(1, FlexDirection.COLUMN_REVERSE.value);
        assertEquals(2, FlexDirection.ROW.value);
        assertEquals(3, FlexDirection.ROW_REVERSE.value);
    }

    @Test
    public void takeNextTaskUnlinksAnExpiredTaskAndWaitsForAFutureOne() throws InterruptedException {
        TimeoutTask expired = new TimeoutTask();
        TimeoutTask future = new TimeoutTask();
        expired.timeoutAt = System.nanoTime() - 1;
        future.timeoutAt = System.nanoTime() + 20_000_000L;
        expired.next = future;
        // The queue is guarded by the class monitor, so every access in this test happens while
        // holding it.
        synchronized (TimeoutTask.class) {
            TimeoutTask.head.next = expired;
            try {
                assertSame(expired, CommonUtils.takeNextTask());
                // The taken task is unlinked from the chain, and head.next moves on to the next
                // node.
                assertNull(expired.next);
                assertSame(future, TimeoutTask.head.next);
                // The remaining task is not due yet, so the call returns null and leaves it
                // queued.
                assertNull(CommonUtils.takeNextTask());
                assertSame(future, TimeoutTask.head.next);
            } finally {
                TimeoutTask.head.next = null;
            }
        }
    }

    @Test
    public void runBlockingReturnsTheBodysValueAndClearsTheInterrupt() {
        Thread.currentThread().interrupt();
        assertEquals("done", CommonUtils.runBlocking((scope, continuation) -> "done"));
        assertFalse(Thread.interrupted());
    }

    @Test
    public void runBlockingWaitsForASuspendedBody() {
        long start = System.nanoTime();
        // delay suspends the body for 50 ms, and its Unit result is what runBlocking returns.
        Object result = CommonUtils.runBlocking((scope, continuation) -> DelayKt.delay(50, (kotlin.coroutines.Continuation) continuation));
        assertSame(Unit.INSTANCE, result);
        assertTrue(System.nanoTime() - start >= 50_000_000L);
    }

    @Test
    public void runBlockingInterruptedWhileWaitingKeepsTheFlagAndThrows() {
        Thread caller = Thread.currentThread();
        new Thread(() -> {
            try {
                Thread.sleep(50);
            } catch (InterruptedException ignored) {
            }
            // Interrupts the test thread while it is blocked inside the 10 s delay.
            caller.interrupt();
        }).start();
        assertThrows(IllegalStateException.class, () -> CommonUtils.runBlocking((scope, continuation) -> DelayKt.delay(10_000, (kotlin.coroutines.Continuation) continuation)));
        // The flag is set again after the exception; reading it with interrupted() also clears it
        // for later tests.
        assertTrue(Thread.interrupted());
    }

    @Test
    public void toWritableArrayMakesAMapAPair() {
        List<Object> maps = CommonUtils.toWritableArray(Arrays.asList(new KeyValuePair("a", "1"), new KeyValuePair("b", "2"))).toArrayList();
        assertEquals(Map.of("key", "a", "value", "1"), maps.get(0));
        assertEquals(Map.of("key", "b", "value", "2"), maps.get(1));
        assertEquals(2, maps.size());
    }

    @Test
    public void toStringListWritesNullAsText() {
        WritableArray array = Arguments.createArray();
        array.pushDouble(1.5);
        array.pushString("a");
        array.pushString(null);
        assertEquals(Arrays.asList("1.5", "a", "null"), CommonUtils.toStringList(array));
    }

    @Test
    public void readMatrixStoresRowsWithScaledTranslation() {
        WritableArray array = Arguments.createArray();
        for (double value : new double[] {1, 0, 0, 1, 10, 20}) {
            array.pushDouble(value);
        }
        float[] matrix = new float[6];
        assertEquals(6, CommonUtils.readMatrix(array, matrix, 2));
        // The last two inputs, 10 and 20, are multiplied by the scale 2 and land at indexes 2 and
        // 5, the ends of two rows of three.
        assertArrayEquals(new float[] {1, 0, 20, 0, 1, 40}, matrix, 0);

        WritableArray shortArray = Arguments.createArray();
        for (int i = 0; i < 4; i++) {
            shortArray.pushDouble(9);
        }
        float[] untouched = new float[6];
        // A four-entry array returns its size 4 and writes nothing into the matrix.
        assertEquals(4, CommonUtils.readMatrix(shortArray, untouched, 2));
        assertArrayEquals(new float[6], untouched, 0);
    }

    @Test
    public void convertLength() {
        assertEquals(32, CommonUtils.convertLength(new SvgLength(2, SVGLength$UnitType.EXS), 0, 2, 16), 1e-9);
        // An inch is 90 units at scale 1 (2in gives 180 below), doubled here by scale 2.
        assertEquals(180, CommonUtils.convertLength(new SvgLength(1, SVGLength$UnitType.IN), 0, 2, 16), 1e-9);
        // The percentage is taken of the second argument, 200, and is not multiplied by the scale.
        assertEquals(100, CommonUtils.convertLength(new SvgLength(50, SVGLength$UnitType.PERCENTAGE), 200, 2, 16), 1e-9);
        assertEquals(0, CommonUtils.convertLength(null, 200, 2, 16), 0);
    }

    @Test
    public void parseLength() {
        assertEquals(180, CommonUtils.parseLength("2in", 0, 1, 16), 1e-9);
        assertEquals(100, CommonUtils.parseLength(" 50% ", 200, 2, 16), 1e-9);
        assertEquals(0, CommonUtils.parseLength("normal", 0, 2, 16), 0);
        // A bare number has no unit and is multiplied by the scale: 12 × 2 = 24.
        assertEquals(24, CommonUtils.parseLength("12", 0, 2, 16), 1e-9);
        // parseLength does not accept the ex suffix, though convertLength handles EXS, so this
        // text fails number parsing.
        assertThrows(NumberFormatException.class, () -> CommonUtils.parseLength("3ex", 0, 1, 16));
    }
}
