/*
 * Tests updateUniqueWork on an in-memory work table, with a scheduler that logs each cancel and
 * schedule call into events. Each test seeds spec w through store, tagged old and marked
 * scheduled, then updates it to a new interval and tag set and checks the stored spec, its tags
 * and the log.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class WorkUpdateTest {

    private final WorkDatabase db = new WorkDatabase();
    private final List<String> events = new ArrayList<>();
    private final WorkScheduler scheduler = new WorkScheduler() {
        public void schedule(WorkSpecEntry... workSpecs) {
            for (WorkSpecEntry workSpec : workSpecs) {
                events.add("schedule " + workSpec.id);
            }
        }

        public void cancel(String id) {
            events.add("cancel " + id);
        }
    };
    /**
     * The same scheduler is listed twice, so every call each scheduler gets shows up twice in
     * events.
     */
    private final List<WorkScheduler> schedulers = Arrays.asList(scheduler, scheduler);
    private final WorkConfiguration configuration = new WorkConfiguration(20);

    private WorkSpecEntry store(WorkSpecEntry.State state, long interval) {
        WorkSpecEntry workSpec = new WorkSpecEntry("w", state, interval);
        db.workSpecDao().put(workSpec);
        db.workSpecDao().setTags("w", Set.of("old"));
        // Once marked scheduled, the seed spec is left out of eligibleForScheduling until an
        // update unmarks it.
        db.workSpecDao().markScheduled("w", true);
        return workSpec;
    }

    private void update(boolean isEnqueued, long interval) {
        // The processor answers isEnqueued with the same fixed flag for any id.
        CommonUtils.updateUniqueWork(id -> isEnqueued, db, configuration, schedulers,
                new WorkSpecEntry("w", WorkSpecEntry.State.ENQUEUED, interval), Set.of("new"));
    }

    @Test
    public void workNotInTheProcessorIsCancelledUpdatedAndScheduledAgain() {
        store(WorkSpecEntry.State.ENQUEUED, 900_000);
        update(false, 1_800_000);
        // Both cancels come before both schedules.
        assertEquals(Arrays.asList("cancel w", "cancel w", "schedule w", "schedule w"), events);
        assertEquals(1_800_000, db.workSpecDao().getWorkSpec("w").intervalDuration);
        assertEquals(WorkSpecEntry.State.ENQUEUED, db.workSpecDao().getWorkSpec("w").state);
        assertEquals(Set.of("new"), db.workSpecDao().getTags("w"));
        // The rescheduled spec is marked scheduled again, so nothing is eligible afterward.
        assertTrue(db.workSpecDao().eligibleForScheduling(20).isEmpty());
    }

    @Test
    public void workInTheProcessorKeepsItsStateAndIsNotRescheduled() {
        store(WorkSpecEntry.State.RUNNING, 900_000);
        update(true, 1_800_000);
        assertTrue(events.isEmpty());
        assertEquals(1_800_000, db.workSpecDao().getWorkSpec("w").intervalDuration);
        // The state comes from the stored spec, RUNNING, not from the new spec's ENQUEUED.
        assertEquals(WorkSpecEntry.State.RUNNING, db.workSpecDao().getWorkSpec("w").state);
        assertEquals(Set.of("new"), db.workSpecDao().getTags("w"));
    }

    @Test
    public void finishedWorkIsLeftAsItWas() {
        WorkSpecEntry finished = store(WorkSpecEntry.State.SUCCEEDED, 0);
        update(false, 0);
        // Finished work is not touched: the same object stays stored, with its old tags.
        assertSame(finished, db.workSpecDao().getWorkSpec("w"));
        assertEquals(Set.of("old"), db.workSpecDao().getTags("w"));
        assertTrue(events.isEmpty());
    }

    @Test
    public void changingTheTypeOrAnUnknownIdIsRefused() {
        store(WorkSpecEntry.State.ENQUEUED, 0);
        // The stored spec has interval 0, which is one-time work; an interval of 900_000 would
        // make it periodic.
        Exception e = assertThrows(UnsupportedOperationException.class, () -> update(false, 900_000));
        assertEquals("Can't update OneTime Worker to Periodic Worker. Update operation must preserve worker's type.", e.getMessage());
        // Id x was never stored.
        e = assertThrows(IllegalArgumentException.class, () -> CommonUtils.updateUniqueWork(id -> false, db, configuration,
                schedulers, new WorkSpecEntry("x", WorkSpecEntry.State.ENQUEUED, 0), Set.of()));
        assertEquals("Worker with x doesn't exist", e.getMessage());
    }
}
