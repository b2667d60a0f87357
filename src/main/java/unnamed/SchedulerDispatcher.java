package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.List;

public final class SchedulerDispatcher {

    /**
     * Takes the enqueued specs not yet scheduled, at most the configuration's limit, marks them
     * scheduled and hands them to every scheduler.
     */
    public static void schedule(WorkConfiguration configuration, WorkDatabase workDatabase, List schedulers) {
        List<WorkSpecEntry> eligible = new ArrayList<>();
        workDatabase.runInTransaction(() -> {
            WorkDatabase.WorkSpecDao table = workDatabase.workSpecDao();
            eligible.addAll(table.eligibleForScheduling(configuration.maxSchedulerLimit));
            for (WorkSpecEntry workSpec : eligible) {
                table.markScheduled(workSpec.id, true);
            }
        });
        if (eligible.isEmpty()) {
            return;
        }
        WorkSpecEntry[] workSpecs = eligible.toArray(new WorkSpecEntry[0]);
        for (WorkScheduler scheduler : (List<WorkScheduler>) schedulers) {
            scheduler.schedule(workSpecs);
        }
    }
}
