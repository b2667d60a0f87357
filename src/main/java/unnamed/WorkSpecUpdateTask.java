package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.List;
import java.util.Set;

/**
 * Stores the new spec under the id with the old spec's state and replaces the work's tags. Work
 * that the processor does not have enqueued is marked unscheduled, so the next schedule pass
 * hands it out again. Runs inside the database's transaction.
 */
public class WorkSpecUpdateTask implements Runnable {

    private final WorkDatabase workDatabase;
    private final WorkSpecEntry newWorkSpec;
    private final WorkSpecEntry oldWorkSpec;
    private final String workSpecId;
    private final Set<String> tags;
    private final boolean isEnqueued;

    public WorkSpecUpdateTask(WorkDatabase workDatabase, WorkSpecEntry newWorkSpec, WorkSpecEntry oldWorkSpec, List schedulers, String workSpecId, Set<String> tags, boolean isEnqueued) {
        this.workDatabase = workDatabase;
        this.newWorkSpec = newWorkSpec;
        this.oldWorkSpec = oldWorkSpec;
        this.workSpecId = workSpecId;
        this.tags = tags;
        this.isEnqueued = isEnqueued;
    }

    @Override
    public void run() {
        WorkDatabase.WorkSpecDao table = workDatabase.workSpecDao();
        table.put(new WorkSpecEntry(workSpecId, oldWorkSpec.state, newWorkSpec.intervalDuration));
        table.setTags(workSpecId, tags);
        if (!isEnqueued) {
            table.markScheduled(workSpecId, false);
        }
    }
}
